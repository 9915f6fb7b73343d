/*
 * Sends each request through HomeReporter with a JSON parameter object and a per-endpoint request
 * code, then turns the JSON reply into beans with GsonUtils. Most replies pass through
 * jsonCallback: a null body or any exception becomes ERROR_NO_DATA, and a failed request becomes
 * ERROR_NETWORK. Mixed lists instead go through MixedListCallback, which uses parseWallPapers.
 * Results go to whichever listener interface the bound view implements, checked when the reply
 * arrives, while topic category pages report to the separate topicWallpaperView. Calls that must
 * reach the view on the main thread are posted through mainHandler as ShowRecommendInfoAction or
 * SuggestSuccessAction.
 */
package com.dalritro.pipi.wallpaper.home

import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.avatar.AvatarBean
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.DayRecommendListBean
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import com.dalritro.pipi.wallpaper.home.bean.HomeDayRecommendBean
import com.dalritro.pipi.wallpaper.home.bean.HomeDayRecommendInfo
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import com.dalritro.pipi.wallpaper.home.bean.MagicBean
import com.dalritro.pipi.wallpaper.home.bean.PopularRecommendBean
import com.dalritro.pipi.wallpaper.home.bean.TagGroupBean
import com.dalritro.pipi.wallpaper.home.bean.TopicWallPaperBean
import com.dalritro.pipi.wallpaper.home.bean.UserInfoBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.touch_wallpaper.TouchWallpaperBean
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONObject
import unnamed.JsonRequests
import unnamed.BaseCallback
import unnamed.Callback3
import unnamed.CategoryListView
import unnamed.ConcernListener
import unnamed.DayListView
import unnamed.GravityListCallback
import unnamed.HomeReporter
import unnamed.HomeTabView
import unnamed.KeywordsView
import unnamed.LandingCallback
import unnamed.LandingListCallback
import unnamed.MagicListCallback
import unnamed.MagicListView
import unnamed.RecommendCallback
import unnamed.StringDecoder
import unnamed.TagGroupListener
import unnamed.TopicView
import unnamed.TopicWallpaperView
import unnamed.UserInfoListener
import unnamed.WallPaperListView
import unnamed.WallPaperView
import unnamed.WallpaperLoadListener2

/**
 * 首页与各壁纸列表的数据：向服务端请求分类、列表、推荐、专题等，把结果交给所绑定的视图
 */
class HomePresenter(view: Any? = null) {

    /**
     * Every reply handler and both posted actions read this when they run, so whatever view is
     * attached at that moment gets the result. A view that matches none of the checked interfaces
     * receives nothing.
     */
    var view: Any? = view

    /**
     * Every request goes out through this one instance, using its per-endpoint codes such as
     * categoryCode or topicCode.
     */
    private val reporter = HomeReporter()
    /**
     * Bound to the main looper, so posted actions run on the UI thread whichever thread the reply
     * callback ran on.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Only loadTopicPage uses this, for both results and errors; until setTopicWallpaperView is
     * called, its safe calls drop those replies.
     */
    private var topicWallpaperView: TopicWallpaperView? = null

    /**
     * Replies already in flight go to this new view, because handlers read the field only when
     * they run.
     */
    fun attachView(view: Any) {
        this.view = view
    }

    /**
     * Delegates to attachView, as bindView does.
     */
    fun attach(view: Any) = attachView(view)

    fun bindView(view: Any) = attachView(view)

    fun setTopicWallpaperView(view: TopicWallpaperView) {
        topicWallpaperView = view
    }

    // ==================== 分类 ====================

    /** 某种壁纸（首页、魔法、落地、头像、互动…）的分类标签 */
    fun loadCategoryWallpapers(type: Int) {
        // The type is the only parameter; the parsed CategoryBean list, even an empty one, goes to
        // a CategoryListView.
        val params = JSONObject().put(StringDecoder.decode(""), type)
        reporter.send(reporter.categoryCode, params, jsonCallback({ json ->
            val list = parseList(json, CategoryBean::class.java)
            (view as? CategoryListView)?.onCategoriesLoaded(list)
        }, ::notifyError))
    }

