package com.dalritro.pipi.wallpaper.mine

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import unnamed.StringDecoderFacade

/**
 * The history of wallpapers the user has set, one tab per kind (static, live, other, 3D); the tab to open
 * comes in the intent under the same key its callers put it.
 */
class HasSetHistoryActivity : AppCompatActivity() {

    private val titles = intArrayOf(
        R.string.p12_has_set_static, R.string.p12_has_set_live, R.string.p12_has_set_other, R.string.p12_has_set_3d
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_has_set_history)
        findViewById<View>(R.id.imgBack).setOnClickListener { onBackPressed() }

        val fragments = mutableListOf<Fragment>(
            HasSetWallpaperFragment().withListType(0),
            HasSetWallpaperFragment().withListType(1),
            HasSetWallpaperFragment().withListType(2),
            HasSetGravityWallpaperFragment()
        )
        val pager = findViewById<ViewPager2>(R.id.vpHasSet)
        pager.adapter = ViewPagerFragmentAdapter(this).setFragments(fragments)
        pager.offscreenPageLimit = 1
        TabLayoutMediator(findViewById<TabLayout>(R.id.tbHasSet), pager) { tab, position ->
            tab.setText(titles[position])
        }.attach()

        // the callers hand the tab under this (hidden) key
        val tab = intent.getIntExtra(StringDecoderFacade.decodeString(""), 0)
        pager.setCurrentItem(tab.coerceIn(0, fragments.size - 1), false)
    }
}
