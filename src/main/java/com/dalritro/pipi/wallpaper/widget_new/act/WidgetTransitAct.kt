/*
 * A blank pass-through activity that receives two widget ids and forwards the user at once: to
 * WidgetDetailAct when MainActivity is alive, otherwise to MyLauncherActivity in a cleared task.
 * createIntent builds the incoming intent, and both onCreate and onNewIntent pass it to
 * handleIntent, which posts the forwarding to the window's view queue. Each path suppresses the
 * transition animation and finishes this activity.
 */
package com.dalritro.pipi.wallpaper.widget_new.act

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.blankj.utilcode.util.ActivityUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.main.MainActivity

import unnamed.StringDecoderFacade
import unnamed.WidgetEntity

class WidgetTransitAct : Activity() {
    companion object {
        fun createIntent(
            context: Context,
            id: Int,
            widgetBean: WidgetEntity
        ): Intent {
            return Intent(
                context,
                WidgetTransitAct::class.java
            ).apply {
                // widgetBean.id and the separate id argument go under two decoded keys.
                // routeToTarget reads them back as id and secondId, with -1 when either is
                // missing.
                putExtra(
                    StringDecoderFacade.decodeString(
                        ""
                    ),
                    widgetBean.id
                )
                putExtra(
                    StringDecoderFacade.decodeString(""),
                    id
                )
                // Needed when the intent is started from a context outside an activity task.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_null_icon)
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        // Runs when an existing instance is reused, and it routes the newly delivered intent
        // rather than getIntent(), which still holds the first one.
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent?) {
        if (intent == null) {
            return
        }
        // Posting defers routing until the current lifecycle callback has returned, so
        // startActivity and finish run from the message queue rather than inside onCreate or
        // onNewIntent.
        window.decorView.post {
            routeToTarget(intent, this@WidgetTransitAct)
        }
    }

    // Opens the widget detail page while the main screen is alive, otherwise restarts from the launcher
    private fun routeToTarget(intent: Intent, act: WidgetTransitAct) {
        if (MainActivity.isAlive()
        ) {
            val id = intent.getIntExtra(
                StringDecoderFacade.decodeString(""),
                -1
            )
            val secondId = intent.getIntExtra(
                StringDecoderFacade.decodeString(""),
                -1
            )
            val trampoline = Intent(
                act,
                WidgetDetailAct::class.java
            ).apply {
                // The detail intent carries a decoded key/value string plus both ids, where -1
                // marks an id that was absent.
                putExtra(
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString("")
                )
                putExtra(
                    StringDecoderFacade.decodeString(""),
                    id
                )
                putExtra(
                    StringDecoderFacade.decodeString(""),
                    secondId
                )
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // Finishes any open WidgetDetailAct without animation first, so the new detail page is
            // not stacked on top of an older one.
            ActivityUtils.finishActivity(
                WidgetDetailAct::class.java, false
            )
            act.startActivity(trampoline)
            // Zero enter and exit animations keep the pass-through step invisible.
            act.overridePendingTransition(
                0,
                0
            )
            act.finish()
        } else {
            val trampoline = Intent(
                act,
                MyLauncherActivity::class.java
            ).apply {
                // CLEAR_TASK only takes effect together with NEW_TASK. Combined, they drop the
                // existing task and start the launcher as its new root.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            act.startActivity(trampoline)
            act.overridePendingTransition(
                0,
                0
            )
            act.finish()
        }
    }
}
