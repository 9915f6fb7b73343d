package com.dalritro.pipi.wallpaper.pet

/** The pet's animations, one Lottie file each: walking down, up, left and right. */
enum class PetAnimLottie {
    DOWN_ANIM,
    UP_ANIM,
    LEFT_ANIM,
    RIGHT_ANIM
}
