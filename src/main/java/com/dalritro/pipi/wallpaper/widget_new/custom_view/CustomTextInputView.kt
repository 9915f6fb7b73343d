/*
 * A ConstraintLayout that inflates a titled text field with a character counter and keeps an
 * EditConfig.CustomText in step with what the user types. bindConfig stores the config, caps input
 * length at its maximum and fills the title, text and counter. Each edit reported by the inner
 * CustomEditText is written back into that same config object and then passed to listener.
 * findCachedView remembers lookups in viewCache until clearCache empties it.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

class CustomTextInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    @JvmField
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    private val titleView: TextView by lazy {
        findViewById(com.rensaria.xydtzm.R.id.tvTitle)
    }
    private val countView: TextView by lazy {
        findViewById(R.id.tvCount)
    }
    private val inputView: CustomEditText by lazy {
        findViewById(R.id.etInput)
    }
    private var customText: EditConfig.CustomText? = null

    var listener: TextChangeListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_detail_custom_custom_text, this)

        inputView.setOnTextChangeListener(object : CustomEditText.TextChangeListener {
            override fun onTextChanged(s: String) {
                // Returns early when the typed text already equals the stored value, so an
                // unchanged string neither redraws the counter nor notifies listener.
                if (customText?.text == s) {
                    // 相同
                    return
                }

                customText?.text = s
                // The counter reads "(typed/maximum)", e.g. "(3/20)"; with no config bound the
                // maximum shows as 0.
                countView.text = "(${s.length}/${customText?.maximum ?: 0})"
                customText?.let {
                    listener?.onChanged(it)
                }
            }

        })
    }

    fun bindConfig(text: EditConfig.CustomText) {
        customText = text

        // Assigning a new array replaces any earlier filters, so only this length cap applies.
        inputView.filters = arrayOf(InputFilter.LengthFilter(text.maximum))

        titleView.text = text.title
        inputView.setText(text.text)
        countView.text = "(${text.text.length}/${customText?.maximum ?: 0})"
    }

    fun findCachedView(id: Int): View? {
        // Only views that were found are cached, so an id that is missing is searched again on
        // every call.
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    fun clearCache() {
        viewCache.clear()
    }

    interface TextChangeListener {
        fun onChanged(text: EditConfig.CustomText)
    }
}
