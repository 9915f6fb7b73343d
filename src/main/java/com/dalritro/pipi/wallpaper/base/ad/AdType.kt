package com.dalritro.pipi.wallpaper.base.ad

/**
 * The kinds of ad a position shows: full-screen, interstitial, reward video ("motivational") and feed ("flow").
 */
enum class AdType {
    FULL,
    INSERT,
    MOTIVATIONAL,
    FLOW
}
