package com.dalritro.pipi.wallpaper.widget_new.utils

import com.dalritro.pipi.wallpaper.R

/** Desktop special effects the air-conditioner widget shows: cold air when cooling, hot air when heating. */
enum class SpecialEffects(val effectName: String, val resId: Int) {
    Cold("cold", R.mipmap.ic_special_effects_cold),
    Hot("hot", R.mipmap.ic_special_effects_hot);
}
