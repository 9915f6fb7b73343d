/*
 * A TabLayout whose every constructor uses reflection to write the value 10 into a declared
 * TabLayout field whose name comes from StringDecoderFacade.decodeString. A failure, such as no
 * field of that name or a type mismatch, is caught and only printed, so the layout still works as
 * a plain TabLayout.
 */
package com.dalritro.pipi.wallpaper.home.elment

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.AttrRes
import com.google.android.material.tabs.TabLayout
import java.lang.reflect.Field
import unnamed.StringDecoderFacade

class MinAbleTabLayout : TabLayout {
    constructor(context: Context) : super(context) {
        forceTabMinWidth()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        forceTabMinWidth()
    }

    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        forceTabMinWidth()
    }

    private fun forceTabMinWidth() {
        try {
            val field: Field = TabLayout::class.java.getDeclaredField(StringDecoderFacade.decodeString(""))
            field.isAccessible=true
            field.set(this,10)

        }catch (e:Exception){
            e.printStackTrace()
        }
    }


    val viewCache: MutableMap<Int, View> = mutableMapOf() // 视图缓存，防止重复 findViewById
// 用法：findViewCached(R.id.some_view)

    fun clearViewCache() {
        viewCache.clear()
    }

    fun findViewCached(id: Int): View? {
        // Null from findViewById returns from the function and leaves no cache entry.
        return viewCache.getOrPut(id) {

            findViewById<View>(id) ?: return null
        }
    }
}
