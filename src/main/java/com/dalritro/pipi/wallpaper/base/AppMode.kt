package com.dalritro.pipi.wallpaper.base

/** Earning model: in-app ads (IAA) or in-app purchases (IAP). */
enum class AppMode {
    IAA, IAP
}
