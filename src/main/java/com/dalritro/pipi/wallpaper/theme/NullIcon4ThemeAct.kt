package com.dalritro.pipi.wallpaper.theme

import android.app.Activity
import android.os.Bundle

/**
 * The launcher entry with no icon that the theme's pinned shortcuts belong to (ShortcutInfo's activity):
 * opened by itself it shows nothing and closes.
 */
class NullIcon4ThemeAct : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
