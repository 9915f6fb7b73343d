/*
 * Tabbed activity that asks a HomePresenter for categories and shows each one as a
 * MagicItemFragment page. The presenter is created on the first getHomePresenter call and answers
 * through onCategoriesLoaded, which binds the categories and then hides the more-options icon when
 * the bound list is short.
 */
package com.dalritro.pipi.wallpaper.magic

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.BaseTabActivity
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import unnamed.CategoryListView
import unnamed.StringDecoderFacade

class MagicActivity : BaseTabActivity(), CategoryListView {

    /**
     * Lazy so the presenter is not built until requestData first needs it.
     */
    private val homePresenterLazy: Lazy<HomePresenter> = lazy {
        HomePresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_magic2;
    }

    override fun setupTitle() {
        super.setupTitle()
        findViewById<TextView>(R.id.tvTitle).text = StringDecoderFacade.decodeString("")
    }

    override fun createCategoryFragment(category: CategoryBean): BaseFragment {
        return MagicItemFragment(category)
    }

    override fun requestData() {
        // Passes 3 to the presenter; the result arrives in onCategoriesLoaded.
        getHomePresenter().loadCategories(3)
    }

    override fun createItemFragment(category: CategoryBean): BaseFragment {
        return MagicItemFragment(category)
    }


    override fun onCategoriesLoaded(categories: ArrayList<CategoryBean>) {
        bindCategories(categories)
        val items = getCategoryList()
        // Checks the list as bound, not the raw argument; 4 categories hide the icon, 5 keep it.
        if (items.size <= 4) {
            findViewById<ImageView>(R.id.baseTabMoreOptionsIcon).visibility = View.GONE
        }
    }

    fun getHomePresenter(): HomePresenter {
        return homePresenterLazy.value
    }

    override fun onPageSelected(position: Int) {
        updatePageState()
    }
}
