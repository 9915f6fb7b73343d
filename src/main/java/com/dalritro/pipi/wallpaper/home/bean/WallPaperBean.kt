/*
 * Holds one wallpaper's data as a mutable bean that a multi-type list adapter can show, since
 * MultiItemEntity lets the list pick a layout from itemType. The constructor's type argument is
 * stored in the type field, and itemType reads it back on every access. coverUrl and bgUrl take
 * image URLs from imageGroup by position. The exec members pass id, vipFeatures and author on
 * through the parent type's overrides.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.base.bean.BaseBean

import com.chad.library.adapter.base.entity.MultiItemEntity
import unnamed.StringDecoderFacade

@Keep
open class WallPaperBean(type: Int = 0) : BaseBean(), MultiItemEntity {

    var categoryId = 0
    var collectNum = 0
    var collectNumStr = ""
    var collectStatus = false
    var designer = ""
    var downloadNum = 0
    var downloadUrl: String? = ""
    var id = 0
    var likeNum = 0
    var likeNumStr = ""
    var likeStatus = false
    var tags: String? = ""
    var videoUrl: String? = ""
    /**
     * Because type is a var and itemType reads it live, changing it after the item is in a list
     * changes which layout the adapter chooses for it.
     */
    var type = type//壁纸类型
    var wallpaperImg = ""
    var wallpaperName = ""
    var imageGroup: ArrayList<BigImageBean>? = ArrayList()
    var videoSize: String = ""  //视频大小
    var reSizeImg: String = "" //预览图
    var videoImg: String? = ""   //视频第一帧
    var imgUrls: ArrayList<String>? = ArrayList()
    var tagDes: String? = "" //标签描述
    var tagName: String? = ""  //标签名称
    var tagDayStr: String? = ""  //tag id 的 创建时间
    var rowDoc: String? = ""
    var week: String? = ""
    var wds: ArrayList<KeyWordsBean> = ArrayList()  //标签类
    var previewImage: String? = ""   //预览图（原图）
    var isSelect = false   //是否被选中
    var isClick = false   //是否被点击过
    var isOccupy = false   //单个壁纸是否被占用过
    var localPathBean: LocalPathBean? = null
    var make = false  //是否正在制作
    var userMakeWallpaper = false
    var userMakeWallpaperId: String? = null
    var vipFeatures: Int = 0
    var author: AuthorBean? = null
    var startPlayTime: Long = 0 //开始播放的时间戳

    /**
     * Not cached: WallPaperBean(2).itemType is 2, and after type = 3 it returns 3.
     */
    override val itemType: Int
        get() = type

    /**
     * Gives "" when imageGroup is null or empty, or when its first entry's imgUrl is null;
     * otherwise it returns that first imgUrl.
     */
    val coverUrl: String
        get() {
            val url = if ((imageGroup?.size ?: 0) >= 1) {
                imageGroup?.get(0)?.imgUrl ?: ""

            } else {
                ""
            }
            return url
        }

    /**
     * Needs at least two entries: with a one-entry imageGroup, coverUrl is that entry's imgUrl and
     * bgUrl is "".
     */
    val bgUrl: String
        get() {
            val url = if ((imageGroup?.size ?: 0) >= 2) {
                imageGroup?.get(1)?.imgUrl ?: ""

            } else {
                ""
            }
            return url
        }

    /**
     * The Int id becomes text, so a bean left at the default id gives "0".
     */
    override val execId: String get() = this.id.toString()
    override val execVipFeatures: Int get() = this.vipFeatures
    override fun getExecAuthorPhoto(): AuthorBean? = this.author

    /**
     * Joins decoded labels with field values in a fixed order and ends with ")". imageGroup,
     * imgUrls and author appear through their own string forms.
     */
    override fun toString(): String {
        return StringDecoderFacade.decode("") + type +
                StringDecoderFacade.decode("") + pageNo +
                StringDecoderFacade.decode("") + videoUrl +
                StringDecoderFacade.decode("") + downloadUrl +
                StringDecoderFacade.decode("") + collectNum +
                StringDecoderFacade.decode("") + collectNumStr +
                StringDecoderFacade.decode("") + designer +
                StringDecoderFacade.decode("") + likeNum +
                StringDecoderFacade.decode("") + likeNumStr +
                StringDecoderFacade.decode("") + tags +
                StringDecoderFacade.decode("") + downloadNum +
                StringDecoderFacade.decode("") + wallpaperImg +
                StringDecoderFacade.decode("") + likeStatus +
                StringDecoderFacade.decode("") + id +
                StringDecoderFacade.decode("") + wallpaperName +
                StringDecoderFacade.decode("") + categoryId +
                StringDecoderFacade.decode("") + collectStatus +
                StringDecoderFacade.decode("") + imageGroup +
                StringDecoderFacade.decode("") + videoSize +
                StringDecoderFacade.decode("") + reSizeImg +
                StringDecoderFacade.decode("") + vipFeatures +
                StringDecoderFacade.decode("") + author +
                StringDecoderFacade.decode("") + wallpaperExposure +
                StringDecoderFacade.decode("") + wallpaperIntentionPercent +
                StringDecoderFacade.decode("") + imgUrls +
                StringDecoderFacade.decode("") + tagDes +
                StringDecoderFacade.decode("") + tagName +
                StringDecoderFacade.decode("") + tagDayStr +
                StringDecoderFacade.decode("") + rowDoc +
                StringDecoderFacade.decode("") + week +
                StringDecoderFacade.decode("") + itemType + ")"
    }
}
