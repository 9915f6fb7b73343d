/*
 * Wallpaper entry that is both a BaseBean and an item for the adapter library's multi-type lists.
 * It reports its view type, string id and VIP flags through overridden members.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.base.bean.BaseBean

import java.util.ArrayList

import com.chad.library.adapter.base.entity.MultiItemEntity
import unnamed.StringDecoderFacade

@Keep
class GravityBean(var type: Int = 0) : BaseBean(), MultiItemEntity {
    var depth = 0
    var downloadCount = 0
    var fm = true
    var id = 0
    /**
     * imageGroup and xlist start as null rather than empty, so readers must null-check them before
     * iterating.
     */
    var imageGroup: ArrayList<GravityGroup>? = null
    var likeCount = 0
    var maskAble = false
    var mb = false
    var previewImage: String? = null
    var size: Long = 0
    var sourceType = 0
    var vipFeatures = 0
        /**
         * Outside code can read vipFeatures but cannot assign it.
         */
        private set
    var wallpaperName: String? = null
    var xlist: ArrayList<Float>? = null
    /**
     * Returns the constructor's type, which the multi-item adapter uses to choose a layout.
     */
    override val itemType: Int
        get() = type
    /**
     * Converts the numeric id to text, for example 42 becomes "42".
     */
    override val execId: String
        get() = id.toString()
    override val execVipFeatures: Int
        get() = vipFeatures
    /**
     * This kind of entry carries no author photo, so the result is always null.
     */
    override fun getExecAuthorPhoto(): AuthorBean? = null
    /**
     * Starts with type and ends with vipFeatures followed by a closing parenthesis.
     */
    override fun toString(): String {
        return StringDecoderFacade.decode("") + type +
                StringDecoderFacade.decode("") + id +
                StringDecoderFacade.decode("") + depth +
                StringDecoderFacade.decode("") + downloadCount +
                StringDecoderFacade.decode("") + likeCount +
                StringDecoderFacade.decode("") + previewImage +
                StringDecoderFacade.decode("") + size +
                StringDecoderFacade.decode("") + wallpaperName +
                StringDecoderFacade.decode("") + imageGroup +
                StringDecoderFacade.decode("") + maskAble +
                StringDecoderFacade.decode("") + sourceType +
                StringDecoderFacade.decode("") + xlist +
                StringDecoderFacade.decode("") + fm +
                StringDecoderFacade.decode("") + mb +
                StringDecoderFacade.decode("") + vipFeatures +
                ")"
    }
}
