package com.dalritro.pipi.wallpaper.base.ab.pipi

/** A/B experiments asked of the server; [code] is the key results are cached under. */
enum class PiPiABEnum(val code: String) {
    All("all")
}
