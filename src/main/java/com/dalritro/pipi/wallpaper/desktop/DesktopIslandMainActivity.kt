/*
 * Lets the user pick an island pet, tune a live preview of the island with three drag bars and
 * three switches, and then save those choices through DesktopIslandManager. loadData asks the
 * presenter for the pet list, and onPetListLoaded hands it to the IslandMainPet, whose selection
 * listener refreshes the tracking fields, the widget button and the Lottie preview. The bars move
 * and scale the preview view as they change. saveIslandSettings acts only for action code 3, the
 * same value the widget button passes to the presenter as loadType; it stores the bar values,
 * switch states and preview geometry, then shows a permission dialog and a success dialog.
 * widgetName, widgetCode and vipTag go into every tracked event and dialog, and only
 * loadWidgetState changes them.
 */
package com.dalritro.pipi.wallpaper.desktop

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.custom.DragProgressBar
import com.dalritro.pipi.wallpaper.desktop.bean.DesktopIsLandBean
import com.dalritro.pipi.wallpaper.desktop.dialog.DesktopIslandPermissionDialog
import com.dalritro.pipi.wallpaper.desktop.dialog.DesktopIslandRepairDialog
import com.dalritro.pipi.wallpaper.desktop.dialog.DesktopIslandSettingSuccessfulDialog
import com.dalritro.pipi.wallpaper.desktop.pet.IslandMainPet
import com.dalritro.pipi.wallpaper.desktop.pet.IslandPetBean
import com.dalritro.pipi.wallpaper.desktop.pet.IslandPetEnum
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.act.BaseWidgetActivity
import com.dalritro.pipi.wallpaper.widget_new.custom_view.AddWidgetButton
import unnamed.AdSlot2
import unnamed.AdSlotState
import unnamed.DialogHelper
import unnamed.EventTracker
import unnamed.MainConfigHelper
import unnamed.PetListener
import unnamed.StringDecoderFacade
import unnamed.WidgetPresenter

class DesktopIslandMainActivity : BaseWidgetActivity(), PetListener {

    /**
     * Built in initView. The listeners and loadWidgetState read it directly, so they need initView
     * to have run first; onNewIntent checks isInitialized before calling reset.
     */
    private lateinit var pet: IslandMainPet

    /**
     * Last scale worked out by the size bar, 1 at progress 50. saveIslandSettings writes it into
     * the saved DesktopIsLandBean.
     */
    var scale: Float = 1f
    /**
     * widgetName, widgetCode and vipTag stay empty until loadWidgetState fills them from the
     * current pet and the intent.
     */
    private var widgetName: String = ""
    private var widgetCode: String = ""
    private var vipTag: String = ""

    // 启动页面
    companion object IslandLauncher {
        /**
         * Starts the page with one constant extra and no source.
         */
        fun startDefault(context: Context) {
            val intent = Intent(context, DesktopIslandMainActivity::class.java)
            intent.putExtra(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""))
            context.startActivity(intent)
        }

