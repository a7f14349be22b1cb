package android.app.wallpaper;

/**
 * Stand-in, on the test class path only: Robolectric 4.18.1's wallpaper shadow names this SDK 36
 * class, which the SDK 35 android-all jar lacks. Nothing of it is used.
 */
public final class WallpaperDescription {
}
