/*
 * Shows a list of landing wallpaper previews in which only the selected item gets a live preview,
 * its element-group picker and an enabled set-wallpaper button. selectPosition moves the
 * selection: it tears down the previous item's views, attaches the shared ElementGroupAdapter to
 * the new item and asks ElementGroupBinder to bind it, which reports back through onSuccess or
 * onError. onSuccess fills the group picker and loads group 0 through loadElements, whose own
 * callback then calls renderHolder to start the renderer and show the controls. All items share
 * one GLSurfaceView and one TiltSphereRenderer, which move between item frames, and holderMap is
 * used to find the views at currentPosition.
 */
package com.dalritro.pipi.wallpaper.landing.preview

import android.app.Activity
import android.opengl.GLSurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.expand.runOnMain
import com.dalritro.pipi.wallpaper.base.utils.AnimationUtils
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import com.dalritro.pipi.wallpaper.home.bean.LandingElementGroupBean

import unnamed.ElementGroupBinder
import unnamed.ElementGroupCallback
import unnamed.ElementGroupLoader
import unnamed.ElementProvider
import unnamed.ReportEventSender
import unnamed.EventTracker
import unnamed.ImageLoader4
import unnamed.LandingNavigator
import com.chad.library.adapter.base.module.LoadMoreModule
import unnamed.MainConfigHelper
import unnamed.PageSource
import unnamed.PageTagHelper
import unnamed.ReportEvent
import unnamed.ReportSource
import unnamed.StringDecoderFacade
import unnamed.TiltSphereRenderer

