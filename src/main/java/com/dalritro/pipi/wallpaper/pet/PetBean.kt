package com.dalritro.pipi.wallpaper.pet

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/** A desktop pet as the server lists it: a wallpaper entry (id, name, preview, download) whose files are its animations. */
class PetBean : WallPaperBean()