    fun loadCategories(type: Int) = loadCategoryWallpapers(type)

    // ==================== 首页列表 ====================

    /** 首页某个分类标签下的一页壁纸；第一页同时带回列表头部的每日推荐文案 */
    fun loadHomeItems(categoryId: Int, page: Int, pageSize: Int, tabPosition: Int, categoryName: String?) {
        // A null categoryName is sent as an empty string, not as JSON null.
        val params = JSONObject()
            .put(StringDecoder.decode(""), categoryId)
            .put(StringDecoder.decode(""), page)
            .put(StringDecoder.decode(""), pageSize)
            .put(StringDecoder.decode(""), tabPosition)
            .put(StringDecoder.decode(""), categoryName ?: "")
        reporter.send(reporter.homeListCode, params, jsonCallback({ json ->
            (view as? HomeTabView)?.performHomeTabListData(parseList(json, WallPaperBean::class.java))
        }, ::notifyError))
        // Only the first page also asks for the header text: page 1 sends two requests, page 2
        // just the list. The two replies are handled independently.
        if (page == 1) {
            postRecommendInfo4HomeHeader(categoryId)
        }
    }

    /**
     * Failures are ignored through the empty error handler. An info field that parses to null also
     * ends here, so in neither case does any header update happen.
     */
    private fun postRecommendInfo4HomeHeader(categoryId: Int) {
        val params = JSONObject().put(StringDecoder.decode(""), categoryId)
        reporter.send(reporter.recommendInfoCode, params, jsonCallback({ json ->
            val info = GsonUtils.fromJson(json.optString(StringDecoder.decode("")), HomeDayRecommendInfo::class.java)
                ?: return@jsonCallback
            // The parsed info is wrapped in an ObjectRef for ShowRecommendInfoAction, which reads
            // element only when it runs on the main thread.
            val response = Ref.ObjectRef<HomeDayRecommendInfo>()
            response.element = info
            // The view is checked here, on the reply thread, but the action reads it again after
            // posting.
            if (view is HomeTabView) {
                mainHandler.post { ShowRecommendInfoAction(this, response).invoke() }
            }
        }, {}))
    }

    // ==================== 落地壁纸 ====================

    fun loadLandingList(code: String, page: Int) {
        val params = JSONObject()
            .put(StringDecoder.decode(""), code)
            .put(StringDecoder.decode(""), page)
        // requestLandings sends these two parameters and parses the reply.
        requestLandings(params)
    }

    /**
     * This overload takes a code string and just forwards to loadLandingList; the Int overload
     * below uses the search endpoint instead.
     */
    fun loadLandingByKeyword(code: String, page: Int) = loadLandingList(code, page)

    /** 关键词页：带这个关键词的壁纸 */
    fun loadLandingByKeyword(keywordId: Int) {
        // Sent to the wallpaper search endpoint, so the reply is a WallPaperBean page routed by
        // wallpaperCallback, not a landing list.
        val params = JSONObject().put(StringDecoder.decode(""), keywordId)
        reporter.send(reporter.wallpaperSearchCode, params, wallpaperCallback())
    }

    /** 首页落地壁纸条的默认列表；选落地壁纸的页面（LandingCallback，制作历史）先取选中的那一个 */
    fun loadLandingDefault() = if (view is LandingCallback) loadLandingBanner() else loadLandingList(StringDecoder.decode(""), 1)

    /** 制作落地壁纸后，取它的展示数据 */
    fun loadLandingBanner() {
        // Sends no parameters to the landing endpoint and uses only the first parsed item; if
        // three items come back, list[0] is selected.
        reporter.send(reporter.landingCode, JSONObject(), jsonCallback({ json ->
            val list = parseList(json, LandingBean::class.java)
            // An empty list is reported through notifyError with code 0, which matches neither
            // ERROR_NETWORK nor ERROR_NO_DATA.
            if (list.isNotEmpty()) (view as? LandingCallback)?.onLandingSelected(list[0]) else notifyError(0)
        }, ::notifyError))
    }

