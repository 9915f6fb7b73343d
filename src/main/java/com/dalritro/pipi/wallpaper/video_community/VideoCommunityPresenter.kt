/*
 * Turns video-community entries into network requests and screen launches: loadVideoList fetches a
 * page of entries, and jump picks a detail screen from an entry's source type. Most branches of
 * jump first post a detail request through loadConfigDetail or loadDetailById. Both of these share
 * postRequest and its loading dialog. The branch then reads the response, mostly with parseFirst,
 * and starts the screen only when an item could be read. Every request key and type value is
 * produced by StringDecoderFacade at call time, and the same list key is read in loadVideoList,
 * parseFirst and the multiclass branch.
 */
package com.dalritro.pipi.wallpaper.video_community

import android.content.Context
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.decorate.DecorateDetailActivity
import com.dalritro.pipi.wallpaper.detail.activity.MulticlassWallpaperAct
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.gravity.core3.GravityBeanList
import com.dalritro.pipi.wallpaper.gravity.core3.GravityPreviewActivity
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import com.dalritro.pipi.wallpaper.home.bean.MagicBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.landing.data.LandingBeanList
import com.dalritro.pipi.wallpaper.landing.preview.LandingPreviewActivity
import com.dalritro.pipi.wallpaper.magic.MagicPreviewActicity
import com.dalritro.pipi.wallpaper.pet.PetBean
import com.dalritro.pipi.wallpaper.pet.PetDetailAct
import com.dalritro.pipi.wallpaper.theme.ThemeDetailAct
import com.dalritro.pipi.wallpaper.transparent.TransparentActivity
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import org.json.JSONObject
import unnamed.JsonRequests
import unnamed.DetailArgs
import unnamed.EventReporter
import unnamed.LoadingDialogManager
import unnamed.StringDecoderFacade
import unnamed.WidgetOpener

object VideoCommunityPresenter {

    // Shows the loading dialog while the request runs; the callback only gets non-null results.
    private fun postRequest(json: JSONObject, function: (JSONObject) -> Unit) {
        // The dialog opens before the request is sent, and both callbacks dismiss it, so it also
        // closes when the request fails.
        LoadingDialogManager.show()
        EventReporter().postJson(json, object : JsonRequests.JsonCallback {
            // No callback runs on error, so callers of loadConfigDetail and loadDetailById hear
            // nothing about a failure, and jump then opens no screen.
            override fun onError(json: JSONObject?) {
                LoadingDialogManager.dismiss()
            }

            override fun onSuccess(json: JSONObject?) {
                LoadingDialogManager.dismiss()
                // A null body on success is dropped after the dialog closes, which keeps the
                // non-null parameter type of the callback true.
                json ?: return
                function.invoke(json)
            }
        })
    }

    // Returns the first element of the list in the response, or null if it cannot be read.
    inline fun <reified T : Any> JSONObject.parseFirst(): T? = try {
        // Any exception ends in the catch and gives null, whether from a missing or malformed list
        // or from list[0] on an empty list; a list of three items yields the first, and an empty
        // list yields null.
        val listDataJson = optString(StringDecoderFacade.decodeString("Fyuqzd0XS6q/Qls="))
        val list = GsonUtils.fromJson<ArrayList<T>>(listDataJson, GsonUtils.getListType(T::class.java))
        list[0]
    } catch (ignore: Exception) {
        null
    }

    /**
     * page and pageSize are sent unchanged. Unlike postRequest, no loading dialog is shown here,
     * and an error reaches the callback as null instead of being dropped.
     */
    fun loadVideoList(page: Int, pageSize: Int, function: (ArrayList<VideoCommunityBean>?) -> Unit) {
        val json = JSONObject().apply {
            put(StringDecoderFacade.decodeString("E9VNwf3xKZEk53fG"), page)
            put(StringDecoderFacade.decodeString("WL6ang9bh0Arlh00"), pageSize)
        }
        EventReporter().fetchList(json, object : JsonRequests.JsonCallback {
            override fun onError(json: JSONObject?) {
                function.invoke(null)
            }

            override fun onSuccess(json: JSONObject?) {
                // apply returns json itself, so the elvis branch runs only when json is null, and
                // the callback is invoked once per response either way.
                json?.apply {
                    val listDataJson = optString(StringDecoderFacade.decodeString("Fyuqzd0XS6q/Qls="))
                    val list = GsonUtils.fromJson<ArrayList<VideoCommunityBean>>(listDataJson, GsonUtils.getListType(VideoCommunityBean::class.java))
                    function.invoke(list)
                } ?: function.invoke(null)
            }
        })
    }

