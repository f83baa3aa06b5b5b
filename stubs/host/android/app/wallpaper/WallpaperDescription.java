package android.app.wallpaper;

/**
 * Stands in for the host's android.app.wallpaper.WallpaperDescription, which Robolectric 4.18.1's
 * WallpaperManager shadow names on SDK 35 but the SDK 35 runtime jar lacks; without it
 * WallpaperManager fails to load. Nothing reads it.
 */
public final class WallpaperDescription
{
}
