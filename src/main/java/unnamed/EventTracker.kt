/*
 * Turns screen events into name-and-JSON pairs for the stats pipeline. A screen first calls one of
 * the builders, which pass their arguments under fixed key names to EventParams.of; that step
 * drops the nulls and keeps the given order. The EventParams then goes, with an event name, to one
 * of the track, report or send functions, and each of them ends in send and trackJson. There the
 * fields become a JSONObject and are passed to reporter or, while reporter is null, only written
 * to the debug log. Everything runs synchronously on the caller's thread, and reporter is the only
 * state shared between calls.
 */
package unnamed

import android.util.Log
import org.json.JSONObject

/**
 * The app's event tracker: the screens build an event's fields with one of the builders (each keeps the
 * fields its callers name, positional ones as param1, param2, ...) and hand it with the event's name to one
 * of the track functions, which pass it as JSON to [reporter], the stats pipeline.
 */
object EventTracker {

    /** Where tracked events go: the SDK core's stat cache (StatCacheManager) once it starts; until then only logged. */
    @JvmStatic
    var reporter: ((String, JSONObject) -> Unit)? = null

    /** The fields of one event, in the order the caller gave them; null fields are left out. */
    class EventParams private constructor(val values: LinkedHashMap<String, Any?>) {

        /**
         * Positional form: the same as of with the keys param1 to param5, state, giftId and
         * unlock, so EventParams("a", state = 1) holds {param1=a, state=1}. It goes through of and
         * takes the map of the result, so the null filter applies here too.
         */
        constructor(
            p1: Any? = null,
            p2: Any? = null,
            p3: Any? = null,
            p4: Any? = null,
            p5: Any? = null,
            state: Any? = null,
            giftId: Any? = null,
            unlock: Any? = null
        ) : this(of("param1" to p1, "param2" to p2, "param3" to p3, "param4" to p4, "param5" to p5, "state" to state, "giftId" to giftId, "unlock" to unlock).values)


        /**
         * A new JSONObject is built on every call from the current map, in the map's order.
         * Nothing is cached, so a later change to values shows up in the next call.
         */
        fun toJson(): JSONObject {
            val json = JSONObject()
            // Values are put as they are: a number stays a JSON number and a JSONObject stays
            // nested under its key.
            for ((k, v) in values) json.put(k, v)
            return json
        }

        /**
         * Returns the JSON text of the fields, so an EventParams placed in a log string shows its
         * fields rather than an object reference.
         */
        override fun toString(): String = toJson().toString()

        companion object {
            // The only place that fills the map. Since the primary constructor is private and the
            // secondary one goes through here, values never holds a null. A repeated key keeps its
            // first position with the later value, so of("a" to 1, "a" to 2) gives {a=2}. A later
            // null is skipped, so of("a" to 1, "a" to null) keeps {a=1}.
            fun of(vararg pairs: Pair<String, Any?>): EventParams {
                val map = LinkedHashMap<String, Any?>()
                for ((k, v) in pairs) if (v != null) map[k] = v
                return EventParams(map)
            }
        }
    }

    /**
     * Every track function below ends here. Missing fields become an empty JSONObject, so the
     * reporter is always given an object, never null.
     */
    private fun send(name: String?, params: EventParams?) = trackJson(name, params?.toJson() ?: JSONObject())

    /** Tracks an event whose fields are already JSON. */
    @JvmStatic
    fun trackJson(name: String?, json: JSONObject) {
        // A null name is passed on as an empty string, so the reporter never sees a null name.
        // EventReporter.track comes in here directly with ready JSON, bypassing the builders.
        val key = name ?: ""
        // reporter is a mutable property that may be replaced between two reads, so Kotlin can't
        // smart-cast it. Reading it once into a local gives one stable value for both the check
        // and the call.
        val sink = reporter
        // Without a reporter, the event is only logged as "name json" at debug level and is not
        // kept, so events tracked before the pipeline starts are never sent later. An exception
        // thrown by the reporter is not caught here and reaches the screen that tracked the event.
        if (sink != null) sink(key, json) else Log.d("EventTracker", "$key $json")
    }

    @JvmStatic
    fun copyEvent(
        p1: Any? = null,
        p2: Any? = null,
        p3: Any? = null,
        p4: Any? = null,
        actionType: Any? = null
    ): EventParams = EventParams.of("param1" to p1, "param2" to p2, "param3" to p3, "param4" to p4, "actionType" to actionType)

    /**
     * The one builder with no positional parameters: build("home", module = 3) gives
     * {screenFrom=home, module=3}, and pageType and pageContent, left null, are absent rather than
     * null.
     */
    @JvmStatic
    fun build(
        screenFrom: Any? = null,
        pageType: Any? = null,
        pageContent: Any? = null,
        module: Any? = null
    ): EventParams = EventParams.of("screenFrom" to screenFrom, "pageType" to pageType, "pageContent" to pageContent, "module" to module)

