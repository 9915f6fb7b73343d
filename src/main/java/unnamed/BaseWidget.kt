/*
 * Edits one widget style. createView inflates the preview from the style's layout id and then runs
 * a fixed sequence of set-up hooks. Each update call from the detail page fans out to several
 * hooks with the same purpose, and saveConfigs writes the first non-empty JSON back to the entity.
 * Every hook does nothing by default, so a style overrides only the names it uses and still
 * receives the call. A context must come from attachContext or bind before createView, and
 * getContentView throws until createView has run.
 */
package unnamed

import android.content.Context
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalritro.pipi.wallpaper.widget_new.bean.CustomAvatarBean
import com.dalritro.pipi.wallpaper.widget_new.bean.LocationBean
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean
import com.dalritro.pipi.wallpaper.widget_new.custom_enum.WidgetProviderScene
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.IconColumnNumBean
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherFetcher
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

/**
 * The editor of one widget style: it inflates the style's preview, lists the settings the detail page offers
 * ([getEditConfigs]), applies each change to the preview and writes the settings back as JSON ([saveConfigs]).
 *
 * The detail page calls the update* methods; a style overrides the hooks it needs (each hook does nothing by
 * default), so one change reaches the style whichever of the hook names it implements.
 */
abstract class BaseWidget(entity: WidgetEntity) {

    /** The style being edited, with its saved settings. */
    val entity: WidgetEntity = entity

    /**
     * The JvmName is needed because this property's default JVM getter, getWidgetEntity, would
     * clash with the function of that name declared below. widgetValue avoids the same clash with
     * getWidget.
     */
    @get:JvmName("widgetEntityValue")
    val widgetEntity: WidgetEntity get() = entity
    /**
     * This property needs no JvmName, since no function named getWidgetInfo is declared.
     */
    val widgetInfo: WidgetEntity get() = entity
    @get:JvmName("widgetValue")
    val widget: WidgetEntity get() = entity

    fun getWidgetEntity(): WidgetEntity = entity
    fun getAppWidgetPo(): WidgetEntity = entity
    fun getWidget(): WidgetEntity = entity

    /** Where the editor is shown: the gallery list or the detail page. */
    var scene: WidgetProviderScene = WidgetProviderScene.WIDGET_LIST

    /**
     * These fields stay null until attachContext, bind or attachTo sets them. createView reads
     * only context and container.
     */
    private var context: Context? = null
    private var container: ViewGroup? = null
    private var contentView: View? = null
    private var host: Any? = null

    /** The inflated preview (valid after [createView]). */
    @get:JvmName("widgetViewValue")
    val widgetView: View get() = getContentView()
    @get:JvmName("rootViewValue")
    val rootView: View get() = getContentView()
    val previewView: View get() = getContentView()

    /**
     * This throws rather than returning null, so any hook or caller that reads the preview before
     * createView fails at once and names the style's code.
     */
    fun getContentView(): View = contentView ?: throw IllegalStateException("createView() not called for " + entity.code)
    fun getWidgetView(): View = getContentView()
    fun getRootView(): View = getContentView()

    fun attachContext(context: Context) {
        this.context = context
    }

    fun bind(context: Context, container: ViewGroup) {
        this.context = context
        this.container = container
    }

    /** The detail page that shows this editor. */
    fun attachTo(host: Any) {
        this.host = host
    }

    /** Inflates the preview of the style's layout and lets the style fill it. */
    fun createView(): View {
        // The context is chosen in order: the attached context, else the container's, else an
        // exception. So bind with a container alone is enough.
        val ctx = context ?: container?.context ?: throw IllegalStateException("no context for " + entity.code)
        // The container is passed only for layout params and the view is not attached (false). The
        // caller must add the returned view itself. With a null container the inflated root gets
        // no parent layout params.
        val view = LayoutInflater.from(ctx).inflate(getLayoutRes(entity.code), container, false)
        // The view is stored before any hook runs, so every hook below can already call
        // getContentView.
        contentView = view
        // The hooks run in this fixed order, so a style's later hooks, such as applyConfig or
        // refresh, can rely on views its earlier ones, such as initView, have found.
        initView(ctx)
        setupView(ctx)
        bindView(ctx)
        initPreview(ctx)
        loadPreview(ctx)
        bindPreview(ctx)
        bindWidget(ctx)
        bindAll(ctx)
        bindControls(ctx)
        initBars(ctx)
        loadConfig(ctx)
        applyConfig(ctx)
        refresh(ctx)
        onShow()
        onShown()
        return view
    }

