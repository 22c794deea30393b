package android.app.wallpaper;

/**
 * Robolectric 4.18.1's wallpaper shadow names this class, which android-all 35 lacks; without it
 * attaching a wallpaper engine fails with NoClassDefFoundError.
 */
public final class WallpaperDescription {
}