    /**
     * The widest builder: thirteen positional params, then named keys, each stored under the
     * parameter's own name in the order listed, strongParam7 and strongParam6 coming before
     * strongParam1. Several pairs look alike yet are separate keys, such as wallpaper_id and
     * wallpaperId, page_id and pageId, or contents_id and contentId. So buildEvent(wallpaperId =
     * 7) sends only {wallpaperId=7}, and a reader of wallpaper_id finds nothing.
     */
    @JvmStatic
    fun buildEvent(
        p1: Any? = null,
        p2: Any? = null,
        p3: Any? = null,
        p4: Any? = null,
        p5: Any? = null,
        p6: Any? = null,
        p7: Any? = null,
        p8: Any? = null,
        p9: Any? = null,
        p10: Any? = null,
        p11: Any? = null,
        p12: Any? = null,
        p13: Any? = null,
        contentId: Any? = null,
        source: Any? = null,
        contentType: Any? = null,
        action: Any? = null,
        wallpaper_id: Any? = null,
        jump_route: Any? = null,
        jump_route_type: Any? = null,
        info: Any? = null,
        sex: Any? = null,
        result: Any? = null,
        behaviorType: Any? = null,
        objectId: Any? = null,
        eventName: Any? = null,
        eventSourceName: Any? = null,
        buttonName: Any? = null,
        eventSourcePosName: Any? = null,
        contentPosName: Any? = null,
        page: Any? = null,
        location: Any? = null,
        evtSource: Any? = null,
        eventCategory: Any? = null,
        eventAction: Any? = null,
        eventLabel: Any? = null,
        eventContent: Any? = null,
        utmSource: Any? = null,
        execId: Any? = null,
        fl1: Any? = null,
        fromPage: Any? = null,
        payMode: Any? = null,
        goodsName: Any? = null,
        payType: Any? = null,
        actionType: Any? = null,
        type: Any? = null,
        value: Any? = null,
        clickModel: Any? = null,
        content: Any? = null,
        data: Any? = null,
        pageName: Any? = null,
        extra: Any? = null,
        objectSource: Any? = null,
        objectType: Any? = null,
        pageId: Any? = null,
        channelId: Any? = null,
        objectTitle: Any? = null,
        objectTypeCode: Any? = null,
        eventId: Any? = null,
        eventType: Any? = null,
        viewMode: Any? = null,
        viewPageTag: Any? = null,
        locPageTag: Any? = null,
        vipWallpaperTips: Any? = null,
        element: Any? = null,
        showId: Any? = null,
        objectTags: Any? = null,
        coverId: Any? = null,
        pageCode: Any? = null,
        actionCode: Any? = null,
        resultCode: Any? = null,
        contentCode: Any? = null,
        pagePos: Any? = null,
        tagPos: Any? = null,
        categoryPos: Any? = null,
        categoryName: Any? = null,
        tabName: Any? = null,
        wallpaperId: Any? = null,
        sourcePage: Any? = null,
        fromType: Any? = null,
        widgetCode: Any? = null,
        widgetId: Any? = null,
        strongParam7: Any? = null,
        strongParam6: Any? = null,
        strongParam1: Any? = null,
        strongParam2: Any? = null,
        strongParam3: Any? = null,
        adState: Any? = null,
        strongParam4: Any? = null,
        strongParam5: Any? = null,
        level: Any? = null,
        showWay: Any? = null,
        unlockWay: Any? = null,
        unlockContent: Any? = null,
        currentPageId: Any? = null,
        packageCode: Any? = null,
        eventPage: Any? = null,
        eventCurrentRank: Any? = null,
        eventRank: Any? = null,
        lockUIMode: Any? = null,
        themeId: Any? = null,
        property_info: Any? = null,
        contents_id: Any? = null,
        page_id: Any? = null,
        source_id: Any? = null,
        btn: Any? = null,
        subBtn: Any? = null,
        widgetClass: Any? = null,
        widgetMethod: Any? = null,
        widgetType: Any? = null,
        widgetSizeTypeCode: Any? = null,
        maxNum: Any? = null,
        selectNum: Any? = null,
        pollingTime: Any? = null,
        photoSource: Any? = null,
        borderName: Any? = null,
        pagePath: Any? = null,
        triggerElement: Any? = null,
        beforeChangeAppList: Any? = null,
        afterChangeAppList: Any? = null,
        afterChangeAppIconList: Any? = null,
        pageDetail: Any? = null,
        actionName: Any? = null,
        valueText: Any? = null,
        valueImage: Any? = null,
        sceneId: Any? = null,
        pageTitle: Any? = null,
        wallpaperType: Any? = null,
        effectName: Any? = null,
        soundName: Any? = null,
        autoText: Any? = null,
        from_where: Any? = null,
        type_child: Any? = null,
        pageUrl: Any? = null,
        fromFunc: Any? = null,
        fromModule: Any? = null,
        fromWidget: Any? = null,
        nowPage: Any? = null,
        locationWay: Any? = null,
        operate: Any? = null,
        obtain: Any? = null,
        maxGroupPageCount: Any? = null,
        selectPictureSize: Any? = null,
        borderId: Any? = null,
        rollInterval: Any? = null,
        fromEntity: Any? = null,
        moduleName: Any? = null,
        objName: Any? = null,
        pageFrom: Any? = null,
        tipText: Any? = null,
        name: Any? = null,
        showGoodsName: Any? = null,
        item: Any? = null,
        colWidgetType: Any? = null,
        widgetList: Any? = null,
        category: Any? = null,
        label: Any? = null,
        goodsId: Any? = null,
        cityId: Any? = null,
        position: Any? = null,
        activityType: Any? = null,
        state: Any? = null,
        payScene: Any? = null
    ): EventParams = EventParams.of("param1" to p1, "param2" to p2, "param3" to p3, "param4" to p4, "param5" to p5, "param6" to p6, "param7" to p7, "param8" to p8, "param9" to p9, "param10" to p10, "param11" to p11, "param12" to p12, "param13" to p13, "contentId" to contentId, "source" to source, "contentType" to contentType, "action" to action, "wallpaper_id" to wallpaper_id, "jump_route" to jump_route, "jump_route_type" to jump_route_type, "info" to info, "sex" to sex, "result" to result, "behaviorType" to behaviorType, "objectId" to objectId, "eventName" to eventName, "eventSourceName" to eventSourceName, "buttonName" to buttonName, "eventSourcePosName" to eventSourcePosName, "contentPosName" to contentPosName, "page" to page, "location" to location, "evtSource" to evtSource, "eventCategory" to eventCategory, "eventAction" to eventAction, "eventLabel" to eventLabel, "eventContent" to eventContent, "utmSource" to utmSource, "execId" to execId, "fl1" to fl1, "fromPage" to fromPage, "payMode" to payMode, "goodsName" to goodsName, "payType" to payType, "actionType" to actionType, "type" to type, "value" to value, "clickModel" to clickModel, "content" to content, "data" to data, "pageName" to pageName, "extra" to extra, "objectSource" to objectSource, "objectType" to objectType, "pageId" to pageId, "channelId" to channelId, "objectTitle" to objectTitle, "objectTypeCode" to objectTypeCode, "eventId" to eventId, "eventType" to eventType, "viewMode" to viewMode, "viewPageTag" to viewPageTag, "locPageTag" to locPageTag, "vipWallpaperTips" to vipWallpaperTips, "element" to element, "showId" to showId, "objectTags" to objectTags, "coverId" to coverId, "pageCode" to pageCode, "actionCode" to actionCode, "resultCode" to resultCode, "contentCode" to contentCode, "pagePos" to pagePos, "tagPos" to tagPos, "categoryPos" to categoryPos, "categoryName" to categoryName, "tabName" to tabName, "wallpaperId" to wallpaperId, "sourcePage" to sourcePage, "fromType" to fromType, "widgetCode" to widgetCode, "widgetId" to widgetId, "strongParam7" to strongParam7, "strongParam6" to strongParam6, "strongParam1" to strongParam1, "strongParam2" to strongParam2, "strongParam3" to strongParam3, "adState" to adState, "strongParam4" to strongParam4, "strongParam5" to strongParam5, "level" to level, "showWay" to showWay, "unlockWay" to unlockWay, "unlockContent" to unlockContent, "currentPageId" to currentPageId, "packageCode" to packageCode, "eventPage" to eventPage, "eventCurrentRank" to eventCurrentRank, "eventRank" to eventRank, "lockUIMode" to lockUIMode, "themeId" to themeId, "property_info" to property_info, "contents_id" to contents_id, "page_id" to page_id, "source_id" to source_id, "btn" to btn, "subBtn" to subBtn, "widgetClass" to widgetClass, "widgetMethod" to widgetMethod, "widgetType" to widgetType, "widgetSizeTypeCode" to widgetSizeTypeCode, "maxNum" to maxNum, "selectNum" to selectNum, "pollingTime" to pollingTime, "photoSource" to photoSource, "borderName" to borderName, "pagePath" to pagePath, "triggerElement" to triggerElement, "beforeChangeAppList" to beforeChangeAppList, "afterChangeAppList" to afterChangeAppList, "afterChangeAppIconList" to afterChangeAppIconList, "pageDetail" to pageDetail, "actionName" to actionName, "valueText" to valueText, "valueImage" to valueImage, "sceneId" to sceneId, "pageTitle" to pageTitle, "wallpaperType" to wallpaperType, "effectName" to effectName, "soundName" to soundName, "autoText" to autoText, "from_where" to from_where, "type_child" to type_child, "pageUrl" to pageUrl, "fromFunc" to fromFunc, "fromModule" to fromModule, "fromWidget" to fromWidget, "nowPage" to nowPage, "locationWay" to locationWay, "operate" to operate, "obtain" to obtain, "maxGroupPageCount" to maxGroupPageCount, "selectPictureSize" to selectPictureSize, "borderId" to borderId, "rollInterval" to rollInterval, "fromEntity" to fromEntity, "moduleName" to moduleName, "objName" to objName, "pageFrom" to pageFrom, "tipText" to tipText, "name" to name, "showGoodsName" to showGoodsName, "item" to item, "colWidgetType" to colWidgetType, "widgetList" to widgetList, "category" to category, "label" to label, "goodsId" to goodsId, "cityId" to cityId, "position" to position, "activityType" to activityType, "state" to state, "payScene" to payScene)

