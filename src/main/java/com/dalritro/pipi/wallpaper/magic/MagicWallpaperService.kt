package com.dalritro.pipi.wallpaper.magic

import com.dalritro.pipi.wallpaper.magic.core.view.MagicService

/** The magic live wallpaper as the system's wallpaper chooser starts it (res/xml/magic_wallpaper.xml). */
class MagicWallpaperService : MagicService()
