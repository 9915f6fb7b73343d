/*
 * Lets the user build a multi-wallpaper set, preview each wallpaper as a muted looping video, and
 * apply the set with optional auto-change settings. The list is seeded from the intent, either as
 * a single bean added to the saved set or as a whole bean list. It always ends with one
 * placeholder item that opens a recommendation dialog, and wallpapers arriving later as a
 * WallPaperList event are inserted before it. When the gallery stops scrolling, the fully visible
 * item is queued on playHandler and, after a 500 ms debounce, bound to the shared player's
 * TextureView. Applying runs execSet, then runWithAd, then onApplyClicked; a WallpaperSetEvent or
 * matching activity result then shows the success dialog, while the companion keeps a process-wide
 * wallpaper count, the intent keys and a one-shot destroy callback.
 */
package com.dalritro.pipi.wallpaper.detail.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Matrix
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.TextureView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.net.toUri
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.custom.GalleryLayoutManager
import com.dalritro.pipi.wallpaper.base.custom.GalleryRecyclerView
import com.dalritro.pipi.wallpaper.base.custom.HorizontalDecoration
import com.dalritro.pipi.wallpaper.base.custom.SelectTextView
import com.dalritro.pipi.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.core.AutoMode
import com.dalritro.pipi.wallpaper.detail.MulticlassWallpaperSetHelper
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.elment.MakeSure4UseMulticlassWallpaperDialog
import com.dalritro.pipi.wallpaper.detail.elment.RecommendWallpaperDialog
import com.dalritro.pipi.wallpaper.detail.view.MulticlassAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.pet.PetDetailAct
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActionCallback
import unnamed.AdEventListener
import unnamed.AdStyle
import unnamed.AdWorker
import unnamed.AppNavigator
import unnamed.BoundItem
import unnamed.CommonHelper
import unnamed.DialogBuilder
import unnamed.EventTracker
import unnamed.ItemCallback
import unnamed.MediaItem
import unnamed.PageTagHelper
import unnamed.StringDecoderFacade
import unnamed.VideoPlayer
import unnamed.VideoSize
import unnamed.WallPaperList
import unnamed.WallpaperCountEvent
import unnamed.WallpaperListHolder
import unnamed.WallpaperSetEvent
import java.io.File
import java.util.ArrayList

/**
 * Three pieces of mutable state steer most methods: wallpaperList (gallery data, placeholder
 * last), playerHolder (the item the player draws into) and playerReady. playerReady is raised by
 * the toggles, mode picks and list loads and cleared by startVideoSetFlow; while it is set, back
 * press asks for confirmation.
 */
class MulticlassWallpaperAct : BaseActivity() {
    private var multiAdapter = MulticlassAdapter()
   private var autoModeAdapter = AutoModeListAdapter()
   /**
    * Item whose TextureView the player currently renders into. playItem detaches it before binding
    * the next item, and the player listener uses it to hide the cover and size the video.
    */
   private var playerHolder :BoundItem? = null

    /**
     * Adapter position of the last item handed to playItem; onApplyClicked saves it as the set's
     * index. While the placeholder stays last, a real wallpaper's adapter position equals its
     * index in getNonOccupyWallpapers.
     */
    private var currentIndex: Int = 0
    fun getSelectedIndex(): Int {
        return currentIndex
    }

    fun setCurrentIndex(index: Int) {
        currentIndex = index
    }

    /**
     * Created on the first getPlayer call, which initListeners makes when attaching the listener.
     * It repeats one item and is muted, so previews loop silently; onDestroy releases it.
     */
    private val exoPlayer by lazy {
        VideoPlayer.Builder(this@MulticlassWallpaperAct)
            .build().apply {
                repeatMode = Player.REPEAT_MODE_ONE
                setVolume(0f)
            }
    }

