package s.hd_live_wallpaper.photo_animation_live_wallpaper_2015;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.Surface;

import com.android.internal.view.BaseSurfaceHolder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the Android system's part for LeafFallingService: creates the service and its engine,
 * gives the engine's own holder a surface that draws into a bitmap the size of the display, makes
 * the lifecycle calls that Android makes and runs the frames on the main looper.
 */
class WallpaperHarness {

	final WallpaperService.Engine engine;
	final int width, height;
	private final Bitmap frame;
	/** Frames still to fail while drawing, and canvases locked and not given back. */
	int failFrames, locked;

	WallpaperHarness() {
		LeafFallingService service = Robolectric.setupService(LeafFallingService.class);
		DisplayMetrics dm = service.getResources().getDisplayMetrics();
		width = dm.widthPixels;
		height = dm.heightPixels;
		frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		engine = service.onCreateEngine();
		BaseSurfaceHolder holder = (BaseSurfaceHolder) engine.getSurfaceHolder();
		holder.mSurface = new Surface() {
			@Override
			public Canvas lockCanvas(Rect dirty) {
				locked++;
				if (failFrames > 0) {
					failFrames--;
					return new Canvas(frame) {
						@Override
						public void drawRGB(int r, int g, int b) {
							throw new IllegalStateException("drawing failed");
						}
					};
				}
				return new Canvas(frame);
			}

			@Override
			public void unlockCanvasAndPost(Canvas canvas) {
				locked--;
			}

			@Override
			public boolean isValid() {
				return true;
			}
		};
		holder.setSurfaceFrameSize(width, height);
		ReflectionHelpers.setField(engine, "mDrawingAllowed", true);
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, width, height);
		engine.onVisibilityChanged(true);
	}

	/**
	 * Runs about one frame a simulated millisecond and returns a copy of the last frame.
	 */
	Bitmap run(int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		return frame.copy(Bitmap.Config.ARGB_8888, false);
	}

	void touch(float x, float y) {
		tap(x, y, 0);
	}

	void doubleTap(float x, float y) {
		tap(x, y, 0);
		tap(x, y, 100);
	}

	private void tap(float x, float y, long after) {
		long t = SystemClock.uptimeMillis() + after;
		engine.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		engine.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
	}

	/**
	 * One of the engine's sprite lists, by its field name.
	 */
	<T> List<T> sprites(String list) {
		return ReflectionHelpers.getField(engine, list);
	}

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	static void put(String key, String value) {
		prefs().edit().putString(key, value).commit();
	}

	/**
	 * The indexes of the pixels within 8 of colour on each channel.
	 */
	static List<Integer> where(Bitmap b, int colour) {
		List<Integer> found = new ArrayList<Integer>();
		int[] px = new int[b.getWidth() * b.getHeight()];
		b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		for (int i = 0; i < px.length; i++) {
			if (Math.abs(Color.red(px[i]) - Color.red(colour)) <= 8
					&& Math.abs(Color.green(px[i]) - Color.green(colour)) <= 8
					&& Math.abs(Color.blue(px[i]) - Color.blue(colour)) <= 8) {
				found.add(i);
			}
		}
		return found;
	}
}
