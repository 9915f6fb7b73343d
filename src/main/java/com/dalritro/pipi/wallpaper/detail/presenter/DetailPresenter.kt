/*
 * Hands a detail page what it was opened with through a static map instead of the Intent. Every
 * launcher entry point resolves its aliased arguments and calls DetailLauncher.open, which stores
 * a Request under a fresh id and starts DetailActivity with only that id in the intent. The
 * activity's presenter then calls attach with its intent to look the Request up, calls refresh to
 * read it again, and calls detach on a final destroy to drop it. The map, the id counter and the
 * current category are companion state shared by every presenter, and the category is rewritten
 * each time a request is read.
 */
package com.dalritro.pipi.wallpaper.detail.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import unnamed.DetailArgs
import unnamed.IPresenter
import unnamed.PageTagHelper

/**
 * Presenter of the wallpaper detail page: holds what the page was opened with (the wallpapers and the
 * position, the wallpaper type, the category and the scene) and opens the page.
 */
class DetailPresenter : IPresenter {

    /** What the user came to the detail page to do. */
    enum class TargetScene { COMMON, SET_TEXT_LOCK, SET_CHARGE_ANIM }

    /** One opening of the detail page; the list can be too large for an Intent, so it stays here. */
    class Request(
        val args: DetailArgs,
        val type: Int,
        val targetScene: TargetScene,
        val addListFlag: IntArray?,
        val category: CategoryBean?
    )

    /**
     * The id of the request this presenter reads. The value -1, also the default when the intent
     * has no id, matches no entry, because ids start at 0.
     */
    private var requestId = -1
    /**
     * The last request found; it is kept when a later lookup finds nothing.
     */
    private var request: Request? = null

    /**
     * The scene is COMMON until a request has been read.
     */
    val targetScene: TargetScene get() = request?.targetScene ?: TargetScene.COMMON

    /** Flags the opener added to the list (0: identify page, 1: text lock unlocked by type). */
    val addListFlag: IntArray? get() = request?.addListFlag

    /** Takes the request that the intent names. */
    fun attach(intent: Intent?) {
        // A null intent, or one without the extra, gives -1.
        val id = intent?.getIntExtra(EXTRA_REQUEST, -1) ?: -1
        // A page that moves to another request frees the one it showed: a page showing id 3 that
        // gets an intent with id 7 removes 3, while getting 3 again keeps it.
        if (id != requestId) requests.remove(requestId)
        requestId = id
        refresh()
    }

    /** Reads the request again, so a reopened page shows what it was last opened with. */
    fun refresh() {
        // An id with no entry, such as -1 or one already removed, leaves request and the shared
        // category as they were.
        requests[requestId]?.let {
            request = it
            // This writes the companion's category, which every presenter shares, so it follows
            // the page that last read a request.
            category = it.category
        }
    }

    fun detach() {
        // DetailActivity calls this only on a final destroy, not on a configuration change, so the
        // recreated page reads the same id from its intent and still finds the request.
        requests.remove(requestId)
    }

    /**
     * Null until a request has been read.
     */
    fun getDetailArgs(): DetailArgs? = request?.args

    /** 0: dynamic (video) wallpapers, 1: static wallpapers. */
    fun getWallpaperTypeValue(): Int = request?.type ?: 0

    /**
     * The request's own category, which stays with this page even after another page rewrites the
     * shared category.
     */
    fun getCategoryBean(): CategoryBean? = request?.category

    /**
     * Opens the detail page the same way under each name its callers use, with the arguments under the names they
     * give them: the context (activity), the list (detailArgs, params), the type (flag, sourceType) and the page tag
     * (pageType, fromPage, from, scene, fromPageTag). With no type given, the home list's tab kind (tabPosition, tabType:
     * 0 dynamic, 1 static, as HomePresenter.loadHomeItems sends it as the list's type) is the type; listType and linkSrc
     * are the opener's own and not read here.
     */
    object DetailLauncher {
        /**
         * Aliases resolve to the first value that is not null: context, then activity; args, then
         * detailArgs, then params. If either pair is missing, requireNotNull throws
         * IllegalArgumentException. The type is sourceType, which defaults to flag, which defaults
         * to type; without any of them it is tabType, which defaults to tabPosition. So
         * start(activity = a, params = p, tabPosition = 1) opens with type 1, while adding type =
         * 0 gives 0. The page tag is the first of pageType, fromPage, from, scene and fromPageTag
         * that is set, else pageTag.
         */
        fun start(
            context: Context? = null, args: DetailArgs? = null, type: Int? = null, pageTag: PageTag = PageTag.UNKNOWN,
            targetScene: TargetScene = TargetScene.COMMON, addListFlag: IntArray? = null,
            category: CategoryBean? = null, flag: Int? = type,
            activity: Context? = null, detailArgs: DetailArgs? = null, params: DetailArgs? = null, sourceType: Int? = flag,
            pageType: PageTag? = null, fromPage: PageTag? = null, from: PageTag? = null, scene: PageTag? = null,
            fromPageTag: PageTag? = null, tabPosition: Int = 0, tabType: Int = tabPosition, listType: Int = 0, linkSrc: Int = 0
        ) = open(
            requireNotNull(context ?: activity), requireNotNull(args ?: detailArgs ?: params), sourceType ?: tabType,
            pageType ?: fromPage ?: from ?: scene ?: fromPageTag ?: pageTag, targetScene, addListFlag, category
        )

