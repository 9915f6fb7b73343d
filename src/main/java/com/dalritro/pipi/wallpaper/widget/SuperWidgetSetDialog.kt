/*
 * A bottom popup that reports the user's choice to the caller as an integer: 0 for close, 100 for
 * lock-screen wallpaper and 200 for widget. onInit runs initData, initView, bindClickListeners and
 * afterInit in that order. Only bindClickListeners does any work. Only the close button dismisses
 * the popup; the caller may call showWallpaperApplied to mark the wallpaper option as done.
 */
package com.dalritro.pipi.wallpaper.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView

import unnamed.Callback3
import unnamed.DialogLifecycle
import unnamed.StringDecoderFacade

/**
 * 设置超级组件弹窗
 */
@SuppressLint("ViewConstructor")
class SuperWidgetSetDialog(
    context: Context,
    private val callback: Callback3<Int>) : BaseBottomPopupView(context), DialogLifecycle {


    /**
     * 布局文件
     */
    override fun getImplLayoutId() = R.layout.dialog_super_widget_set


    override fun onInit() {
        super.onInit()
        initData()
        initView()
        bindClickListeners()
        afterInit()
    }


    /**
     * 绑定事件
     *
     */
    override fun bindClickListeners() {
        /*关闭弹窗*/
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            // The caller receives 0 before the popup is dismissed.
            callback.call(0)
            closeDialog()
        }
        /*锁屏壁纸*/
        findViewById<TextView>(R.id.tvSetWallpaper).setOnClickListener {
            // The popup stays open, and the caller decides what follows.
            callback.call(100)
        }
        /*小组件*/
        findViewById<TextView>(R.id.tvSetWidget).setOnClickListener {
            callback.call(200)
        }
    }


    /**
     * 锁屏壁纸已应用效果
     *
     */
    @SuppressLint("SetTextI18n")
    fun showWallpaperApplied() {
        // The call is null-safe, so it does nothing if the view is not found.
        findViewById<TextView>(R.id.tvSetWallpaper)?.apply {
            // Clears clickability so further taps no longer reach the listener that sends 100.
            isClickable = false
            text = StringDecoderFacade.decode("")
            setBackgroundResource(R.drawable.bg_f4f5f6_c35)
            setTextColor(Color.parseColor(StringDecoderFacade.decode("")))
        }
    }

    override fun afterInit() {}

    override fun initData() {}

    override fun initView() {}

}
