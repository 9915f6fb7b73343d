/*
 * Edits an EditConfig.DesktopAudioSetting in place: bindSetting copies its audio name and two
 * texts into the views, and from then on each text edit and each audio chosen in the dialog is
 * written straight back into that same object, followed by a listener call. The binding flag keeps
 * the setText calls made by bindSetting from counting as user edits. Until bindSetting has run, a
 * click on the audio row does nothing and text edits reach only the listener.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.dalritro.pipi.wallpaper.widget_new.bean.DesktopAudioBean
import com.dalritro.pipi.wallpaper.widget_new.dialog.DesktopHotAudioDialog
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import unnamed.DialogHelper

/**
 * Settings of the desktop audio widget's editor: the chosen audio (picked in [DesktopHotAudioDialog]) and the
 * widget's two texts. Every change is written into the config and told to the listener.
 */
class DesktopAudioSettingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var listener: DesktopAudioUpdateListener? = null
    private var setting: EditConfig.DesktopAudioSetting? = null
    private val audioView = TextView(context)
    private val componentTextView = EditText(context)
    private val messageTextView = EditText(context)
    /**
     * True only while bindSetting fills the fields; the watchers check it, so filling them neither
     * writes back nor fires onUpdate.
     */
    private var binding = false

    init {
        orientation = VERTICAL
        addView(audioView)
        addView(componentTextView)
        addView(messageTextView)
        audioView.setOnClickListener { showAudioDialog() }
        componentTextView.addTextChangedListener(watcher { setting?.componentText = it })
        messageTextView.addTextChangedListener(watcher { setting?.messageText = it })
    }

    /**
     * Builds a TextWatcher that acts only after the text has changed: it hands the whole new text
     * (empty for a null Editable) to apply, then calls onUpdate.
     */
    private fun watcher(apply: (String) -> Unit) = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        override fun afterTextChanged(s: Editable?) {
            if (binding) return
            apply(s?.toString().orEmpty())
            listener?.onUpdate()
        }
    }

    private fun showAudioDialog() {
        // Without a bound setting there is nothing to write the choice into, so the dialog is not
        // opened.
        val current = setting ?: return
        // lateinit lets the callback, which is created before the dialog exists, call reset on it;
        // the callback can only run after this assignment.
        lateinit var dialog: DesktopHotAudioDialog
        dialog = DesktopHotAudioDialog(context, object : DesktopAudioPlayView.PlayStateCallback {
            override fun onDownload(bean: DesktopAudioBean) = Unit
            override fun onPlay(bean: DesktopAudioBean) = Unit
            // Only onStop commits a choice: the bean becomes the setting's voice, and its name
            // (empty if null) is shown and sent to onAudioSelected before onUpdate.
            override fun onStop(bean: DesktopAudioBean) {
                current.voice = bean
                audioView.text = bean.voiceName.orEmpty()
                listener?.onAudioSelected(bean.voiceName.orEmpty())
                listener?.onUpdate()
                dialog.reset()
            }
        })
        DialogHelper.DialogBuilder(context).setContent(dialog).show()
        // The list is set after show and holds only the currently chosen audio.
        dialog.setAudioList(arrayListOf(current.voice))
    }

    fun setUpdateListener(listener: DesktopAudioUpdateListener) {
        this.listener = listener
    }

    fun bindSetting(setting: EditConfig.DesktopAudioSetting) {
        this.setting = setting
        // While this flag is set, setText fires the watchers, but they return early; without it
        // every bind would come back as an edit and call onUpdate.
        binding = true
        audioView.text = setting.voice.voiceName.orEmpty()
        componentTextView.setText(setting.componentText)
        messageTextView.setText(setting.messageText)
        binding = false
    }

    interface DesktopAudioUpdateListener {
        fun onUpdate()
        fun onAudioSelected(audioTitle: String)
    }
}
