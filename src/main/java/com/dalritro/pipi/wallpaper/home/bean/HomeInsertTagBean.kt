package com.dalritro.pipi.wallpaper.home.bean

/** The home feed's inserted tag as the server sends it (MainConfigHelper.requestInsertTag keeps it). */
class HomeInsertTagBean
