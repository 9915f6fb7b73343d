/*
 * Reports user edits to a listener with a 300 ms debounce, while text set in code through
 * setText(String) schedules no callback.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

class CustomEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs) {

    private var listener: TextChangeListener? = null
    // Set while text is changed from code so that no callback is scheduled
    private var suppressCallback: Boolean = false

    private val textChangeRunnable = Runnable {
        // Reads the text when the runnable runs, not when the edit happened, and skips the
        // callback if the text is null.
        val text = text?.toString() ?: return@Runnable
         listener?.onTextChanged(text)
    }

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s == null) {
                    return
                }
                if (suppressCallback) {
                    return
                }
                // Debounce: notify the listener 300 ms after the last edit
                removeCallbacks(textChangeRunnable)
                postDelayed(textChangeRunnable, 300)
            }
        })
    }

    fun setOnTextChangeListener(listener: TextChangeListener) {
        this.listener = listener
    }

    interface TextChangeListener {
        fun onTextChanged(text: String)
    }

    /**
     * Suppression covers only this String overload, and a callback already posted by an earlier
     * edit still runs and then reports this new text.
     */
    fun setText(text: String) {
        suppressCallback = true
        super.setText(text)
        suppressCallback = false
    }
}