        /**
         * Resolves the arguments the same way as start, under another name.
         */
        fun launch(
            context: Context? = null, args: DetailArgs? = null, type: Int? = null, pageTag: PageTag = PageTag.UNKNOWN,
            targetScene: TargetScene = TargetScene.COMMON, addListFlag: IntArray? = null,
            category: CategoryBean? = null, flag: Int? = type,
            activity: Context? = null, detailArgs: DetailArgs? = null, params: DetailArgs? = null, sourceType: Int? = flag,
            pageType: PageTag? = null, fromPage: PageTag? = null, from: PageTag? = null, scene: PageTag? = null,
            fromPageTag: PageTag? = null, tabPosition: Int = 0, tabType: Int = tabPosition, listType: Int = 0, linkSrc: Int = 0
        ) = open(
            requireNotNull(context ?: activity), requireNotNull(args ?: detailArgs ?: params), sourceType ?: tabType,
            pageType ?: fromPage ?: from ?: scene ?: fromPageTag ?: pageTag, targetScene, addListFlag, category
        )

        /**
         * Same resolution as start.
         */
        fun openDetail(
            context: Context? = null, args: DetailArgs? = null, type: Int? = null, pageTag: PageTag = PageTag.UNKNOWN,
            targetScene: TargetScene = TargetScene.COMMON, addListFlag: IntArray? = null,
            category: CategoryBean? = null, flag: Int? = type,
            activity: Context? = null, detailArgs: DetailArgs? = null, params: DetailArgs? = null, sourceType: Int? = flag,
            pageType: PageTag? = null, fromPage: PageTag? = null, from: PageTag? = null, scene: PageTag? = null,
            fromPageTag: PageTag? = null, tabPosition: Int = 0, tabType: Int = tabPosition, listType: Int = 0, linkSrc: Int = 0
        ) = open(
            requireNotNull(context ?: activity), requireNotNull(args ?: detailArgs ?: params), sourceType ?: tabType,
            pageType ?: fromPage ?: from ?: scene ?: fromPageTag ?: pageTag, targetScene, addListFlag, category
        )

        /**
         * Same resolution as start.
         */
        fun startDetail(
            context: Context? = null, args: DetailArgs? = null, type: Int? = null, pageTag: PageTag = PageTag.UNKNOWN,
            targetScene: TargetScene = TargetScene.COMMON, addListFlag: IntArray? = null,
            category: CategoryBean? = null, flag: Int? = type,
            activity: Context? = null, detailArgs: DetailArgs? = null, params: DetailArgs? = null, sourceType: Int? = flag,
            pageType: PageTag? = null, fromPage: PageTag? = null, from: PageTag? = null, scene: PageTag? = null,
            fromPageTag: PageTag? = null, tabPosition: Int = 0, tabType: Int = tabPosition, listType: Int = 0, linkSrc: Int = 0
        ) = open(
            requireNotNull(context ?: activity), requireNotNull(args ?: detailArgs ?: params), sourceType ?: tabType,
            pageType ?: fromPage ?: from ?: scene ?: fromPageTag ?: pageTag, targetScene, addListFlag, category
        )

