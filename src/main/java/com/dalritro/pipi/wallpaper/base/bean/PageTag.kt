package com.dalritro.pipi.wallpaper.base.bean

/**
 * The app's pages as the reports name them: [id] travels in intents (PageTagHelper), [des] is the page name put in
 * the reports' fromPage; [info] / [getInfo] are the same name as the
 * adapters and pop helpers read it.
 */
enum class PageTag(val id: Int, val des: String) {
    UNKNOWN(-1, "unknown"),
    MAIN(1, "main"),
    LAUNCH(2, "launch"),
    MINE(3, "mine"),
    SEARCH(4, "search"),
    SUBJECT(5, "subject"),
    SUBJECT_DETAIL_LIST(6, "subject_detail_list"),
    DAY_RECOMMEND(7, "day_recommend"),
    STATIC_DETAIL(8, "static_detail"),
    DYNAMIC_DETAIL(9, "dynamic_detail"),
    TRANSPARENT(10, "transparent"),
    TEXT_LOCK_LIST_VIEW(11, "text_lock_list_view"),
    LOCK_SETTING_PARAMETER(12, "lock_setting_parameter"),
    VIDEO_COMMUNITY(13, "video_community"),
    CHARGE_ANIM(14, "charge_anim"),
    AUTHOR_VIEW(15, "author_view"),
    GUEST(16, "guest"),
    COLLECT(17, "collect"),
    SET_RECORD(18, "set_record"),
    KEYWORDS_VIEW(19, "keywords_view"),
    HOME_DYNAMIC_TAB(20, "home_dynamic_tab"),
    INTERACT_SELECTION(21, "interact_selection"),
    MAKE_FOR_MINE(22, "make_for_mine"),
    SUPER_WIDGET(23, "super_widget"),
    DESKTOP_ISLAND(24, "desktop_island"),
    TOUCH_WALLPAPER_TAB(25, "touch_wallpaper_tab"),
    TOUCH_WALLPAPER_LIST(26, "touch_wallpaper_list"),
    TOUCH_WALLPAPER_DETAIL(27, "touch_wallpaper_detail");

    @get:JvmName("info")
    val info: String get() = des

    fun getInfo(): String = des

    /** An extra mark a page sets on its tag for the pages it opens (the video community's list sets 1). */
    var ext: Int = 0
}
