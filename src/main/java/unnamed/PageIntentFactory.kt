package unnamed

import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.desktop.DesktopIslandMainActivity
import com.dalritro.pipi.wallpaper.home.act.HotSubjectWallpaperListAct
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.mine.HasSetHistoryActivity
import com.dalritro.pipi.wallpaper.mine.WallPaperListActivity
import com.dalritro.pipi.wallpaper.recommend.day.DayRecommendActivity
import com.dalritro.pipi.wallpaper.search.SearchActivity

/**
 * ## PageIntentFactory - 页面跳转Intent工厂
 *
 * 负责根据页面标识创建对应的跳转Intent。
 *
 * **主要功能 (Main Responsibilities):**
 * -   根据PageTag创建对应的Intent
 * -   添加新任务标志和布尔标记参数
 *
 * **支持的页面 (Supported Pages):**
 * -   搜索页面 (Search Page)
 * -   设置记录页面 (Set Record Page)
 * -   收藏页面 (Collection Page)
 * -   主题页面 (Subject Page)
 * -   每日推荐页面 (Day Recommend Page)
 * -   主页面 (Main Page)
 * -   桌面岛页面 (Desktop Island Page)
 *
 * @see PageTag 页面标识枚举
 */
object PageIntentFactory {

    /**
     * 创建页面跳转Intent
     * 
     * 根据页面ID创建对应的Intent对象，未知ID时跳转到主页面。
     * 自动添加新任务标志和布尔标记参数。
     *
     * @param context 上下文，用于创建Intent
     * @param key 页面ID，用于标识要跳转的页面
     * @return 创建的Intent对象
     */
    fun createPageIntent(context: Context, key: Int): Intent {
        // 根据页面ID创建对应的Intent
        val intent = when (key) {
            // 搜索页面 (Search Page)
            PageTag.SEARCH.id -> Intent(context, SearchActivity::class.java)
            // 设置记录页面 (Set Record Page)
            PageTag.SET_RECORD.id -> Intent(context, HasSetHistoryActivity::class.java)
            // 收藏页面 (Collection Page)
            PageTag.COLLECT.id -> {
                val collectIntent = Intent(context, WallPaperListActivity::class.java)
                // 添加收藏页面的额外参数 (Add extra parameters for collection page)
                collectIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                collectIntent
            }
            // 主题页面 (Subject Page)
            PageTag.SUBJECT.id -> Intent(context, HotSubjectWallpaperListAct::class.java)
            // 每日推荐页面 (Day Recommend Page)
            PageTag.DAY_RECOMMEND.id -> Intent(context, DayRecommendActivity::class.java)
            // 主页面 (Main Page)
            PageTag.MAIN.id -> Intent(context, MainActivity::class.java)
            // 桌面岛页面 (Desktop Island Page)
            PageTag.DESKTOP_ISLAND.id -> Intent(context, DesktopIslandMainActivity::class.java)
            // 默认为主页面 (Default to main page)
            else -> Intent(context, MainActivity::class.java)
        }

        // 添加新任务标志 (Add new task flag)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // 添加布尔标记参数 (Add boolean marker extra)
        intent.putExtra(StringDecoder.decode(""), true)

        return intent
    }

    /**
     * 检查Intent是否带有createPageIntent写入的布尔标记
     *
     * @param intent 要检查的Intent
     * @return true如果包含标记，false如果不包含
     */
    fun hasFlagExtra(intent: Intent): Boolean {
        return intent.getBooleanExtra(StringDecoder.decode(""), false)
    }
}
