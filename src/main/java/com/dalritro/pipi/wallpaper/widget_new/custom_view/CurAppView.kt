/*
 * Shows the current quick-start app as a name and icon row and lets the user change it. Tapping
 * the row opens an app picker in a DialogHelper dialog. A pick updates the row at once and is
 * passed to listener as a QuickStartAppBean. bindApp fills the row from an existing bean.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ConvertUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.theme.shortcuts.customize.CustomizeQuickBean
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean
import unnamed.DialogHelper
import unnamed.StringDecoderFacade
import unnamed.WidgetHelper

class CurAppView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    interface OnAppSelectedListener {
        fun onAppSelected(bean: QuickStartAppBean)
    }

    var curApp: QuickStartAppBean? = null
    /**
     * This list is handed to the picker as curAppList when the dialog opens; while it is null,
     * curAppList is left unset.
     */
    var localAppList: ArrayList<QuickStartAppBean>? = null
    var listener: OnAppSelectedListener? = null

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.widget_detail_config_cur_app, this)

        refreshAppName()
        setOnClickListener {
            // Clicks are ignored when the view's context is not an Activity, because the picker
            // and the dialog builder are both built from an Activity.
            val act = it.context as? Activity ?: return@setOnClickListener
            showAppSelectDialog(act)
        }

        initState()
    }

    // 显示应用选择弹框
    private fun showAppSelectDialog(activity: Activity) {
        val dialog = AppSelect4QuickStartDialog(activity)
        localAppList?.let {
            dialog.curAppList = it
        }
        dialog.listener = object : AppSelect4QuickStartDialog.OnAppSelectListener {
            override fun onAppSelected(index: Int, bean: CustomizeQuickBean) {
                // 可以实时改变APP信息
                findViewById<TextView>(R.id.tvName).text = bean.appName ?: ""
                // The name changes even when the pick has no icon, but the listener is told only
                // when there is one. This is because the new bean carries the icon as a Bitmap
                // converted from the Drawable. A missing package name or app name becomes an empty
                // string.
                bean.appIcon?.let {
                    findViewById<ImageView>(R.id.ivIcon).setImageDrawable(it)
                    val icon = ConvertUtils.drawable2Bitmap(it)
                    val appBean = QuickStartAppBean(
                        bean.appPackName ?: "", bean.appName ?: "", icon
                    )
                    listener?.onAppSelected(appBean)
                }
            }
        }
        // Back presses and outside taps are both turned off, and the background is not dimmed.
        DialogHelper.DialogBuilder(activity)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setDimEnabled(false)
            .setAutoDismiss(false)
            .setContent(dialog)
            .show()
    }

    private fun refreshAppName() {
        findViewById<TextView>(R.id.tvName).text = curApp?.appName ?: StringDecoderFacade.decode("")
    }

    private fun initState() {

    }
    
    fun bindApp(app: QuickStartAppBean) {
        findViewById<TextView>(R.id.tvName).text = app.appName
        // Icon sources are tried in order: a ready bitmap first, then a non-zero resId, then a
        // lookup from the bean's package. If the lookup returns null, the previous icon stays.
        app.bitmap?.let { ic ->
            findViewById<ImageView>(R.id.ivIcon).setImageBitmap(ic)
        } ?: if (app.resId != 0) {
            findViewById<ImageView>(R.id.ivIcon).setImageResource(app.resId)
        } else {
            // 根据包名加载app信息
            WidgetHelper.loadAppIcon(context, app)?.let { ic ->
                findViewById<ImageView>(R.id.ivIcon).setImageBitmap(ic)
            }
        }
    }

}
