/*
 * Extension helpers: JSON conversion with one lazily built Gson, parsing a JSONObject field into
 * an object or list through GsonUtils, pixel dimension lookup, and one click listener for every
 * view a ConstraintLayout Group references.
 */
@file:JvmName("AnyKt")

package com.dalritro.pipi.wallpaper.base.expand

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.Group
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import unnamed.StringDecoderFacade

val gson: Gson by lazy {
     Gson()
}

fun Any.toJsonString(): String {
     return gson.toJson(this)
}

/**
 * The anonymous TypeToken subclass keeps T's full generic type, so List<Foo> parses into Foo
 * objects rather than maps.
 */
inline fun <reified T> String.fromJsonString(): T {
     return gson.fromJson(this, object :TypeToken<T>(){}.type)
}

inline fun <reified T> JSONObject.optObjectFromJson(): T {
     return GsonUtils.fromJson(optString(StringDecoderFacade.decodeString("")), T::class.java)
}

inline fun <reified T> JSONObject.optListFromJson(): ArrayList<T> {
     return GsonUtils.fromJson(
          optString(StringDecoderFacade.decodeString("")),
          GsonUtils.getListType(T::class.java)
     )
}

fun getDimensionPixelSizeOf(context: Context, id: Int) = context.resources.getDimensionPixelSize(id)

fun Group.setOnClickListeners(listener: View.OnClickListener) = referencedIds.forEach {
     rootView.findViewById<View>(it).setOnClickListener(listener)
}
