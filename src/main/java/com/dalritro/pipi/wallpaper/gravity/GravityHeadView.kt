/*
 * A FrameLayout header that shows three gravity wallpaper previews, each with a tag badge, and
 * opens a preview screen when one is tapped. setup must run first: it inflates the layout, stores
 * the fragment, container and list, and attaches the click listeners. Only after that can
 * setGravityHeaderImage1 to 3 fill the slots. Views are found through an id-keyed cache. On a
 * ConfigUpdateEvent, a random roll decides whether an insert ad loads into the stored container.
 */
package com.dalritro.pipi.wallpaper.gravity

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.base.ad.bean.InnerAdConfigBean
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.gravity.core3.GravityBeanList
import com.dalritro.pipi.wallpaper.gravity.core3.GravityPreviewActivity
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdSlot2
import unnamed.AdSlotState
import unnamed.ConfigUpdateEvent
import unnamed.EventTracker
import unnamed.ImageLoader4
import unnamed.StringDecoderFacade

class GravityHeadView : FrameLayout {

    /**
     * Set only by setup; onMessageEvent reads it, so an event arriving before setup throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var fragment: Fragment

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    /**
     * Stays null until setup and is handed to the ad slot as the place to show the ad.
     */
    private var container: ViewGroup? = null

    /**
     * Needs setup first, because the cast of a null lookup result throws when the layout is not
     * inflated.
     */
    fun setGravityHeaderImage1(value: GravityBean) {
        headerBean1 = value
        loadTagImage(findCachedView(R.id.imgTag1) as ImageView, value.vipFeatures)
        loadPreviewImage(value, findCachedView(R.id.gravityHeaderImage1) as ImageView)
    }

    fun setGravityHeaderImage2(value: GravityBean) {
        headerBean2 = value
        loadTagImage(findCachedView(R.id.imgTag2) as ImageView, value.vipFeatures)
        loadPreviewImage(value, findCachedView(R.id.gravityHeaderImage2) as ImageView)
    }

    fun setGravityHeaderImage3(value: GravityBean) {
        headerBean3 = value
        loadTagImage(findCachedView(R.id.imgTag3) as ImageView, value.vipFeatures)
        loadPreviewImage(value, findCachedView(R.id.gravityHeaderImage3) as ImageView)
    }
    /**
     * Each bean is kept for the click report of its slot and stays null until its setter runs.
     */
    private var headerBean1: GravityBean? = null
    private var headerBean2: GravityBean? = null
    private var headerBean3: GravityBean? = null
    /**
     * The full list is passed to the preview, and slots 1 to 3 point at its indexes 0 to 2.
     */
    private var beanList :List<GravityBean>? = null
    fun setup(container: ViewGroup, fragment: Fragment,list: List<GravityBean>) {
        this.fragment = fragment
        this.container = container
        this.beanList = list
        // With a null parent the root's own layout params are dropped, so addView gives it
        // MATCH_PARENT in both directions.
        val rootView =
            LayoutInflater.from(context.applicationContext).inflate(R.layout.gravity_wallpaper_header, null)
        addView(rootView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // Must come after addView, or the image ids would not resolve.
        bindClickListeners()
    }

    /**
     * Loads no URL, only a placeholder: vipFeatures 1 gives the VIP tag, and any other value gives
     * bg_3d.
     */
    private fun loadTagImage(imageView: ImageView, vipFeatures: Int) {
        ImageLoader4
            .with(context)
            .placeholder(if (vipFeatures == 1) R.mipmap.ic_list_item_vip_tag else R.mipmap.bg_3d)
            .into(imageView)
    }

    private fun loadPreviewImage(bean: GravityBean, imageView: ImageView) {
        ImageLoader4.with(context).load(bean.previewImage).into(imageView)
        imageView.isEnabled = true
    }

    private fun bindClickListeners() {
        (findCachedView(R.id.gravityHeaderImage1) as ImageView).setOnClickListener {
            reportGravityClick(headerBean1)
            openPreview(1)
        }
        (findCachedView(R.id.gravityHeaderImage2) as ImageView).setOnClickListener {
            reportGravityClick(headerBean2)
            openPreview(2)
        }
        (findCachedView(R.id.gravityHeaderImage3) as ImageView).setOnClickListener {
            reportGravityClick(headerBean3)
            openPreview(3)
        }
    }

    // position is 1-based; the preview list is 0-based
    private fun openPreview(position: Int) {
        // For example, tapping the third image gives openPreview(3), which sets position 2.
        GravityPreviewActivity.start(context, GravityBeanList().apply {
            this.position = position - 1
            // This cast works only if the list given to setup is an ArrayList at runtime.
            listData = beanList as ArrayList<GravityBean>
        })
    }

    /**
     * Sends one tracking event whose name and fields all come from StringDecoderFacade.
     */
    private fun reportGravityClick(bean: GravityBean?) {
        EventTracker.track(
            StringDecoderFacade.decode(""),
            EventTracker.createEvent(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode("")
            )
        )
    }

    /**
     * Maps a view id to the view found for it and lives as long as this header.
     */
    val viewCache = mutableMapOf<Int, View>()

    /**
     * Call this when the child views are replaced, or lookups keep returning the old views.
     */
    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * A null lookup result is not cached, so a missing id is searched again on every call.
     */
    fun findCachedView(viewId: Int): View? {
        return viewCache[viewId] ?: findViewById<View?>(viewId)?.also {
            viewCache[viewId] = it
        }
    }

    //广告事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ConfigUpdateEvent) {
        val config: InnerAdConfigBean? = AdManager.adConfig
        // Uses 30 when there is no config or the field is null.
        val adProbability = config?.closedInsetScreensProbability ?: 30
        // The roll runs from 0 to 99, so with a probability of 30 the ad loads for rolls 0 to 29,
        // which is 30 of the 100 values.
        val roll = (Math.random() * 100).toInt()
        val toastMsg = StringDecoderFacade.decode("") + roll + StringDecoderFacade.decode("") + adProbability

        Tag.logAndToast(toastMsg)

        if (roll < adProbability) {
            val builder: AdSlot2.AdSlotBuilder = AdSlot2.AdSlotBuilder(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                AdType.INSERT
            ).setAutoShow()
            // The AdSlotState carries the container saved by setup into the slot parameters.
            val param = builder.setContainer(AdSlotState().apply {
                setContainer(container)
            }).build()
            // requireActivity throws if the fragment is not attached to an activity.
            param.loadAd(fragment.requireActivity())
        }
    }
}
