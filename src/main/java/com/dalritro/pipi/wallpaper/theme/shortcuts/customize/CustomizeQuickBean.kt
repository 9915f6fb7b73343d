/*
 * A serializable holder for one shortcut row: the original app's icon, package and name, the
 * themed icon and label that stand in for them, and the list flags for selection and group
 * headers.
 */
package com.dalritro.pipi.wallpaper.theme.shortcuts.customize

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.annotation.Keep
import java.io.Serializable
import unnamed.StringDecoderFacade

@Keep
class CustomizeQuickBean : Serializable {
  var appIcon  /*应用图标*/: Drawable? = null
  var appPackName: String? = null
  var appName: String? = StringDecoderFacade.decode("")
  var themeAppIcon  /*主题图标*/: Bitmap? = null
  var themeAppName: String = StringDecoderFacade.decode("")

  //首字母
  var pingYin: // 首字母
      String? = null
  var beenSelected = false //是否已经被选中了
  var firstPingYin = false //是否第一个开头
}
