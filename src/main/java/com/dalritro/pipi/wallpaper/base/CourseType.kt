package com.dalritro.pipi.wallpaper.base

/** Which vendor's permission course to show. */
enum class CourseType {
    PERMISSION_FOR_DECORATE_XM,
    PERMISSION_FOR_DECORATE_VIVO,
    PERMISSION_FOR_DECORATE_OPPO,
    PERMISSION_FOR_DECORATE_HW,
    PERMISSION_FOR_DECORATE_HONOR
}