    /** Called when the preview's window is shown or hidden again. */
    fun onVisibilityChanged() {
        // onResume runs before onDetailShown every time the visibility changes.
        onResume()
        onDetailShown()
    }

    // ---- the style's layout, sizes and lists ----
    open fun getLayoutRes(code: String): Int = getLayoutId(code)
    /**
     * The layout lookup passes the code down this chain and ends at previewLayout, which returns
     * 0. A style must override one link with a real layout id, because 0 is no resource id and
     * inflating it fails.
     */
    open fun getLayoutId(code: String): Int = getLayoutForCode(code)
    open fun getLayoutForCode(code: String): Int = getPreviewLayoutId(code)
    open fun getPreviewLayoutId(code: String): Int = getPreviewLayout(code)
    open fun getPreviewLayout(code: String): Int = previewLayout(code)
    open fun previewLayout(code: String): Int = 0

    /**
     * By default the style offers no settings, so the detail page gets an empty list.
     */
    open fun getEditConfigs(): List<EditConfig> = EditConfigs()
    open fun EditConfigs(): List<EditConfig> = emptyList()

    open fun getSizes(): List<Size> = getSupportSizes()
    open fun getSupportSizes(): List<Size> = getPreviewSizes()
    /**
     * By default the size list has a single element, a 1x1 size, so aspectRatio is then 1x1 rather
     * than null.
     */
    open fun getPreviewSizes(): List<Size> = listOf(getPreviewSize())
    open fun getPreviewSize(): Size = Size(1, 1)

    /** The crop ratio of a background picture: the style's first size. */
    val aspectRatio: Size? get() = getSizes().firstOrNull()

    /**
     * Each read calls getAvatars again. With the default, every read returns a new empty list, so
     * items added to a returned list are not kept.
     */
    val customAvatars: ArrayList<CustomAvatarBean> get() = getAvatars()
    open fun getAvatars(): ArrayList<CustomAvatarBean> = buildAvatarList()
    open fun buildAvatarList(): ArrayList<CustomAvatarBean> = ArrayList()

    /**
     * As with customAvatars, each read builds a new list, and by default that list is empty.
     */
    val localAppList: ArrayList<QuickStartAppBean> get() = getDefaultAppList()
    open fun getDefaultAppList(): ArrayList<QuickStartAppBean> = ArrayList()

    /**
     * This stays null until a caller sets it. Nothing in this class fills it.
     */
    var photoList: List<String>? = null

    open fun getWidgetCode(): String = entity.code
    open fun getEditorName(): String = entity.name
    open fun getDailyNum(): Int = getDailyCount()
    open fun getDailyCount(): Int = 0
    /**
     * The match is an exact, case-sensitive comparison with the entity's code. isSupported and its
     * three aliases all end here unless a style overrides one of them.
     */
    open fun checkCode(code: String): Boolean = code == entity.code
    open fun isSupported(code: String): Boolean = checkCode(code)
    open fun isEditSupported(code: String): Boolean = isSupported(code)
    open fun isValidType(code: String): Boolean = isSupported(code)
    open fun supportsCode(code: String): Boolean = isSupported(code)

