/*
 * Builds and runs the editing panel for one widget. It inflates a set of editor child views and
 * shows only the editors whose EditConfig types the bound BaseWidget returns from getEditConfigs.
 * Construction posts the inflation and the listener wiring. bindProvider then stores the widget,
 * attaches this layout to it and posts hideAllEditViews, which hides every editor and then shows
 * and fills the ones the widget's configs ask for. Each editor's listener passes the user's choice
 * to the widget and, for most choices, calls recordEditConfig, which sets the changed flag and
 * notes the edited item under the widget's code. commitConfigs turns the shown and edited item
 * sets into one tracking event when both are non-empty, and then asks the widget to save.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.CustomAvatarBean
import com.dalritro.pipi.wallpaper.widget_new.bean.LocationBean
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.air_conditioner.AirConditionerEditView
import com.dalritro.pipi.wallpaper.widget_new.custom_enum.WidgetTheme
import com.dalritro.pipi.wallpaper.widget_new.utils.SpecialEffects
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import org.greenrobot.eventbus.EventBus
import unnamed.BaseWidget
import unnamed.EffectConfig
import unnamed.EventTracker
import unnamed.StringDecoderFacade
import unnamed.TimeFormat

class WidgetDetailConfigLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), TimeFormat {

    /**
     * Maps a view id to the child found for it. getOrPut treats a stored null as absent, so an id
     * looked up before inflation (which yields null) is searched again on the next call and does
     * not stay missing.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    /**
     * The widget being edited. All bindings and listeners reach it through safe calls, so with no
     * widget set they leave the widget side alone, while edits are still recorded under the empty
     * code.
     */
    var baseAppWidgetEditProvider: BaseWidget? = null

    //记录修改过没有
    private var changed = false

    /**
     * 按 widget code 记录配置项，供打点使用
     */
    // 格式：widgetCode -> 当前组件展示的配置项
    private val configTitlesByKey = mutableMapOf<String, HashSet<String>>()
    // 格式：widgetCode -> 已修改的配置项
    private val configNamesByKey = mutableMapOf<String, HashSet<String>>()

    /**
     * 记录配置修改
     * @param configClass 配置类的Class
     * @param customTitle 自定义标题(可选)
     */
    private fun recordEditConfig(configClass: Class<out EditConfig>, customTitle: String = "") {
        // Set first, so an edit whose class has no descMapping entry and no custom title still
        // marks the panel as changed, even though no name is stored for it.
        changed = true
        // A missing widget or entity falls back to the empty code, so all such edits share one
        // bucket.
        val widgetCode = baseAppWidgetEditProvider?.widgetEntity?.code ?: ""
        
        // 记录配置名称
        val names = configNamesByKey.getOrPut(widgetCode) { HashSet() }
        // A non-empty custom title takes the place of the class description. For example, a
        // CustomText edit titled by its config is stored under that title, while an Alpha edit
        // stores the descMapping text for EditConfig.Alpha. Because names is a HashSet, editing
        // the same item twice keeps a single entry.
        if (customTitle.isNotEmpty()) {
            names.add(customTitle)
        } else {
            EditConfig.descMapping[configClass]?.let { names.add(it) }
        }
        // getOrPut has already stored this set, so this put writes back the same instance.
        configNamesByKey[widgetCode] = names
    }

    /**
     * Inflation and listener wiring run on a later message, not in the constructor. Any lookup
     * before then finds nothing, and listeners are attached only once the children exist.
     */
    init {
        post {
            inflateLayout()
            bindViewListeners()
        }
    }

    /**
     * Rebuilds which editors are visible from the bound widget's config list and collects the
     * titles of the shown editors for tracking.
     */
    private fun hideAllEditViews() {

        // Only the flag is reset. configNamesByKey is left as it is, so names recorded earlier for
        // the same widget code still reach commitConfigs.
        changed = false // 重置修改状态

        //所有的编辑入口都隐藏
        findCachedViewById<BackgroundAlphaView>(R.id.backgroundAlphaView)?.visibility = View.GONE
        findCachedViewById<BackgroundColorView>(R.id.backgroundColorView)?.visibility = View.GONE
        findCachedViewById<TextColorView>(R.id.textColorView)?.visibility = View.GONE
        findCachedViewById<StudentGenderView>(R.id.studentGenderView)?.visibility = View.GONE
        findCachedViewById<ClockTimeFormatView>(R.id.timeFormatView)?.visibility = View.GONE
        findCachedViewById<PhotoSelectView>(R.id.photoSelectView)?.visibility = View.GONE
        findCachedViewById<IconColumnView>(R.id.iconColumView)?.visibility = View.GONE
        findCachedViewById<IconColumnView>(R.id.iconColumView)?.visibility = View.GONE
        findCachedViewById<IconCornerView>(R.id.iconCornerView)?.visibility = View.GONE
        findCachedViewById<CurAppView>(R.id.curAppView)?.visibility = View.GONE
        findCachedViewById<MultiPhotoSelectView>(R.id.multiPhotoSelectView)?.visibility = View.GONE
        findCachedViewById<PicturePollingIntervalView>(R.id.picturePollingIntervalView)?.visibility = View.GONE
        findCachedViewById<PictureBorderSelectView>(R.id.pictureBorderSelectView)?.visibility = View.GONE
        findCachedViewById<CustomTextInputView>(R.id.customTextInputView)?.visibility = View.GONE
        findCachedViewById<SpecialEffectsSelectView>(R.id.specialEffectsSelectView)?.visibility = View.GONE
        findCachedViewById<WoodenFishSoundListView>(R.id.woodenFishSoundList)?.visibility = View.GONE
        findCachedViewById<WoodenFishTappingView>(R.id.woodenFishTappingView)?.visibility = View.GONE
        findCachedViewById<MemorialDaySettingView>(R.id.memorialDaySettingView)?.visibility = View.GONE
        findCachedViewById<DesktopAudioSettingView>(R.id.desktopAudioSettingView)?.visibility = View.GONE
        findCachedViewById<CustomAvatarView>(R.id.customAvatarView)?.visibility = View.GONE
        findCachedViewById<AirConditionerEditView>(R.id.airConditionerView)?.visibility = View.GONE
        findCachedViewById<CustomAreaView>(R.id.customAreaView)?.visibility = View.GONE

        // With no widget bound the list is empty, so every editor stays hidden after the hiding
        // pass above.
        val editConfigs = baseAppWidgetEditProvider?.getEditConfigs() ?: emptyList()
        val widgetCode = baseAppWidgetEditProvider?.widgetEntity?.code ?: ""
        // Titles build up across calls for the same widget code. A new set is made only for a code
        // seen for the first time, and it is stored back after the loop.
        val configTitles = configTitlesByKey[widgetCode] ?: HashSet()
        // Configs are handled in list order. The first when shows and binds the editor for each
        // config type. A type with no branch shows nothing, but the second when can still add its
        // descMapping title.
        for (config in editConfigs) {
            when (config) {
                is EditConfig.BackgroundColor -> {
                    findCachedViewById<BackgroundColorView>(R.id.backgroundColorView)?.visibility = View.VISIBLE
                    findCachedViewById<BackgroundColorView>(R.id.backgroundColorView)?.applyConfigColor(config)
                    // The background editor also receives the widget's aspectRatio, passed on
                    // unchanged.
                    findCachedViewById<BackgroundColorView>(R.id.backgroundColorView)?.applyAspectRatio(
                        baseAppWidgetEditProvider?.aspectRatio
                    )
                }

                is EditConfig.TextColor -> {
                    findCachedViewById<TextColorView>(R.id.textColorView)?.visibility = View.VISIBLE
                    findCachedViewById<TextColorView>(R.id.textColorView)?.selectColor(config)
                }

                is EditConfig.Alpha -> {
                    findCachedViewById<BackgroundAlphaView>(R.id.backgroundAlphaView)?.visibility = View.VISIBLE
                    findCachedViewById<BackgroundAlphaView>(R.id.backgroundAlphaView)?.applyAlpha(config as EditConfig.Alpha)
                }

                is EditConfig.StudentGender -> {
                    findCachedViewById<StudentGenderView>(R.id.studentGenderView)?.visibility = View.VISIBLE
                    findCachedViewById<StudentGenderView>(R.id.studentGenderView)?.setGender(config)
                }

                is EditConfig.TimeFormat -> {
                    findCachedViewById<ClockTimeFormatView>(R.id.timeFormatView)?.visibility = View.VISIBLE
                    findCachedViewById<ClockTimeFormatView>(R.id.timeFormatView)?.setTimeFormat(config)
                }

                is EditConfig.PhotoSelect -> {
                    findCachedViewById<PhotoSelectView>(R.id.photoSelectView)?.visibility = View.VISIBLE
                    // The photo editor is filled from the widget's photoList, not from the config.
                    findCachedViewById<PhotoSelectView>(R.id.photoSelectView)?.setPhotoList(baseAppWidgetEditProvider?.photoList)
                }

                is EditConfig.IconColumnNum -> {
                    findCachedViewById<IconColumnView>(R.id.iconColumView)?.visibility = View.VISIBLE
                    findCachedViewById<IconColumnView>(R.id.iconColumView)?.updateFromBean((config as EditConfig.IconColumnNum).iconColumnNumBean)
                }

                is EditConfig.IconCorner -> {
                    findCachedViewById<IconCornerView>(R.id.iconCornerView)?.visibility = View.VISIBLE
                    findCachedViewById<IconCornerView>(R.id.iconCornerView)?.updateFromCorner(config)
                }

                is EditConfig.AppSelect -> {
                    // The app editor is shown even when quickBean is null. In that case bindApp
                    // and the local app list are skipped, so the editor keeps whatever it showed
                    // before.
                    findCachedViewById<CurAppView>(R.id.curAppView)?.visibility = View.VISIBLE
                    (config as EditConfig.AppSelect).quickBean?.let {
                        findCachedViewById<CurAppView>(R.id.curAppView)?.bindApp(it)
                        findCachedViewById<CurAppView>(R.id.curAppView)?.localAppList = baseAppWidgetEditProvider?.localAppList
                    }
                }

                is EditConfig.MultiPhotoSelect -> {
                    findCachedViewById<MultiPhotoSelectView>(R.id.multiPhotoSelectView)?.visibility = View.VISIBLE
                    findCachedViewById<MultiPhotoSelectView>(R.id.multiPhotoSelectView)?.bindSelect((config as EditConfig.MultiPhotoSelect))
                    // Aspect ratios come from getSizes, with an empty list when no widget is
                    // bound.
                    val sizes = baseAppWidgetEditProvider?.getSizes() ?: emptyList()
                    findCachedViewById<MultiPhotoSelectView>(R.id.multiPhotoSelectView)?.updateAspectRatios(sizes)
                }

                is EditConfig.PicturePollingInterval -> {
                    findCachedViewById<PicturePollingIntervalView>(R.id.picturePollingIntervalView)?.visibility = View.VISIBLE
                    findCachedViewById<PicturePollingIntervalView>(R.id.picturePollingIntervalView)?.setInterval(config)
                }

                is EditConfig.PictureBorder -> {
                    findCachedViewById<PictureBorderSelectView>(R.id.pictureBorderSelectView)?.visibility = View.VISIBLE
                    findCachedViewById<PictureBorderSelectView>(R.id.pictureBorderSelectView)?.bindConfig(
                        (config as EditConfig.PictureBorder)
                    )
                }

                is EditConfig.CustomText -> {
                    findCachedViewById<CustomTextInputView>(R.id.customTextInputView)?.visibility = View.VISIBLE
                    findCachedViewById<CustomTextInputView>(R.id.customTextInputView)?.bindConfig(config)
                }

                is EditConfig.SpecialEffects -> {
                    findCachedViewById<SpecialEffectsSelectView>(R.id.specialEffectsSelectView)?.visibility = View.VISIBLE
                    findCachedViewById<SpecialEffectsSelectView>(R.id.specialEffectsSelectView)?.setSelectedEffect(config)
                }

                is EditConfig.WoodenFishSound -> {
                    findCachedViewById<WoodenFishSoundListView>(R.id.woodenFishSoundList)?.visibility = View.VISIBLE
                    findCachedViewById<WoodenFishSoundListView>(R.id.woodenFishSoundList)?.bindConfig(config)
                }

                is EditConfig.WoodenFishTappingMethod -> {
                    findCachedViewById<WoodenFishTappingView>(R.id.woodenFishTappingView)?.visibility = View.VISIBLE
                    //根据数据更新敲击木鱼方式
                    findCachedViewById<WoodenFishTappingView>(R.id.woodenFishTappingView)?.applyMethod(config)
                }

                is EditConfig.MemorialDaySetting -> {
                    // 显示纪念日小组件设置视图
                    findCachedViewById<MemorialDaySettingView>(R.id.memorialDaySettingView)?.visibility = View.VISIBLE
                    findCachedViewById<MemorialDaySettingView>(R.id.memorialDaySettingView)?.bindSetting(config)
                }

                is EditConfig.DesktopAudioSetting -> {
                    // 显示桌面音频设置视图
                    findCachedViewById<DesktopAudioSettingView>(R.id.desktopAudioSettingView)?.visibility = View.VISIBLE
                    findCachedViewById<DesktopAudioSettingView>(R.id.desktopAudioSettingView)?.bindSetting(config)
                }
                is EditConfig.CustomAvatar -> {
                    findCachedViewById<CustomAvatarView>(R.id.customAvatarView)?.visibility = View.VISIBLE
                    // A missing avatar list becomes an empty ArrayList, so bind always receives a
                    // list.
                    val customAvatars = baseAppWidgetEditProvider?.customAvatars ?: ArrayList<CustomAvatarBean>()
                    findCachedViewById<CustomAvatarView>(R.id.customAvatarView)?.bind(config, customAvatars)
                    // The default Size(4, 3) applies only when no widget is bound. If getSizes
                    // returns an empty list, the isNotEmpty check skips updatePreviewSize.
                    // Otherwise only the first size is used: for example, sizes [(2,2), (4,2)]
                    // give a 2 by 2 preview.
                    val previewSize = baseAppWidgetEditProvider?.getSizes() ?: listOf(Size(4, 3))
                    if (previewSize.isNotEmpty())
                        findCachedViewById<CustomAvatarView>(R.id.customAvatarView)?.updatePreviewSize(previewSize[0])
                }
                is EditConfig.AirConditioner -> {
                    findCachedViewById<AirConditionerEditView>(R.id.airConditionerView)?.visibility = View.VISIBLE
                    findCachedViewById<AirConditionerEditView>(R.id.airConditionerView)?.bindConfig(config)
                }
                is EditConfig.CustomAreaWeather -> {
                    findCachedViewById<CustomAreaView>(R.id.customAreaView)?.visibility = View.VISIBLE
                    findCachedViewById<CustomAreaView>(R.id.customAreaView)?.bindWeather(config)
                }
            }
            
            // 为打点记录具体的配置，HashSet 去重
            when (config) {
                is EditConfig.CustomText -> {
                    // 自带自定义title
                    configTitles.add(config.title)
                }
                is EditConfig.DesktopAudioSetting -> {
                    // DesktopAudioSetting adds four fixed titles instead of one descMapping entry.
                    // They go into a HashSet, so repeating the pass adds no duplicates.
                    configTitles.addAll(
                        arrayOf(
                            StringDecoderFacade.decodeString(""),
                            StringDecoderFacade.decodeString(""),
                            StringDecoderFacade.decodeString(""),
                            StringDecoderFacade.decodeString("")
                        ).asList()
                    )
                }
                else -> {
                    // Config types missing from descMapping add no title.
                    EditConfig.descMapping[config::class.java]?.let { configTitles.add(it) }
                }
            }
        }
        // Stores the set back, so commitConfigs can read it for this widget code.
        configTitlesByKey[widgetCode] = configTitles
    }

    /**
     * Connects each editor's callback to the widget. Most callbacks first pass the change to the
     * widget and then call recordEditConfig; the exceptions are commented where they occur. This
     * must run after inflateLayout, which the init post ensures; otherwise every lookup here
     * returns null and no listener is set.
     */
    private fun bindViewListeners() {
        findCachedViewById<ThemeStyleView>(R.id.themeStyleView)?.setListeners(object : ThemeStyleView.ThemeSelectListener{
            override fun onThemeSelected(theme: WidgetTheme) {
            }
        })
        
        findCachedViewById<BackgroundColorView>(R.id.backgroundColorView)?.setListeners(object : BackgroundColorView.ColorSelectListener{
            override fun onColorChosen(choose: BackgroundColorChoose) {
                baseAppWidgetEditProvider?.updateBackgroundColor(choose)
                recordEditConfig(EditConfig.BackgroundColor::class.java)
            }

        })
        
        findCachedViewById<BackgroundAlphaView>(R.id.backgroundAlphaView)?.setListeners(object : BackgroundAlphaView.ProgressListener{
            override fun onProgressChanged2(progress: Int) {
                baseAppWidgetEditProvider?.updateAlpha(progress)
                recordEditConfig(EditConfig.Alpha::class.java)
            }

        })
        
        findCachedViewById<TextColorView>(R.id.textColorView)?.setListeners(object : TextColorView.ColorSelectListener{
            override fun onColorSelected(bean: ColorBean) {
                baseAppWidgetEditProvider?.updateTextColor(bean)
                recordEditConfig(EditConfig.TextColor::class.java)
            }
        })
        
        findCachedViewById<StudentGenderView>(R.id.studentGenderView)?.listener = object : StudentGenderView.OnGenderSelectedListener{
            override fun onGenderSelected(gender: Int) {
                baseAppWidgetEditProvider?.updateGender(gender)
                recordEditConfig(EditConfig.StudentGender::class.java)
            }
        }
        
        findCachedViewById<ClockTimeFormatView>(R.id.timeFormatView)?.listener = object : ClockTimeFormatView.FormatListener{
            override fun onHourFormatChanged(is24HourFormat: Boolean) {
                setChange(true)
                baseAppWidgetEditProvider?.updateTimeFormat(is24HourFormat)
                recordEditConfig(EditConfig.TimeFormat::class.java)
            }
        }
        
        findCachedViewById<PhotoSelectView>(R.id.photoSelectView)?.setListener(object : PhotoSelectView.PhotoSelectListener{
            override fun onPhotoSelected(imagePath: String) {
                baseAppWidgetEditProvider?.updatePhoto(imagePath)
                recordEditConfig(EditConfig.PhotoSelect::class.java)
            }

        })
        
        findCachedViewById<IconColumnView>(R.id.iconColumView)?.listener = object : IconColumnView.OnIconColumnChangeListener{
            override fun onValueChanged(bean: IconColumnNumBean) {
                baseAppWidgetEditProvider?.updateIconColumn(bean)
                recordEditConfig(EditConfig.IconColumnNum::class.java)
            }
        }
        
        findCachedViewById<IconCornerView>(R.id.iconCornerView)?.listener = object : IconCornerView.OnIconCornerChangeListener{
            override fun onCornerChanged(corner: EditConfig.IconCorner) {
                baseAppWidgetEditProvider?.updateIconCorner(corner)
                recordEditConfig(EditConfig.IconCorner::class.java)
            }
        }
        
        findCachedViewById<CurAppView>(R.id.curAppView)?.listener = object : CurAppView.OnAppSelectedListener{
            override fun onAppSelected(bean: QuickStartAppBean) {
                baseAppWidgetEditProvider?.updateApp(bean)
                recordEditConfig(EditConfig.AppSelect::class.java)
            }
        }
        
        findCachedViewById<MultiPhotoSelectView>(R.id.multiPhotoSelectView)?.selectedListener = object : MultiPhotoSelectView.MultiPhotoSelectListener{
            override fun onPhotoDeleted(index: Int) {
                baseAppWidgetEditProvider?.updateMultiPhoto(index)
                recordEditConfig(EditConfig.MultiPhotoSelect::class.java)

            }

            override fun onPhotoClicked(oldIndex: Int, newIndex: Int) {
                // Reordering only updates the widget and is not recorded. A pure reorder therefore
                // leaves hasChanged as it was and adds nothing to the tracked names.
                baseAppWidgetEditProvider?.updatePhotoOrder(oldIndex, newIndex)
                // 移动不记录
            }

        }
        
        findCachedViewById<PicturePollingIntervalView>(R.id.picturePollingIntervalView)?.listener = object : PicturePollingIntervalView.PollingIntervalListener{
            // Only records the edit; the interval itself is not passed to the widget here.
            override fun onIntervalChanged() {
                recordEditConfig(EditConfig.PicturePollingInterval::class.java)
            }

        }
        
        findCachedViewById<PictureBorderSelectView>(R.id.pictureBorderSelectView)?.setListener(object : PictureBorderSelectView.PictureBorderListener{
            override fun onBorderSelected() {
                // Logs a tracking event before saving. state comes from queryState on the current
                // WidgetDetailAct, reached through a weak reference, and is empty when that
                // activity or its state is gone. giftId is the current widget code, or empty.
                EventTracker.track(
                    StringDecoderFacade.decodeString(""),
                    EventTracker.EventParams(
                        StringDecoderFacade.decodeString(""),
                        StringDecoderFacade.decodeString(""),
                        StringDecoderFacade.decodeString(""),
                        StringDecoderFacade.decodeString(""),
                        state = WidgetDetailAct.currentState?.weakActRef?.get()?.let {with (WidgetDetailAct) { it.queryState() }} ?: "",
                        giftId = WidgetDetailAct.currentState?.currentWidgetCode ?: ""
                    )
                )
                
                // The border is saved on the widget at once through saveBorder, before the edit is
                // recorded.
                baseAppWidgetEditProvider?.saveBorder()
                recordEditConfig(EditConfig.PictureBorder::class.java)
            }
        })
        
        findCachedViewById<CustomTextInputView>(R.id.customTextInputView)?.listener = object : CustomTextInputView.TextChangeListener{
            override fun onChanged(text: EditConfig.CustomText) {
                baseAppWidgetEditProvider?.onTextChanged()
                // Records under the text config's own title, so each distinct text field becomes
                // its own entry in the edited names. An empty title falls back to the descMapping
                // text for its class.
                recordEditConfig(text.javaClass, text.title)
            }

        }
        
        findCachedViewById<SpecialEffectsSelectView>(R.id.specialEffectsSelectView)?.listener = object : SpecialEffectsSelectView.OnEffectSelectedListener{
            override fun onEffectSelected() {
                baseAppWidgetEditProvider?.updateSpecialEffect()
                recordEditConfig(EditConfig.SpecialEffects::class.java)
            }
        }
        
        findCachedViewById<WoodenFishSoundListView>(R.id.woodenFishSoundList)?.setListener(object : WoodenFishSoundListView.WoodenFishSoundListener{
            override fun onSoundSelected(sound: String) {
                baseAppWidgetEditProvider?.updateWoodenFishSound(sound)
                recordEditConfig(EditConfig.WoodenFishSound::class.java)
            }
        })
        
        findCachedViewById<WoodenFishTappingView>(R.id.woodenFishTappingView)?.listener = object : WoodenFishTappingView.OnAutoChangeListener{
            override fun onAutoChanged(isOn: Boolean) {
                baseAppWidgetEditProvider?.updateWoodenFishMethod(isOn)
                recordEditConfig(EditConfig.WoodenFishTappingMethod::class.java)
            }
        }
        
        findCachedViewById<MemorialDaySettingView>(R.id.memorialDaySettingView)?.listener = object : MemorialDaySettingView.OnSettingChangedListener{
            override fun onSettingChanged() {
                baseAppWidgetEditProvider?.updateMemorialDay()
                recordEditConfig(EditConfig.MemorialDaySetting::class.java)
            }
        }


        findCachedViewById<DesktopAudioSettingView>(R.id.desktopAudioSettingView)?.setUpdateListener(object : DesktopAudioSettingView.DesktopAudioUpdateListener{
            override fun onUpdate() {
                // onUpdate refreshes the widget without recording anything. Only onAudioSelected
                // records, using the audio title as the name.
                baseAppWidgetEditProvider?.updateDesktopAudio()
            }

            override fun onAudioSelected(audioTitle: String) {
                // An empty audioTitle makes the name fall back to the descMapping text for
                // DesktopAudioSetting.
                recordEditConfig(EditConfig.DesktopAudioSetting::class.java, audioTitle)
            }

        })

        findCachedViewById<CustomAvatarView>(R.id.customAvatarView)?.listener = object : CustomAvatarView.CustomAvatarListener{
            override fun onAvatarChanged(avatar: EditConfig.CustomAvatar) {
                baseAppWidgetEditProvider?.updateCustomAvatar()
                recordEditConfig(EditConfig.CustomAvatar::class.java)
            }

        }
        
        findCachedViewById<AirConditionerEditView>(R.id.airConditionerView)?.setListener(object :
            AirConditionerEditView.AirConditionerListener {
            override fun onPowerChanged(isOn: Boolean) {
                baseAppWidgetEditProvider?.updateAirConditioner(isOn)
                recordEditConfig(EditConfig.AirConditioner::class.java)
            }

            override fun onDetailClick() {
                EventTracker.track(
                    StringDecoderFacade.decodeString(""),
                    EventTracker.EventParams(
                        StringDecoderFacade.decodeString(""),
                        StringDecoderFacade.decodeString(""),
                        StringDecoderFacade.decodeString(""),
                        StringDecoderFacade.decodeString(""),
                        state = WidgetDetailAct.currentState?.weakActRef?.get()?.let {with (WidgetDetailAct){ it.queryState()}} ?: "",
                        giftId = WidgetDetailAct.currentState?.currentWidgetCode ?: ""
                    )
                )
                // Opens a detail screen for WidgetType.Creativity_AirConditioner_42. The second
                // argument is the current widget's code, or an empty string when none is bound.
                WidgetDetailAct.start(context, WidgetType.Creativity_AirConditioner_42.code, baseAppWidgetEditProvider?.widgetEntity?.code ?: "")
            }

            override fun onSecondaryClick() {
                EventTracker.track(
                    StringDecoderFacade.decodeString(""),
                    EventTracker.EventParams(
                        StringDecoderFacade.decodeString(""),
                        StringDecoderFacade.decodeString(""),
                        StringDecoderFacade.decodeString(""),
                        StringDecoderFacade.decodeString(""),
                        unlock = WidgetDetailAct.currentState?.unlockWay ?: "",
                        state = WidgetDetailAct.currentState?.weakActRef?.get()?.let {with (WidgetDetailAct){it.queryState()}} ?: "",
                        giftId = WidgetDetailAct.currentState?.currentWidgetCode ?: ""
                    )
                )
                // Same as the detail click but for WidgetType.Creativity_AirConditioner_22. The
                // event logged just above also carries the current unlockWay.
                WidgetDetailAct.start(context, WidgetType.Creativity_AirConditioner_22.code, baseAppWidgetEditProvider?.widgetEntity?.code ?: "")
            }

            override fun onEffectClick() {
                // Posts an EffectConfig naming the Cold effect on the default EventBus. This
                // layout does not subscribe itself, so the effect runs only through whatever
                // subscriber receives that event.
                EventBus.getDefault().post(EffectConfig(effectName = SpecialEffects.Cold.effectName))
            }

        })
        
        findCachedViewById<CustomAreaView>(R.id.customAreaView)?.listener = object : CustomAreaView.OnLocationSelectedListener{
            override fun onLocationSelected(bean: LocationBean, shouldChangeButtonText: Boolean) {
                // The location always reaches the widget. It is recorded only when
                // shouldChangeButtonText is true, so a selection made with it false leaves the
                // changed flag and the names unchanged.
                baseAppWidgetEditProvider?.updateLocation(bean)
                if(shouldChangeButtonText){
                    recordEditConfig(EditConfig.CustomAreaWeather::class.java)
                }
            }

        }


    }

    private fun inflateLayout() {
        // Passing this as the root attaches the inflated children directly to this LinearLayout,
        // which is what the cached id lookups search.
        LayoutInflater.from(context).inflate(R.layout.layout_widget_detail_config, this)
    }

    /**
     * Lets callers set or clear the flag that hasChanged reports. hideAllEditViews also clears it
     * and recordEditConfig sets it.
     */
    fun setChange(change: Boolean) {
        changed = change
    }

    fun hasChanged(): Boolean {
        // True once any recorded edit has happened since the last hideAllEditViews or
        // setChange(false).
        return changed
    }

    fun bindProvider(provider: BaseWidget) {
        // Stores the widget, lets it attach to this layout, and then posts the visibility rebuild.
        // Posted actions run in the order they were queued, so when the widget is bound after
        // construction, the init post that inflates the layout runs before hideAllEditViews.
        baseAppWidgetEditProvider = provider
        provider.attachTo(this)
        this.post({
            //所有的编辑入口都隐藏，再按配置显示
            hideAllEditViews()
        })
    }

    //根据数据更新编辑页面的控制项
    override fun onAppSelected(bean: QuickStartAppBean) {
        //喜爱App选择有变化
        if (findCachedViewById<CurAppView>(R.id.curAppView)!!.visibility == View.VISIBLE) {
            // The app editor is rebound only while it is visible, so a hidden editor keeps its
            // previous app.
            findCachedViewById<CurAppView>(R.id.curAppView)!!.bindApp(bean)
        }
        // These lookups use !!, so this callback expects the layout to be inflated already. The
        // photo editor is refilled from the widget's photoList only while it is visible.
        if (findCachedViewById<PhotoSelectView>(R.id.photoSelectView)!!.visibility == View.VISIBLE) {
            findCachedViewById<PhotoSelectView>(R.id.photoSelectView)!!.setPhotoList(baseAppWidgetEditProvider?.photoList)
        }
    }

    /**
     * 提交配置：有修改记录时打点，然后保存
     */
    fun commitConfigs() {
        // Reads both sets for the current widget code. The shown titles and the edited names are
        // each joined into one string with a decoded separator, or become empty when no set
        // exists.
        val widgetCode = baseAppWidgetEditProvider?.widgetEntity?.code ?: ""
        val configs = configTitlesByKey[widgetCode]?.joinToString(
            StringDecoderFacade.decodeString("")) ?: ""
        val names = configNamesByKey[widgetCode]?.joinToString(
            StringDecoderFacade.decodeString("")) ?: ""
        
        // For example, titles {A, B} with no recorded names give an empty names string, so no
        // event is sent, yet saveConfigs below still runs. An event is sent only when at least one
        // item was shown and at least one was edited.
        if (configs.isNotEmpty() && names.isNotEmpty()) {
            EventTracker.track(
                StringDecoderFacade.decodeString(""),
                EventTracker.EventParams(
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    configs,
                    names,
                    state = WidgetDetailAct.currentState?.weakActRef?.get()?.let {with (WidgetDetailAct){ it.queryState()}} ?: "",
                    giftId = WidgetDetailAct.currentState?.currentWidgetCode ?: ""
                )
            )
        }
        // Saving happens whether or not anything was tracked or changed. Neither set is cleared
        // here, so a later commit for the same code reports the same items again.
        baseAppWidgetEditProvider?.saveConfigs()
    }

    /**
     * 通过ID查找View的便捷方法，带有缓存
     * @param id View的ID
     * @return 返回对应类型的View，如果没找到则返回null
     */
    private fun <T : View> findCachedViewById(id: Int): T? {
        // The cast is unchecked, but as? turns a view of another type into null instead of
        // throwing. Null results are looked up again on the next call rather than cached, as noted
        // at viewCache.
        @Suppress("UNCHECKED_CAST")
        return viewCache.getOrPut(id) { findViewById(id) } as? T
    }

    /**
     * 清理View缓存
     */
    fun clearViewCache() {
        // After clearing, each editor is found again through findViewById on its next lookup.
        viewCache.clear()
    }

}