    /**
     * Shared by loadLandingList; the whole parsed page, even an empty one, goes to a
     * LandingListCallback.
     */
    private fun requestLandings(params: JSONObject) {
        reporter.send(reporter.landingCode, params, jsonCallback({ json ->
            (view as? LandingListCallback)?.onLandingLoaded(parseList(json, LandingBean::class.java))
        }, ::notifyError))
    }

    // ==================== 魔法、3D ====================

    fun loadMagicList(page: Int, code: String = StringDecoder.decode("")) {
        // loadMagicList(page) and loadMagicSearch(page, code) hit the same endpoint and differ
        // only in the code value sent.
        val params = JSONObject()
            .put(StringDecoder.decode(""), page)
            .put(StringDecoder.decode(""), code)
        reporter.send(reporter.magicCode, params, jsonCallback({ json ->
            val list = parseList(json, MagicBean::class.java)
            // A view implementing both interfaces gets the list once, through MagicListCallback,
            // because when stops at the first match.
            when (val v = view) {
                is MagicListCallback -> v.onMagicBeansLoaded(list)
                is MagicListView -> v.onMagicBeansLoaded(list)
            }
        }, ::notifyError))
    }

    fun loadMagicSearch(page: Int, code: String) = loadMagicList(page, code)

    /** 制作记录里的第一个魔法壁纸 */
    fun loadMagicBanner() {
        // Sends no parameters; when the list is empty, firstOrNull hands setMagicBean a null.
        reporter.send(reporter.magicCode, JSONObject(), jsonCallback({ json ->
            (view as? MagicListView)?.setMagicBean(parseList(json, MagicBean::class.java).firstOrNull())
        }, ::notifyError))
    }

    fun loadGravityList(page: Int) {
        // Page is the only parameter; a GravityListCallback receives the reply as GravityBean
        // objects.
        val params = JSONObject().put(StringDecoder.decode(""), page)
        reporter.send(reporter.gravityCode, params, jsonCallback({ json ->
            (view as? GravityListCallback)?.onGravityBeansLoaded(parseList(json, GravityBean::class.java))
        }, ::notifyError))
    }

    fun requestGravityList(page: Int) = loadGravityList(page)

    // ==================== 壁纸列表 ====================

    /** 作者的壁纸：type 1 静态、0 动态 */
    fun loadWallpaperSearch(page: Int, authorName: String, type: Int) {
        val params = JSONObject()
            .put(StringDecoder.decode(""), page)
            .put(StringDecoder.decode(""), authorName)
            .put(StringDecoder.decode(""), type)
        // Shares the search endpoint and wallpaperCallback routing with the keyword lookup above.
        reporter.send(reporter.wallpaperSearchCode, params, wallpaperCallback())
    }

    fun loadHotWallpapers(page: Int) {
        val params = JSONObject().put(StringDecoder.decode(""), page)
        reporter.send(reporter.hotWallpaperCode, params, wallpaperCallback())
    }

    /** One page of the wallpaper feed (the made-wallpaper history lists). */
    fun loadWallpaperFeed(page: Int) = loadWallpaperFeedPage(page, 10, 0)

    /** One page of the wallpaper list (the text-lock wallpaper list). */
    fun loadPage(page: Int) = loadWallpaperList(page, 10)

    /**
     * The feed, hot-tag and list loaders differ only in request code: all build the same page,
     * size and order triple and share wallpaperCallback.
     */
    fun loadWallpaperFeedPage(page: Int, pageSize: Int, order: Int) {
        reporter.send(reporter.wallpaperFeedCode, pageParams(page, pageSize, order), wallpaperCallback())
    }

    /** 4K 壁纸 */
    fun loadHotTags(page: Int, pageSize: Int, order: Int) {
        reporter.send(reporter.hotTagCode, pageParams(page, pageSize, order), wallpaperCallback())
    }

    fun loadWallpaperList(page: Int, pageSize: Int) {
        reporter.send(reporter.wallpaperListCode, pageParams(page, pageSize, 0), wallpaperCallback())
    }

