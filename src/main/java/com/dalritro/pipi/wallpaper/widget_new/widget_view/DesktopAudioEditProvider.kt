/*
 * Backs an editable desktop-audio widget whose settings live in one shared config object, loaded
 * lazily from the widget's stored JSON or from defaults for its code. Each apply callback writes
 * one field into that object and redraws only the matching part of rootView through the view-logic
 * helper. getConfigJson serializes the same object, so edits are kept. bindView applies every part
 * at once, and refreshDisplay reports the current voice, avatar type and message text to the event
 * tracker.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.DesktopAudioConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.DesktopAudioViewLogic
import unnamed.BaseWidget
import unnamed.EventTracker
import unnamed.StringDecoderFacade
import unnamed.WidgetEntity

class DesktopAudioEditProvider(entity: WidgetEntity) : BaseWidget(entity) {

    private val viewLogic = DesktopAudioViewLogic()
    /**
     * The parse runs on first access. If it yields null, the config falls back to the defaults for
     * the widget code, so the config is never null afterward.
     */
    private val config: DesktopAudioConfig by lazy {
        getWidget().parseConfig(DesktopAudioConfig::class.java)
            ?: DesktopAudioConfig.forWidgetCode(getWidget().code)
    }

    /**
     * The values are read when this is called, so the list reflects any edits applied before the
     * call.
     */
    override fun getEditConfigs(): List<EditConfig> = listOf(
        config.desktopAudio,
        EditConfig.BackgroundColor(config.backgroundColor),
        EditConfig.Alpha(config.alpha),
        EditConfig.TextColor(config.textColor)
    )

    override fun getConfigJson(): String {
        return GsonUtils.toJson(config)
    }

    override fun getLayoutId(code: String): Int {
        // Only the 42 code gets the 42 layout. Any other code, including an unknown one, gets the
        // 22 layout.
        return if (code == WidgetType.Creativity_DesktopAudio_42.code) {
            R.layout.view_widget_desktop_audio_42_1
        } else {
            R.layout.view_widget_desktop_audio_22_1
        }
    }

    override fun bindView(context: Context) {
        // A fresh default config is passed beside the edited one, so updateBackground sees both
        // the unedited and the current background.
        val original = DesktopAudioConfig.forWidgetCode(getWidget().code)
        viewLogic.bindAvatar(rootView, config)
        viewLogic.updateBackground(rootView, context, config, original)
        viewLogic.updateTextColor(rootView, context, config)
        viewLogic.applyBackgroundAlpha(rootView, context, config)
    }

    override fun bindConfig() {
        viewLogic.bindAvatar(rootView, config)
    }

    override fun refreshDisplay() {
        super.refreshDisplay()
        val audioConfig = config.desktopAudio
        // A local voice ignores voiceName. For other voices, a null name becomes an empty string.
        val voiceName = if (audioConfig.voice.localVoice) StringDecoderFacade.decode("") else audioConfig.voice.voiceName.orEmpty()
        // itemType -1, 0, 1 and any other value each select a separate label.
        val avatarId = when (audioConfig.avatar.itemType) {
            -1 -> StringDecoderFacade.decode("")
            0 -> StringDecoderFacade.decode("")
            1 -> StringDecoderFacade.decode("")
            else -> StringDecoderFacade.decode("")
        }
        val messageText = audioConfig.componentText + StringDecoderFacade.decode("") + audioConfig.messageText
        // Source label of the currently open detail screen, if it is still alive
        val source = WidgetDetailAct.detailHolder?.activityRef?.get()?.getSourceName() ?: ""
        EventTracker.track(
            StringDecoderFacade.decode(""),
            EventTracker.createEvent(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                voiceName,
                avatarId,
                source = source,
                content = messageText,
                widgetCode = getWidget().code
            )
        )
    }

    override fun applyBackgroundColor(data: BackgroundColorChoose) {
        // The config is updated before redrawing because the view logic reads the colour from the
        // config, not from the argument.
        config.backgroundColor = data
        val original = DesktopAudioConfig.forWidgetCode(getWidget().code)
        viewLogic.updateBackground(rootView, rootView.context, config, original)
    }

    override fun applyTextColor(data: ColorBean) {
        config.textColor = data
        viewLogic.updateTextColor(rootView, rootView.context, config)
    }

    override fun applyAlpha(alpha: Int) {
        // The alpha is stored as given, with no range check here.
        config.alpha = alpha
        viewLogic.applyBackgroundAlpha(rootView, rootView.context, config)
    }
}
