/*
 * Trampoline activity that the API 26+ pinned shortcuts open. It reads a target package and
 * activity class from the intent extras and starts that component in a new task with no transition
 * animation. Work is posted to the decor view, so it runs after the window's view is attached.
 * onNewIntent sends a reused instance through the same path.
 */
package com.dalritro.pipi.wallpaper.theme.shortcuts

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import unnamed.StringDecoderFacade

class ShortcutsTransitAct : Activity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_null_icon)
        processIntent(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        processIntent(intent)
    }



    /**
     * Both extras must be present. If either is missing, nothing is launched.
     */
    private fun processIntent(intent: Intent?) {
        window.decorView.post {
            Tag.logAndToast(StringDecoderFacade.decodeString(""))

            val launchPackage = intent?.getStringExtra(StringDecoderFacade.decodeString(""))
            val launchAction = intent?.getStringExtra(StringDecoderFacade.decodeString(""))

            if (launchPackage != null && launchAction != null) {
                val launchIntent = Intent(StringDecoderFacade.decodeString(""))
                launchIntent.addCategory(StringDecoderFacade.decodeString(""))
                launchIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // launchAction holds an activity class name here, since it is passed to
                // ComponentName as the class.
                launchIntent.component = ComponentName(launchPackage, launchAction)
                Tag.logAndToast(StringDecoderFacade.decodeString(""))
                startActivity(launchIntent)
                // Zero animations make the hop through this activity invisible.
                overridePendingTransition(0, 0)
                Tag.logAndToast(StringDecoderFacade.decodeString(""))

            }

        }
    }
}