    /**
     * objId is its only named key: buildEventData(1, objId = 9) gives {param1=1, objId=9}.
     */
    @JvmStatic
    fun buildEventData(
        p1: Any? = null,
        p2: Any? = null,
        p3: Any? = null,
        p4: Any? = null,
        objId: Any? = null
    ): EventParams = EventParams.of("param1" to p1, "param2" to p2, "param3" to p3, "param4" to p4, "objId" to objId)

    /**
     * It has no paramN keys at all; each value goes under its parameter's name, so
     * buildEventInfo("detail", scene = "x") gives {from=detail, scene=x}.
     */
    @JvmStatic
    fun buildEventInfo(
        from: Any? = null,
        source: Any? = null,
        content: Any? = null,
        name: Any? = null,
        scene: Any? = null
    ): EventParams = EventParams.of("from" to from, "source" to source, "content" to content, "name" to name, "scene" to scene)

    /**
     * Six positional keys, param1 to param6, then named ones in the order listed, so
     * buildEventParams("a", wallpaperId = 5) gives {param1=a, wallpaperId=5}. sourceType and
     * sourceTypes are two separate keys.
     */
    @JvmStatic
    fun buildEventParams(
        p1: Any? = null,
        p2: Any? = null,
        p3: Any? = null,
        p4: Any? = null,
        p5: Any? = null,
        p6: Any? = null,
        localActionParam: Any? = null,
        contentId: Any? = null,
        pageId: Any? = null,
        source: Any? = null,
        eventSource: Any? = null,
        scene: Any? = null,
        objectState: Any? = null,
        objectCode: Any? = null,
        locationArea: Any? = null,
        orderId: Any? = null,
        execId: Any? = null,
        type: Any? = null,
        videoId: Any? = null,
        sourceTypes: Any? = null,
        sourceVideoConfigId: Any? = null,
        sourceType: Any? = null,
        sourceId: Any? = null,
        iconCorner: Any? = null,
        iconPosition: Any? = null,
        tabType: Any? = null,
        currentProduct: Any? = null,
        actionType: Any? = null,
        page: Any? = null,
        ckModule: Any? = null,
        contentType: Any? = null,
        operate: Any? = null,
        fromTid: Any? = null,
        wallpaperId: Any? = null
    ): EventParams = EventParams.of("param1" to p1, "param2" to p2, "param3" to p3, "param4" to p4, "param5" to p5, "param6" to p6, "localActionParam" to localActionParam, "contentId" to contentId, "pageId" to pageId, "source" to source, "eventSource" to eventSource, "scene" to scene, "objectState" to objectState, "objectCode" to objectCode, "locationArea" to locationArea, "orderId" to orderId, "execId" to execId, "type" to type, "videoId" to videoId, "sourceTypes" to sourceTypes, "sourceVideoConfigId" to sourceVideoConfigId, "sourceType" to sourceType, "sourceId" to sourceId, "iconCorner" to iconCorner, "iconPosition" to iconPosition, "tabType" to tabType, "currentProduct" to currentProduct, "actionType" to actionType, "page" to page, "ckModule" to ckModule, "contentType" to contentType, "operate" to operate, "fromTid" to fromTid, "wallpaperId" to wallpaperId)

