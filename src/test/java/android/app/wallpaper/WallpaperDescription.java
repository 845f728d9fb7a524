package android.app.wallpaper;

/**
 * Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class in its methods, and
 * WallpaperManager fails to load on SDK 35 without it. Only its name is needed.
 */
public final class WallpaperDescription {
}
