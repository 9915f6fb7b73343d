/*
 * Serializable category record with identity, parent link, wallpaper type, display flags, an icon
 * and a tab position; toString builds a readable dump by interleaving decoded labels with field
 * values.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

import unnamed.StringDecoderFacade

@Keep
class CategoryBean : java.io.Serializable {
    var id = 0
    var name: String? = ""
    var parentId = 0
    var wallpaperType = 0
    var defaultShow = false
    var beforeIcon: String? = ""
    var tabPos = 0
    var code: String? = ""
    /**
     * The output order differs from the declaration order: tabPos is printed last, after code, and
     * nullable fields print as null.
     */
    override fun toString(): String {
        return StringDecoderFacade.decode("") + name +
                StringDecoderFacade.decode("") + id +
                StringDecoderFacade.decode("") + parentId +
                StringDecoderFacade.decode("") + wallpaperType +
                StringDecoderFacade.decode("") + defaultShow +
                StringDecoderFacade.decode("") + beforeIcon +
                StringDecoderFacade.decode("") + code +
                StringDecoderFacade.decode("") + tabPos +
                ")"
    }
}