    /**
     * Eighteen positional keys plus many named ones, but the map starts with pageSource even
     * though it is the last parameter: buildParams("a", pageSource = "b") holds {pageSource=b,
     * param1=a}, and toJson puts pageSource first. Lookalike pairs stay apart here too, such as
     * button_name and buttonName, or widget_code and widgetCode.
     */
    @JvmStatic
    fun buildParams(
        p1: Any? = null,
        p2: Any? = null,
        p3: Any? = null,
        p4: Any? = null,
        p5: Any? = null,
        p6: Any? = null,
        p7: Any? = null,
        p8: Any? = null,
        p9: Any? = null,
        p10: Any? = null,
        p11: Any? = null,
        p12: Any? = null,
        p13: Any? = null,
        p14: Any? = null,
        p15: Any? = null,
        p16: Any? = null,
        p17: Any? = null,
        p18: Any? = null,
        content: Any? = null,
        action: Any? = null,
        elementPositionName: Any? = null,
        show_type: Any? = null,
        category: Any? = null,
        source: Any? = null,
        contentType: Any? = null,
        contentId: Any? = null,
        pageTheme: Any? = null,
        pageNumber: Any? = null,
        clickA1: Any? = null,
        clickA2: Any? = null,
        pageT1: Any? = null,
        duration: Any? = null,
        fromPage: Any? = null,
        sourceType: Any? = null,
        configId: Any? = null,
        themeId: Any? = null,
        detail: Any? = null,
        eInfoId: Any? = null,
        target: Any? = null,
        extra: Any? = null,
        eventAction: Any? = null,
        eventStatus: Any? = null,
        eventBox2: Any? = null,
        actionType: Any? = null,
        objectId: Any? = null,
        objectState: Any? = null,
        count: Any? = null,
        progress: Any? = null,
        bannerId: Any? = null,
        actionContent: Any? = null,
        enterFrom: Any? = null,
        pageInfo: Any? = null,
        status: Any? = null,
        label: Any? = null,
        extLandingPage: Any? = null,
        idx: Any? = null,
        action3: Any? = null,
        extTarget: Any? = null,
        targetId: Any? = null,
        prefix: Any? = null,
        eventS: Any? = null,
        page: Any? = null,
        clickS: Any? = null,
        actionS: Any? = null,
        button_name: Any? = null,
        button_desc: Any? = null,
        page_desc: Any? = null,
        category_path: Any? = null,
        mold_idx: Any? = null,
        page_name: Any? = null,
        wallpaperId: Any? = null,
        actionName: Any? = null,
        contentName: Any? = null,
        widgetName: Any? = null,
        buttonName: Any? = null,
        buttonParameter: Any? = null,
        sourcePage: Any? = null,
        widgetCode: Any? = null,
        borderSkinCode: Any? = null,
        singlePictureNum: Any? = null,
        boxSkinCode: Any? = null,
        number: Any? = null,
        number1: Any? = null,
        name: Any? = null,
        mode: Any? = null,
        actionState: Any? = null,
        qlt: Any? = null,
        type: Any? = null,
        branch: Any? = null,
        const1: Any? = null,
        code: Any? = null,
        widget_code: Any? = null,
        arrays_el_types_per: Any? = null,
        id: Any? = null,
        widget: Any? = null,
        custom1: Any? = null,
        custom2: Any? = null,
        pageSource: Any? = null
    ): EventParams = EventParams.of("pageSource" to pageSource, "param1" to p1, "param2" to p2, "param3" to p3, "param4" to p4, "param5" to p5, "param6" to p6, "param7" to p7, "param8" to p8, "param9" to p9, "param10" to p10, "param11" to p11, "param12" to p12, "param13" to p13, "param14" to p14, "param15" to p15, "param16" to p16, "param17" to p17, "param18" to p18, "content" to content, "action" to action, "elementPositionName" to elementPositionName, "show_type" to show_type, "category" to category, "source" to source, "contentType" to contentType, "contentId" to contentId, "pageTheme" to pageTheme, "pageNumber" to pageNumber, "clickA1" to clickA1, "clickA2" to clickA2, "pageT1" to pageT1, "duration" to duration, "fromPage" to fromPage, "sourceType" to sourceType, "configId" to configId, "themeId" to themeId, "detail" to detail, "eInfoId" to eInfoId, "target" to target, "extra" to extra, "eventAction" to eventAction, "eventStatus" to eventStatus, "eventBox2" to eventBox2, "actionType" to actionType, "objectId" to objectId, "objectState" to objectState, "count" to count, "progress" to progress, "bannerId" to bannerId, "actionContent" to actionContent, "enterFrom" to enterFrom, "pageInfo" to pageInfo, "status" to status, "label" to label, "extLandingPage" to extLandingPage, "idx" to idx, "action3" to action3, "extTarget" to extTarget, "targetId" to targetId, "prefix" to prefix, "eventS" to eventS, "page" to page, "clickS" to clickS, "actionS" to actionS, "button_name" to button_name, "button_desc" to button_desc, "page_desc" to page_desc, "category_path" to category_path, "mold_idx" to mold_idx, "page_name" to page_name, "wallpaperId" to wallpaperId, "actionName" to actionName, "contentName" to contentName, "widgetName" to widgetName, "buttonName" to buttonName, "buttonParameter" to buttonParameter, "sourcePage" to sourcePage, "widgetCode" to widgetCode, "borderSkinCode" to borderSkinCode, "singlePictureNum" to singlePictureNum, "boxSkinCode" to boxSkinCode, "number" to number, "number1" to number1, "name" to name, "mode" to mode, "actionState" to actionState, "qlt" to qlt, "type" to type, "branch" to branch, "const1" to const1, "code" to code, "widget_code" to widget_code, "arrays_el_types_per" to arrays_el_types_per, "id" to id, "widget" to widget, "custom1" to custom1, "custom2" to custom2)

