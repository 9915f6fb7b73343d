/*
 * Shows the same category grid as an XPopup AttachPopupView, here with five columns. The views are
 * wired in the overridden 想玩玩转转想畅转 after its super call, which creates the adapter from tabs and
 * the saved position. Until then, setPositionAndRefresh only stores the position. A cell tap
 * passes its adapter position to onSelectListener and then calls 想想想想畅想(), as the close image
 * does.
 */
package com.dalritro.pipi.wallpaper.home.elment

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lxj.xpopup.core.AttachPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import unnamed.CategorySelectListener

class HomeCategoryPop(var mContext: Context):AttachPopupView(mContext) {
    var position:Int=0
    private var adapter: Adapter?=null
    var onSelectListener: CategorySelectListener?=null

    private val tabs=ArrayList<CategoryBean>()

    /**
     * The adapter is created from this same list, so changes made after setup appear only after a
     * refresh such as setPositionAndRefresh.
     */
    fun setTabs(data:ArrayList<CategoryBean>){
        tabs.clear()
        tabs.addAll(data)
    }

    override fun 想玩玩转转想畅转() {
        super.想玩玩转转想畅转()
        findViewById<RecyclerView>(R.id.listHomeCategoryPop).layoutManager = GridLayoutManager(context, 5)
        adapter = Adapter(tabs)
        adapter?.setSelectedPosition(position)
        findViewById<RecyclerView>(R.id.listHomeCategoryPop).adapter = adapter
        adapter?.addChildClickViewIds(com.rensaria.xydtzm.R.id.tvHomeCategoryListItem)
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            onItemClicked(adapter, view, position)
        }

        rootView.findViewById<ImageView>(R.id.imgHomeCategoryClose).setOnClickListener {
            onCloseClick(it)
        }
    }

    private fun onItemClicked(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        onSelectListener?.onSelect(position)
        想想想想畅想()
    }

    private fun onCloseClick(it:View){
        想想想想畅想()
    }

    fun withOnSelectListener(onSelectListener: CategorySelectListener):HomeCategoryPop{
        this.onSelectListener=onSelectListener
        return this
    }

    fun setPositionAndRefresh(position:Int):HomeCategoryPop{
        this.position=position
        adapter?.setSelectedPosition(position)
        adapter?.notifyDataSetChanged()
        return this
    }

    /**
     * Supplies the layout holding listHomeCategoryPop and imgHomeCategoryClose, the ids looked up
     * in 想玩玩转转想畅转.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.layout_home_category_pop_list
    }

    val viewCache: MutableMap<Int, View> = mutableMapOf() // 视图缓存，防止重复 findViewById

// 用法：findViewCached(R.id.some_view)

    fun clearViewCache() {
        viewCache.clear()
    }

    fun findViewCached(id: Int): View? {
        // A view that is not found makes the function return null and is not cached, so it is
        // looked up again next time.
        return viewCache.getOrPut(id) {
            findViewById<View>(id) ?: return null
        }
    }

}
