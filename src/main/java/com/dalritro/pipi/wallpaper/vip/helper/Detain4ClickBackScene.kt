package com.dalritro.pipi.wallpaper.vip.helper

/**
 * What a click on "back" in a VIP page ends in, as the detain (free-chance) check decides it
 */
enum class Detain4ClickBackScene {
    /** nothing holds the user back: leave the page */
    CLOSE,

    /** the user got VIP access while held back: close the page as after a purchase */
    PAY_SUCCESSFUL,

    /** a detain dialog is showing: stay on the page */
    DETAIN
}