    /**
     * A single positional key, param1. object_state here is snake case, while buildEventParams,
     * buildParams and createEvent use objectState, so the same field lands under a different key
     * depending on the builder.
     */
    @JvmStatic
    fun buildTrackParams(
        p1: Any? = null,
        eventName: Any? = null,
        action: Any? = null,
        category: Any? = null,
        detail: Any? = null,
        object_state: Any? = null,
        activityEnter: Any? = null,
        orderId: Any? = null
    ): EventParams = EventParams.of("param1" to p1, "eventName" to eventName, "action" to action, "category" to category, "detail" to detail, "object_state" to object_state, "activityEnter" to activityEnter, "orderId" to orderId)

    /**
     * The map begins with action, execId, sceneLevel, sex and categoryName, the last five
     * parameters, and only then holds param1 to param5 and the rest in parameter order. So
     * copy("a", action = "tap") gives {action=tap, param1=a}.
     */
    @JvmStatic
    fun copy(
        p1: Any? = null,
        p2: Any? = null,
        p3: Any? = null,
        p4: Any? = null,
        p5: Any? = null,
        eventValue: Any? = null,
        firstLevelLabel: Any? = null,
        secondLevelLabel: Any? = null,
        actionLabel: Any? = null,
        pageFrom: Any? = null,
        targetId: Any? = null,
        pageName: Any? = null,
        pageSource: Any? = null,
        frameName: Any? = null,
        actionName: Any? = null,
        positionName: Any? = null,
        sizeType: Any? = null,
        positionType: Any? = null,
        activityType: Any? = null,
        eventType: Any? = null,
        privilegeType: Any? = null,
        showGoodsName: Any? = null,
        eventName: Any? = null,
        click: Any? = null,
        show: Any? = null,
        installSource: Any? = null,
        adScene: Any? = null,
        app_id: Any? = null,
        action: Any? = null,
        execId: Any? = null,
        sceneLevel: Any? = null,
        sex: Any? = null,
        categoryName: Any? = null
    ): EventParams = EventParams.of("action" to action, "execId" to execId, "sceneLevel" to sceneLevel, "sex" to sex, "categoryName" to categoryName, "param1" to p1, "param2" to p2, "param3" to p3, "param4" to p4, "param5" to p5, "eventValue" to eventValue, "firstLevelLabel" to firstLevelLabel, "secondLevelLabel" to secondLevelLabel, "actionLabel" to actionLabel, "pageFrom" to pageFrom, "targetId" to targetId, "pageName" to pageName, "pageSource" to pageSource, "frameName" to frameName, "actionName" to actionName, "positionName" to positionName, "sizeType" to sizeType, "positionType" to positionType, "activityType" to activityType, "eventType" to eventType, "privilegeType" to privilegeType, "showGoodsName" to showGoodsName, "eventName" to eventName, "click" to click, "show" to show, "installSource" to installSource, "adScene" to adScene, "app_id" to app_id)

