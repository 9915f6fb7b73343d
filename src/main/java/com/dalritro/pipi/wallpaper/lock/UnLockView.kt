/*
 * Custom view that inflates the unlock layout into itself. After construction it puts the embedded
 * TextLockerView into unlock mode and routes clicks on the whole view to a log-and-toast handler.
 * Views found by id are kept in a cache.
 */
package com.dalritro.pipi.wallpaper.lock

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewMode
import com.dalritro.pipi.wallpaper.textlock.widget.TextLockerView
import unnamed.StringDecoderFacade

class UnLockView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    private val viewCache = mutableMapOf<Int, View>()

    init {
        isClickable = true
        LayoutInflater.from(context).inflate(R.layout.layout_text_un_lock_view, this)
        // Posted so that setup runs on a later main-thread pass rather than inside the
        // constructor.
        post { initView(this) }
    }
    companion object {
        private fun initView(
            view: UnLockView
        ) {
            view.run {
                setupDefaults()
                setupLockerView()
                setupClickListener()
            }
        }

        private fun onForgetPwdClick(view: View) {
            Tag.logAndToast(StringDecoderFacade.decode(""))
        }
    }

    private fun setupDefaults() {
    }

    private fun setupLockerView() {
        findCachedView<TextLockerView>(R.id.textLockView)!!.run {
            setMode(LockViewMode.UNLOCK)
        }
    }

    private fun setupClickListener() {
        // The listener sits on the whole view, not on the forgot-password text.
        setOnClickListener(::onForgetPwdClick)
    }

    /**
     * 清除View缓存
     */
    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Returns the cached view for an id, or looks it up and caches it; an id with no matching view
     * returns null and nothing is cached.
     */
    private fun <T : View> findCachedView(id: Int): T? {
        return viewCache[id] as? T ?: findViewById<T>(id)?.also {
            viewCache[id] = it
        }
    }
}
