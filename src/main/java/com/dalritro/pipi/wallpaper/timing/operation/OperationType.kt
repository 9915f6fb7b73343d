package com.dalritro.pipi.wallpaper.timing.operation

/** The timed server requests of WallpaperScheduler: the id sent with the alarm, its request code and its period. */
enum class OperationType(val id: Int, val requestCode: Int, val interval: Long) {
    brandNewWallpapers(0, 3000, 24 * 60 * 60 * 1000L),
    timeWidgets(1, 3001, 60 * 60 * 1000L),
    iconTimeWidgets(2, 3002, 60 * 60 * 1000L),
    dailyRecommendation(3, 3003, 24 * 60 * 60 * 1000L);

    companion object {
        fun fromId(id: Int): OperationType? = values().firstOrNull { it.id == id }
    }
}
