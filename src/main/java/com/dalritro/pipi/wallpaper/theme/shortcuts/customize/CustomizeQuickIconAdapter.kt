/*
 * Binds each shortcut row, which pairs an original app with a themed icon and label, and reports
 * every edit through CustomizeQuickListener. Taps on the original icon open
 * CustomizeQuickAppChooseDlalog. Taps on the themed icon pass a permission check and then open a
 * picture picker. Taps on the themed name open EditAppNameDialog. The two dialogs call back into
 * this adapter, which updates the bean where needed and calls onItemChanged. setActivity must run
 * before any tap, because every dialog and permission request asserts the stored activity is
 * non-null.
 */
package com.dalritro.pipi.wallpaper.theme.shortcuts.customize

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.luck.picture.lib.entity.LocalMedia
import com.dalritro.pipi.wallpaper.R
import unnamed.AppPrefs
import unnamed.CustomizeQuickListener
import unnamed.DialogBuilder
import unnamed.EventTracker
import unnamed.MakeNavigator
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import unnamed.PermissionRequester
import unnamed.StringDecoderFacade
import java.util.ArrayList

/**
 * 自定义快捷方式图标
 */
class CustomizeQuickIconAdapter(
    val listener: CustomizeQuickListener
) :
  BaseQuickAdapter<CustomizeQuickBean, BaseViewHolder>(R.layout.item_user_customize_quick_icon_list, null),
  EditAppNameDialog.AppNameCallback, CustomizeQuickAppChooseDlalog.AppPickListener {
  /**
   * This is null until setActivity runs. Every use applies !!, so a tap that arrives before then
   * throws.
   */
  private var activity: Activity? = null

  /**
   * Resets both images to the placeholder and hides the clear button, because holders are
   * recycled. It then overwrites only the parts the bean fills. The clear button appears only once
   * an original package is set.
   */
  private fun bindAppInfo(holder: BaseViewHolder, bean: CustomizeQuickBean) {
    holder.itemView.findViewById<ImageView>(R.id.themeAppIcon).setImageResource(R.mipmap.customize_quick_original_app_icon)
    holder.itemView.findViewById<ImageView>(R.id.originalAppIcon).setImageResource(R.mipmap.customize_quick_original_app_icon)
    holder.itemView.findViewById<ImageView>(R.id.originalAppClear).visibility = View.GONE
    if (bean.themeAppIcon != null) holder.itemView.findViewById<ImageView>(R.id.themeAppIcon).setImageBitmap(bean.themeAppIcon)
    if (!TextUtils.isEmpty(bean.themeAppName)) SpanUtils.with(holder.itemView.findViewById<TextView>(R.id.themeAppName)).append(bean.themeAppName)
      .setUnderline().create()
    if (bean.appIcon != null) holder.itemView.findViewById<ImageView>(R.id.originalAppIcon).setImageDrawable(bean.appIcon)
    if (!TextUtils.isEmpty(bean.appName)) holder.itemView.findViewById<TextView>(R.id.originalAppName).text = bean.appName
    if (!TextUtils.isEmpty(bean.appPackName)) holder.itemView.findViewById<ImageView>(R.id.originalAppClear).visibility = View.VISIBLE
  }

  /**
   * The event is logged and the picker opened only after the permission is granted. Denial and
   * cancel leave the row untouched. The first picked media's path is loaded with a size of 16dp
   * converted to pixels. The result becomes the row's themed icon, and the row is then reported as
   * changed.
   */
  private fun pickAppForPosition(position: Int) {
    PermissionRequester.request(activity!!, object : PermissionUtils.SimpleCallback {
      override fun onGranted() {
        EventTracker.track(
          StringDecoderFacade.decode(""), EventTracker.buildParams(
            StringDecoderFacade.decode(""), StringDecoderFacade.decode(""),
            StringDecoderFacade.decode(""), StringDecoderFacade.decode("")
          )
        )
        MakeNavigator.selectPicture(activity!!, object : OnResultCallbackListener<LocalMedia> {
          override fun onResult(result: ArrayList<LocalMedia>?) {
            //获取东西Bean
            val bean = getItem(position)
            val icon = AppPrefs.loadBitmap(result!![0].availablePath, ConvertUtils.dp2px(16f))
            bean.themeAppIcon = icon
            listener.onItemChanged(position, bean)
          }

          override fun onCancel() {}
        })
      }

      override fun onDenied() {}
    })
  }

  private fun bindClickListeners(holder: BaseViewHolder, bean: CustomizeQuickBean) {
    //原始应用
    if (TextUtils.isEmpty(bean.appPackName)) {
      holder.itemView.findViewById<ImageView>(R.id.originalAppIcon).setOnClickListener { v: View? ->
        val appList = ArrayList<String>()
        for (appArr in data) {
          if (!TextUtils.isEmpty(appArr.appPackName)) appList.add(appArr.appPackName!!)
        }
        EventTracker.track(
          StringDecoderFacade.decode(""), EventTracker.buildParams(
            StringDecoderFacade.decode(""), StringDecoderFacade.decode(""),
            StringDecoderFacade.decode(""), StringDecoderFacade.decode("")
          )
        )
        // The popup ignores the back key and outside touches, and it is destroyed on dismiss. Its
        // choice returns through onAppPicked.
        DialogBuilder.PopupBuilder(activity)
          .dismissOnBackPressed(false).setDestroyOnDismiss(true).dismissOnTouchOutside(false)
          .asCustom(CustomizeQuickAppChooseDlalog(activity!!, holder.layoutPosition, appList, this))
          .show()
      }
    }
    //主题应用
    holder.itemView.findViewById<ImageView>(R.id.themeAppIcon).setOnClickListener(View.OnClickListener { v: View? ->
      if (TextUtils.isEmpty(bean.appPackName)) {
        ToastUtils.showShort(StringDecoderFacade.decode(""))
        return@OnClickListener
      }
      // layoutPosition is read at click time, so the index matches the list as it stands when
      // tapped.
      pickAppForPosition(holder.layoutPosition)
    })
    //主题名称
    holder.itemView.findViewById<TextView>(R.id.themeAppName).setOnClickListener(View.OnClickListener { v: View? ->
      if (TextUtils.isEmpty(bean.appPackName)) {
        ToastUtils.showShort(StringDecoderFacade.decode(""))
        return@OnClickListener
      }
      DialogBuilder.PopupBuilder(activity)
        .dismissOnBackPressed(false).asCustom(EditAppNameDialog(activity!!, holder.layoutPosition, bean.themeAppName, this))
        .show()
    })
    // Clearing is left entirely to the listener, which receives the row's current position.
    holder.itemView.findViewById<ImageView>(R.id.originalAppClear).setOnClickListener { v: View? -> listener.onItemCleared(holder.layoutPosition) }
  }

  override fun convert(holder: BaseViewHolder, bean: CustomizeQuickBean) {
    bindAppInfo(holder, bean)
    bindClickListeners(holder, bean)
  }

  /**
   * 应用名称改变时
   */
  override fun onAppNameChanged(position: Int, appName: String) {
    // The new name is written into the bean at the position the dialog opened for, and the
    // listener is then told of the change.
    val bean = getItem(position)
    bean.themeAppName = appName
    listener.onItemChanged(position, bean)
  }

  /**
   * The chooser supplies the bean for this row, and it is forwarded as given.
   */
  override fun onAppPicked(position: Int, bean: CustomizeQuickBean) {
    listener.onItemChanged(position, bean)
  }

  fun setActivity(activity: Activity) {
    this.activity = activity
  }
}