    /**
     * Sends the entry's id and type under two keys; the type key is the same one loadDetailById
     * sends.
     */
    fun loadConfigDetail(id: String, type: String, function: (JSONObject) -> Unit) {
        val json = JSONObject().apply {
            put(StringDecoderFacade.decodeString("mABIZB4UQ+dM70TP"), id)
            put(StringDecoderFacade.decodeString("68hH6sqwFrz0Bqyt"), type)
        }
        VideoCommunityPresenter.postRequest(json, function)
    }

    // Opens the detail page that matches the source type of the config.
    fun jump(context: Context, bean: VideoConfigBean) {
        // Each branch is matched by string equality against a decoded value. A sourceType that
        // matches none of them does nothing.
        when (bean.sourceType){
            StringDecoderFacade.decodeString("qIeD7odd5BdHxd7PJYqTfQ") -> {
                // This branch and the next one differ only in the flag passed to the detail
                // launcher, 0 here and 1 there.
                loadConfigDetail(bean.configId, bean.sourceType) {
                    val data = it.parseFirst<WallPaperBean>()
                    data?: return@loadConfigDetail
                    DetailPresenter.launcher.start(context, DetailArgs(listOf(data), 0), pageTag = PageTag.VIDEO_COMMUNITY, flag = 0)
                }
            }
            StringDecoderFacade.decodeString("UhqlIBGKCymskKHHmDlupg") -> {
                loadConfigDetail(bean.configId, bean.sourceType) {
                    val data = it.parseFirst<WallPaperBean>()
                    data?: return@loadConfigDetail
                    DetailPresenter.launcher.start(context, DetailArgs(listOf(data), 0), pageTag = PageTag.VIDEO_COMMUNITY, flag = 1)
                }
            }
            StringDecoderFacade.decodeString("l8feVFuDqZT0mRSjUoCFHw") -> {
                loadConfigDetail(bean.configId, bean.sourceType) {
                    val data = it.parseFirst<GravityBean>()
                    data?: return@loadConfigDetail
                    // The gravity preview takes a list holder, so the single item is wrapped with
                    // position 0 so that it is the one shown.
                    val list = GravityBeanList()
                    list.listData = arrayListOf(data)
                    list.position = 0
                    GravityPreviewActivity.start(context, list, PageTag.VIDEO_COMMUNITY)
                }
            }
            StringDecoderFacade.decodeString("okBFWkvd1Ru4z+d5PEEBUQ") -> {
                loadConfigDetail(bean.configId, bean.sourceType) {
                    val data = it.parseFirst<MagicBean>()
                    data?: return@loadConfigDetail
                    MagicPreviewActicity.launch(context,data, pageTag = PageTag.VIDEO_COMMUNITY)
                }
            }
            StringDecoderFacade.decodeString("sS+Q+5tygDE1e56QmNfFqw") -> {
                loadConfigDetail(bean.configId, bean.sourceType) {
                    val data = it.parseFirst<LandingBean>() ?: return@loadConfigDetail
                    // The landing preview takes a list holder, so the single item is wrapped the
                    // same way, at position 0.
                    val list = LandingBeanList()
                    list.setListData(arrayListOf(data))
                    list.position = 0
                    LandingPreviewActivity.launcher.start(context,list, pageTag = PageTag.VIDEO_COMMUNITY)
                }
            }
            StringDecoderFacade.decodeString("sONMuQF00EsxenZGZdmvsw") -> {
                loadConfigDetail(bean.configId, bean.sourceType) {
                    val data = it.parseFirst<PetBean>() ?: return@loadConfigDetail
                    PetDetailAct.launch(context,data, PageTag.VIDEO_COMMUNITY)
                }
            }
            // This branch and the theme branch open their screens at once, without a detail
            // request; the theme screen gets only configId.
            StringDecoderFacade.decodeString("BMzZZiYrefVUQb7UEVQUlw") -> {
                TransparentActivity.start(context, PageTag.VIDEO_COMMUNITY)
            }
            StringDecoderFacade.decodeString("7rVS9BEXihd5r4J/DZW1dw") -> {
                ThemeDetailAct.launch(context, bean.configId, pageTag = PageTag.VIDEO_COMMUNITY)
            }
            StringDecoderFacade.decodeString("wTNMTt4TMiObHiaB1AB0sA") -> {
                loadConfigDetail(bean.configId, bean.sourceType) {
                    val widgetBean = it.parseFirst<WidgetInfoBean>()
                    widgetBean ?: return@loadConfigDetail
                    val widgetCode = widgetBean.widgetCode
                    val widgetCategory = widgetBean.widgetCategory
                    // TextUtils.isEmpty is true for both null and "", so the !! calls below cannot
                    // throw once this check passes; if either field is missing, nothing opens.
                    if (!TextUtils.isEmpty(widgetCode) && !TextUtils.isEmpty(widgetCategory)){
                        WidgetOpener.openWidget(context, widgetCode!!, widgetCategory!!)
                    }
                }
            }
            StringDecoderFacade.decodeString("SnkfxB4tTK74tCQgm7jXUg") -> {
                loadConfigDetail(bean.configId, bean.sourceType) {
                    val data = it.parseFirst<WallPaperBean>()
                    data?: return@loadConfigDetail
                    // Same launch as the first wallpaper branch with flag 0, plus targetScene
                    // SET_CHARGE_ANIM.
                    DetailPresenter.launcher.start(context, DetailArgs(listOf(data), 0), pageTag = PageTag.VIDEO_COMMUNITY, flag = 0, targetScene = DetailPresenter.TargetScene.SET_CHARGE_ANIM)
                }
            }
            StringDecoderFacade.decodeString("22ldcoVUhzwR1Lzq91+ZvQ") -> {
                loadConfigDetail(bean.configId, bean.sourceType) {
                    val data = it.parseFirst<WallPaperBean>()
                    data?: return@loadConfigDetail
                    DecorateDetailActivity.start(context, data, pageTag = PageTag.VIDEO_COMMUNITY)
                }
            }
            StringDecoderFacade.decodeString("SZP1U5FLkzmICkF9mDK8kw") -> {
                loadConfigDetail(bean.configId, bean.sourceType) {
                    val data = it.parseFirst<WallPaperBean>()
                    data?: return@loadConfigDetail
                    // apply sets ext = 1 on PageTag.VIDEO_COMMUNITY itself and passes that same
                    // value on; the other branches pass the tag without touching ext.
                    DetailPresenter.launcher.start(context, DetailArgs(listOf(data), 0), pageTag = PageTag.VIDEO_COMMUNITY.apply { ext = 1 }, flag = 0, targetScene = DetailPresenter.TargetScene.SET_TEXT_LOCK)
                }
            }
            StringDecoderFacade.decodeString("l8geU1uDqZTqZx7anOKHRw") -> {
                // This is the only branch that uses bean.id and loadDetailById in place of
                // configId. It also passes the whole parsed list to the screen instead of only the
                // first item.
                loadDetailById(bean.id, bean.sourceType) {
                    val list = GsonUtils.fromJson<ArrayList<WallPaperBean>>(it.optString(StringDecoderFacade.decodeString("Fyuqzd0XS6q/Qls=")), GsonUtils.getListType(WallPaperBean::class.java))
                    MulticlassWallpaperAct.launchWithList(context, list, PageTag.VIDEO_COMMUNITY)
                }
            }
        }
    }

    /**
     * Differs from loadConfigDetail only in the key used for the id. It shares the type key and
     * postRequest, so the dialog and error handling are the same.
     */
    fun loadDetailById(id: String, type: String, function: (JSONObject) -> Unit) {
        val json = JSONObject().apply {
            put(StringDecoderFacade.decodeString("SY/Rkk6VJd7yjokck2uLRw"), id)
            put(StringDecoderFacade.decodeString("68hH6sqwFrz0Bqyt"), type)
        }
        VideoCommunityPresenter.postRequest(json, function)
    }
}
