/*
 * Opens with a GravityBeanList passed as a Serializable extra and reads it in initData. In
 * loadData it gives the themes to a vertical ViewPager2 and jumps to the position the user tapped.
 * Each page selection is forwarded to the adapter's selectItem, and the adapter's preview is torn
 * down before the activity is destroyed.
 */
package com.dalritro.pipi.wallpaper.gravity.core3

import android.content.Context
import android.content.Intent
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import unnamed.PageTagHelper

/**
 * Preview of gravity (4D) wallpapers: one page per theme, swiped up and down; the page shown downloads its
 * layers and draws them in a GLSurfaceView4D moved by the phone's tilt, with the button that sets it.
 */
class GravityPreviewActivity : BaseActivity() {

    companion object {
        private const val EXTRA_LIST = "gravity_bean_list"
        /**
         * Set each time the page is created, so it names the latest preview; as a lateinit
         * property, reading it before any preview was created throws.
         */
        lateinit var instance: GravityPreviewActivity

        fun start(context: Context, list: GravityBeanList, pageTag: PageTag = PageTag.UNKNOWN) {
            val intent = Intent(context, GravityPreviewActivity::class.java)
            intent.putExtra(EXTRA_LIST, list)
            PageTagHelper.putPageTag(intent, pageTag)
            // A context that is not an Activity needs a new task to start an activity.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    private val adapter = GravityPreviewAdapter()
    private var beanList: GravityBeanList? = null

    override fun getLayoutId(): Int = R.layout.activity_gravity_preview

    /** The page this preview was opened from, for the reports. */
    fun getInfo(): String = getPageTag().info

    override fun onCreate() {
        instance = this
    }

    override fun initData() {
        // A missing extra, or one of another type, casts to null, and loadData then shows nothing.
        beanList = intent.getSerializableExtra(EXTRA_LIST) as? GravityBeanList
    }

    override fun setupViews() {
        val pager = findViewById<ViewPager2>(R.id.gravityPreviewPager)
        adapter.setActivity(this)
        adapter.setPreviewContainer(findViewById<FrameLayout>(R.id.gravityPreviewRoot))
        pager.orientation = ViewPager2.ORIENTATION_VERTICAL
        pager.adapter = adapter
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Posted to the pager's queue, so selectItem runs after the page-change callback
                // has returned.
                pager.post { adapter.selectItem(position) }
            }
        })
        findViewById<ImageView>(R.id.imgBack).setOnClickListener { finish() }
    }

    override fun loadData() {
        val list = beanList ?: return
        adapter.setList(list.listData)
        // Without a smooth scroll, the tapped theme shows at once instead of scrolling past the
        // themes before it.
        findViewById<ViewPager2>(R.id.gravityPreviewPager).setCurrentItem(list.position, false)
    }

    override fun onDestroy() {
        adapter.destroyPreview()
        super.onDestroy()
    }
}
