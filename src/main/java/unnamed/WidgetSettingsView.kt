/*
 * Callback contract for a widget editing screen covering time format, fonts, corners, size, sound,
 * background, alpha and quick-start apps. Every method has an empty default body, so an
 * implementer overrides only the settings it handles and ignores the rest.
 */
package unnamed

import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.IconColumnNumBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

import java.util.ArrayList

interface WidgetSettingsView {
    fun updateItem(item: EditConfig.TimeFormat){}

    fun setFontSize(fontSize: String){}

    /**
     * 锁定元素
     */
    fun setLocked(locked: Boolean) {}

    /**
     * 设置边角样式
     */
    fun setCornerStyle(iconCorner: EditConfig.IconCorner) {}

    fun setSize(width:Int, height:Int) {}

    /**
     * 切换设置面板
     */
    fun switchPanel(index: Int) {}

    fun setSoundEnabled(boolean: Boolean) {}

    /**
     * The default returns null rather than an empty list, so callers must handle null.
     */
    fun getQuickStartApps(): ArrayList<QuickStartAppBean>?{
        return null
    }

    fun applyConfig(index: Int){}

    fun setText(text: String){}

    fun setIconColumnNum(bean: IconColumnNumBean){}

    fun setAlpha(alpha: Int){}

    fun setShowBackground(showBackground: Boolean){}

    fun setBackgroundColor(colorBean: ColorBean){}

    fun setBackgroundChoice(extInfo: BackgroundColorChoose){}

    fun notifyDataChanged(){}

    //添加数据
    fun addQuickStartApp(appInfoBean: QuickStartAppBean){}

    fun showColumnPicker(){}

    fun setTitle(){}

    //清空quick_start_apps
    fun clearQuickStartApps(){}

    fun refreshPreview(){}

    fun hidePreview(){}
}
