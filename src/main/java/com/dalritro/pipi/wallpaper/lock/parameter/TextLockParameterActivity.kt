/*
 * Hosts a TextLockParameterView as the whole content view, and its close callback finishes the
 * activity. On every resume the view re-checks its permission hints, so coming back from system
 * settings shows the current state.
 */
package com.dalritro.pipi.wallpaper.lock.parameter

import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.base.BaseActivity

/** The text lock's settings screen: shows [TextLockParameterView], whose close button ends it. */
class TextLockParameterActivity : BaseActivity() {

    private var parameterView: TextLockParameterView? = null

    override fun initView() {
        super.initView()
        parameterView = TextLockParameterView(this).also {
            setContentView(it)
            it.setCloseEvent { finish() }
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on each return to the screen, including after the user leaves to grant a
        // permission.
        parameterView?.updatePermissionHints()
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, TextLockParameterActivity::class.java)
            // A non-activity context needs NEW_TASK for startActivity.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