    /**
     * Returns a new object on each call, and JSONObject.put returns that same object, so callers
     * can chain extra keys such as tagId or categoryId onto it.
     */
    private fun pageParams(page: Int, pageSize: Int, order: Int) = JSONObject()
        .put(StringDecoder.decode(""), page)
        .put(StringDecoder.decode(""), pageSize)
        .put(StringDecoder.decode(""), order)

    /** 一页壁纸交给绑定的列表视图 */
    private fun wallpaperCallback() = jsonCallback({ json ->
        val list = parseList(json, WallPaperBean::class.java)
        // Interfaces are checked in this order and only the first match is called; a view that is
        // both KeywordsView and WallPaperView gets onWallpapersLoaded, not onDataLoaded.
        when (val v = view) {
            is KeywordsView -> v.onWallpapersLoaded(list)
            is WallPaperListView -> v.showWallPapers(list)
            is WallPaperView -> v.onDataLoaded(list)
            is WallpaperLoadListener2 -> v.onWallpapersLoaded(list)
        }
    }, ::notifyError)

    // ==================== 推荐 ====================

    /** 首页每日推荐条 */
    fun loadDayRecommend() {
        // call receives a HomeDayRecommendBean; a null wallpaperList is shown to a
        // WallPaperListView as an empty list.
        reporter.send(reporter.dayRecommendCode, JSONObject(), DayRecommendCallback(object : Callback3<HomeDayRecommendBean> {
            override fun call(t: HomeDayRecommendBean) {
                (view as? WallPaperListView)?.showWallPapers(t.wallpaperList ?: arrayListOf())
            }
        }))
    }

    fun loadDayRecommendList(page: Int) {
        val params = JSONObject().put(StringDecoder.decode(""), page)
        reporter.send(reporter.dayRecommendListCode, params, jsonCallback({ json ->
            val bean = GsonUtils.fromJson(json.optString(StringDecoder.decode("")), DayRecommendListBean::class.java)
            // A reply that parses to null reports the page number itself as the error code; page 3
            // gives notifyError(3).
            if (bean == null) notifyError(page) else (view as? DayListView)?.onRecommendLoaded(bean)
        }, ::notifyError))
    }

    fun loadPopularRecommend() {
        reporter.send(reporter.popularRecommendCode, JSONObject(), jsonCallback({ json ->
            val bean = GsonUtils.fromJson(json.optString(StringDecoder.decode("")), PopularRecommendBean::class.java)
            // Sends no parameters; a null parse is reported with code 0.
            if (bean == null) notifyError(0) else (view as? RecommendCallback)?.onRecommendLoaded(bean)
        }, ::notifyError))
    }

    // ==================== 专题 ====================

    /** 热门专题：每个专题带一组壁纸 */
    fun loadWallpaperPage(page: Int, pageSize: Int) {
        // Uses pageParams with order fixed at 0; a TagGroupListener receives the reply as
        // TagGroupBean objects.
        reporter.send(reporter.tagGroupCode, pageParams(page, pageSize, 0), jsonCallback({ json ->
            (view as? TagGroupListener)?.onTagGroupsLoaded(parseList(json, TagGroupBean::class.java))
        }, ::notifyError))
    }

    /** 专题详情：专题信息和一页壁纸 */
    fun loadPinPage(tagId: Int, page: Int, pageSize: Int, order: Int) {
        // Adds tagId to the usual page triple. It shares topicCode with loadTopicPage, but here
        // the reply is read as a single TopicWallPaperBean.
        val params = pageParams(page, pageSize, order).put(StringDecoder.decode(""), tagId)
        reporter.send(reporter.topicCode, params, jsonCallback({ json ->
            val bean = GsonUtils.fromJson(json.optString(StringDecoder.decode("")), TopicWallPaperBean::class.java)
            // As in loadDayRecommendList, a null parse passes page as the error code.
            if (bean == null) notifyError(page) else (view as? TopicView)?.renderTopic(bean)
        }, ::notifyError))
    }

