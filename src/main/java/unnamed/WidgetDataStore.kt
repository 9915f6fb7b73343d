package unnamed

import com.dalritro.pipi.wallpaper.widget_new.custom_enum.WidgetConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_enum.WidgetTheme

/**
 * 小组件配置数据存取接口，封装 [WidgetEntity] 的读写操作，
 * 提供配置项查询以及主题、透明度、壁纸等字段的修改。
 */
interface WidgetDataStore {

    /**
     * 获取当前组件持有的 [WidgetEntity] 数据。
     */
    fun getWidgetData(): WidgetEntity

    /**
     * 获取小组件配置定义列表。
     */
    fun getWidgetConfigs(): ArrayList<WidgetConfig>

    /**
     * 更新标题。
     *
     * @param title 标题
     */
    fun setTitle(title: String)

    /**
     * 更新组件透明度值。
     *
     * @param alpha 透明度
     */
    fun setAlpha(alpha: Float)

    /**
     * 替换组件数据实体。
     *
     * @param data 新的 [WidgetEntity]
     */
    fun setWidgetData(data: WidgetEntity)

    /**
     * 更新壁纸 URL。
     *
     * @param url 壁纸资源路径
     */
    fun setWallpaperUrl(url: String)

    /**
     * 更新主题。
     *
     * @param theme 主题对象
     */
    fun setTheme(theme: WidgetTheme)

    /**
     * 获取默认的组件数据。
     *
     * @return 默认的 [WidgetEntity] 实例
     */
    fun getDefaultWidgetData(): WidgetEntity

}
