package com.dalritro.pipi.wallpaper

import android.view.View
import android.view.ViewGroup

/** The first view of [type] in this view's tree (itself included), for screens whose views have no id to look up. */
fun <T : View> View.find(type: Class<T>): T? {
    if (type.isInstance(this)) return type.cast(this)
    if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).find(type)?.let { return it }
    return null
}
