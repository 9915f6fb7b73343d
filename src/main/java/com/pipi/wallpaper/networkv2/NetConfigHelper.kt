package com.pipi.wallpaper.networkv2

import android.content.Context
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import com.blankj.utilcode.util.Utils

/**
 * The network set-up of the app: [init] at start makes the one Volley request queue that the app's
 * requests go through.
 */
object NetConfigHelper {

    private var queue: RequestQueue? = null

    @JvmStatic
    fun init(context: Context) {
        if (queue == null) queue = Volley.newRequestQueue(context.applicationContext)
    }

    /** The request queue; made on first use if [init] was not called yet. */
    @JvmStatic
    val requestQueue: RequestQueue
        get() {
            if (queue == null) init(Utils.getApp())
            return queue!!
        }
}
