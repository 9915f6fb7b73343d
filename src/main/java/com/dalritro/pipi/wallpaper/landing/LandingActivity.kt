/*
 * Hosts the landing screen. In initViews it sets a decoded title and adds a
 * LandingWallpaperFragment into landingContainer with a single committed transaction.
 */
package com.dalritro.pipi.wallpaper.landing

import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import unnamed.StringDecoderFacade

class LandingActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return com.dalritro.pipi.wallpaper.R.layout.activity_landing
    }

    override fun initViews() {
        findViewById<TextView>(R.id.tvTitle).text = StringDecoderFacade.decodeString("")
        supportFragmentManager.beginTransaction()
            .add(R.id.landingContainer, LandingWallpaperFragment())
            .commit()
    }
}
