package unnamed

/**
 * 用户（壁纸账号）信息：与 MainConfigHelper 保存的 WallpaperBean 是同一个
 */
typealias WallpaperInfo = WallpaperBean
