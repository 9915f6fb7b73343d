/*
 * An in-layout category picker: a RelativeLayout that inflates a grid of category cells and hides
 * itself with View.GONE when a cell, the close image or its own background is tapped. Setup is
 * posted, so adapter stays null until the first message-queue pass after construction. Before
 * then, setTabs and setPositionAndRefresh only fill tabs and position, which initRecyclerView
 * reads when it runs. A cell tap reports the adapter position to onSelectListener before hiding.
 */
package com.dalritro.pipi.wallpaper.home.elment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import unnamed.CategorySelectListener

class CategoryPopLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    var position=0
    private var adapter: Adapter?=null
    var onSelectListener: CategorySelectListener?=null

    private val tabs=ArrayList<CategoryBean>()

    init {
        // Deferred with post, so construction returns before inflation, and views from the
        // inflated layout cannot be found until this has run.
        post {
            initLayout()
        }
    }

    private fun initLayout() {
        inflateLayout()
        initRecyclerView()
        bindRootClick()
    }

    private fun bindRootClick() {

        setOnClickListener {
            hideLayout(it)
        }
    }

    /**
     * Changes the same list the adapter was built with but does not notify it, so changes made
     * after setup show only after a refresh such as setPositionAndRefresh.
     */
    fun setTabs(data:ArrayList<CategoryBean>){
        tabs.clear()
        tabs.addAll(data)
    }

    private fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.listHomeCategoryPop).layoutManager = GridLayoutManager(context, 4)
        adapter = Adapter(tabs)
        adapter?.setSelectedPosition(position)
        findViewById<RecyclerView>(R.id.listHomeCategoryPop).adapter = adapter
        adapter?.addChildClickViewIds(com.rensaria.xydtzm.R.id.tvHomeCategoryListItem)
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            onItemClicked(adapter, view, position)
        }

        findViewById<ImageView>(R.id.imgHomeCategoryClose).setOnClickListener {
            hideLayout(it)
        }
    }

    private fun onItemClicked(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        onSelectListener?.onSelect(position)
        hideLayout(view)
    }

    private fun hideLayout(view: View) {
        // The view argument is ignored; the whole layout is hidden whichever view was tapped.
        visibility=View.GONE
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.layout_home_category_pop_list, this)
    }

    fun setPositionAndRefresh(position:Int):CategoryPopLayout{
        this.position=position
        adapter?.setSelectedPosition(position)
        adapter?.notifyDataSetChanged()
        return this
    }

    fun withOnSelectListener(onSelectListener: CategorySelectListener):CategoryPopLayout{
        this.onSelectListener=onSelectListener
        return this
    }
    val viewCache: MutableMap<Int, View> = mutableMapOf() // 视图缓存，防止重复 findViewById

// 用法：findViewCached(R.id.some_view)

    fun clearViewCache() {
        viewCache.clear()
    }

    fun findViewCached(id: Int): View? {
        // A missing id makes the whole function return null without storing an entry, so misses
        // are looked up again on the next call, while found views stay cached until
        // clearViewCache.
        return viewCache.getOrPut(id) {

            findViewById<View>(id) ?: return null
        }
    }
}
