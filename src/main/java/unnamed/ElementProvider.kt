/*
 * Keeps the state of a grouped wallpaper: the element group being previewed, plus the id and
 * cache-file path of the current wallpaper. In preview mode the getters read the in-memory fields
 * set by setPreviewGroup and setCurrentId. In other modes they read a value stored in AppPrefs,
 * and use the in-memory field when the stored value is empty. saveCurrentId and savePreviewGroup
 * write stored entries. resetPreview blanks two stored entries unless this app's
 * LandingWallpaperService is the active live wallpaper.
 */
package unnamed

import android.app.WallpaperManager
import android.content.Context
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.LandingElementBean
import com.dalritro.pipi.wallpaper.home.bean.LandingElementGroupBean
import com.dalritro.pipi.wallpaper.landing.LandingWallpaperService
import com.dalritro.pipi.wallpaper.magic.core.util.ShowType

object ElementProvider {
    /**
     * These three fields live only in memory, so they are null until a setter runs in this
     * process.
     */
    private var currentId: String? = null
    private var currentUrl: String? = null
    private var previewGroup: LandingElementGroupBean? = null
    /**
     * The prefix is read once, when the object is first used, and is reused by every later
     * withKeyPrefix call.
     */
    private val keyPrefix = WallPaperModuleHelper.getAppCacheSubDirB()
    private fun parseGroup(group: String): LandingElementGroupBean {
        return GsonUtils.fromJson(group, LandingElementGroupBean::class.java)
    }

    // 获取成组壁纸数据
    fun getElements2(type: ShowType): ArrayList<LandingElementBean> {
        // Preview mode ignores stored data and needs setPreviewGroup to have been called first, or
        // the !! throws.
        if (type === ShowType.preview) {
            return previewGroup!!.elements
        }
        val group = AppPrefs.prefs()
            .getString(StringDecoder.decode(""))
        // A null or empty stored string falls back to the in-memory group, which then must not be
        // null.
        return if (TextUtils.isEmpty(group)) {
            previewGroup!!.elements
        } else {
            parseGroup(group).elements
        }
    }

    // 获取成组壁纸总数
    fun getElementTotal(type: ShowType): Int {
        if (type === ShowType.preview) {
            return previewGroup!!.elementTotal
        }
        // Uses the same order as getElements2: a stored group wins, and the in-memory group is the
        // fallback.
        val group = AppPrefs.prefs()
            .getString(StringDecoder.decode(""))
        return if (TextUtils.isEmpty(group)) {
            previewGroup!!.elementTotal
        } else {
            parseGroup(group).elementTotal
        }
    }

    /**
     * The path is cache dir A, then the id, then a fixed suffix. For example, id "abc" gives dirA
     * + "abc" + suffix.
     */
    fun setCurrentId(id: String) {
        currentId = id
        // 拼接好文件路径
        currentUrl = StringBuffer(WallPaperModuleHelper.getAppCacheSubDirA())
            .append(id)
            .append(StringDecoder.decode(""))
            .toString()
    }

    fun getCurrentUrl(type: ShowType): String {
        if (type === ShowType.preview) {
            return currentUrl!!
        }
        val id = AppPrefs.prefs()
            .getString(StringDecoder.decode(""))
        // A stored id builds its path the same way as setCurrentId. With no stored id, the path
        // from the last setCurrentId is returned.
        return if (TextUtils.isEmpty(id)) {
            currentUrl!!
        } else {
            StringBuffer(WallPaperModuleHelper.getAppCacheSubDirA())
                .append(id)
                .append(StringDecoder.decode(""))
                .toString()
        }
    }

    fun setPreviewGroup(group: LandingElementGroupBean) {
        previewGroup = group
    }

    // 在 key 前拼接前缀，并在末尾追加后缀
    fun withKeyPrefix(key: String): String {
        return StringBuffer(keyPrefix).append(key)
            .append(StringDecoder.decode("")).toString()
    }

    // 保存当前的 id
    fun saveCurrentId() {
        // A null or empty id writes nothing, so any id already stored is kept.
        if (!TextUtils.isEmpty(currentId)) {
            AppPrefs.prefs().put(
                StringDecoder.decode(""),
                currentId
            )
        }
    }

    // 保存当前预览的壁纸组
    fun savePreviewGroup() {
        // The group is stored as JSON text through Gson.
        if (previewGroup != null) {
            AppPrefs.prefs().put(
                StringDecoder.decode(""),
                GsonUtils.toJson(previewGroup)
            )
        }
    }

    // 判断动态壁纸是否处于激活状态
    fun isLiveWallpaperActive(context: Context): Boolean {
        // getSystemService returns null when the service is unavailable, and that case becomes an
        // explicit NullPointerException.
        val wallpaperService = context.getSystemService(StringDecoder.decode("")) ?: throw NullPointerException(
            StringDecoder.decode("")
        )
        val wallpaperInfo = (wallpaperService as WallpaperManager).wallpaperInfo
        // Active means all three hold: a live wallpaper is set, it belongs to this package, and
        // its service class is LandingWallpaperService.
        return wallpaperInfo != null && TextUtils.equals(
            context.packageName,
            wallpaperInfo.packageName
        ) && TextUtils.equals(wallpaperInfo.serviceName, LandingWallpaperService::class.java.name)
    }

    // 如果动态壁纸不是激活状态，则清空保存的数据
    fun resetPreview(context: Context) {
        if (isLiveWallpaperActive(context)) {
            return
        }
        // Both entries get an empty string, which the getters' TextUtils.isEmpty checks count as
        // nothing stored.
        AppPrefs.prefs().put(
            StringDecoder.decode(""),
            ""
        )
        AppPrefs.prefs().put(
            StringDecoder.decode(""),
            ""
        )
    }

    // 共 20 个字号，下标大于等于 20 时取最后一个
    private val cyclicSizes = arrayOf(100, 200, 300, 400, 500, 100, 200, 300, 400, 500, 100, 200, 300, 400, 500, 100, 200, 300, 400, 500).map { it.toFloat() }.toTypedArray()
    /**
     * groupedSizes holds each of 200, 300, 400 and 500 five times in a row, while cyclicSizes
     * repeats 100 to 500 four times.
     */
    private val groupedSizes = arrayOf(200, 200, 200, 200, 200, 300, 300, 300, 300, 300, 400, 400, 400, 400, 400, 500, 500, 500, 500, 500).map { it.toFloat() }.toTypedArray()
    /**
     * Indexes from 20 up use slot 19, so both tables return 500. For example, getCyclicSize(7)
     * gives 300, and getCyclicSize(25) gives 500. A negative index throws an out-of-bounds error.
     */
    fun getCyclicSize(index: Int): Float {
        return if (index >= 20) {
            cyclicSizes[19]
        } else cyclicSizes[index]
    }

    fun getGroupedSize(index: Int): Float {
        return if (index >= 20) {
            groupedSizes[19]
        } else groupedSizes[index]
    }

}
