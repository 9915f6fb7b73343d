package com.dalritro.pipi.wallpaper.base.ad

/** Kinds of ad slots: rewarded (motivational), interstitial, full-screen video and in-feed. */
enum class AdType {
    MOTIVATIONAL, INSERT, FULL, FLOW
}
