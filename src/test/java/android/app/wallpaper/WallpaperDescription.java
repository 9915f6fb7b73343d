package android.app.wallpaper;

/**
 * Test-only placeholder for an SDK 36 class. Robolectric 4.18.1's ShadowWallpaperManager names it in a method
 * signature, so WallpaperManager can't initialise on SDK 35 (android-all 15) without it. Nothing here uses it.
 */
public final class WallpaperDescription {}
