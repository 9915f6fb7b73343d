/*
 * Builds and fills quick-start widgets for the two payment apps in three sizes. createView picks a
 * layout by widget code. bindViews then gathers that layout's TextViews into the shared textViews
 * list and sets the icons, logo and titles that match the size. updateTextColor recolors only that
 * gathered list, so bindViews must run first for a color change to show. The two background
 * methods work on the ivBg image and return quietly when the layout has none.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.rensaria.xydtzm.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean

import unnamed.AlphaApplier
import unnamed.BackgroundColorUpdater
import unnamed.StringDecoderFacade
import unnamed.TextColorApplier
import unnamed.WidgetEntity
import unnamed.WidgetHelper

/**
 * 【快捷启动小部件视图逻辑类】
 * 
 * 功能说明：
 * 1. 负责管理快捷启动小部件的首次创建、内容绑定和属性更新
 * 2. 支持支付宝和微信小部件的统一处理，包括扫一扫、付款码等功能入口
 * 3. 处理标题文字的显示和颜色设置
 * 4. 处理背景颜色的设置和更新
 * 5. 支持三种尺寸的小部件：2×2、4×2、4×4
 */
class QuickStartAlipayOrWeChatViewLogic {

    /**
     * 创建视图，根据小部件类型加载不同的布局
     * @param context 应用程序上下文
     * @param widget 小部件实体
     * @return 创建的视图对象
     */
    fun createView(context: Context, widget: WidgetEntity) : View {
       // The two 42 codes and the two 44 codes get their own layouts; any other code, including an
       // unknown one, gets the 2×2 layout. Inflating with a null parent means the root's layout
       // params are not applied here.
       return when (widget.code) {
           WidgetType.Quick_Start_Alipay_42.code,
           WidgetType.Quick_Start_WeChat_42.code -> {
               LayoutInflater.from(context).inflate(com.dalritro.pipi.wallpaper.R.layout.view_widget_quick_start_alipay_or_wechat_42, null)
           }

           WidgetType.Quick_Start_Alipay_44.code,
           WidgetType.Quick_Start_WeChat_44.code -> {
               LayoutInflater.from(context).inflate(com.dalritro.pipi.wallpaper.R.layout.view_widget_quick_start_alipay_or_wechat_44, null)
           }

           else -> LayoutInflater.from(context).inflate(com.dalritro.pipi.wallpaper.R.layout.view_widget_quick_start_alipay_or_wechat_22, null)
       }
    }

    // TextView集合，用于统一更新文字颜色
    private val textViews = arrayListOf<TextView>()
    
    /**
     * 绑定视图和数据
     * @param context 应用程序上下文
     * @param view 小部件视图
     * @param widget 小部件实体
     */
    fun bindViews(context: Context, view: View, widget: WidgetEntity) = with(view) {
        // 收集所有TextView用于后续颜色更新
        WidgetHelper.collectTextViews(this, textViews)

        // This dispatch mirrors the mapping in createView, so each bind method only runs on the
        // layout that holds its ids. The else branch covers the 22 codes and any other code.
        when (widget.code) {
            WidgetType.Quick_Start_Alipay_42.code,
            WidgetType.Quick_Start_WeChat_42.code -> bindAlipayOrWeChat42(context, view, widget)

            WidgetType.Quick_Start_Alipay_44.code,
            WidgetType.Quick_Start_WeChat_44.code -> bindAlipayOrWeChat44(context, view, widget)

            else -> bindAlipayOrWeChat22(context, view, widget)
        }
    }

    /**
     * 更新文字颜色
     * @param view 小部件视图
     * @param bean 颜色bean
     */
    fun updateTextColor(view: View, bean: ColorBean) = textViews.forEach {
        // Only the views gathered by bindViews are touched; the view argument is not used. The
        // fallback resets each text to white.
        TextColorApplier.applyTextColor(it, bean) { it.setTextColor(Color.WHITE)  }
    }

