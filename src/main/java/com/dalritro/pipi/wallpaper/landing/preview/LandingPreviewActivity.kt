/*
 * Shows a list of landing wallpapers as ViewPager2 pages, taking both the list and its optional
 * category from the launch intent. After each page change, the adapter is told which position is
 * current, and it starts from the list's saved position. The category is also kept in a companion
 * field so other code can read it while the screen is open. That field is cleared when the screen
 * is destroyed. Launcher builds the intent with the extras this screen reads back.
 */
package com.dalritro.pipi.wallpaper.landing.preview

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.landing.data.LandingBeanList
import unnamed.PageTagHelper

/**
 * 落地壁纸预览：上下翻页浏览列表中的落地壁纸，选元素组后设为壁纸
 */
class LandingPreviewActivity : BaseActivity() {

    private val previewAdapter = LandingPreviewAdapter()

    override fun getLayoutId(): Int = R.layout.activity_landing_preview

    override fun initViews() {
        // A missing extra, or one of the wrong type, falls back to an empty LandingBeanList, so
        // the pager simply shows no pages.
        val beanList = intent.getSerializableExtra(EXTRA_LIST) as? LandingBeanList ?: LandingBeanList()
        currentCategory = intent.getSerializableExtra(EXTRA_CATEGORY) as? CategoryBean

        // The adapter is given the activity and category before its data, so the first bound pages
        // can already use them.
        previewAdapter.attachActivity(this)
        previewAdapter.setCategory(currentCategory)
        previewAdapter.setNewData(beanList.getListData() ?: arrayListOf())

        val viewPager = findViewById<ViewPager2>(R.id.vpLandingPreview)
        viewPager.adapter = previewAdapter
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Posting runs selectPosition on a later main-loop pass, after the pager's own
                // page-change handling returns.
                viewPager.post { previewAdapter.selectPosition(position) }
            }
        })
        // Jumps to the list's starting position without a scroll animation.
        viewPager.setCurrentItem(beanList.position, false)
        findViewById<ImageView>(R.id.imgBack).setOnClickListener { finish() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared category so it does not outlive this screen.
        currentCategory = null
    }

    object Launcher {
        fun start(context: Context, list: LandingBeanList, category: CategoryBean? = null, pageTag: PageTag? = null) {
            val intent = Intent(context, LandingPreviewActivity::class.java)
            intent.putExtra(EXTRA_LIST, list)
            // A null category adds no extra, and initViews then reads null.
            category?.let { intent.putExtra(EXTRA_CATEGORY, it) }
            PageTagHelper.putPageTag(intent, pageTag ?: PageTag.UNKNOWN)
            // Starting an activity from a non-activity context requires NEW_TASK.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    companion object {
        private const val EXTRA_LIST = "landing_bean_list"
        private const val EXTRA_CATEGORY = "landing_category"

        val launcher = Launcher

        /** 正在预览的分类 */
        var currentCategory: CategoryBean? = null
            /**
             * Only this class can change it; launch code writes it through the intent instead.
             */
            private set

        fun currentCategory(): CategoryBean? = currentCategory

        /**
         * This is the same launch as Launcher.start, but with no category.
         */
        fun launch(context: Context, list: LandingBeanList, pageTag: PageTag? = null) =
            Launcher.start(context, list, null, pageTag)
    }
}
