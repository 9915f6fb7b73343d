/*
 * Shows a centered dialog that offers to add the dynamic wallpaper desktop widget. Each of its two
 * buttons records an event and then dismisses the dialog. Only the add button then asks
 * Widget4DynamicWallpaperManager to add the widget. Each time the dialog is shown, it saves a flag
 * through MainConfigHelper and records a show event. Its width is capped so that a margin remains
 * beside the screen edges.
 */
package com.dalritro.pipi.wallpaper.widget

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.EventTracker
import unnamed.MainConfigHelper
import unnamed.StringDecoderFacade

//添加动态壁纸桌面小组件
class AddDynamicWidgetDialog(var mContext: Context) :BaseCenterPopupView(mContext){

  override fun getImplLayoutId(): Int {
      return R.layout.dialog_add_dynamic_widget
  }

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.imgClose).setOnClickListener{
            EventTracker.track(StringDecoderFacade.decode(""),
                EventTracker.buildParams(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""), StringDecoderFacade.decode("")
                )
            )
            // Closing only records the event and dismisses the dialog; no widget is requested.
            dismiss()
        }
        findViewById<TextView>(R.id.tvAdd).setOnClickListener{
            EventTracker.track(StringDecoderFacade.decode(""),
                EventTracker.buildParams(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""), StringDecoderFacade.decode("")
                )
            )
            // The add request runs after dismiss and uses the mContext that the dialog keeps.
            dismiss()
            //尝试直接添加部件
            Widget4DynamicWallpaperManager.addWidgetByApp(mContext)
        }
    }

    override fun onShow() {
        super.onShow()
        //标记引导框展示
        MainConfigHelper.saveBannerFlag()
        EventTracker.track(StringDecoderFacade.decode(""),
            EventTracker.buildParams(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""),
                type = StringDecoderFacade.decode("")
            )
        )
    }

    /**
     * For example, a screen 1080 px wide at density 3 gives 1080 - 96 = 984 px.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(32f)
    }
}