        /**
         * Same as startDefault, plus the caller's source.
         */
        fun startWithSource(context: Context, source: String) {
            val intent = Intent(context, DesktopIslandMainActivity::class.java)
            intent.putExtra(StringDecoderFacade.decodeString(""), source)
            intent.putExtra(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""))
            context.startActivity(intent)
        }

        fun start(context: Context, source: String) {
            val intent = Intent(context, DesktopIslandMainActivity::class.java)
            intent.putExtra(StringDecoderFacade.decodeString(""), source)
            intent.putExtra(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""))
            // FLAG_ACTIVITY_NEW_TASK lets this launcher be called with a non-Activity Context,
            // which Android requires for starting an activity from outside one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * Adds a caller-chosen type extra next to the source and the constant extra.
         */
        fun startWithExtras(context: Context, source: String, type: String) {
            val intent = Intent(context, DesktopIslandMainActivity::class.java)
            intent.putExtra(StringDecoderFacade.decodeString(""), type)
            intent.putExtra(StringDecoderFacade.decodeString(""), source)
            intent.putExtra(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""))
            context.startActivity(intent)
        }
    }

    /**
     * Created on first use. It registers this activity as its PetListener, so load results come
     * back through onLoadStart and onPetListLoaded.
     */
    private val presenter by lazy {
        WidgetPresenter().apply {
            setPetListener(this@DesktopIslandMainActivity)
        }
    }

    // 刷新关闭
    private fun triggerRefreshCloseButton() {
        // The close button shows only while the island is enabled. It is refreshed after the
        // switches load, after closing, and after the permission dialog's callback.
        val islandEnabled = DesktopIslandManager.isIslandEnabled()
        findViewById<TextView>(R.id.tvCloseIsland).visibility = if (islandEnabled) View.VISIBLE else View.GONE
    }

    // 埋点
    private fun sendEvent(
        action: String,
        category: String = StringDecoderFacade.decodeString(""),
        label: String = "",
        source: String = StringDecoderFacade.decodeString("")
    ) {
        // Each event carries the current vipTag, widgetName and widgetCode, so loadWidgetState
        // must run first for an event to describe the selected pet.
        EventTracker.track(
            StringDecoderFacade.decodeString(""),
            EventTracker.createEvent(
                StringDecoderFacade.decodeString(""), source, action, category, label, vipTag,
                widgetName = widgetName, code = widgetCode
            )
        )
    }

    private fun loadWidgetState() {
        // This local shadows the field and may be null, in which case widgetCode becomes empty and
        // vipStatus falls back to 2.
        val pet = pet.getCurrentPet()
        widgetCode = pet?.widgetInfoBean?.widgetCode ?: ""
        // The name depends on the intent's type extra. In the first branch, the category is used
        // when it differs from widgetCode, and the subtitle is used when they match.
        widgetName = when (intent.getStringExtra(EXTRA_TYPE)) {
            StringDecoderFacade.decodeString("") ->
                if (widgetCode != getCategory()) StringDecoderFacade.decodeString("") + getCategory() else StringDecoderFacade.decodeString("") + getSubtitle()
            StringDecoderFacade.decodeString("") -> StringDecoderFacade.decodeString("")
            StringDecoderFacade.decodeString("") -> StringDecoderFacade.decodeString("")
            StringDecoderFacade.decodeString("") -> StringDecoderFacade.decodeString("")
            else -> ""
        }

        // A missing bean or status defaults to 2. That lands in the first branch, the same as any
        // VIP flag. Status 0 splits on whether NewAppWidgetManager is enabled, and an unknown
        // status gives an empty tag.
        val vipStatus = pet?.widgetInfoBean?.vipStatus ?: 2
        vipTag = when {
            MainConfigHelper.hasAnyVipFlag() || vipStatus == 2 -> StringDecoderFacade.decodeString("")
            vipStatus == 0 && !NewAppWidgetManager.isEnabled() -> StringDecoderFacade.decodeString("")
            vipStatus == 0 -> StringDecoderFacade.decodeString("")
            vipStatus == 1 -> StringDecoderFacade.decodeString("")
            else -> ""
        }
    }

    /**
     * A null widget only hides the button's icon; otherwise the base class sets the icon from the
     * bean.
     */
    private fun bindWidgetButton(widget: WidgetInfoBean?) {
        if (widget == null) {
            findViewById<AddWidgetButton>(R.id.abIsland).setIconVisible(View.GONE)
        } else {
            super.updateButtonIcon(widget, findViewById(R.id.abIsland))
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent == null) return
        // Clears the old pet state before reloading. The guard avoids an
        // UninitializedPropertyAccessException if initView has not run.
        if (this::pet.isInitialized) pet.reset()
        // Re-reads the switches and bars from the manager so they match the stored settings, then
        // reloads the pet list.
        loadSwitchStates()
        loadData()
    }

    // 加载开关状态
    private fun loadSwitchStates() {
        // Each control is read from the same manager value that saveIslandSettings later writes
        // for it, so a save followed by a reload shows the same positions.
        findViewById<CheckBox>(R.id.islandWxSwitch).isChecked = DesktopIslandManager.isDateIslandEnabled()
        findViewById<CheckBox>(R.id.islandMusicSwitch).isChecked = DesktopIslandManager.isChargeIslandEnabled()
        findViewById<CheckBox>(R.id.islandChargeSwitch).isChecked = DesktopIslandManager.isIslandVisible()
        findViewById<DragProgressBar>(R.id.islandSizeProgress).progress = DesktopIslandManager.getIslandPosition()
        findViewById<DragProgressBar>(R.id.islandMarginsProgress).progress = DesktopIslandManager.getIslandSize()
        findViewById<DragProgressBar>(R.id.islandTopProgress).progress = DesktopIslandManager.getIslandOpacity()
        triggerRefreshCloseButton()
    }

    // 初始化宠物
    override fun initView() {
        // Must run before initListeners, which registers the pet selection listener on this
        // object.
        pet = IslandMainPet(this, findViewById(R.id.petLayout))
        loadSwitchStates()
    }

    override fun initListeners() {
        findViewById<ImageView>(R.id.imgClose).setOnClickListener { onCloseClick(this, it) }
        // Checked shows functionViewLayout and unchecked hides it.
        findViewById<CheckBox>(R.id.islandFunctionHide).setOnCheckedChangeListener { button, isChecked ->
            onFunctionHideChanged(this, button, isChecked)
        }

        // 大小进度
        findViewById<DragProgressBar>(R.id.islandSizeProgress).setProgressCallBack(object : DragProgressBar.ProgressListener {
            override fun onProgressChanged(value: Int) {
                // DebouncingUtils limits the event to one per bar per 1000 ms, and only while a
                // pet is selected. The preview still updates on every change.
                if (DebouncingUtils.isValid(findViewById<DragProgressBar>(R.id.islandSizeProgress), 1000)
                    && pet.getCurrentPet() != null) {
                    sendEvent(StringDecoderFacade.decodeString(""), label = StringDecoderFacade.decodeString(""))
                }
                val offset = value - 50
                // Centred on 50 with ±1.2 over 100. Progress 50 gives 1.0, 100 gives 1 + 0.5 × 1.2
                // = 1.6, and 0 gives 0.4.
                scale = 1f + offset / 100f * 1.2f
                findViewById<View>(R.id.islandPreview).scaleX = scale
                findViewById<View>(R.id.islandPreview).scaleY = scale
            }
        })

        // 边距进度
        findViewById<DragProgressBar>(R.id.islandMarginsProgress).setProgressCallBack(object : DragProgressBar.ProgressListener {
            override fun onProgressChanged(value: Int) {
                if (DebouncingUtils.isValid(findViewById(R.id.islandMarginsProgress), 1000)
                    && pet.getCurrentPet() != null) {
                    sendEvent(StringDecoderFacade.decodeString(""), label = StringDecoderFacade.decodeString(""))
                }
                val offset = value - 50
                // The usable width is the screen width minus 142 dp. x scales linearly from 0 at
                // progress 50; for example, progress 90 gives 40 / 80 = half that width.
                val screenWidth = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(142f)
                findViewById<View>(R.id.islandPreview).x = offset / 80f * screenWidth
            }
        })

        // 顶部距离进度
        findViewById<DragProgressBar>(R.id.islandTopProgress).setProgressCallBack(object : DragProgressBar.ProgressListener {
            override fun onProgressChanged(value: Int) {
                if (DebouncingUtils.isValid(findViewById(R.id.islandTopProgress), 1000)
                    && pet.getCurrentPet() != null) {
                    sendEvent(StringDecoderFacade.decodeString(""), label = StringDecoderFacade.decodeString(""))
                }
                val offset = value - 50
                // y moves ±(offset / 80) × 200 dp. Progress 90 gives +100 dp and progress 10 gives
                // −100 dp.
                findViewById<View>(R.id.islandPreview).y = offset / 80f * ConvertUtils.dp2px(200f)
            }
        })

        // 设置按钮
        findViewById<AddWidgetButton>(R.id.abIsland).setOnClickListener {
            // Forwards to onWidgetButtonClick, which starts the save flow through the presenter.
            onWidgetButtonClick(this, it)
        }

        // 去修复
        findViewById<TextView>(R.id.goRepair).setOnClickListener {
            // Opens the repair dialog.
            onRepairClick(this, it)
        }

        // 关闭岛屿
        findViewById<TextView>(R.id.tvCloseIsland).setOnClickListener {
            // Disables the island and hides this button.
            onCloseIslandClick(this, it)
        }

        // 宠物切换
        pet.setListener { _, isSelected ->
            val currentPet = pet.getCurrentPet() ?: return@setListener
            // Refreshes the tracking fields before binding the button and sending the event, so
            // both use the newly selected pet. The event is sent only when isSelected is true.
            loadWidgetState()
            bindWidgetButton(currentPet.widgetInfoBean)
            if (isSelected) {
                sendEvent(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""))
            }
            // The Null pet hides the Lottie view and stops it. Otherwise an image asset folder is
            // set only when the pet names one, and then the pet's animation file is loaded and
            // played.
            if (currentPet.pet == IslandPetEnum.Null) {
                findViewById<LottieAnimationView>(R.id.islandPetLottie).visibility = View.GONE
                findViewById<LottieAnimationView>(R.id.islandPetLottie).cancelAnimation()
            } else {
                findViewById<LottieAnimationView>(R.id.islandPetLottie).visibility = View.VISIBLE
                if (currentPet.pet.lottieImageAssets.isNotEmpty()) {
                    findViewById<LottieAnimationView>(R.id.islandPetLottie).setImageAssetsFolder(currentPet.pet.lottieImageAssets)
                }
                findViewById<LottieAnimationView>(R.id.islandPetLottie).setAnimation(currentPet.pet.lottieFileName)
                findViewById<LottieAnimationView>(R.id.islandPetLottie).playAnimation()
            }
        }
    }

    private fun onCloseClick(activity: DesktopIslandMainActivity, v: View) {
        // Closing follows the normal back navigation.
        activity.onBackPressed()
    }

    private fun onFunctionHideChanged(activity: DesktopIslandMainActivity, b: CompoundButton, checked: Boolean) {
        if (checked) {
            activity.findViewById<ConstraintLayout>(R.id.functionViewLayout).visibility = View.VISIBLE
        } else {
            activity.findViewById<ConstraintLayout>(R.id.functionViewLayout).visibility = View.GONE
        }
    }

    private fun onWidgetButtonClick(activity: DesktopIslandMainActivity, v: View) {
        // Nothing happens without a selected pet. The loadType of 3 matches the only action code
        // that saveIslandSettings acts on.
        val currentPet = activity.pet.getCurrentPet() ?: return
        activity.sendEvent(StringDecoderFacade.decodeString(""))
        presenter.handleWidgetClick(this, widgetInfoBean = currentPet.widgetInfoBean, loadType = 3)
    }

    private fun onRepairClick(activity: DesktopIslandMainActivity, v: View) {
        activity.sendEvent(StringDecoderFacade.decodeString(""))
        // The repair dialog cannot be cancelled and receives the current tracking fields.
        DialogHelper.DialogBuilder(activity)
            .setCancelable(false)
            .setView(DesktopIslandRepairDialog(activity, activity.widgetName, activity.widgetCode, activity.vipTag))
            .show()
    }

    private fun onCloseIslandClick(activity: DesktopIslandMainActivity, v: View) {
        // The event needs a selected pet, but the island is disabled either way, and the refresh
        // then hides this button.
        if (activity.pet.getCurrentPet() != null) {
            activity.sendEvent(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""))
        }
        DesktopIslandManager.disableIsland()
        activity.triggerRefreshCloseButton()
    }

    /** 设置成功弹窗 */
    private fun showSettingSucceedDialog() {
        // Built as the last step of the permission dialog's callback.
        DialogHelper.DialogBuilder(this)
            .setView(DesktopIslandSettingSuccessfulDialog(this, widgetName, widgetCode, vipTag) {
                // 按概率展示插屏广告
                val adConfig = AdManager.adConfig
                // With no ad config, or no value in it, the threshold is 30.
                val probability = adConfig?.closedInsetScreensProbability ?: 30
                // random lies in 0..99, so the ad shows with probability/100 odds. With a
                // threshold of 30, rolls 0–29 show it, which is 30 of 100 values; a threshold of
                // 100 or more always shows it, and 0 or less never does.
                val random = (Math.random() * 100).toInt()
                // Logs the roll and the threshold, then shows them as a toast.
                Tag.logAndToast("${StringDecoderFacade.decodeString("")}$random${StringDecoderFacade.decodeString("")}$probability")
                if (random < probability) {
                    AdSlot2.AdSlotBuilder(AdTag.AD_22018)
                        .setAutoShow()
                        .setContainer(AdSlotState())
                        .build().loadAd(this)
                }
            })
            .show()
    }

    /** 保存岛屿设置 */
    override fun saveIslandSettings(actionCode: Int) {
        // Other action codes are ignored, and with no selected pet nothing is saved.
        if (actionCode != 3) return
        val currentPet = pet.getCurrentPet() ?: return

        // Each bar's raw progress is stored under the same manager value that loadSwitchStates
        // restores it from.
        DesktopIslandManager.setIslandPosition(findViewById<DragProgressBar>(R.id.islandSizeProgress).progress)
        DesktopIslandManager.setIslandSize(findViewById<DragProgressBar>(R.id.islandMarginsProgress).progress)
        DesktopIslandManager.setIslandOpacity(findViewById<DragProgressBar>(R.id.islandTopProgress).progress)

        // Collects one label per checked switch. They are joined into the label of the second
        // event below.
        val enabledFeatures = ArrayList<String>()

        if (findViewById<CheckBox>(R.id.islandWxSwitch).isChecked) {
            DesktopIslandManager.enableDateIsland()
            enabledFeatures.add(StringDecoderFacade.decodeString(""))
        } else {
            DesktopIslandManager.disableDateIsland()
        }

        if (findViewById<CheckBox>(R.id.islandMusicSwitch).isChecked) {
            DesktopIslandManager.enableChargeIsland()
            enabledFeatures.add(StringDecoderFacade.decodeString(""))
        } else {
            DesktopIslandManager.disableChargeIsland()
        }

        if (findViewById<CheckBox>(R.id.islandChargeSwitch).isChecked) {
            DesktopIslandManager.showIsland()
            enabledFeatures.add(StringDecoderFacade.decodeString(""))
        } else {
            DesktopIslandManager.hideIsland()
        }

        // 预览位置
        val previewView = findViewById<View>(R.id.islandPreview)
        // Saves the preview's x and y, as set by the second and third bars, its measured size, and
        // the size bar's last scale.
        previewView?.let { view ->
            DesktopIslandManager.saveIslandBean(
                DesktopIsLandBean(view.x, view.y, view.measuredWidth, view.measuredHeight, scale)
            )
        }

        // 埋点
        sendEvent(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""))
        // Sends the enabled-feature labels as one joined string.
        sendEvent(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), enabledFeatures.joinToString(StringDecoderFacade.decodeString("")))

        // 权限弹窗
        DialogHelper.DialogBuilder(this)
            .setCancelable(false)
            .setView(
                DesktopIslandPermissionDialog(
                    this, widgetName, widgetCode, vipTag
                ) {
                    // The settings above are already stored. Only when the permission dialog's
                    // callback runs is the pet's code saved and the island started, and then the
                    // success dialog follows.
                    DesktopIslandManager.setSelectedPetName(currentPet.widgetInfoBean?.widgetCode ?: "")
                    DesktopIslandManager.onActivityStart(this@DesktopIslandMainActivity)
                    ToastUtils.showLong(StringDecoderFacade.decodeString(""))
                    triggerRefreshCloseButton()
                    showSettingSucceedDialog()
                }
            )
            .show()
    }

    /**
     * Returns the widget code saved by the permission callback, or whatever the manager returns if
     * none has been saved yet.
     */
    override fun getDefaultCategory(): String = DesktopIslandManager.getSelectedPetName()

    /** 数据加载 */
    override fun loadData() {
        super.loadData()
        // The progress bar is removed in onLoadStart or onPetListLoaded.
        MainConfigHelper.showProgressBar(activity = this)
        presenter.loadIslandPets()
    }

    override fun onLoadStart(code: Int) {
        MainConfigHelper.removeProgressBar(this)
    }

    /** 处理宠物列表加载完成 */
    override fun onPetListLoaded(pets: ArrayList<IslandPetBean>) {
        MainConfigHelper.removeProgressBar(this)
        // Replaces the pet list and selects the entry matching getCategory.
        pet.replacePetsAndSelect(pets, getCategory())
        sendEvent("", StringDecoderFacade.decodeString(""))
    }

    /**
     * Layout that holds every view id looked up above.
     */
    override fun getLayoutId(): Int = R.layout.activity_desktop_island_main
}