    // Plays the item carried in msg.obj; msg.arg1 holds its position
    private var playHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // A null or non-BoundItem obj makes the cast throw, and the catch drops the message,
            // so nothing plays and currentIndex keeps its old value.
            try {
                val mh = msg.obj as BoundItem
                setCurrentIndex(msg.arg1)
                playItem(mh)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * View lookup cache filled by findCachedView and emptied by clearViewCache.
     */
    val viewCache = mutableMapOf<Int, View>()

    private var wallpaperList = arrayListOf<WallPaperBean>()
   private var playerReady: Boolean = false
    override fun getLayoutId(): Int {
        return R.layout.activity_multiclass_wallpaper
    }

    override fun initArguments() {
        super.initArguments()
        // Registered here and unregistered in onDestroy; both onMessageEvent overloads rely on
        // this.
        EventBus.getDefault().register(this)
        // The source is picked by page tag, not by which extra is present. VIDEO_COMMUNITY reads
        // the bean list extra; every other tag reads the saved set plus the single bean extra, so
        // a list sent under another tag is not read.
        if( getPageTag() ==PageTag.VIDEO_COMMUNITY){
            initWallpaperListFromBean()
        }else{
            initWallpaperListFromHolder()
        }
    }
    private fun initWallpaperListFromHolder() {
        wallpaperList.clear()
        // Starts from the saved multi-wallpaper set, if any, so a new wallpaper is appended to
        // what the user already built.
        val holder  =MulticlassWallpaperSetHelper.getSavedMultiWallpaper()
        if (holder != null) {
            val saved = holder.wallpapers
            if (saved != null) {
                getWallpaperAdapterList().addAll(saved)
            }
        }
        // A missing extra or JSON that Gson can't parse both leave singleBean null, so only the
        // saved set is shown. launchWithBean leaves this extra out when the saved set already
        // holds 10.
        val singleBean =intent.getStringExtra(getSingleBeanKey())?.let {
            try{
                GsonUtils.fromJson(it, WallPaperBean::class.java)
            }catch (e:Exception){
                null
            }
        }
        // The shared count is taken after the saved set is loaded but before the single bean is
        // appended. For example, 3 saved plus one new bean gives a count of 3 and a list of 5 with
        // the placeholder.
        selectedIndex = wallpaperList.size
        if (singleBean != null) {
            getWallpaperAdapterList().add(singleBean)
        }
        // The placeholder must stay last: onWallpaperListLoaded inserts before it, initViews
        // scrolls to size-2, and openListPage subtracts one for it.
        wallpaperList.add(WallPaperBean().apply { isOccupy = true })
    }

    private fun initWallpaperListFromBean() {
        wallpaperList.clear()
        val stringExtra = intent.getStringExtra(getBeanListKey())
        var list: ArrayList<WallPaperBean>? = null
        try {
            // A null or malformed extra makes fromJson throw or return null; either way list stays
            // null and the gallery holds only the placeholder.
            list = GsonUtils.fromJson<ArrayList<WallPaperBean>>(
                stringExtra,
                GsonUtils.getListType(WallPaperBean::class.java)
            )
        } catch (e: Exception) {
        }
        // The list was cleared just above, so this sets the shared count to 0 however many beans
        // the extra carries.
        selectedIndex = wallpaperList.size
        if (list != null) {
            getWallpaperAdapterList().addAll(list)
        }
        wallpaperList.add(WallPaperBean().apply { isOccupy = true })
    }

    fun getWallpaperAdapterList(): ArrayList<WallPaperBean> {
        return wallpaperList
    }

    override fun initViews() {
        super.initViews()
        findViewById<GalleryRecyclerView>(R.id.rcvList).layoutManager =
            GalleryLayoutManager(this, RecyclerView.HORIZONTAL, false)
        findViewById<GalleryRecyclerView>(R.id.rcvList)
            .addItemDecoration(HorizontalDecoration())
        // The snap helper makes a fling settle on one item, so the idle scroll listener has a
        // single fully visible item to preview.
        PagerSnapHelper().attachToRecyclerView(findViewById<GalleryRecyclerView>(R.id.rcvList))
        findViewById<GalleryRecyclerView>(R.id.rcvList).adapter = multiAdapter
        findViewById<RecyclerView>(R.id.rcvMultiModeList).layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rcvMultiModeList).adapter = autoModeAdapter
        // The auto-mode adapter's selected position indexes this list, so position 0
        // (DOUBLE_CLICK) is the default choice.
        val modes: MutableList<AutoMode> = mutableListOf(AutoMode.DOUBLE_CLICK,AutoMode.ONE_HOUR, AutoMode.SIX_HOUR, AutoMode.TEN_HOUR)
        autoModeAdapter.setList(modes)


        // The voice box is shown checked when the preference is off, and onApplyClicked writes the
        // inverse back, so the box and the preference stay in step.
        findViewById<SelectTextView>(R.id.cbVoice).setCheck(!WallPaperModuleHelper.isPrefEnabled())

        findViewById<SelectTextView>(R.id.cbAutoMode).setCheck(MulticlassWallpaperSetHelper.isAutoSetEnabled())
        setListVisibility(findViewById<SelectTextView>(R.id.cbAutoMode).isChecked)
        // Index size-2 is the last real wallpaper because the placeholder sits at size-1. For
        // example, 4 wallpapers plus the placeholder scroll to 3; with only the placeholder, maxOf
        // keeps the target at 0.
        findViewById<GalleryRecyclerView>(R.id.rcvList).smoothScrollToPosition(maxOf(0, wallpaperList.size-2))


    }