    /**
     * Eight positional keys, then named ones in parameter order. content_id and contentId are
     * distinct keys, so createEvent(content_id = 4) gives {content_id=4} and nothing under
     * contentId.
     */
    @JvmStatic
    fun createEvent(
        p1: Any? = null,
        p2: Any? = null,
        p3: Any? = null,
        p4: Any? = null,
        p5: Any? = null,
        p6: Any? = null,
        p7: Any? = null,
        p8: Any? = null,
        page_name: Any? = null,
        page_position: Any? = null,
        button_name: Any? = null,
        page_state: Any? = null,
        content_id: Any? = null,
        home_content_type: Any? = null,
        widgetName: Any? = null,
        code: Any? = null,
        objectState: Any? = null,
        activityEnter: Any? = null,
        orderId: Any? = null,
        page: Any? = null,
        module: Any? = null,
        event: Any? = null,
        action: Any? = null,
        keyword: Any? = null,
        eventParam_1: Any? = null,
        eventParam_2: Any? = null,
        eventParam_3: Any? = null,
        eventParam_4: Any? = null,
        eventCategory: Any? = null,
        eventAction: Any? = null,
        eventLabel: Any? = null,
        eventType: Any? = null,
        eventValue: Any? = null,
        state: Any? = null,
        eventTag: Any? = null,
        item: Any? = null,
        categoryId: Any? = null,
        productId: Any? = null,
        eventStatus: Any? = null,
        eventName: Any? = null,
        type: Any? = null,
        source: Any? = null,
        content: Any? = null,
        widgetCode: Any? = null,
        actionType: Any? = null,
        contentId: Any? = null,
        extra: Any? = null,
        extraJson: Any? = null,
        classifyName: Any? = null,
        videoId: Any? = null,
        errorMsg: Any? = null,
        wallpaperId: Any? = null
    ): EventParams = EventParams.of("param1" to p1, "param2" to p2, "param3" to p3, "param4" to p4, "param5" to p5, "param6" to p6, "param7" to p7, "param8" to p8, "page_name" to page_name, "page_position" to page_position, "button_name" to button_name, "page_state" to page_state, "content_id" to content_id, "home_content_type" to home_content_type, "widgetName" to widgetName, "code" to code, "objectState" to objectState, "activityEnter" to activityEnter, "orderId" to orderId, "page" to page, "module" to module, "event" to event, "action" to action, "keyword" to keyword, "eventParam_1" to eventParam_1, "eventParam_2" to eventParam_2, "eventParam_3" to eventParam_3, "eventParam_4" to eventParam_4, "eventCategory" to eventCategory, "eventAction" to eventAction, "eventLabel" to eventLabel, "eventType" to eventType, "eventValue" to eventValue, "state" to state, "eventTag" to eventTag, "item" to item, "categoryId" to categoryId, "productId" to productId, "eventStatus" to eventStatus, "eventName" to eventName, "type" to type, "source" to source, "content" to content, "widgetCode" to widgetCode, "actionType" to actionType, "contentId" to contentId, "extra" to extra, "extraJson" to extraJson, "classifyName" to classifyName, "videoId" to videoId, "errorMsg" to errorMsg, "wallpaperId" to wallpaperId)

