package com.dalritro.pipi.wallpaper.widget_new.utils

import com.dalritro.pipi.wallpaper.R

/** Sounds of the wooden fish widget; [soundName] is saved in its settings, [resId] is the raw sound played. */
enum class WoodenFishSound(val soundName: String, val resId: Int) {
    Crisp("crisp", R.raw.wooden_fish_crisp);
}