    override fun initData() {
        super.initData()
        multiAdapter.setList(wallpaperList)
    }

    private fun setListVisibility(checked: Boolean) {
        findViewById<RecyclerView>(R.id.rcvMultiModeList).visibility = if(checked) View.VISIBLE else View.GONE
    }

    override fun initListeners() {
        super.initListeners()
        findViewById<TextView>(R.id.tvCourse).setOnClickListener(::onCourseClicked)
        findViewById<ImageView>(R.id.imgCol).setOnClickListener(::onColClicked)
        findViewById<ImageView>(R.id.imgDown).setOnClickListener(::onDownloadClicked)
        findViewById<ImageView>(R.id.imgHistory).setOnClickListener(::onHistoryClicked)
        multiAdapter.setOnItemClickListener { adapter, view, position ->
            onWallpaperItemClicked(adapter as MulticlassAdapter, view, position)
        }
        multiAdapter.setOnCloseListener(object : ItemCallback<Int> {

            override fun call(any: Int) {
                onItemSelected(any)
            }

            // Removing an item lowers the shared count by one. After 500 ms it previews whatever
            // now sits at the removed position, and onSetWallpaperAt waits another 500 ms; its
            // bounds check drops the request if that position is past the end of boundItems.
            fun onItemSelected(position: Int) {
               multiAdapter.removeAt(position)
               Companion.setSelectedIndex(Companion.getCount() - 1)
                playHandler.postDelayed({
                    onSetWallpaperAt(position)
                }, 500)


            }
        })
        findViewById<TextView>(R.id.tvSet).setOnClickListener(::onSetClicked)
        findViewById<ImageView>(R.id.imgBack).setOnClickListener(::onBackClicked)
        findViewById<GalleryRecyclerView>(R.id.rcvList).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only a settled list starts playback. findLastCompletelyVisibleItemPosition
                // returns -1 when no item is fully visible, and onSetWallpaperAt rejects that.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val rcvList = findViewById<GalleryRecyclerView>(R.id.rcvList) ?: return
                    onSetWallpaperAt(
                        (rcvList.layoutManager as LinearLayoutManager)
                            .findLastCompletelyVisibleItemPosition()
                    )
                }
            }
        })
        getPlayer().addListener(object : Player.Listener {

            override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                super.onMediaItemTransition(mediaItem, reason)
                Tag.logAndToastWithDefaults(StringDecoderFacade.decode(""))
            }

            override fun onVideoSizeChanged(videoSize: VideoSize) {
                super.onVideoSizeChanged(videoSize)
                // Only the item currently bound to the player is resized, using its TextureView's
                // measured size; if that view isn't found, no transform is applied.
                val textureView = playerHolder?.getHolder()?.itemView?.findViewById<TextureView>(R.id.playerView)
                if (textureView != null) {
                    applyVideoTransform(textureView,textureView.measuredWidth.toFloat(),textureView.measuredHeight.toFloat(),videoSize.width.toFloat(),videoSize.height.toFloat())

                }

            }

            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                Tag.logAndToastWithDefaults(StringDecoderFacade.decode("") + error.errorCodeName)
            }
            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                // The bound item's cover is hidden only once the player reports STATE_READY.
                // playItem shows it again on the item it unbinds.
                if (playbackState == Player.STATE_READY) {
                    Tag.logAndToastWithDefaults(StringDecoderFacade.decode(""))
                    playerHolder?.getHolder()?.itemView?.findViewById<ImageView>(R.id.imgCover)?.visibility = View.GONE
                }
            }
        })
        autoModeAdapter.setOnItemClickListener(::onAutoModeItemClicked)
        findViewById<SelectTextView>(R.id.cbVoice).setOnClickListener(::onVoiceClicked)
        findViewById<SelectTextView>(R.id.cbAutoMode).setOnClickListener(::onAutoModeClicked)
    }

    private fun onCourseClicked(it: View) {
        EventTracker.track(
            StringDecoderFacade.decode(""),
            EventTracker.buildParams(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode("")
            )
        )
        AppNavigator.openCourse(this)
    }

    /**
     * Each click handler records a tracking event before acting. Set goes through execSet, the
     * same path the back-press dialog offers.
     */
    private fun onSetClicked(it: View) {
        EventTracker.track(
            StringDecoderFacade.decode(""),
            EventTracker.buildParams(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode("")
            )
        )
        execSet()
    }

    private fun onBackClicked(it: View) {
        EventTracker.track(
            StringDecoderFacade.decode(""),
            EventTracker.buildParams(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode("")
            )
        )
        // onBackPressed may show the confirmation dialog instead of leaving, while playerReady is
        // set.
        onBackPressed()
    }

    private fun onDownloadClicked(it: View) {
        EventTracker.track(
            StringDecoderFacade.decode(""),
            EventTracker.buildParams(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                content = StringDecoderFacade.decode("")
            )
        )
       openListPage(MulticlassWallpaperListAct.PostType.DOWNLOAD)

    }
    private fun onHistoryClicked(it: View) {
        EventTracker.track(
            StringDecoderFacade.decode(""),
            EventTracker.buildParams(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                content = StringDecoderFacade.decode("")
            )
        )
        openListPage(MulticlassWallpaperListAct.PostType.HISTORY)

    }

    private fun onColClicked(it: View) {
        EventTracker.track(
            StringDecoderFacade.decode(""),
            EventTracker.buildParams(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                content = StringDecoderFacade.decode("")
            )
        )
        openListPage(MulticlassWallpaperListAct.PostType.COL)
    }

    private fun openListPage(type :MulticlassWallpaperListAct.PostType) {
        // The count sent leaves out the trailing placeholder and is clamped at 0. For example, 5
        // items give 4, and an empty list gives 0 instead of -1.
        val size = multiAdapter.data.size -1
        startActivity(Intent(this, MulticlassWallpaperListAct::class.java).apply {
            putExtra(MulticlassWallpaperListAct.getPostTypeKey(), type.code)
            putExtra(StringDecoderFacade.decode(""), if(size <0)0 else size)
        })
    }

    private fun onAutoModeClicked(it: View) {
        playerReady = true
        var des = ""
        // If the adapter has no item at the selected position, the lookup throws and the tracked
        // description falls back to empty.
        try{
            val currentAutoMode = autoModeAdapter.data.get(autoModeAdapter.getSelectedAutoModePosition())
            des = currentAutoMode.des
        }catch (e:Exception){
            des= ""
        }
        // it is the state the box will have after this click. It is tracked and applied, and the
        // mode list is shown only while auto mode is on.
        findViewById<SelectTextView>(R.id.cbAutoMode).isChecked.not().let {
            EventTracker.track(
                StringDecoderFacade.decode(""),
                EventTracker.buildParams(
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(if (it) "" else ""),
                    des
                )
            )
            findViewById<SelectTextView>(R.id.cbAutoMode).setCheck( it)
            setListVisibility(findViewById<SelectTextView>(R.id.cbAutoMode).isChecked)
        }

    }

    private fun onVoiceClicked(it: View) {
        playerReady = true
        // The new state is computed before tracking, so the event reports the value being switched
        // to.
        val checked = !findViewById<SelectTextView>(R.id.cbVoice).isChecked
        EventTracker.track(
            StringDecoderFacade.decode(""),
            EventTracker.buildParams(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(if (checked) "" else "")
            )
        )
        findViewById<SelectTextView>(R.id.cbVoice).setCheck(checked)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventBean: WallPaperList) {
        // EventBus already delivers this on the main thread, so runOnUiThread runs the work at
        // once.
        runOnUiThread { onWallpaperListLoaded(eventBean) }
    }

    private fun onWallpaperListLoaded(eventBean: WallPaperList) {
        try {
            playerReady = true
            Tag.logAndToastWithDefaults(StringDecoderFacade.decode("") + eventBean)
            val list = eventBean.wallPaperList
            // For example, 5 wallpapers plus the placeholder (6 items) accept a batch of 4, since
            // 4+6-1=9. A batch of 6 gives 11, and the whole batch is dropped with no message.
            val size = list.size
            val items = multiAdapter.data
            // at most 10 wallpapers; the last item is the placeholder
            if (size + items.size - 1 > 10) {
                return
            }
            // New items go in just before the placeholder, so position is the index of the first
            // new wallpaper and the gallery scrolls there. The count becomes the new wallpaper
            // total (9 in the example above) and is broadcast as a WallpaperCountEvent.
            val position = items.size - 1
            items.addAll(items.size - 1, list)
            selectedIndex = items.size - 1
            multiAdapter.notifyDataSetChanged()
            findViewById<GalleryRecyclerView>(R.id.rcvList).smoothScrollToPosition(position)
            EventBus.getDefault().post(WallpaperCountEvent(selectedIndex))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onAutoModeItemClicked(
        adapter: BaseQuickAdapter<*, *>, view: View, position: Int
    ) {
        playerReady = true
        autoModeAdapter.setSelectedAutoModePosition(position)
        // Full refresh so convert repaints both the old and the new highlight.
        autoModeAdapter.notifyDataSetChanged()

    }

    private fun onWallpaperItemClicked(
        adapter: MulticlassAdapter, view: View, position: Int
    ) {
        val item = adapter.data.get(position)
        // Only the placeholder reacts to clicks; taps on real wallpapers match no branch and do
        // nothing.
        when {
            item.isOccupy -> {
                EventTracker.track(
                    StringDecoderFacade.decode(""),
                    EventTracker.buildParams(
                        StringDecoderFacade.decode(""),
                        StringDecoderFacade.decode(""),
                        StringDecoderFacade.decode(""),
                        StringDecoderFacade.decode("")
                    )
                )
                DialogBuilder.Builder(this)
                    .setCancelable(true)
                    .setContentView(RecommendWallpaperDialog(this))
                    .show()
            }
        }
    }

    private fun execSet() {
        // At least two real wallpapers are needed and placeholders are not counted, so one
        // wallpaper plus the placeholder only shows a toast.
        if (getNonOccupyWallpapers().size < 2) {
            ToastUtils.showShort(StringDecoderFacade.decode(""))
            return
        }
        runWithAd { onApplyClicked() }
    }

    private fun shouldSkipAd(): Boolean {
        // The ad is skipped when AdManager refuses ads or the user is VIP; the action then runs at
        // once.
        return !AdManager.canShowAd() || CommonHelper.isVip()
    }

    // Runs the action directly when no ad is needed, otherwise after the ad
    private fun runWithAd(action: () -> Unit) {
        if (shouldSkipAd()) {
            action.invoke()
            return
        }
        val eventHelper = EventHelper().apply {
            bean = PetDetailAct.currentPet
            actionType = FunctionScene.SET_MULTICLASS_WALLPAPER.code
            fromPage = StringDecoderFacade.decode("")
        }
        // In the ad path the action runs only from checkBeforeSet's onSuccess. Once the ad is
        // built, closing, skipping or failing it each run the action. The loading indicator shown
        // first is hidden when the ad appears or fails.
        WallPaperModuleHelper.checkBeforeSet(this, eventHelper, object : ActionCallback {
            override fun onSuccess() {
                CommonHelper.showLoading(StringDecoderFacade.decode(""), 1)
                AdWorker.Builder(AdTag.AD_44027)
                    .useDefaultConfig()
                    .setStyle(AdStyle())
                    .setListener(object : AdEventListener() {
                        override fun onAdClosed(worker: AdWorker) {
                            action.invoke()
                        }

                        override fun onAdSkipped(worker: AdWorker) {
                            action.invoke()
                        }

                        override fun onAdShown(worker: AdWorker) {
                            CommonHelper.hideLoading()
                        }

                        override fun onAdFailed(worker: AdWorker) {
                            CommonHelper.hideLoading()
                            action.invoke()
                        }
                    })
                    .build()
                    .show(this@MulticlassWallpaperAct)
            }
        })
    }


    /**
     * Serves as the dialog's leave action, calling the base implementation so the overridden
     * onBackPressed and its dialog are not entered again.
     */
    private fun onBackPressedConfirmed() {
        super.onBackPressed()
    }

    /**
     * Replaces only this reference and doesn't touch the adapter, so the gallery shows the new
     * list only if the adapter is given it again.
     */
    fun setWallpaperList(list: ArrayList<WallPaperBean>) {
        this.wallpaperList = list
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code is acted on only if the video wallpaper is active afterwards; otherwise
        // the result is ignored.
        if (requestCode == 50005 && WallPaperModuleHelper.isVideoWallpaperActive(this)) {
            startVideoSetFlow()
        }
    }
  private  fun onApplyClicked() {
        val wallpapers = getNonOccupyWallpapers()
        // Checked again here because this is the action runWithAd runs, possibly after an ad,
        // independently of execSet's check.
        if (wallpapers.size < 2) {
            ToastUtils.showShort(StringDecoderFacade.decode(""))
            return
        }
        // Voice and auto-set choices are stored before the set is handed over. The auto mode is
        // written only when auto-set is on, so an earlier stored mode is otherwise kept.
        WallPaperModuleHelper.setDetain(!findViewById<SelectTextView>(R.id.cbVoice).isChecked)
        MulticlassWallpaperSetHelper.setAutoSetEnabled(findViewById<SelectTextView>(R.id.cbAutoMode).isChecked)
        if (findViewById<SelectTextView>(R.id.cbAutoMode).isChecked) {
            val autoMode = autoModeAdapter.getSelectedAutoMode()
            MulticlassWallpaperSetHelper.setAutoMode(autoMode)
        }
        Tag.logAndToastWithDefaults(StringDecoderFacade.decode(""))
        MulticlassWallpaperSetHelper.setMultiWallpaper(
            this,
            WallpaperListHolder().apply {
                // The adapter position last previewed, written into currentIndex by playHandler.
                index = getSelectedIndex()
                this.wallpapers = wallpapers
            }
        )

    }

  private  fun onSetWallpaperAt(position: Int) {
        // Bounds are checked against boundItems, the adapter's bound holders, not against data.
        if (position < 0 || position >= multiAdapter.boundItems.size) {
            return
        }
        val item = multiAdapter.boundItems.get(position)
       Tag.logAndToastWithDefaults(
           StringDecoderFacade.decode("") + position + StringDecoderFacade.decode("") +
                   item?.getBean()?.wallpaperName
        )
        // Clearing all pending work first makes this a debounce: of several calls within 500 ms,
        // only the last one plays. arg1 carries the position and obj the item.
        playHandler.removeCallbacksAndMessages(null)
        playHandler.sendMessageDelayed(playHandler.obtainMessage(
            4096,position, 0,item),500)
    }

    private fun playItem(mh: BoundItem) {
        // The previous item's TextureView is detached and its cover shown again before the new
        // item is bound, so the player draws only into the new item's view.
        if (getPlayer().isPlaying) {
            getPlayer().pause()
        }
        playerHolder?.let { item ->
            getPlayer().clearVideoTextureView(item.getHolder().itemView.findViewById<TextureView>(R.id.playerView))
            item.getHolder().itemView.findViewById<ImageView>(R.id.imgCover).visibility = View.VISIBLE
        }
        playerHolder = mh
        getPlayer().setVideoTextureView(mh.getHolder().itemView.findViewById<TextureView>(R.id.playerView))
        // getPlayUri prefers local files over remote URLs; see its steps below.
        val uri = getPlayUri(mh.getBean())
        if (uri != null) {
            val mediaPlayer = getPlayer()
            mediaPlayer.setMediaItem(MediaItem.fromUri(uri))
            mediaPlayer.prepare()
            mediaPlayer.play()
        }
        playerHolder = mh
    }

    override fun onBackPressed() {
        // While playerReady is set, the dialog offers leaving (onBackPressedConfirmed) or applying
        // (execSet) instead of closing straight away.
        if (playerReady) {
            MakeSure4UseMulticlassWallpaperDialog.show(
                this, ::onBackPressedConfirmed, ::execSet
            )
            return
        }
        super.onBackPressed()
    }

    override fun onStart() {
        super.onStart()
        EventTracker.track(
            StringDecoderFacade.decode(""),
            EventTracker.buildParams(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                action = StringDecoderFacade.decode("")
            )
        )
    }

    private fun getNonOccupyWallpapers():ArrayList<WallPaperBean>  {
        val list = arrayListOf<WallPaperBean>()
        multiAdapter.data.forEach {
            var item = it
            if(!item.isOccupy){
                list.add(item)
            }
        }
        return list
    }

    private fun startVideoSetFlow() {
        // Clearing the flag lets back press leave directly after a successful set.
        playerReady = false
        WallPaperModuleHelper.showSetSuccessDialog(
            this,
            SetSuccessScene.MULTICLASS_WALLPAPER,
            null,
            getPageTag()
        )
    }

    override fun onDestroy() {
        // The handler is emptied on the main thread right after release, so no queued playItem
        // reaches the released player. The destroy callback runs once and is then reset to a
        // no-op.
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        getPlayer().release()
        playHandler.removeCallbacksAndMessages(null)
        getDestroyCallback().invoke()
        setDestroyCallback {  }
    }

    // Scales the texture so the video fills the view while keeping its aspect ratio
    private fun applyVideoTransform(
        view: TextureView,
        viewWidth: Float,
        viewHeight: Float,
        videoWidth: Float,
        videoHeight: Float
    ) {
        try {
            // TextureView first stretches the video to the view. The postScale undoes that
            // stretch, the preScale applies the larger fit ratio so the video covers the view, and
            // the translate centres the overflow. For example, with view 1080x1920 and video
            // 1920x1080, scaleX 0.5625 < scaleY 1.778, so the video is drawn about 3413 px wide
            // and shifted (1080-3413)/2 ≈ -1167 px, cropping both sides.
            val matrix = Matrix()
            val scaleX = viewWidth / videoWidth
            val scaleY = viewHeight / videoHeight
            matrix.postScale(videoWidth / viewWidth, videoHeight / viewHeight)
            if (scaleX < scaleY) {
                matrix.preScale(scaleY, scaleY)
                matrix.postTranslate((viewWidth - videoWidth * scaleY) / 2, 0f)
            } else {
                matrix.preScale(scaleX, scaleX)
                matrix.postTranslate(0f, (viewHeight - videoHeight * scaleX) / 2)
            }
            view.setTransform(matrix)
            view.postInvalidate()
        } catch (e: Exception) {
        }
    }

   /**
    * 获取播放地址
    */
    private fun getPlayUri(bean: WallPaperBean): Uri? {
        // Sources are tried in order: cached file, downloaded file, then videoUrl, and downloadUrl
        // only when videoUrl is empty. The last step always assigns, so the result is non-null
        // unless parsing throws.
        var playUri: Uri? = null
        val videoPath =
            WallPaperModuleHelper.getCachedWallpaperPath(this, bean)
        val videoFile = File(videoPath)
        if (videoFile.exists()) {
            playUri = videoFile.toUri()
        }
        if (playUri == null) {
            val downloadPath =
                WallPaperModuleHelper.getWallpaperFilePath(this, bean)
            val downloadFile = File(downloadPath)
            if (downloadFile.exists()) {
                playUri = downloadFile.toUri()
            }
        }
        if (playUri == null) {
            val videoUrl = bean.videoUrl
            playUri = if (!TextUtils.isEmpty(videoUrl)) {
                Uri.parse(videoUrl)
            } else {
                Uri.parse(bean.downloadUrl)
            }
        }
        return playUri
    }



    companion object {
        /**
         * The intent keys can be changed through the setters. Launching and reading both go
         * through the getters, so they stay paired.
         */
        private var singleBeanKey: String = StringDecoderFacade.decode("")
        private var beanListKey: String = StringDecoderFacade.decode("")
        /**
         * Shared wallpaper count read by getCount and checkCapacity. It is set by the intent
         * loaders and the list event, and lowered by item removal.
         */
        private var selectedIndex: Int = 0

  /**
   * Run once by onDestroy and then reset to a no-op.
   */
  private var destroyCallback: () -> Unit = {  }

        fun launchWithBean(context: Context, bean: WallPaperBean?,  pageTag: PageTag=PageTag.UNKNOWN) {
            var wallpaperBean = bean
            val multiWallpaper  = MulticlassWallpaperSetHelper.getSavedMultiWallpaper()
            var list = arrayListOf<WallPaperBean>()
            if(multiWallpaper !=null){
                list = multiWallpaper.wallpapers?: arrayListOf()
            }
            // If the saved set already holds 10, the bean is dropped with a toast and the page
            // opens on the saved set alone.
            if(list.size >=10){
                ToastUtils.showShort(StringDecoderFacade.decode(""))
                wallpaperBean = null
            }
            val intent = Intent(context, MulticlassWallpaperAct::class.java).apply {
                PageTagHelper.putPageTag(this, pageTag)
                if(wallpaperBean !=null){
                    putExtra(getSingleBeanKey(), GsonUtils.toJson(wallpaperBean))
                }
            }
            context.startActivity(intent)
        }

        fun launch(context: Context, bean: WallPaperBean?, pageTag: PageTag = PageTag.UNKNOWN) =
            launchWithBean(context, bean, pageTag)

        fun start(context: Context, bean: WallPaperBean?, pageTag: PageTag = PageTag.UNKNOWN) =
            launchWithBean(context, bean, pageTag)

        /**
         * Defaults to VIDEO_COMMUNITY, the only tag under which initArguments reads the list
         * extra.
         */
        fun launchWithList(context: Context, list: ArrayList<WallPaperBean>, pageTag: PageTag=PageTag.VIDEO_COMMUNITY) {
            val intent = Intent(context, MulticlassWallpaperAct::class.java).apply {
                PageTagHelper.putPageTag(this, pageTag)
                putExtra(getBeanListKey(), GsonUtils.toJson(list))
            }
            context.startActivity(intent)
        }

        fun checkCapacity(expectedCount: Int): Boolean {
            // For example, a count of 8 with 3 expected gives 11 > 10, so it shows a toast and
            // returns false; a count of 8 with 2 expected passes.
            if(getCount()+expectedCount > 10){
                ToastUtils.showShort(StringDecoderFacade.decode(""))
                return false
            }
            return true
        }

        fun getCount(): Int {
            return selectedIndex
        }

         fun getDestroyCallback(): () -> Unit {
            return destroyCallback
        }

        fun setBeanListKey(key: String) {
            beanListKey = key
        }

        fun setDestroyCallback(callback: () -> Unit) {
            destroyCallback = callback
        }

        fun setSingleBeanKey(key: String) {
            singleBeanKey = key
        }

        fun setSelectedIndex(index: Int) {
            selectedIndex = index
        }

        fun getBeanListKey(): String {
            return beanListKey
        }

        fun getSingleBeanKey(): String {
            return singleBeanKey
        }

    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun findCachedView(resId: Int): View? {
        // Null lookups are not cached, so a missing id is looked up again on every call.
        return viewCache[resId] ?: findViewById<View>(resId)?.also {
            viewCache[resId] = it
        }
    }

    class AutoModeListAdapter :
        BaseQuickAdapter<AutoMode, BaseViewHolder>(
            R.layout.item_auto_change_mode_for_multi_wallpaper, null
        ) {
            /**
             * Defaults to 0, the first mode. getSelectedAutoMode indexes data with it, so it must
             * stay within the list.
             */
            private var selectedAutoModePosition = 0

        fun getSelectedAutoModePosition(): Int {
            return selectedAutoModePosition
        }

            override fun convert(
                holder: BaseViewHolder, item: AutoMode
            ) {
                val tvDes = holder.itemView.findViewById<TextView>(R.id.tvDes)
                tvDes.text = item.des
                // layoutPosition is compared with the selected index, so the highlight changes
                // only after a rebind such as notifyDataSetChanged.
                if (holder.layoutPosition == selectedAutoModePosition) {
                    tvDes.setBackgroundResource(R.drawable.bg_common_button_c24)
                    tvDes.setTextColor(Color.parseColor(StringDecoderFacade.decode("")))
                } else {
                    tvDes.setBackgroundResource(R.drawable.bg_f6f7f9_c24)
                    tvDes.setTextColor(Color.parseColor(StringDecoderFacade.decode("")))
                }
            }

            fun setSelectedAutoModePosition(position: Int) {
                selectedAutoModePosition = position
            }

            fun getSelectedAutoMode(): AutoMode {
                // Throws if the list is shorter than the selected position; onApplyClicked calls
                // it only when auto mode is checked.
                return data[selectedAutoModePosition]
            }

        }

   fun getPlayHandler(): Handler {
       return playHandler
   }

   fun setPlayHandler(handler: Handler) {
       playHandler = handler
   }

   fun getAutoModeAdapter(): AutoModeListAdapter {
       return autoModeAdapter
   }

   fun setAutoModeAdapter(adapter: AutoModeListAdapter) {
        autoModeAdapter = adapter
   }

   fun getMultiAdapter(): MulticlassAdapter {
       return multiAdapter
   }

   fun setMultiAdapter(adapter: MulticlassAdapter) {
       multiAdapter = adapter
   }

   fun getPlayer(): VideoPlayer {
       return exoPlayer
   }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: WallpaperSetEvent) {
        // Only a successful set starts the success flow; other events are ignored here.
        if(messageEvent.isSuccess()) {
            startVideoSetFlow()
        }
    }
}