    // ---- set-up hooks, called by createView ----
    open fun initView(context: Context) = Unit
    open fun setupView(context: Context) = Unit
    open fun bindView(context: Context) = Unit
    open fun initPreview(context: Context) = Unit
    open fun loadPreview(context: Context) = Unit
    open fun bindPreview(context: Context) = Unit
    open fun bindWidget(context: Context) = Unit
    open fun bindAll(context: Context) = Unit
    open fun bindControls(context: Context) = Unit
    open fun initBars(context: Context) = Unit
    open fun loadConfig(context: Context) = Unit
    open fun applyConfig(context: Context) = Unit
    open fun refresh(context: Context) = Unit
    open fun onShow() = Unit
    open fun onShown() = Unit
    open fun onResume() = Unit
    open fun onDetailShown() = Unit
    open fun playAnimations() = Unit
    open fun playLayoutAnimation() = Unit
    open fun refreshWidget() = Unit
    open fun refreshPreview() = Unit
    open fun refreshDisplay() = Unit
    open fun refreshStyle() = Unit
    open fun refreshTitle() = Unit
    open fun refreshText() = Unit
    open fun refreshAvatar() = Unit
    open fun refreshBorder() = Unit
    open fun refreshPhoto(index: Int) = Unit
    open fun updateCycleDisplay() = Unit
    open fun updateSlot(index: Int) = Unit
    open fun bindConfig() = Unit
    open fun bindPhoto(index: Int) = Unit
    open fun bindPhotoItem(index: Int, itemIndex: Int) = Unit
    open fun loadPhoto(index: Int) = Unit
    open fun loadPhotoItem(index: Int, position: Int) = Unit

    // ---- changes made on the detail page ----
    open fun updateBackgroundColor(choose: BackgroundColorChoose) {
        // All seven hooks run, in this order, for one colour choice. A style that overrides two of
        // them gets both calls.
        setBackgroundColor(choose)
        applyBackgroundColor(choose)
        applyBackground(choose)
        changeBackgroundColor(choose)
        onBackgroundColorChosen(choose)
        onBackgroundColorChanged(choose)
        setBackgroundColor5(choose)
    }
    open fun setBackgroundColor5(choose: BackgroundColorChoose) = Unit
    open fun setBackgroundColor(choose: BackgroundColorChoose) = Unit
    open fun applyBackgroundColor(choose: BackgroundColorChoose) = Unit
    open fun applyBackground(choose: BackgroundColorChoose) = Unit
    open fun changeBackgroundColor(choose: BackgroundColorChoose) = Unit
    open fun onBackgroundColorChosen(choose: BackgroundColorChoose) = Unit
    open fun onBackgroundColorChanged(choose: BackgroundColorChoose) = Unit

    /**
     * All four text colour hooks receive the same bean, in this order.
     */
    open fun updateTextColor(bean: ColorBean) {
        setTextColor(bean)
        applyTextColor(bean)
        changeTextColor(bean)
        onTextColorChanged(bean)
    }
    open fun setTextColor(bean: ColorBean) = Unit
    open fun applyTextColor(bean: ColorBean) = Unit
    open fun changeTextColor(bean: ColorBean) = Unit
    open fun onTextColorChanged(bean: ColorBean) = Unit

    /**
     * The alpha value is passed unchanged to all six hooks. Its range is whatever the detail page
     * sends, since nothing here clamps it.
     */
    open fun updateAlpha(alpha: Int) {
        setAlpha(alpha)
        setAlpha4(alpha)
        applyAlpha(alpha)
        changeAlpha(alpha)
        onAlphaChanged(alpha)
        setAlpha5(alpha)
    }
    open fun setAlpha5(alpha: Int) = Unit
    open fun setAlpha(alpha: Int) = Unit
    open fun setAlpha4(alpha: Int) = Unit
    open fun applyAlpha(alpha: Int) = Unit
    open fun changeAlpha(alpha: Int) = Unit
    open fun onAlphaChanged(alpha: Int) = Unit

    open fun updateTimeFormat(is24Hour: Boolean) = setTimeFormat(is24Hour)
    open fun setTimeFormat(is24Hour: Boolean) = Unit

    open fun updateGender(gender: Int) = Unit

    /**
     * The same path goes to both hooks, first as the icon path and then as the current file url.
     */
    open fun updatePhoto(imagePath: String) {
        setIconPath(imagePath)
        setCurrentFileUrl(imagePath)
    }
    open fun setIconPath(path: String) = Unit
    open fun setCurrentFileUrl(path: String) = Unit

    open fun updateIconColumn(bean: IconColumnNumBean) = setIconColumnNum(bean)
    open fun setIconColumnNum(bean: IconColumnNumBean) = Unit