        /**
         * Needs a non-null context and list; every other argument has a default.
         */
        fun open(
            context: Context, args: DetailArgs, type: Int = 0, pageTag: PageTag = PageTag.UNKNOWN,
            targetScene: TargetScene = TargetScene.COMMON, addListFlag: IntArray? = null,
            category: CategoryBean? = null
        ) {
            // Post-increment: the first request gets 0 and each later one gets the next number, so
            // ids are not reused while the process runs.
            val id = nextId++
            requests[id] = Request(args, type, targetScene, addListFlag, category)
            val intent = Intent(context, DetailActivity::class.java)
            intent.putExtra(EXTRA_REQUEST, id)
            // The page tag travels in the intent itself, through PageTagHelper.
            PageTagHelper.putPageTag(intent, pageTag)
            // Starting an activity from a context that is not an Activity, such as the
            // application, needs a new task.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    companion object {
        private const val EXTRA_REQUEST = "detail_request"
        /**
         * Shared by every presenter and launcher. Entries are added by open and removed by attach,
         * when the id changes, and by detach.
         */
        private val requests = HashMap<Int, Request>()
        private var nextId = 0

        /** The category of the list the shown detail page was opened from. */
        var category: CategoryBean? = null

        /**
         * Two names for the same launcher object.
         */
        val launcher = DetailLauncher
        val detailLauncher = DetailLauncher

        /**
         * Both getters read the shared category that refresh last wrote, not the request of any
         * one page.
         */
        fun getCurrentCategory(): CategoryBean? = category

        fun currentCategory(): CategoryBean? = category

        /**
         * Same argument resolution as DetailLauncher.start, calling DetailLauncher.open directly.
         */
        fun launch(
            context: Context? = null, args: DetailArgs? = null, type: Int? = null, pageTag: PageTag = PageTag.UNKNOWN,
            targetScene: TargetScene = TargetScene.COMMON, addListFlag: IntArray? = null,
            category: CategoryBean? = null, flag: Int? = type,
            activity: Context? = null, detailArgs: DetailArgs? = null, params: DetailArgs? = null, sourceType: Int? = flag,
            pageType: PageTag? = null, fromPage: PageTag? = null, from: PageTag? = null, scene: PageTag? = null,
            fromPageTag: PageTag? = null, tabPosition: Int = 0, tabType: Int = tabPosition, listType: Int = 0, linkSrc: Int = 0
        ) = DetailLauncher.open(
            requireNotNull(context ?: activity), requireNotNull(args ?: detailArgs ?: params), sourceType ?: tabType,
            pageType ?: fromPage ?: from ?: scene ?: fromPageTag ?: pageTag, targetScene, addListFlag, category
        )

        /**
         * Same resolution as launch.
         */
        fun openDetail(
            context: Context? = null, args: DetailArgs? = null, type: Int? = null, pageTag: PageTag = PageTag.UNKNOWN,
            targetScene: TargetScene = TargetScene.COMMON, addListFlag: IntArray? = null,
            category: CategoryBean? = null, flag: Int? = type,
            activity: Context? = null, detailArgs: DetailArgs? = null, params: DetailArgs? = null, sourceType: Int? = flag,
            pageType: PageTag? = null, fromPage: PageTag? = null, from: PageTag? = null, scene: PageTag? = null,
            fromPageTag: PageTag? = null, tabPosition: Int = 0, tabType: Int = tabPosition, listType: Int = 0, linkSrc: Int = 0
        ) = DetailLauncher.open(
            requireNotNull(context ?: activity), requireNotNull(args ?: detailArgs ?: params), sourceType ?: tabType,
            pageType ?: fromPage ?: from ?: scene ?: fromPageTag ?: pageTag, targetScene, addListFlag, category
        )

        /**
         * Same resolution as launch.
         */
        fun startDetail(
            context: Context? = null, args: DetailArgs? = null, type: Int? = null, pageTag: PageTag = PageTag.UNKNOWN,
            targetScene: TargetScene = TargetScene.COMMON, addListFlag: IntArray? = null,
            category: CategoryBean? = null, flag: Int? = type,
            activity: Context? = null, detailArgs: DetailArgs? = null, params: DetailArgs? = null, sourceType: Int? = flag,
            pageType: PageTag? = null, fromPage: PageTag? = null, from: PageTag? = null, scene: PageTag? = null,
            fromPageTag: PageTag? = null, tabPosition: Int = 0, tabType: Int = tabPosition, listType: Int = 0, linkSrc: Int = 0
        ) = DetailLauncher.open(
            requireNotNull(context ?: activity), requireNotNull(args ?: detailArgs ?: params), sourceType ?: tabType,
            pageType ?: fromPage ?: from ?: scene ?: fromPageTag ?: pageTag, targetScene, addListFlag, category
        )

        /**
         * Same resolution as launch.
         */
        fun launchDetail(
            context: Context? = null, args: DetailArgs? = null, type: Int? = null, pageTag: PageTag = PageTag.UNKNOWN,
            targetScene: TargetScene = TargetScene.COMMON, addListFlag: IntArray? = null,
            category: CategoryBean? = null, flag: Int? = type,
            activity: Context? = null, detailArgs: DetailArgs? = null, params: DetailArgs? = null, sourceType: Int? = flag,
            pageType: PageTag? = null, fromPage: PageTag? = null, from: PageTag? = null, scene: PageTag? = null,
            fromPageTag: PageTag? = null, tabPosition: Int = 0, tabType: Int = tabPosition, listType: Int = 0, linkSrc: Int = 0
        ) = DetailLauncher.open(
            requireNotNull(context ?: activity), requireNotNull(args ?: detailArgs ?: params), sourceType ?: tabType,
            pageType ?: fromPage ?: from ?: scene ?: fromPageTag ?: pageTag, targetScene, addListFlag, category
        )
    }
}
