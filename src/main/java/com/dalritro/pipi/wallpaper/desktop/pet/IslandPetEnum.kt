package com.dalritro.pipi.wallpaper.desktop.pet

import androidx.annotation.DrawableRes
import com.dalritro.pipi.wallpaper.R

/**
 * The pets the desktop island can show beside it, each a Lottie animation (file and image folder in the
 * assets), an icon for the pet list, and the widget code the server lists it under. [Null]: no pet.
 */
enum class IslandPetEnum(
    val petId: Int,
    private val widgetCode: String,
    val lottieFileName: String,
    val lottieImageAssets: String,
    @DrawableRes private val iconId: Int
) {
    Null(0, "", "", "", R.drawable.ic_island_pet_none),
    PET_1(1, "island_pet_1", "island_pet_1.json", "island_pet_1/images", R.drawable.ic_island_pet),
    PET_2(2, "island_pet_2", "island_pet_2.json", "island_pet_2/images", R.drawable.ic_island_pet),
    PET_3(3, "island_pet_3", "island_pet_3.json", "island_pet_3/images", R.drawable.ic_island_pet),
    PET_4(4, "island_pet_4", "island_pet_4.json", "island_pet_4/images", R.drawable.ic_island_pet);

    @DrawableRes
    fun getPetIconId(): Int = iconId

    fun getWidgetCode(): String = widgetCode
}
