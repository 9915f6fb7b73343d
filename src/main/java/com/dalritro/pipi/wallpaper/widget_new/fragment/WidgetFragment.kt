/*
 * Inflates the gallery layout and, once the view exists, asks the presenter for the widget list.
 * The presenter answers through onListLoaded, which builds one pager page and one tab per
 * category. Each page is a WidgetCategoryFragment given its category code and this fragment's
 * class name as source.
 */
package com.dalritro.pipi.wallpaper.widget_new.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget.bean.WidgetListDto
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import unnamed.ListDtoListener
import unnamed.WidgetPresenter

/** The widget gallery tab of the main screen: one page of widget styles (WidgetCategoryFragment) per category. */
class WidgetFragment : Fragment(), ListDtoListener {

    /**
     * Created on first use, and this fragment is registered as the listener before any load
     * starts.
     */
    private val presenter by lazy { WidgetPresenter().also { it.setListDtoListener(this) } }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_widget_gallery, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.loadWidgetListDto()
    }

    override fun onListLoaded(response: WidgetListDto) {
        // A result that arrives after the view is gone is dropped.
        val root = view ?: return
        val categories = response.widgetCategoryList.orEmpty()
        val pager = root.findViewById<ViewPager2>(R.id.vpWidget)
        // The adapter is tied to this fragment, so its pages live under the child fragment
        // manager; each new result replaces the adapter.
        pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = categories.size

            override fun createFragment(position: Int): Fragment = WidgetCategoryFragment().apply {
                // A null category code becomes an empty string.
                categoryCode = categories[position].categoryCode.orEmpty()
                source = this@WidgetFragment.javaClass.simpleName
            }
        }
        // Tab titles are the category names, matched to pages by position.
        TabLayoutMediator(root.findViewById<TabLayout>(R.id.tabWidget), pager) { tab, position ->
            tab.text = categories[position].categoryName
        }.attach()
    }
}