    /**
     * The smallest builder, with only param1 to param4: createEventData(null, "b") gives
     * {param2=b}, with param1 absent rather than null.
     */
    @JvmStatic
    fun createEventData(
        p1: Any? = null,
        p2: Any? = null,
        p3: Any? = null,
        p4: Any? = null
    ): EventParams = EventParams.of("param1" to p1, "param2" to p2, "param3" to p3, "param4" to p4)

    /**
     * Five positional keys, then source, module, category, modelId, gender and customName, in that
     * order.
     */
    @JvmStatic
    fun createEventParams(
        p1: Any? = null,
        p2: Any? = null,
        p3: Any? = null,
        p4: Any? = null,
        p5: Any? = null,
        source: Any? = null,
        module: Any? = null,
        category: Any? = null,
        modelId: Any? = null,
        gender: Any? = null,
        customName: Any? = null
    ): EventParams = EventParams.of("param1" to p1, "param2" to p2, "param3" to p3, "param4" to p4, "param5" to p5, "source" to source, "module" to module, "category" to category, "modelId" to modelId, "gender" to gender, "customName" to customName)

    /**
     * An object passed as othersJsonObj stays one nested value under that key and is not merged
     * into the event's top level; elementCont is stored the same way.
     */
    @JvmStatic
    fun createParams(
        p1: Any? = null,
        p2: Any? = null,
        p3: Any? = null,
        p4: Any? = null,
        p5: Any? = null,
        elementCont: Any? = null,
        othersJsonObj: Any? = null,
        page: Any? = null,
        action: Any? = null,
        state: Any? = null
    ): EventParams = EventParams.of("param1" to p1, "param2" to p2, "param3" to p3, "param4" to p4, "param5" to p5, "elementCont" to elementCont, "othersJsonObj" to othersJsonObj, "page" to page, "action" to action, "state" to state)

    /**
     * Three positional keys, then eventType, eventId, eventAct and eventSource: eventBuilder("a",
     * "b", eventId = 1) gives {param1=a, param2=b, eventId=1}.
     */
    @JvmStatic
    fun eventBuilder(
        p1: Any? = null,
        p2: Any? = null,
        p3: Any? = null,
        eventType: Any? = null,
        eventId: Any? = null,
        eventAct: Any? = null,
        eventSource: Any? = null
    ): EventParams = EventParams.of("param1" to p1, "param2" to p2, "param3" to p3, "eventType" to eventType, "eventId" to eventId, "eventAct" to eventAct, "eventSource" to eventSource)

    /**
     * Builds fields only; nothing is sent until the result is passed to a track function. Its keys
     * are param1 to param5 and detail.
     */
    @JvmStatic
    fun getAppTraceInfo(
        p1: Any? = null,
        p2: Any? = null,
        p3: Any? = null,
        p4: Any? = null,
        p5: Any? = null,
        detail: Any? = null
    ): EventParams = EventParams.of("param1" to p1, "param2" to p2, "param3" to p3, "param4" to p4, "param5" to p5, "detail" to detail)

