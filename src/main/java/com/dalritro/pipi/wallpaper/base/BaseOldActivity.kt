package com.dalritro.pipi.wallpaper.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.BarUtils

/**
 * The older base of the start screens: sets the layout, then runs initViews and initData. Without a title bar
 * (isTitleBarEnabled false) the content runs under a transparent status bar.
 */
abstract class BaseOldActivity : AppCompatActivity() {

    abstract fun getLayoutId(): Int

    open fun isTitleBarEnabled(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        if (!isTitleBarEnabled()) {
            try {
                BarUtils.transparentStatusBar(this)
            } catch (ignored: Exception) {
            }
        }
        initViews()
        initData()
    }

    open fun initViews() {}

    open fun initData() {}
}
