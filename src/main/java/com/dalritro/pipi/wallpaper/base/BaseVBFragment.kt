/*
 * Base fragment that inflates a subclass-supplied ViewBinding, then runs the subclass's view setup
 * and listener setup in that order. ViewModels come from three sources: one typed by the VM
 * parameter and built on first use, plus activity-scoped and fragment-scoped ones from providers
 * created once. Child views looked up by id are memoised until the view is destroyed.
 */
package com.dalritro.pipi.wallpaper.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * Fragment的ViewBinding实现
 */
abstract class BaseVBFragment<VB : ViewBinding, VM : ViewModel> : Fragment(), View.OnClickListener {

    // ViewBinding实例
    lateinit var binding: VB

    // ViewModel相关
    private val viewModelLazy = lazy {
        // Reads VM from the direct superclass's type arguments. The concrete fragment must
        // therefore extend this class directly with concrete types, or the cast fails on first
        // use.
        val viewModelClass = (javaClass.genericSuperclass as ParameterizedType)
            .actualTypeArguments[1] as Class<VM>
        // NewInstanceFactory builds VM through its no-argument constructor, scoped to this
        // fragment.
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[viewModelClass]
    }
    private var activityProvider: ViewModelProvider? = null
    private var fragmentProvider: ViewModelProvider? = null

    var viewCache = mutableMapOf<Int, View>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Assigned before onViewCreated runs, so initView and initListeners can use binding.
        binding = inflateBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListeners()
    }

    /**
     * 初始化ViewBinding
     */
    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    /**
     * 初始化视图
     */
    abstract fun initView()

    /**
     * 初始化监听器
     */
    open fun initListeners() {}

    /**
     * 获取Activity级别的ViewModel
     */
    open fun <T : ViewModel> getActivityViewModel(modelClass: Class<T>): T {
        if (activityProvider == null) {
            // Created once and reused. It is scoped to the host activity, so fragments of one
            // activity share these ViewModels; requireActivity throws when the fragment is not
            // attached.
            activityProvider = ViewModelProvider(requireActivity())
        }
        return activityProvider!!.get(modelClass)
    }

    /**
     * 获取Fragment级别的ViewModel
     */
    open fun <T : ViewModel> getFragmentViewModel(modelClass: Class<T>): T {
        if (fragmentProvider == null) {
            fragmentProvider = ViewModelProvider(this)
        }
        return fragmentProvider!!.get(modelClass)
    }

    /**
     * 获取ViewModel实例
     */
    fun getViewModel(): VM {
        return viewModelLazy.value
    }

    override fun onClick(v: View?) {
    }

    open fun clearViewCache() {
        viewCache.clear()
    }

    open fun shouldCacheViews(): Boolean {
        return true
    }

    /**
     * 查找缓存的View
     */
    open fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            // getView is null before onCreateView and after onDestroyView. A miss is not stored,
            // so a later call tries again.
            view = getView()?.findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    /**
     * 清除缓存
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Drops references to the destroyed hierarchy so that a recreated view does not get stale
        // children.
        clearViewCache()
    }
}
