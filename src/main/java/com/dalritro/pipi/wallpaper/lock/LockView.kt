/*
 * A custom layout that takes the user through setting up a text lock. The user first types text in
 * the TextLockerView (INPUT_TEXT mode) and presses Set. Depending on VIP status and ad rules, an
 * unlock guide and a reward ad may come first. The user then draws a line twice (DRAW_LINE mode),
 * and a password-protect dialog is shown once before TextLockManager.setTextLock runs. The flags
 * adWatched, setupMode and lockSetDone carry progress between Set presses, and resetState clears
 * them for a new cycle. Callers configure the view through the chainable setters, and children are
 * looked up through findCachedView.
 */
package com.dalritro.pipi.wallpaper.lock

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.lock.adapter.AppIconAdapter
import com.dalritro.pipi.wallpaper.lock.dialog.PwdProtectDialog
import com.dalritro.pipi.wallpaper.lock.dialog.TextLockSelectAppDialog
import com.dalritro.pipi.wallpaper.lock.parameter.TextLockParameterActivity
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewMode
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewState
import com.dalritro.pipi.wallpaper.textlock.widget.TextLockerView
import org.greenrobot.eventbus.EventBus
import unnamed.ActionCallback
import unnamed.AdEventListener
import unnamed.AdSlot2
import unnamed.AppNavigator
import unnamed.BusEvent
import unnamed.CommonHelper
import unnamed.MainConfigHelper
import unnamed.DialogBuilder
import unnamed.DialogHelper
import unnamed.EventTracker
import unnamed.StringDecoderFacade
import java.util.ArrayList

/**
 * Being clickable, the layout consumes taps that no child handles, and those taps go to
 * onRootClick.
 */
