/*
 * Robolectric tests that drive a WallpaperHarness and check the rendered Bitmaps by colour.
 * `where` lists the pixels of one colour, so a non-empty list shows that something was drawn. A
 * changed list, or a Bitmap that is not `sameAs` an earlier one, shows movement. Preferences set
 * through `put` or `prefs` choose the sprite family, the background and the touch behaviour before
 * the next run. The touch tests first run until a sprite lies well inside the surface, so the push
 * stays on screen.
 */
package s.hd_live_wallpaper.photo_animation_live_wallpaper_2015;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static s.hd_live_wallpaper.photo_animation_live_wallpaper_2015.WallpaperHarness.put;
import static s.hd_live_wallpaper.photo_animation_live_wallpaper_2015.WallpaperHarness.where;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

	/**
	 * Opaque ARGB colours searched for in the frames: YELLOW_BG for the default background and
	 * PINK_BG for background choice 3.
	 */
	static final int YELLOW_BG = 0xFFFFF59D, PINK_BG = 0xFFF8BBD0, PHOTO = 0xFF808080,
			CIRCLE_FRAME = 0xFF1E88E5, BUBBLE = 0xFF00BCD4;

	@Test
	public void drawsBackgroundShapesAndSpritesAndMoves() {
		WallpaperHarness wallpaper = new WallpaperHarness();
		Bitmap first = wallpaper.run(300);
		for (int colour : new int[] { YELLOW_BG, PHOTO, CIRCLE_FRAME, BUBBLE }) {
			assertFalse(Integer.toHexString(colour), where(first, colour).isEmpty());
		}
		// A later run from the same harness must give a different Bitmap, so the picture is not
		// static.
		assertFalse(first.sameAs(wallpaper.run(50)));
	}

	@Test
	public void aFrameThatFailsGivesItsCanvasBackAndTheFramesGoOn() {
		WallpaperHarness wallpaper = new WallpaperHarness();
		wallpaper.run(50);
		// After one failed frame, `locked` must read 0, so the canvas was handed back, and later
		// runs must still change.
		wallpaper.failFrames = 1;
		Bitmap after = wallpaper.run(50);
		assertEquals(0, wallpaper.locked);
		assertFalse(after.sameAs(wallpaper.run(50)));
	}

	@Test
	public void everySpriteFamilyIsDrawnAndMoves() {
		WallpaperHarness wallpaper = new WallpaperHarness();
		// wq is set to 1 once; each loop step then picks family 0 to 7 through Heart_direction,
		// matching the index in colours.
		put("wq", "1");
		// bubbles, snow, bubble circles, hearts, leaves, flipping leaves, rain, love bubbles
		int[] colours = { BUBBLE, 0xFF4FC3F7, 0xFF0288D1, 0xFFFF1744, 0xFFBF360C, 0xFF2E7D32,
				0xFF0D47A1, 0xFFFF1744 };
		for (int family = 0; family < colours.length; family++) {
			put("Heart_direction", String.valueOf(family));
			List<Integer> before = where(wallpaper.run(300), colours[family]);
			assertFalse("family " + family, before.isEmpty());
			// Hearts and love bubbles share one colour, so each is checked by its own
			// Heart_direction value.
			assertNotEquals("family " + family, before, where(wallpaper.run(20), colours[family]));
		}
	}

	@Test
	public void touchPushesNearbyBubblesAwayOnlyWhileTouchbubbleIsOn() {
		WallpaperHarness wallpaper = new WallpaperHarness();
		List<Heart_ToUp> bubbles = wallpaper.sprites("bubbleList");
		Heart_ToUp bubble = null;
		// The loop repeats until a bubble sits at least 60 px from the left and top and 160 px
		// from the right and bottom; the last match in the list wins.
		while (bubble == null) {
			wallpaper.run(10);
			for (Heart_ToUp b : bubbles) {
				if (b.getY() > 60 && b.getY() < wallpaper.height - 160 && b.getX() > 60
						&& b.getX() < wallpaper.width - 160) {
					bubble = b;
				}
			}
		}
		// The touch lands 30 px right of and below the centre, so the bubble is expected to move
		// left.
		float centreX = bubble.getX() + bubble.getBitmap().getWidth() / 2f;
		float centreY = bubble.getY() + bubble.getBitmap().getHeight() / 2f;

		// `commit` stores the setting synchronously, before `touch` runs.
		WallpaperHarness.prefs().edit().putBoolean("touchbubble", false).commit();
		wallpaper.touch(centreX + 30, centreY + 30);
		assertFalse(bubble.isTouched());

		WallpaperHarness.prefs().edit().putBoolean("touchbubble", true).commit();
		// x is read just before the effective touch, so the shift is measured from there.
		float x = bubble.getX();
		wallpaper.touch(centreX + 30, centreY + 30);
		assertTrue(bubble.isTouched());
		wallpaper.run(5);
		// pushed left by 8 + 7.2 + ... px, far more than its drift of at most 1.5 px a frame
		assertTrue(bubble.getX() < x - 20);
	}

	@Test
	public void touchPushesARainDropAway() {
		WallpaperHarness wallpaper = new WallpaperHarness();
		put("Heart_direction", "6");
		List<PhotoRain> drops = wallpaper.sprites("rainList");
		PhotoRain drop = null;
		while (drop == null) {
			wallpaper.run(10);
			for (PhotoRain d : drops) {
				if (d.getY() > 100 && d.getY() < wallpaper.height / 2 && d.getX() > 60
						&& d.getX() < wallpaper.width - 160) {
					drop = d;
				}
			}
		}
		float x = drop.getX(), y = drop.getY();
		wallpaper.touch(x + drop.getBitmap().getWidth() / 2f + 30,
				y + drop.getBitmap().getHeight() / 2f + 30);
		assertTrue(drop.isTouched());
		wallpaper.run(5);
		// pushed up and left, where it would have fallen at least 12 px a frame
		assertTrue(drop.getX() < x - 20);
		assertTrue(drop.getY() < y - 20);
	}

	@Test
	public void chosenBackgroundShowsAndPansWithTheHomeScreen() {
		WallpaperHarness wallpaper = new WallpaperHarness();
		wallpaper.run(10);
		put("back_ground", "3");
		Bitmap chosen = wallpaper.run(10);
		assertTrue(where(chosen, YELLOW_BG).isEmpty());
		int shown = where(chosen, PINK_BG).size();
		// Pink must cover over half the surface, e.g. over 192000 pixels on 480 by 800.
		assertTrue(shown > wallpaper.width * wallpaper.height / 2);

		// An x offset of 0.5 with step 0.1 and a pixel offset of minus half the width must leave
		// under 70% of the pink visible.
		wallpaper.engine.onOffsetsChanged(0.5f, 0, 0.1f, 0, -wallpaper.width / 2, 0);
		int panned = where(wallpaper.run(10), PINK_BG).size();
		assertTrue(panned < shown * 0.7);
	}
}
