/*
 * Serializable holder for one theme wallpaper that also answers ExecInfoProvider queries. It
 * reports its id as text, no author photo and a fixed feature value.
 */
package com.dalritro.pipi.wallpaper.theme

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.home.bean.AuthorBean
import java.io.Serializable
import unnamed.ExecInfoProvider

@Keep
class ThemeWallpaperBean (
        /**
         * 壁纸id
         */
        var wpId: Int = 0,

        /**
         * 壁纸类型
         */
        var wpType: Int = 0,

        /**
         * 壁纸地址
         */
        var wpUrl: String = "",

        /**
         * 封面地址
         */
        var coverUrl: String? = ""
) : Serializable, ExecInfoProvider {

    var isCustom: Boolean = false

    /**
     * Converts the numeric id to text, e.g. wpId 42 gives "42", and the default 0 gives "0".
     */
    override val execId: String get() {
        return "$wpId"
    }

    override fun getExecAuthorPhoto(): AuthorBean? {
        return null
    }

    /**
     * Fixed at 0 regardless of wpType or isCustom.
     */
    override val execVipFeatures: Int get() {
        return 0
    }
}
