/*
 * Landing wallpaper entry that is both a BaseBean and a multi-type list item. It carries the
 * author, counts, preview and source images, and groups of elements.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.base.bean.BaseBean

import java.util.ArrayList

import com.chad.library.adapter.base.entity.MultiItemEntity
import unnamed.StringDecoderFacade

@Keep
class LandingBean(var type: Int = 0) : BaseBean(), MultiItemEntity {
    var auhor: String? = null
    var downloadCount = 0
    /**
     * elementGroup starts as an empty list, unlike the nullable lists in GravityBean, so it can be
     * iterated without a null check.
     */
    var elementGroup = ArrayList<LandingElementGroupBean>()
    var id = 0
    var likeCount = 0
    /**
     * Outside code can read make but cannot assign it.
     */
    var make = false
        private set
    var previewImage: String? = null
    /**
     * size is an Int here, whereas GravityBean stores its size as a Long.
     */
    var size = 0
    var sourceImage: String? = null
    var userMake = false
    var vipFeatures = 0
    var wallpaperName: String? = null
    /**
     * Returns the constructor's type so the adapter can pick the matching layout.
     */
    override val itemType: Int
        get() = type
    override val execId: String
        get() = id.toString()
    override val execVipFeatures: Int
        get() = vipFeatures
    /**
     * Always returns null because no author photo is attached.
     */
    override fun getExecAuthorPhoto(): AuthorBean? = null

    /**
     * Prints type first and make last, then closes with a parenthesis.
     */
    override fun toString(): String {
        return StringDecoderFacade.decode("") + type +
                StringDecoderFacade.decode("") + auhor +
                StringDecoderFacade.decode("") + downloadCount +
                StringDecoderFacade.decode("") + elementGroup +
                StringDecoderFacade.decode("") + id +
                StringDecoderFacade.decode("") + likeCount +
                StringDecoderFacade.decode("") + previewImage +
                StringDecoderFacade.decode("") + sourceImage +
                StringDecoderFacade.decode("") + size +
                StringDecoderFacade.decode("") + vipFeatures +
                StringDecoderFacade.decode("") + wallpaperName +
                StringDecoderFacade.decode("") + userMake +
                StringDecoderFacade.decode("") + make +
                ")"
    }
}