    open fun updateIconCorner(corner: EditConfig.IconCorner) = setIconCorner(corner)
    open fun setIconCorner(corner: EditConfig.IconCorner) = Unit

    open fun updateApp(bean: QuickStartAppBean) {
        replaceCurrentApp(bean)
        bindAppBean(bean)
    }
    open fun replaceCurrentApp(bean: QuickStartAppBean) = Unit
    open fun bindAppBean(bean: QuickStartAppBean) = Unit

    /**
     * The three listener setters do nothing by default. A style that needs the callback must
     * override the name the detail page uses.
     */
    open fun setAppSelectListener(listener: TimeFormat) = Unit
    open fun setListener(listener: TimeFormat) = Unit
    open fun setTimeCallback(listener: TimeFormat) = Unit

    /**
     * The slot index goes first to refreshPhoto and then to updateSlot.
     */
    open fun updateMultiPhoto(index: Int) {
        refreshPhoto(index)
        updateSlot(index)
    }
    /**
     * Both indexes are passed positionally. For example, moving a photo from 2 to 0 calls
     * bindPhotoItem(2, 0) and then loadPhotoItem(2, 0).
     */
    open fun updatePhotoOrder(oldIndex: Int, newIndex: Int) {
        bindPhotoItem(oldIndex, newIndex)
        loadPhotoItem(oldIndex, newIndex)
    }

    /**
     * The border is applied and updated before refreshBorder redraws it.
     */
    open fun saveBorder() {
        applyBorder()
        updateBorder()
        refreshBorder()
    }
    open fun applyBorder() = Unit
    open fun updateBorder() = Unit

    /**
     * The new text is applied first, then the text and the title are redrawn.
     */
    open fun onTextChanged() {
        applyText()
        refreshText()
        refreshTitle()
    }
    open fun applyText() = Unit

    open fun updateSpecialEffect() = reportEvent()
    open fun reportEvent() = Unit
    open fun setEffect2(effect: Boolean) = Unit
    open fun setEffectName(name: String) = Unit
    open fun updateWoodenFishSound(sound: String) = Unit
    /**
     * The on or off flag goes straight to setAutoClick.
     */
    open fun updateWoodenFishMethod(isOn: Boolean) = setAutoClick(isOn)
    open fun setAutoClick(isOn: Boolean) = Unit
    open fun updateMemorialDay() = updateCycleDisplay()
    open fun updateDesktopAudio() = Unit
    open fun updateCustomAvatar() {
        applyAvatar()
        refreshAvatar()
        onAvatarChanged()
    }
    open fun applyAvatar() = Unit
    open fun onAvatarChanged() = Unit
    /**
     * The air-conditioner switch is handed to setEffect2 unchanged.
     */
    open fun updateAirConditioner(isOn: Boolean) = setEffect2(isOn)
    open fun updateLocation(bean: LocationBean) = Unit
    open fun onWeatherChanged(result: WeatherFetcher.LocationWeather?) = Unit
    open fun onWeatherUpdated(result: WeatherFetcher.LocationWeather?) = Unit

    // ---- saving ----
    /** Writes the edited settings into the style's config JSON. */
    open fun saveConfigs() {
        // These three hooks run before serializing, so a style can gather its pending edits into
        // its fields first.
        save()
        saveConfig()
        onSave()
        // listOf evaluates all six serializers, even after one has returned JSON. The first
        // non-empty string wins. For example, if toJson gives "" and getConfigJson gives "{}",
        // then "{}" is saved.
        val json = listOf(toJson(), getConfigJson(), serializeConfig(), saveConfigJson(), getEditJson(), getConfig())
            .firstOrNull { it.isNotEmpty() }
        // When every serializer returns an empty string, entity.config keeps its previous value.
        if (json != null) entity.config = json
    }
    open fun save() = Unit
    open fun saveConfig() = Unit
    open fun onSave() = Unit
    open fun toJson(): String = ""
    open fun getConfigJson(): String = ""
    open fun serializeConfig(): String = ""
    open fun saveConfigJson(): String = ""
    open fun getEditJson(): String = ""
    open fun getConfig(): String = ""
}