    /** 专题分类页的一页壁纸 */
    fun loadTopicPage(categoryId: Int, page: Int, pageSize: Int, loadFlag: Int, categoryName: String?) {
        // loadFlag takes the order slot of pageParams, and a null categoryName becomes an empty
        // string.
        val params = pageParams(page, pageSize, loadFlag)
            .put(StringDecoder.decode(""), categoryId)
            .put(StringDecoder.decode(""), categoryName ?: "")
        // Bypasses view and notifyError: results and both error codes go only to
        // topicWallpaperView.
        reporter.send(reporter.topicCode, params, jsonCallback({ json ->
            topicWallpaperView?.onDataLoaded(parseList(json, WallPaperBean::class.java))
        }, { code -> topicWallpaperView?.onLoadError(code) }))
    }

    /** 关注（op 1）或取消关注（op 0）专题 */
    fun loadDayRecommendData(tagId: Int, op: Int) {
        val params = JSONObject()
            .put(StringDecoder.decode(""), tagId)
            .put(StringDecoder.decode(""), op)
        // Success runs the same postSuggestSuccess path as feedback submission, so a
        // ConcernListener gets onSuggestSuccess for both; the reply body is not read.
        reporter.send(reporter.concernCode, params, jsonCallback({ postSuggestSuccess() }, ::notifyError))
    }

    /** 提交意见反馈 */
    fun submitSuggestion(text: String) {
        val params = JSONObject().put(StringDecoder.decode(""), text)
        reporter.send(reporter.suggestCode, params, jsonCallback({ postSuggestSuccess() }, ::notifyError))
    }

    private fun postSuggestSuccess() {
        // Checked on the reply thread; SuggestSuccessAction reads view again on the main thread
        // and casts it.
        if (view is ConcernListener) {
            mainHandler.post { SuggestSuccessAction(this).invoke() }
        }
    }

    // ==================== 混合列表 ====================

    /** 按类型搜索（头像、触摸壁纸…），结果为各类壁纸的混合列表 */
    fun loadSearchResults(
        page: Int, pageSize: Int, type: String, code: String,
        onFailure: () -> Unit, onSuccess: (ArrayList<BaseBean>) -> Unit = {}
    ) {
        // Search and interact lists send the same parameters and both parse through
        // MixedListCallback. Their failures go only to onFailure, which gets no code, and never to
        // notifyError.
        val params = pageParams(page, pageSize, 0)
            .put(StringDecoder.decode(""), type)
            .put(StringDecoder.decode(""), code)
        reporter.send(reporter.searchCode, params, MixedListCallback(onSuccess, this, onFailure))
    }

    /** 互动精选：落地、魔法、3D 壁纸的混合列表 */
    fun requestInteractList(
        page: Int, pageSize: Int, type: String, code: String,
        onFailure: () -> Unit, onSuccess: (ArrayList<BaseBean>) -> Unit
    ) {
        val params = pageParams(page, pageSize, 0)
            .put(StringDecoder.decode(""), type)
            .put(StringDecoder.decode(""), code)
        reporter.send(reporter.interactCode, params, MixedListCallback(onSuccess, this, onFailure))
    }

    /**
     * 解析混合列表：每项按它的壁纸类型取对应的数据类
     */
    fun parseWallPapers(json: JSONObject?): ArrayList<BaseBean> {
        val result = ArrayList<BaseBean>()
        // Uses a JSON array field when one is present; otherwise it parses a string field as an
        // array, treating an empty string or the text null as []. A null json ends at [] and
        // returns an empty list. A malformed string throws, and MixedListCallback catches that.
        val array = json?.optJSONArray(StringDecoder.decode("")) ?: JSONArray(json?.optString(StringDecoder.decode(""))?.takeIf { it.isNotEmpty() && it != "null" } ?: "[]")
        for (i in 0 until array.length()) {
            // Entries that are not JSON objects are skipped.
            val item = array.optJSONObject(i) ?: continue
            // A missing type reads as 0 and, like any unknown value, falls to WallPaperBean; 4
            // gives LandingBean and 9 gives TouchWallpaperBean.
            val clazz: Class<out BaseBean> = when (item.optInt(StringDecoder.decode(""))) {
                TYPE_MAGIC -> MagicBean::class.java
                TYPE_LANDING -> LandingBean::class.java
                TYPE_GRAVITY -> GravityBean::class.java
                TYPE_AVATAR -> AvatarBean::class.java
                TYPE_TOUCH -> TouchWallpaperBean::class.java
                else -> WallPaperBean::class.java
            }
            // A null parse result is dropped, so the returned list can be shorter than the array.
            GsonUtils.fromJson(item.toString(), clazz)?.let { result.add(it) }
        }
        return result
    }