    /**
     * The plain positional builder: params("a", "b") gives {param1=a, param2=b}.
     */
    @JvmStatic
    fun params(
        p1: Any? = null,
        p2: Any? = null,
        p3: Any? = null,
        p4: Any? = null,
        p5: Any? = null
    ): EventParams = EventParams.of("param1" to p1, "param2" to p2, "param3" to p3, "param4" to p4, "param5" to p5)

    /**
     * Four positional keys plus materialId: transform("a", materialId = 3) gives {param1=a,
     * materialId=3}.
     */
    @JvmStatic
    fun transform(
        p1: Any? = null,
        p2: Any? = null,
        p3: Any? = null,
        p4: Any? = null,
        materialId: Any? = null
    ): EventParams = EventParams.of("param1" to p1, "param2" to p2, "param3" to p3, "param4" to p4, "materialId" to materialId)

    /** The builder form of trackEvent: its fields as an event, not yet sent. */
    @JvmStatic
    fun trackEvent(
        p1: String?, p2: String?, p3: Any? = null, p4: Any? = null, p5: Any? = null, actionType: Any? = null
    ): EventParams = EventParams.of("param1" to p1, "param2" to p2, "param3" to p3, "param4" to p4, "param5" to p5, "actionType" to actionType)

    /**
     * Accepts the event's name and its fields under several parameter names, so a call using any
     * of those names lands here. Only the first non-null value of each group is used; the others
     * are ignored.
     */
    @JvmStatic
    fun track(
        deliverEvent: String? = null,
        params: EventParams? = null,
        eventName: String? = null,
        desc: String? = null,
        eventID: String? = null,
        key: String? = null,
        type: String? = null,
        payload: EventParams? = null,
        eventBean: EventParams? = null,
        event: EventParams? = null,
        data: EventParams? = null,
        param: EventParams? = null
    ) {
        // Names are tried in the order deliverEvent, eventName, desc, eventID, key, type, and
        // fields in the order params, payload, eventBean, event, data, param. So track(eventName =
        // "open", key = "k", data = d) sends "open" with d. A call with nothing set sends an empty
        // name with an empty object.
        send(deliverEvent ?: eventName ?: desc ?: eventID ?: key ?: type, params ?: payload ?: eventBean ?: event ?: data ?: param)
    }

    /**
     * Sending form of trackEvent. A Kotlin call picks its overload by the second argument's type:
     * a String reaches the builder above, an EventParams reaches this one. A call with only a name
     * also lands here, since the builder needs two arguments.
     */
    @JvmStatic
    fun trackEvent(
        eventName: String? = null,
        params: EventParams? = null,
        eventParams: EventParams? = null
    ) {
        // params wins over eventParams; with both null, the event goes out with an empty object.
        send(eventName, params ?: eventParams)
    }

    /**
     * report takes the fields in a parameter named type: report("e", params("a")) sends e with
     * {param1=a}.
     */
    @JvmStatic
    fun report(
        event: String? = null,
        type: EventParams? = null
    ) {
        send(event, type)
    }

    /**
     * reportEvent, sendEvent, logEvent, onEvent, eventTrackReport and safeSendCode each make the
     * same single send of the name and fields as given, with no fallback between parameters.
     */
    @JvmStatic
    fun reportEvent(
        eventName: String? = null,
        params: EventParams? = null
    ) {
        send(eventName, params)
    }

    /** The same report under the names the launcher passes (key, eventBean). */
    @JvmName("reportEventBean")
    fun reportEvent(key: String, eventBean: EventParams) = reportEvent(eventName = key, params = eventBean)

    @JvmStatic
    fun sendEvent(
        eventName: String? = null,
        params: EventParams? = null
    ) {
        send(eventName, params)
    }

    @JvmStatic
    fun logEvent(
        eventName: String? = null,
        params: EventParams? = null
    ) {
        send(eventName, params)
    }

    @JvmStatic
    fun onEvent(
        eventName: String? = null,
        params: EventParams? = null
    ) {
        send(eventName, params)
    }

    @JvmStatic
    fun eventTrackReport(
        eventName: String? = null,
        params: EventParams? = null
    ) {
        send(eventName, params)
    }

    @JvmStatic
    fun safeSendCode(
        eventName: String? = null,
        params: EventParams? = null
    ) {
        send(eventName, params)
    }

    /** track with the event's name given as ActionId. */
    @JvmStatic
    fun track(ActionId: String?, params: EventParams?, vararg more: EventParams?) {
        // Sends one event per fields object, all under the same name: first params, then each
        // entry of more in order. So track("x", a, b, null) reports three events, the last with an
        // empty object. With nothing after params, only one event goes out.
        send(ActionId, params)
        for (p in more) send(ActionId, p)
    }
}
