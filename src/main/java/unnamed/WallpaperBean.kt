package unnamed

/**
 * The signed-in user's profile that MainConfigHelper keeps (wallpaperInfo): the same class as [Profile]
 * (its detail holds the name and head picture).
 */
typealias WallpaperBean = Profile