    /**
     * 更新背景颜色
     * @param view 小部件视图
     * @param bean_old 选中的背景颜色
     * @param defaultBackground 默认背景颜色
     */
    fun updateBackground(view: View, bean_old: BackgroundColorChoose , defaultBackground: BackgroundColorChoose) {
        // A layout without ivBg leaves the background unchanged.
        val imgBgView = view.findViewById<ImageView>(R.id.ivBg) ?: return
        view.run {
            // The fallback parses defaultBackground.color with Color.parseColor, which throws
            // IllegalArgumentException on a string it can't parse.
            BackgroundColorUpdater.updateBackgroundColor(context, imgBgView, bean_old) {
                imgBgView.setBackgroundColor(Color.parseColor(defaultBackground.color))
            }
        }
    }

    /**
     * 更新背景
     * @param view 小部件视图
     * @param bean 背景参数值
     */
    fun updateBackgroundResource(view: View, bean: Int) {
        // As in updateBackground, a layout without ivBg is left as it is.
        val ivBg = view.findViewById<ImageView>(R.id.ivBg) ?: return
        AlphaApplier.applyAlpha(ivBg, bean) 
    }

    /**
     * 绑定支付宝或微信小部件22
     * @param context 上下文
     * @param view 视图
     * @param widget 小部件实体
     */
    private fun bindAlipayOrWeChat22(context: Context, view: View, widget: WidgetEntity) = with(view) {
        // All three views must exist in the 2×2 layout; a missing one fails at the first call made
        // on it below.
        val ivIcon = findViewById<ImageView>(R.id.ivIcon)
        val ivLogo = findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.ivLogo)
        val tvTitle = findViewById<TextView>(R.id.tvTitle)

        // Only the Alipay 22 code takes the first branch; every other code, including the WeChat
        // 22 code, gets the WeChat icons and logo.
        when (widget.code) {
            WidgetType.Quick_Start_Alipay_22.code -> {
                ivIcon.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_widget_quick_start_alipay_scan)
                ivLogo.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.img_widget_quick_start_alipay_icon)
                tvTitle.text = StringDecoderFacade.decodeString("")
            }

            else -> {
                ivIcon.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_widget_quick_start_wechat_scan)
                ivLogo.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.img_widget_quick_start_wechat_icon)
                tvTitle.text = StringDecoderFacade.decodeString("")
            }
        }
    }

    /**
     * 绑定支付宝或微信小部件42（占位方法）
     * @param context 上下文
     * @param view 视图
     * @param widget 小部件实体
     */
    private fun bindAlipayOrWeChat42(context: Context, view: View, widget: WidgetEntity) {
    }

    /**
     * 绑定支付宝或微信小部件44
     * @param context 上下文
     * @param view 视图
     * @param widget 小部件实体
     */
    private fun bindAlipayOrWeChat44(context: Context, view: View, widget: WidgetEntity) = with(view) {
        // The 4×4 layout must hold the logo plus three icon-and-title pairs; a missing id fails
        // when that view is first used.
        val ivIcon = findViewById<ImageView>(R.id.ivIcon)
        val ivLogo = findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.ivLogo)
        val tvTitle = findViewById<TextView>(R.id.tvTitle)
        val ivIcon2 = findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.ivIcon2)
        val tvTitle2 = findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvTitle2)
        val ivIcon3 = findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.ivIcon3)
        val tvTitle3 = findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvTitle3)

        // Only the Alipay 44 code takes the first branch; any other code that reaches here gets
        // the WeChat set.
        when (widget.code) {
            WidgetType.Quick_Start_Alipay_44.code -> {
                ivIcon.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_widget_quick_start_alipay_scan)
                ivLogo.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.img_widget_quick_start_alipay_icon)
                tvTitle.text = StringDecoderFacade.decodeString("")
                ivIcon2.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_widget_quick_start_wechat_payment)
                tvTitle2.text = StringDecoderFacade.decodeString("")
                ivIcon3.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_widget_quick_start_alipay_payment)
                tvTitle3.text = StringDecoderFacade.decodeString("")
            }
            else -> {
                ivIcon.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_widget_quick_start_wechat_scan)
                ivLogo.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.img_widget_quick_start_wechat_icon)
                tvTitle.text = StringDecoderFacade.decodeString("")
                // In the WeChat set, the second slot shows the bus-code icon and the third shows
                // the payment icon.
                ivIcon2.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_widget_quick_start_wechat_buscode)
                tvTitle2.text = StringDecoderFacade.decodeString("")
                ivIcon3.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_widget_quick_start_wechat_payment)
                tvTitle3.text = StringDecoderFacade.decodeString("")
            }
        }
    }
}
