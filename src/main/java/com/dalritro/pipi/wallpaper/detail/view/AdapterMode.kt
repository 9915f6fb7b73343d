package com.dalritro.pipi.wallpaper.detail.view

/** What the detail pages offer: the common set/download actions or setting a text lock. */
enum class AdapterMode {
    COMMON,
    TEXT_LOCK
}
