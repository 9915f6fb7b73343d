package com.dalritro.pipi.wallpaper.base

/** Which vendor's permission course to show; [url] is its course video's address on the app's server (none known here). */
enum class CourseType(val url: String = "") {
    PERMISSION_FOR_DECORATE_XM,
    PERMISSION_FOR_DECORATE_VIVO,
    PERMISSION_FOR_DECORATE_OPPO,
    PERMISSION_FOR_DECORATE_HW,
    PERMISSION_FOR_DECORATE_HONOR
}
