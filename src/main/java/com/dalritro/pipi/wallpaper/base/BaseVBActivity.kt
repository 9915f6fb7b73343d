/*
 * Builds the view binding and view model by reflecting on the two type arguments a subclass
 * passes, then runs start-up in a fixed order: orientation, content view, initViews, initData,
 * status bar, afterCreate. Subclasses must supply initViews and may override the other hooks.
 */
package com.dalritro.pipi.wallpaper.base

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.BarUtils
import java.lang.reflect.ParameterizedType
import unnamed.AppHelper
import unnamed.StringDecoderFacade

abstract class BaseVBActivity<VB : ViewBinding, VM : ViewModel> : AppCompatActivity() {

    private lateinit var viewModelProvider: ViewModelProvider

    /**
     * The subclass must extend this class directly with concrete types, or the cast to
     * ParameterizedType fails. The binding class method taking one LayoutInflater, named by
     * StringDecoderFacade.decode, is invoked with layoutInflater.
     */
    val binding: VB by lazy {
        @Suppress("UNCHECKED_CAST")
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
        (type as Class<*>).getDeclaredMethod(StringDecoderFacade.decode(""), LayoutInflater::class.java)
            .invoke(this, layoutInflater) as VB
    }

    val viewModel: VM by lazy {
        @Suppress("UNCHECKED_CAST")
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1]
        // NewInstanceFactory needs VM to have a no-argument constructor.
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(type as Class<VM>)
    }

    private fun setupStatusBar() {
        BarUtils.setStatusBarColor(this, getStatusBarColor())
        BarUtils.setStatusBarLightMode(this, isStatusBarLightMode());
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any exception from the orientation request is swallowed so creation goes on.
        try {
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O)   //8.0 上不强制竖屏
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (ignored: Exception) {

        }

        // First access to binding happens here, before initViews uses it.
        setContentView(binding.root)
        initViews(savedInstanceState)
        initData()
        setupStatusBar()
        afterCreate()
    }

    /** The page's data, once its views are set up. */
    open fun initData() {}

    open fun afterCreate() {

    }

    open fun getStatusBarColor(): Int = Color.TRANSPARENT


    open fun isStatusBarLightMode(): Boolean = true

    abstract fun initViews(savedInstanceState: Bundle?)

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            AppHelper.showFloatView(this)
        }
    }

    open fun <T : ViewModel> obtainViewModel(
            modelClass: Class<T>
    ): T {
        // Own provider with the default factory, separate from the one behind viewModel, made on
        // first call.
        if (!::viewModelProvider.isInitialized) {
            viewModelProvider = ViewModelProvider(this)
        }
        return (viewModelProvider.get(modelClass))
    }
}