    // ==================== 用户 ====================

    fun loadUserInfo() {
        reporter.send(reporter.userInfoCode, JSONObject(), jsonCallback({ json ->
            val bean = GsonUtils.fromJson(json.optString(StringDecoder.decode("")), UserInfoBean::class.java)
            // Sends no parameters; a null parse is reported with code 0.
            if (bean == null) notifyError(0) else (view as? UserInfoListener)?.onUserInfoChanged(bean)
        }, ::notifyError))
    }

    // ==================== 回调 ====================

    private fun <T> parseList(json: JSONObject, clazz: Class<T>): ArrayList<T> =
        GsonUtils.fromJson<ArrayList<T>>(json.optString(StringDecoder.decode("")), GsonUtils.getListType(clazz))
            ?: arrayListOf()

    /**
     * Adapts two lambdas to JsonCallback: a null body gives onError(2), and onFailure gives
     * onError(1) whatever its body.
     */
    private fun jsonCallback(onSuccess: (JSONObject) -> Unit, onError: (Int) -> Unit) =
        object : JsonRequests.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                if (json == null) {
                    onError(ERROR_NO_DATA)
                    return
                }
                // The catch covers parsing and view calls alike, so an exception thrown inside a
                // listener also surfaces as ERROR_NO_DATA.
                try {
                    onSuccess(json)
                } catch (e: Exception) {
                    onError(ERROR_NO_DATA)
                }
            }

            override fun onFailure(json: JSONObject?) {
                onError(ERROR_NETWORK)
            }
        }

    /** 请求失败或数据不对时通知视图 */
    private fun notifyError(code: Int) {
        // Dispatches to the first matching interface in this order; a view that is both
        // HomeTabView and CategoryListView gets only onLoadError. BaseCallback comes last and gets
        // showState without the code.
        when (val v = view) {
            is HomeTabView -> v.onLoadError(code)
            is KeywordsView -> v.onLoadError(code)
            is TopicView -> v.onLoadError(code)
            is DayListView -> v.showEmptyState(code)
            is WallPaperListView -> v.onLoadFailed(code)
            is WallPaperView -> v.onLoadError(code)
            is GravityListCallback -> v.onGravityLoadFailed(code)
            is LandingListCallback -> v.onLoadFailed(code)
            is TagGroupListener -> v.onError(code)
            is ConcernListener -> v.onError(code)
            is CategoryListView -> v.showNoNetError(code)
            is LandingCallback -> v.onLoadFailed(code)
            is WallpaperLoadListener2 -> v.onLoadFailed(code)
            is RecommendCallback -> v.showErrorView(code)
            is BaseCallback -> v.showState()
        }
    }

    /**
     * The ERROR_ constants are the codes jsonCallback produces; the TYPE_ constants are matched
     * against each item's type in parseWallPapers.
     */
    companion object {
        /** 请求失败 */
        const val ERROR_NETWORK = 1

        /** 没有数据或数据解析失败 */
        const val ERROR_NO_DATA = 2

        /** 混合列表中各项的壁纸类型，与分类请求的类型一致 */
        const val TYPE_MAGIC = 3
        const val TYPE_LANDING = 4
        const val TYPE_AVATAR = 7
        const val TYPE_GRAVITY = 8
        const val TYPE_TOUCH = 9
    }
}
