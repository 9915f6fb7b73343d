package com.dalritro.pipi.wallpaper.detail.activity

import android.content.Intent
import android.os.Bundle
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.detail.view.DetailView
import unnamed.VideoWallpaperController

/**
 * Wallpaper detail page: pages through the wallpapers it was opened with (DetailPresenter.launch);
 * DetailView shows them with the adapter that fits the page tag and the wallpaper type.
 */
class DetailActivity : BaseActivity() {

    /** Tells other screens whether a detail page is alive. */
    object Accessor {
        internal var alive = 0
        fun isActive(): Boolean = alive > 0
    }

    companion object {
        val accessor = Accessor
    }

    private val presenter = DetailPresenter()
    private val detailView = DetailView()

    override fun getLayoutId() = R.layout.activity_wallpaper_detail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Accessor.alive++
        presenter.attach(intent)
        detailView.bindPresenter(presenter)
        detailView.attach(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        presenter.attach(intent)
        detailView.reloadData()
    }

    override fun onStart() {
        super.onStart()
        detailView.onStart()
    }

    override fun onResume() {
        super.onResume()
        detailView.onResume()
    }

    override fun onStop() {
        super.onStop()
        detailView.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        Accessor.alive--
        detailView.onDestroy()
        if (!isChangingConfigurations) presenter.detach()
    }

    /** The player model of the shown wallpapers, for the preview over this page. */
    fun getController(): VideoWallpaperController = detailView.detailModel

    /** The flags the opener added to the list; 0 marks the identify page. */
    fun getIntArray(): IntArray? = presenter.addListFlag

    /** The same flags read by the text lock; 1 unlocks it without an ad. */
    fun getUnlockTypes(): IntArray? = presenter.addListFlag
}
