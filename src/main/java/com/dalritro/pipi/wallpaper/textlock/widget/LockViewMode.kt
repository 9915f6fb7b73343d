package com.dalritro.pipi.wallpaper.textlock.widget

/** What a touch on the text lock does: edit a cell's text, draw the pattern to set, draw it to unlock, nothing. */
enum class LockViewMode {
    INPUT_TEXT,
    DRAW_LINE,
    UNLOCK,
    CLOSE
}
