/*
 * Describes one magic wallpaper item for a multi-type list. The constructor's type is returned as
 * itemType so a list adapter can choose a layout. The rest is mutable data set from outside, and
 * execId and execVipFeatures expose id and vipFeatures through the BaseBean overrides.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.magic.element.ElementBean
import com.chad.library.adapter.base.entity.MultiItemEntity
import unnamed.StringDecoderFacade

@Keep
class MagicBean(var type: Int = 0) : BaseBean(), MultiItemEntity {


    var auhor: String? = null

    var downloadCount = 0

    /**
     * Starts as an empty list rather than null, so elements can be added at once.
     */
    var elementGroup = ArrayList<ElementBean>()

    var id = 0

    var likeCount = 0

    var previewImage: String? = null

    var sourceImage: String? = null

    var size = 0

    var vipFeatures = 0

    var wallpaperName: String? = null

    var userMake = false

    /**
     * Starts false and can be reassigned only inside this class, and nothing here changes it.
     */
    var make = false
        private set

    override val itemType: Int
        get() = type

    /**
     * Puts each field's value after a StringDecoderFacade.decodeStr result, in declaration order
     * from type onward.
     */
    override fun toString(): String {
        return ("${StringDecoderFacade.decodeStr("")}$type"
                + "${StringDecoderFacade.decodeStr("")}$auhor"
                + "${StringDecoderFacade.decodeStr("")}$downloadCount"
                + "${StringDecoderFacade.decodeStr("")}$elementGroup"
                + "${StringDecoderFacade.decodeStr("")}$id"
                + "${StringDecoderFacade.decodeStr("")}$likeCount"
                + "${StringDecoderFacade.decodeStr("")}$previewImage"
                + "${StringDecoderFacade.decodeStr("")}$sourceImage"
                + "${StringDecoderFacade.decodeStr("")}$size"
                + "${StringDecoderFacade.decodeStr("")}$vipFeatures"
                + "${StringDecoderFacade.decodeStr("")}$wallpaperName"
                +"${StringDecoderFacade.decodeStr("")}${userMake}"
                +"${StringDecoderFacade.decodeStr("")}${make})")
    }

    /**
     * Returns id as text, so id 42 gives "42".
     */
    override val execId: String get() = id.toString()

    /**
     * Always returns null, so this bean supplies no author photo.
     */
    override fun getExecAuthorPhoto(): AuthorBean? {
        return null
    }

    override val execVipFeatures: Int get() = vipFeatures

}
