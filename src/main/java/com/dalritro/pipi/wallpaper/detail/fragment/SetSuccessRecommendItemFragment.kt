/*
 * Shows a two-column grid of recommended items after a wallpaper is set. Callers pass in the bean,
 * source, scene and listener through the setters, and these must be in place before the view is
 * built and data is loaded. loadData sends the bean's execId, the source and a type string chosen
 * by scene to RecommendRepository. The callback then hides the loading view and fills the adapter.
 * Item clicks are passed to the listener together with the current source.
 */
package com.dalritro.pipi.wallpaper.detail.fragment

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.detail.adapter.SetSuccessRecommendListAdapter
import unnamed.RecommendClickListener
import unnamed.RecommendRepository
import unnamed.StringDecoderFacade

/**
 * 设壁纸成功配置信息
 */
class SetSuccessRecommendItemFragment : BaseFragment() {
    private var listener: RecommendClickListener? = null //设置壁纸成功跳转壁纸 声明
    /**
     * The lazy delegate reads getSource() once, on first access (initViews), so a later setSource
     * never reaches the adapter.
     */
    private val adapter by lazy { SetSuccessRecommendListAdapter(getSource()) }
    private var source:String = ""

    private var bean:BaseBean? = null
    private var repository = RecommendRepository()

    //判断场景   默认动态壁纸
    private var scene = SetSuccessScene.DYNAMIC_WALLPAPER


    /**
     * @description 设置 数据
     */
    private fun showRecommendList(data:MutableList<BaseBean>){
        // The view may already be gone when the async callback runs; the safe call then skips
        // hiding, but the list is still set on the adapter.
        view?.findViewById<ConstraintLayout>(R.id.loading)?.visibility =  View.GONE
        adapter.setList(data)
    }

    /**
     * 判断scene 场景
     */
    fun setScene(sceneP: SetSuccessScene) {
        this.scene = sceneP
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_set_success_recommend_item
    }

    fun getListener(): RecommendClickListener? {
        return listener
    }

    fun setListener(listener: RecommendClickListener?) {
        this.listener = listener
    }


    fun setSource(source:String){
        this.source = source
    }

    fun setBean(bean:BaseBean?){
        this.bean = bean
    }

    fun getSource(): String = source

    fun getScene():SetSuccessScene =
        scene

    override fun loadData() {
        super.loadData()
        // With no bean nothing is requested, and the loading view stays visible.
        bean?.let {
            // Each known scene maps to its own type string for the request; any other scene falls
            // to the else branch.
            val type = when(getScene()){
                SetSuccessScene.DYNAMIC_WALLPAPER -> StringDecoderFacade.decode("")
                SetSuccessScene.TEXT_LOCK -> StringDecoderFacade.decode("")
                SetSuccessScene.DECORATE_WALLPAPER -> StringDecoderFacade.decode("")
                SetSuccessScene.DESKTOP_THEME -> StringDecoderFacade.decode("")
                else -> ""
            }
            // A null result is ignored, so the grid stays empty and loading stays shown.
            repository.requestRecommendList(it.execId, getSource(),type){ remoteData ->
                remoteData?.let{
                    showRecommendList(data = it)
                }
            }
        }
    }

    fun getBean(): BaseBean? = bean


    override fun initViews() {
        super.initViews()

        // The grid has two items per row.
        requireView().findViewById<RecyclerView>(R.id.rcvList).layoutManager = GridLayoutManager(requireActivity(), 2)
        requireView().findViewById<RecyclerView>(R.id.rcvList).adapter = adapter
    }

    override fun bindListeners() {
        super.bindListeners()
        //条目点击
        adapter.setOnItemClickListener { _, _, position ->
            val clickBean = adapter.data[position]
            // This passes the field's current value, which can differ from the source the adapter
            // captured if setSource ran after the adapter was created.
            listener?.onItemClick(clickBean, source)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