class LandingPreviewAdapter : BaseQuickAdapter<LandingBean, BaseViewHolder>(R.layout.item_landing_preview_list), LoadMoreModule,
    ElementGroupCallback {
    /**
     * One picker adapter is reused for every item; clearItemViews detaches it from the old item's
     * list before selectPosition attaches it to the new one.
     */
    private val elementGroupAdapter: ElementGroupAdapter = ElementGroupAdapter()
    /**
     * Stays NO_POSITION until the first selectPosition. The callbacks and the picker click read
     * getItem(currentPosition), and they can only fire after a selection has attached the picker
     * and started a bind.
     */
    private var currentPosition = RecyclerView.NO_POSITION
    /**
     * Maps each layout position to the holder last bound there in convert, so the current item's
     * views can be found outside binding.
     */
    private var holderMap = HashMap<Int, BaseViewHolder>()
    private var activity: Activity? = null
    /**
     * Created once on the first convert and shared by every item; it sits in only one item frame
     * at a time.
     */
    private var glSurfaceView: GLSurfaceView? = null
    private var renderer: TiltSphereRenderer? = null
    private var category: CategoryBean? = null

    /**
     * Must be called before the set-wallpaper button is clicked, since that click passes
     * activity!! to LandingNavigator.
     */
    fun attachActivity(activity: Activity) {
        this.activity = activity
    }

    init {
        // Tapping the group that is already selected does nothing. A new group is marked selected
        // before loading so renderHolder reads the matching group, and animate is false so the
        // preview-image animation runs only on an item's first load from onSuccess.
        elementGroupAdapter.setOnItemClickListener { _, _, position ->
            if (elementGroupAdapter.getSelectedPosition() == position) {
                return@setOnItemClickListener
            }

            elementGroupAdapter.setSelectedPosition(position)
            EventTracker.onEvent(
                StringDecoderFacade.decode(""), EventTracker.buildParams(
                    StringDecoderFacade.decode(""), StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""), StringDecoderFacade.decode(""),
                    pageInfo = PageTagHelper.getPageTag(activity).info
                )
            )

            loadElements(getItem(currentPosition).id, elementGroupAdapter.getGroups()[position], false)
        }
    }

    /**
     * Acts on the current item only; if no holder is bound at currentPosition, the call does
     * nothing.
     */
    private fun setLoadingVisible(visible: Boolean) {
        val loadingView = holderMap[currentPosition]?.itemView?.findViewById<ConstraintLayout>(R.id.landingPreviewLoading)
        loadingView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun addLoadMoreModule(baseQuickAdapter: BaseQuickAdapter<*, *>): com.chad.library.adapter.base.module.BaseLoadMoreModule =
        super<LoadMoreModule>.addLoadMoreModule(baseQuickAdapter)

    fun getCurrentItem(): LandingBean {
        return getItem(currentPosition)
    }

    /**
     * Requires a bound holder at currentPosition whose layout has an flDetailVideoAd frame;
     * otherwise the !! throws a NullPointerException.
     */
    fun getDetailVideoAdLayout(): ViewGroup {
        return holderMap[currentPosition]?.itemView?.findViewById<FrameLayout>(R.id.flDetailVideoAd)!!
    }

    fun setCategory(category: CategoryBean?) {
        this.category = category
    }

    fun getCategory(): CategoryBean? {
        return category
    }

    /**
     * The tracking and report events are sent on every call, even when the position is already
     * current; only the view rebinding below is skipped in that case.
     */
    fun selectPosition(position: Int) {
        EventTracker.onEvent(
            StringDecoderFacade.decode(""), EventTracker.buildParams(
                StringDecoderFacade.decode(""), StringDecoderFacade.decode(""),
                status = StringDecoderFacade.decode(""),
                contentId = getItem(position).id.toString(),
                pageInfo = PageTagHelper.getPageTag(activity).info
            )
        )
        val report: ReportEvent = ReportEvent(
            getItem(position).id.toString(),
            PageSource.getSource(),
            ReportSource.getFrom()
        )

        // apply changes report itself, so event and report are the same object.
        val event = report.apply {
            categoryCode = getCategory()?.code ?: ""
            firstDayFlag = MainConfigHelper.getFirstDayFlag().toString()
            sex = MainConfigHelper.getSex().toString()
        }

        ReportEventSender.reportEvent(event)

        if (position == currentPosition)
            return

        // Must run before currentPosition changes, because clearItemViews works on the holder at
        // the old position.
        clearItemViews()
        currentPosition = position
        holderMap[position]?.itemView?.findViewById<RecyclerView>(R.id.landingPreviewElementGroup)?.adapter = elementGroupAdapter
        // The binder calls back into this adapter's onSuccess or onError with the item id, and
        // that callback continues the load.
        ElementGroupBinder(this).bind(getItem(currentPosition))
    }

    /**
     * Items with make set get a decoded suffix after their id, so their key differs from that of a
     * plain item with the same id.
     */
    private fun buildKey(item: LandingBean): String =
        if (item.make) item.id.toString() + StringDecoderFacade.decode("") else item.id.toString()

    private fun renderHolder(holder: BaseViewHolder, animate: Boolean) {
        // The work is posted through runOnMain so the view and GL changes run on the main thread,
        // whatever thread the loader reports on.
        runOnMain {
            ElementProvider.setCurrentId(buildKey(getItem(currentPosition)))
            // Uses the picker's selected index into the current item's groups. onSuccess resets it
            // to 0 and a picker click updates it before loading, so it matches the group just
            // loaded.
            ElementProvider.setPreviewGroup(getItem(currentPosition).elementGroup[elementGroupAdapter.getSelectedPosition()])
            setupRenderer()
            // The button is enabled only here, after the elements load; bindItemViews disables it
            // on every bind.
            holder.itemView.findViewById<BoomTextView>(R.id.landingSetWallpaper).isEnabled = true
            holder.itemView.findViewById<RecyclerView>(R.id.landingPreviewElementGroup)?.visibility = View.VISIBLE
            if (animate) {
                holder.itemView.findViewById<ImageView>(R.id.landingPreviewImageView)
                    .let { AnimationUtils.animateView(it, AnimationUtils.AnimationState.STATE_HIDDEN, 1200) }
            }
        }
    }

    /**
     * Client version 2 is set right after creation because GLSurfaceView needs it before
     * setRenderer, which setupRenderer calls later.
     */
    private fun setupGlSurface() {
        if (glSurfaceView == null) {
            glSurfaceView = GLSurfaceView(context)
            glSurfaceView!!.setEGLContextClientVersion(2)
        }
    }

    /**
     * GLSurfaceView accepts setRenderer only once, so the renderer is created a single time and
     * the surface is added to the current frame then. Later calls just pause and resume the
     * existing surface.
     */
    private fun setupRenderer() {
        if (renderer == null) {
            renderer = TiltSphereRenderer(context)
            glSurfaceView!!.setRenderer(renderer)
            holderMap[currentPosition]?.itemView?.findViewById<FrameLayout>(R.id.landingPreviewView)?.addView(glSurfaceView)
        } else {
            glSurfaceView?.onPause()
            glSurfaceView?.onResume()
        }
    }

    /**
     * Returns the previous item to its unbound look: the picker is detached and hidden, the GL
     * surface is removed from its frame so another parent can take it, and the preview image and
     * loading overlay are shown.
     */
    private fun clearItemViews() {
        if (currentPosition == RecyclerView.NO_POSITION)
            return
        holderMap[currentPosition]?.itemView?.findViewById<RecyclerView>(R.id.landingPreviewElementGroup)?.adapter = null
        holderMap[currentPosition]?.itemView?.findViewById<FrameLayout>(R.id.landingPreviewView)?.removeAllViews()
        holderMap[currentPosition]?.itemView?.findViewById<ImageView>(R.id.landingPreviewImageView)?.visibility = View.VISIBLE
        holderMap[currentPosition]?.itemView?.findViewById<ConstraintLayout>(R.id.landingPreviewLoading)?.visibility = View.VISIBLE
        holderMap[currentPosition]?.itemView?.findViewById<RecyclerView>(R.id.landingPreviewElementGroup)?.visibility = View.INVISIBLE
    }

    private fun bindItemViews(holder: BaseViewHolder, item: LandingBean) {
        ImageLoader4.with(context).load(item.previewImage)
            .into(holder.itemView.findViewById<ImageView>(R.id.landingPreviewImageView))
        if (item.vipFeatures == 1)
            holder.itemView.findViewById<ImageView>(R.id.landingPreviewVipLabel).visibility = View.VISIBLE
        else holder.itemView.findViewById<ImageView>(R.id.landingPreviewVipLabel).visibility = View.GONE
        // The picker stays invisible and the button disabled until renderHolder runs for this
        // item.
        holder.itemView.findViewById<RecyclerView>(R.id.landingPreviewElementGroup).visibility = View.INVISIBLE
        holder.itemView.findViewById<RecyclerView>(R.id.landingPreviewElementGroup).layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        holder.itemView.findViewById<BoomTextView>(R.id.landingSetWallpaper)
            .setBackgroundResource(if (MainConfigHelper.isLoggedIn()) R.drawable.bg_theme_c35_nature else R.drawable.bg_common_button_c35)
        holder.itemView.findViewById<BoomTextView>(R.id.landingSetWallpaper).isEnabled = false
        holder.itemView.findViewById<BoomTextView>(R.id.landingSetWallpaper).setOnClickListener {
            // The click reads the selected group from the shared picker at click time, not a group
            // tied to this holder. For example, item id 7 gives a contentId of "7", then the
            // decoded separator, then that group's groupCode.
            EventTracker.onEvent(
                StringDecoderFacade.decode(""), EventTracker.buildParams(
                    StringDecoderFacade.decode(""), StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""), StringDecoderFacade.decode(""),
                    contentId = "${item.id}${StringDecoderFacade.decode("")}${item.elementGroup[elementGroupAdapter.getSelectedPosition()].groupCode}",
                    pageInfo = PageTagHelper.getPageTag(activity).info
                )
            )
            val report: ReportEvent = ReportEvent(
                item.id.toString(),
                PageSource.getSource(),
                ReportSource.getSource()
            )

            val event = report.apply {
                // The category here comes from LandingPreviewActivity.currentCategory, while
                // selectPosition uses this adapter's own category.
                categoryCode = LandingPreviewActivity.currentCategory?.code ?: ""
                firstDayFlag = MainConfigHelper.getFirstDayFlag().toString()
                sex = MainConfigHelper.getSex().toString()
            }
            ReportEventSender.reportEvent(event)
            // ElementProvider's preview state is reset before LandingNavigator is called.
            ElementProvider.resetPreview(context)
            LandingNavigator.onLandingClick(
                activity!!, item, item.elementGroup[elementGroupAdapter.getSelectedPosition()],
                holder.itemView.findViewById<FrameLayout>(R.id.flDetailVideoAd)
            )
        }
    }

    override fun convert(holder: BaseViewHolder, item: LandingBean) {
        // The holder is recorded before binding so later lookups by position find it;
        // setupGlSurface does nothing after the first bind.
        holderMap[holder.layoutPosition] = holder
        bindItemViews(holder, item)
        setupGlSurface()
    }

    /**
     * Errors for any item other than the current one are dropped, so a late failure cannot hide
     * the loading overlay of the item now shown.
     */
    override fun onError(id: Int) {
        if (getItem(currentPosition).id != id) return
        setLoadingVisible(false)
        Toast.makeText(context, StringDecoderFacade.decode(""), Toast.LENGTH_SHORT).show()
    }

    override fun onSuccess(id: Int) {
        val item = getItem(currentPosition)
        if (item.id != id) return
        // The selected index is reset to 0 before the groups are set and group 0 is loaded, which
        // keeps renderHolder's lookup in step.
        elementGroupAdapter.setSelectedPosition(0)
        elementGroupAdapter.setGroups(getItem(currentPosition).elementGroup)

        // If a renderer already exists, the shared surface that clearItemViews removed is put into
        // the new item's frame here; on the very first load, setupRenderer adds it instead.
        if (renderer != null) {
            holderMap[currentPosition]?.itemView?.findViewById<FrameLayout>(R.id.landingPreviewView)?.addView(glSurfaceView)
        }
        // An item with no groups gets no load, so its loading overlay stays visible and
        // renderHolder never runs for it.
        if (item.elementGroup.size > 0) {
            loadElements(id, item.elementGroup[0], true)
        }
    }

    private fun loadElements(itemID: Int, elementGroup: LandingElementGroupBean, animate: Boolean) {
        // The overlay is shown first, and each callback hides it only if its id still matches the
        // current item.
        setLoadingVisible(true)
        ElementGroupLoader(itemID, object : ElementGroupCallback {
            // Results for an item that is no longer the current one are ignored.
            override fun onSuccess(id: Int) {
                if (getItem(currentPosition).id != id) return
                setLoadingVisible(false)
                holderMap[currentPosition]?.apply {
                    renderHolder(this, animate)
                }
            }

            override fun onError(id: Int) {
                if (getItem(currentPosition).id != id) return
                setLoadingVisible(false)
                Toast.makeText(context, StringDecoderFacade.decode(""), Toast.LENGTH_SHORT).show()
            }
        }).load(elementGroup)
    }
}
