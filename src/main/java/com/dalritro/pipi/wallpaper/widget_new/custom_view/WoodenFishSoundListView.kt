/*
 * Builds one text item per WoodenFishSound constant, in enum order, and keeps their selected state
 * matching the soundName of the bound config. A click writes the sound's name into the config
 * object, refreshes the highlight and passes the name to the listener; bindConfig only refreshes.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.dalritro.pipi.wallpaper.widget_new.utils.WoodenFishSound
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

/** Sound choice of the wooden fish widget's editor: one item per [WoodenFishSound]; a click picks that sound. */
class WoodenFishSoundListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var listener: WoodenFishSoundListener? = null
    private var config: EditConfig.WoodenFishSound? = null

    init {
        orientation = HORIZONTAL
        // Child i belongs to constant i; refresh walks the same values() order and depends on it.
        WoodenFishSound.values().forEach { sound ->
            addView(TextView(context).apply {
                text = sound.soundName
                setPadding(24, 16, 24, 16)
                setOnClickListener {
                    config?.soundName = sound.soundName
                    refresh()
                    listener?.onSoundSelected(sound.soundName)
                }
            })
        }
    }

    fun setListener(listener: WoodenFishSoundListener) {
        this.listener = listener
    }

    fun bindConfig(config: EditConfig.WoodenFishSound) {
        this.config = config
        refresh()
    }

    private fun refresh() {
        // Selection compares names, so the config only needs to hold the sound's name string.
        WoodenFishSound.values().forEachIndexed { i, sound -> getChildAt(i).isSelected = sound.soundName == config?.soundName }
    }

    interface WoodenFishSoundListener {
        fun onSoundSelected(sound: String)
    }
}