class LockView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    /**
     * Supplies the id sent as eInfoId in the tracked events and is passed to setTextLock; when it
     * is null, wallPaperBean?.id.toString() yields the text "null".
     */
    private var wallPaperBean: WallPaperBean? = null
    /**
     * Needed for the guide, the reward ad and setTextLock; while it is null, showRewardAdThen and
     * showRewardAd do nothing, so the ad-gated Set flow never reaches refreshState.
     */
    private var activity: Activity? = null
    /**
     * Set when a reward ad closes, so later Set presses in the same cycle go straight to
     * refreshState; cleared by resetState.
     */
    private var adWatched = false
    /**
     * Becomes true after the second line is drawn, which makes refreshState continue with
     * checkLockSetup instead of returning to draw mode.
     */
    private var setupMode = false
    /**
     * Becomes true once the password-protect dialog completes, so later checkLockSetup calls go
     * straight to setTextLock.
     */
    private var lockSetDone = false
    /**
     * Used only as input to TextLockManager.getTarget for event parameters.
     */
    private var password: String? = null

    /**
     * Filled by findCachedView; only ids that were actually found are stored, so an absent id is
     * searched again on every call.
     */
    private val viewCache = mutableMapOf<Int, View>()

    init {
        this.isClickable = true
        LayoutInflater.from(context).inflate(R.layout.layout_text_lock_view, this)
        // initViews runs later on the UI thread, so setters chained right after construction take
        // effect before the listeners are bound and the first refresh runs.
        post { initViews() }
    }

    /**
     * ViewGroup clears the disallow-intercept flag at the start of each gesture, so the request is
     * repeated on every ACTION_DOWN; a drag that draws a line is then not taken over by a
     * scrolling parent.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            if ((findCachedView(R.id.textLockView) as TextLockerView).curMode === LockViewMode.DRAW_LINE
                || (findCachedView(R.id.textLockView) as TextLockerView).curMode === LockViewMode.CLOSE
            ) {
                parent.requestDisallowInterceptTouchEvent(true)
            }
        }
        // The event is always forwarded, whatever the mode.
        return super.dispatchTouchEvent(ev)
    }

    /**
     * resetState fills the lazily created adapter and sets the checkbox before initAppList
     * attaches the adapter; bindEvents comes last, so that initial isChecked value does not fire
     * onVoiceChecked.
     */
    private fun initViews() {
        resetState()
        onInitHook()
        initAppList()
        bindEvents()
    }

    private fun onInitHook() {
        // Intentionally empty.
    }

    private fun bindEvents() {
        setOnClickListener(this::onRootClick)

        (findCachedView(R.id.lav) as LottieAnimationView).setOnClickListener(this::hideLottie)
        (findCachedView(R.id.imgTextLockGuide) as ImageView).setOnClickListener(this::onGuideClick)
        (findCachedView(R.id.imgTextLockSet) as ImageView).setOnClickListener(this::onSettingsClick)
        (findCachedView(R.id.tvSet) as TextView).setOnClickListener(this::onTvSetClick)
        (findCachedView(R.id.textLockView) as TextLockerView).setLockViewStateChangeListener {
            // After the second line, the view switches to CLOSE mode, marks setupMode, re-enables
            // Set and goes straight into checkLockSetup, which shows the password dialog the first
            // time.
            if (it === LockViewState.FINISH_DRAW_LINE_FOR_SECOND) {
                EventTracker.report(
                    StringDecoderFacade.decodeString(""),
                    EventTracker.buildParams(
                        StringDecoderFacade.decodeString(""),
                        StringDecoderFacade.decodeString(""),
                        StringDecoderFacade.decodeString(""),
                        StringDecoderFacade.decodeString(""),
                        eInfoId = wallPaperBean?.id.toString()
                    )
                )
                (findCachedView(R.id.tvHintInfo) as TextView).text = StringDecoderFacade.decodeString("")
                setupMode = true
                (findCachedView(R.id.textLockView) as TextLockerView).setMode(LockViewMode.CLOSE)
                enableSetButton()
                checkLockSetup()
            } else if (it === LockViewState.FINISH_DRAW_LINE_FOR_FIRST) {
                EventTracker.report(
                    StringDecoderFacade.decodeString(""),
                    EventTracker.buildParams(
                        StringDecoderFacade.decodeString(""),
                        StringDecoderFacade.decodeString(""),
                        StringDecoderFacade.decodeString(""),
                        StringDecoderFacade.decodeString(""),
                        eInfoId = wallPaperBean?.id.toString()
                    )
                )
                (findCachedView(R.id.tvHintInfo) as TextView).text = StringDecoderFacade.decodeString("")
            } else if (it === LockViewState.ERROR_DRAW_LINE_FOR_SECOND) {
                EventTracker.report(
                    StringDecoderFacade.decodeString(""),
                    EventTracker.buildParams(
                        StringDecoderFacade.decodeString(""),
                        StringDecoderFacade.decodeString(""),
                        StringDecoderFacade.decodeString(""),
                        StringDecoderFacade.decodeString(""),
                        eInfoId = wallPaperBean?.id.toString()
                    )
                )
                (findCachedView(R.id.tvHintInfo) as TextView).text = StringDecoderFacade.decodeString("")
            } else if (it === LockViewState.CELL_TEXT_CHANGE) {
                // A change of cell text posts a plain BusEvent on the default EventBus.
                EventBus.getDefault().post(BusEvent())
            } else if (it === LockViewState.CLICK_TEXT_CELL) {
                EventTracker.report(
                    StringDecoderFacade.decodeString(""),
                    EventTracker.buildParams(
                        StringDecoderFacade.decodeString(""),
                        StringDecoderFacade.decodeString(""),
                        StringDecoderFacade.decodeString(""),
                        StringDecoderFacade.decodeString(""),
                        eInfoId = wallPaperBean?.id.toString(),
                        target = TextLockManager.getTarget(password)
                    )
                )
            }
        }
        (findCachedView(R.id.tvAddApp) as TextView).setOnClickListener(this::onAddAppClick)
        (findCachedView(R.id.cbTextLockVoice) as CheckBox).setOnCheckedChangeListener(this::onVoiceChecked)
        (findCachedView(R.id.cbTextLockHome) as CheckBox).setOnCheckedChangeListener(this::onHomeChecked)
    }

    /**
     * A root tap only writes a log entry.
     */
    private fun onRootClick(v: View) {
        Tag.log(StringDecoderFacade.decodeString(""))
    }

    /**
     * The checkbox mirrors TextLockManager's dismissed flag: checking it marks the flag,
     * unchecking clears it, and refreshSettings reads it back through isDismissed.
     */
    private fun onVoiceChecked(v: CompoundButton, isChecked: Boolean) {
        EventTracker.report(
            StringDecoderFacade.decodeString(""),
            EventTracker.buildParams(
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                eInfoId = wallPaperBean?.id.toString(),
                target = TextLockManager.getTarget(password)
            )
        )
        if (isChecked) {
            TextLockManager.markDismissed()
        } else {
            TextLockManager.clearDismissed()
        }
    }

    private fun onHomeChecked(v: CompoundButton, isChecked: Boolean) {

    }

    private fun onAddAppClick(v: View) {
        EventTracker.report(
            StringDecoderFacade.decodeString(""),
            EventTracker.buildParams(
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                eInfoId = wallPaperBean?.id.toString(),
                target = TextLockManager.getTarget(password)
            )
        )
        // The chosen apps are stored by the dialog callback in showSelectAppDialog.
        showSelectAppDialog()
    }

    /**
     * Each Set press either stops with a toast, passes through the guide and ad gate, or calls
     * refreshState directly to advance one step.
     */
    private fun onTvSetClick(v: View) {
        EventTracker.report(
            StringDecoderFacade.decodeString(""),
            EventTracker.buildParams(
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                eInfoId = wallPaperBean?.id.toString(),
                target = TextLockManager.getTarget(password)
            )
        )
        // Without any selected app the lock cannot be set up.
        if (TextLockManager.getLockedApps() == null || TextLockManager.getLockedApps()?.size == 0) {
            // A null or empty locked-app list shows a toast and stops before any ad or state
            // change.
            ToastUtils.showShort(StringDecoderFacade.decodeString(""))
            return
        }
        // This becomes true only when the host is a DetailActivity whose getUnlockTypes contains
        // 1; for example, [1, 3] skips the ad, while [3] or null keeps it.
        var unlockedByType = false
        if (activity is DetailActivity) {
            val unlockTypes = (activity as DetailActivity).getUnlockTypes()
            if (unlockTypes != null) {
                unlockedByType = unlockTypes.contains(1)
            }
        }
        // The ad gate applies only when the user is not VIP, AdManager allows ads and the
        // wallpaper is not unlocked by type; in every other case refreshState runs at once.
        if (!CommonHelper.isVip() && AdManager.canShowAd() && !unlockedByType) {
            if (adWatched) {
                refreshState()
                return
            }
            // The reward ad loads only after the guide's ActionCallback fires, and refreshState
            // runs only after the ad closes.
            showRewardAdThen {
                showRewardAd {
                    refreshState()
                }
            }
            return
        }
        refreshState()
    }

    /**
     * The completion callback calls resetState, so the view returns to text input with cleared
     * flags after the lock is set.
     */
    private fun setTextLock() {
        TextLockManager.setTextLock(activity, wallPaperBean) {
            resetState()
        }
    }

    /**
     * Greys out Set and makes it unclickable; it becomes clickable again only through
     * enableSetButton after the second line or a reset.
     */
    fun setDrawLineMode() {
        (findCachedView(R.id.tvHintInfo) as TextView).text = StringDecoderFacade.decodeString("")
        (findCachedView(R.id.textLockView) as TextLockerView).setMode(LockViewMode.DRAW_LINE)
        (findCachedView(R.id.tvSet) as TextView).setBackgroundResource(R.drawable.bg_c4c4c4_c24)
        (findCachedView(R.id.tvSet) as TextView).isClickable = false
    }

    /**
     * The flag is kept by TextLockManager, so the animation appears only the first time; tapping
     * it hides it through hideLottie.
     */
    private fun showLottieHint() {
        if (!TextLockManager.isServiceFlagSet()) {
            (findCachedView(R.id.lav) as LottieAnimationView).visibility = View.VISIBLE
            TextLockManager.setServiceFlag()
        }
    }

    /**
     * Does nothing without an activity; otherwise the callback runs only if the guide triggers
     * onAction.
     */
    private fun showRewardAdThen(callback: () -> Unit) {
        activity?.let { act ->
            WallPaperModuleHelper.showUnlockGuide(act, EventHelper().apply {
                bean = wallPaperBean
                actionType = 11
                fromPage = StringDecoderFacade.decodeString("")
            }, object : ActionCallback {
                override fun onAction() {
                    callback()
                }
            })
        }
    }

    private fun showRewardAd(onFinish: () -> Unit) {
        activity?.let { act ->
            MainConfigHelper.showProgressBar(StringDecoderFacade.decodeString(""), 1)
            AdSlot2.AdSlotBuilder(AdTag.AD_44024)
                .setAutoShow()
                .setListener(object : AdEventListener() {
                    override fun onAdClosed(adSlot: AdSlot2) {
                        EventTracker.report(
                            StringDecoderFacade.decodeString(""),
                            EventTracker.buildParams(
                                StringDecoderFacade.decodeString(""),
                                StringDecoderFacade.decodeString(""),
                                StringDecoderFacade.decodeString(""),
                                StringDecoderFacade.decodeString(""),
                                StringDecoderFacade.decodeString(""),
                                StringDecoderFacade.decodeString("")
                            )
                        )
                        // adWatched is set before onFinish, so Set presses after this one skip the
                        // ad.
                        adWatched = true
                        onFinish()
                    }

                    override fun onAdShown(adSlot: AdSlot2) {
                        MainConfigHelper.removeProgressBar()
                    }

                    override fun onAdClicked(adSlot: AdSlot2) {
                        MainConfigHelper.removeProgressBar()
                    }

                    // On failure only an event is reported, and onFinish is not called.
                    override fun onAdFailed(adSlot: AdSlot2) {
                        super.onAdFailed(adSlot)
                        EventTracker.report(
                            StringDecoderFacade.decodeString(""),
                            EventTracker.buildParams(
                                StringDecoderFacade.decodeString(""),
                                StringDecoderFacade.decodeString(""),
                                action = StringDecoderFacade.decodeString(""),
                                extra = StringDecoderFacade.decodeString(""),
                                eInfoId = StringDecoderFacade.decodeString("")
                            )
                        )
                    }
                })
                .build()
                .loadAd(act)
        }
    }

    /**
     * The guide-shown check comes first and goes straight to setTextLock. For example, with no
     * guide, setupMode false and INPUT_TEXT mode, a Set press moves to draw mode; after the second
     * line setupMode is true, so the next press reaches checkLockSetup.
     */
    private fun refreshState() {
        if (TextLockManager.isGuideShown()) {
            setTextLock()
        } else if (setupMode) {
            checkLockSetup()
        } else {
            if ((findCachedView(R.id.textLockView) as TextLockerView).curMode == LockViewMode.INPUT_TEXT) {
                showLottieHint()
                setDrawLineMode()
            } else {
                println(StringDecoderFacade.decodeString(""))
            }
        }
    }

    /**
     * The password dialog opens at most once per cycle, because its completion sets lockSetDone
     * before setTextLock.
     */
    private fun checkLockSetup() {
        if (lockSetDone) {
            setTextLock()
        } else {
            showSetPwdProtectDialog {
                lockSetDone = true
                setTextLock()
            }
        }
    }

    private fun onSettingsClick(v: View) {
        EventTracker.report(
            StringDecoderFacade.decodeString(""),
            EventTracker.buildParams(
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                eInfoId = wallPaperBean?.id.toString(),
                target = TextLockManager.getTarget(password)
            )
        )
        // Only reports the click and starts TextLockParameterActivity.
        TextLockParameterActivity.start(context)
    }

    private fun onGuideClick(v: View) {
        EventTracker.report(
            StringDecoderFacade.decodeString(""),
            EventTracker.buildParams(
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                eInfoId = wallPaperBean?.id.toString()
            )
        )
        // Only reports the click and hands navigation to AppNavigator.
        AppNavigator.navigate(context)
    }

    private fun hideLottie(v: View) {
        (findCachedView(R.id.lav) as LottieAnimationView).visibility = View.GONE
    }

    /**
     * Clears all three progress flags, so the next cycle asks for the ad again. It also restores
     * INPUT_TEXT mode, re-enables Set and reloads the settings; it is called from initViews and
     * after setTextLock completes.
     */
    fun resetState() {
        adWatched = false
        setupMode = false
        lockSetDone = false
        (findCachedView(R.id.tvHintInfo) as TextView).text = StringDecoderFacade.decodeString("")
        (findCachedView(R.id.textLockView) as TextLockerView).setMode(LockViewMode.INPUT_TEXT)
        enableSetButton()
        refreshSettings()
    }

    /**
     * Each setter stores its value and returns this, so calls can be chained.
     */
    fun setActivity(activity: Activity?): LockView {
        this.activity = activity
        return this
    }

    fun setPassword(password: String?): LockView {
        this.password = password
        return this
    }

    fun setWallPaperBean(bean: WallPaperBean?): LockView {
        this.wallPaperBean = bean
        return this
    }

    /**
     * Public, so the app icons and checkbox can be reloaded after outside changes; enableAutoClean
     * is set to true on every call.
     */
    fun refreshSettings() {
        updateAppList()
        (findCachedView(R.id.cbTextLockVoice) as CheckBox).isChecked = TextLockManager.isDismissed()
        (findCachedView(R.id.textLockView) as TextLockerView).enableAutoClean = true
    }

    private fun enableSetButton() {
        (findCachedView(R.id.tvSet) as TextView).setBackgroundResource(R.drawable.bg_common_button_c24)
        (findCachedView(R.id.tvSet) as TextView).isClickable = true
    }

    /**
     * The selection callback saves the apps in TextLockManager and then posts a BusEvent.
     */
    private fun showSelectAppDialog() {
        DialogBuilder.PopupBuilder(context)
            .show(TextLockSelectAppDialog(context, PageTag.DYNAMIC_DETAIL) { apps ->
                TextLockManager.setLockedApps(apps)
                EventBus.getDefault().post(BusEvent())
            }).dismiss()
    }

    /**
     * The entered pwd value is not used; only the completion triggers onFinish.
     */
    private fun showSetPwdProtectDialog(onFinish: Function0<Unit>) {
        DialogBuilder.PopupBuilder(context)
            .show(PwdProtectDialog(context, { pwd ->
                onFinish.invoke()
            })).dismiss()
    }

    /**
     * With five apps, the first three are shown and tv1 becomes visible; with two, both are shown
     * and tv1 becomes INVISIBLE but keeps its space. A null list leaves the icons and tv1
     * unchanged.
     */
    private fun updateAppList() {
        TextLockManager.getLockedApps()?.let { apps ->
            // At most three app icons are shown; tv1 hints at the rest.
            if (apps.size > 3) {
                // subList is a view of the stored list, so it is copied into a new ArrayList
                // before being handed to the adapter.
                val subList = apps.subList(0, 3)
                appIconAdapter.setList(ArrayList(subList))
                (findCachedView(R.id.tv1) as TextView).visibility = View.VISIBLE
            } else {
                appIconAdapter.setList(apps)
                (findCachedView(R.id.tv1) as TextView).visibility = View.INVISIBLE
            }
        }
    }

    /**
     * The icons are laid out as a horizontal, non-reversed row.
     */
    private fun initAppList() {
        (findCachedView(R.id.rcvListApp) as RecyclerView).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        (findCachedView(R.id.rcvListApp) as RecyclerView).adapter = appIconAdapter
    }

    /**
     * Lazy creation lets updateAppList, reached from resetState, use the same instance that
     * initAppList attaches afterwards.
     */
    private val appIconAdapter: AppIconAdapter by lazy { AppIconAdapter() }

    // Looks a child view up once and keeps it for later calls.
    fun findCachedView(viewId: Int): View? {
        // Cached entries stay after the child leaves the hierarchy until clearViewCache runs.
        var view = viewCache[viewId]
        if (view == null) {
            view = findViewById(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }
        }
        return view
    }

    /**
     * After clearing, each id is searched again with findViewById on its next lookup.
     */
    fun clearViewCache() {
        viewCache.clear()
    }
}
