/*
 * Builds single sprites on solid red art, with no engine, and drives them by hand. Each test
 * checks a sprite's size, its step per handleFalling call and where it wraps, or, for the flipping
 * leaf, counts its drawn red pixels frame by frame.
 */
package s.hd_live_wallpaper.photo_animation_live_wallpaper_2015;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules of the sprite families that the engine's families 0, 5 and 6 rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class SpritesTest {

	private static Bitmap art(int w, int h) {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.RED);
		return b;
	}

	@Test
	public void risingBubbleTakesTheChosenSizeRisesByItsMoveValueAndWrapsBelow() {
		for (int size = 1; size <= 3; size++) {
			// Sizes 1 to 3 fix scaleRate at 0.1, 0.2 and 0.3, so the 240 px art becomes 24, 48 and
			// 72 px wide.
			assertEquals(24 * size, new Heart_ToUp(art(240, 240), 800, 480, size).getBitmap().getWidth());
		}
		int random = new Heart_ToUp(art(240, 240), 800, 480, 0).getBitmap().getWidth();
		// Size 0 draws scaleRate from [0, 0.3) and raises any value up to 0.01 to 0.1, so the
		// width lies between 2 and 71 px.
		assertTrue(random >= 2 && random <= 72);

		Heart_ToUp bubble = new Heart_ToUp(art(240, 240), 800, 480, 1);
		float startX = bubble.getX();
		assertEquals(800, bubble.getY(), 0);
		bubble.handleFalling(0);
		float step = 800 - bubble.getY();
		assertTrue(step >= 1 && step <= 5);
		bubble.handleFalling(10);
		assertEquals(800 - 2 * step - 10, bubble.getY(), 0.01);
		float previous;
		// Runs until y stops falling, which marks the wrap. previous is the last y on the way up,
		// and one more step took it to -24 or lower, the bubble's height. So y became 800 + 24 and
		// x went back to where it started.
		do {
			previous = bubble.getY();
			bubble.handleFalling(0);
		} while (bubble.getY() < previous);
		// it wrapped once fully above the screen, to just below it
		assertTrue(previous - step <= -24);
		assertEquals(800 + 24, bubble.getY(), 0);
		assertEquals(startX, bubble.getX(), 0);
	}

	@Test
	public void rainTakesTheWidthFirstFallsFastAndWrapsAboveOnceOffTheBottom() {
		PhotoRain drop = new PhotoRain(art(40, 160), 300, 900);
		float lowest = drop.getY();
		float y = lowest;
		drop.handleFalling(true);
		assertTrue(drop.getY() - y >= 12 && drop.getY() - y <= 20);
		// The drop keeps moving down until the wrap sends it back to minus its own height.
		while (drop.getY() > lowest) {
			lowest = drop.getY();
			drop.handleFalling(true);
		}
		// it left the 900 px high screen before it wrapped
		assertTrue(lowest >= 900);
		assertEquals(-drop.getBitmap().getHeight(), drop.getY(), 0);
	}

	@Test
	public void snowFallsSlowly() {
		Snow_Particles flake = new Snow_Particles(art(100, 100), 800, 480);
		float y = flake.getY();
		flake.handleFalling(true);
		assertTrue(flake.getY() - y >= 1 && flake.getY() - y <= 3);
	}

	@Test
	public void flippingLeafTurnsEdgeOnAndBack() {
		Leaf_toBottom_flip leaf = new Leaf_toBottom_flip(art(160, 100), 800, 480);
		leaf.setX(200);
		leaf.setY(300);
		int[] drawn = new int[31];
		for (int frame = 0; frame <= 30; frame++) {
			Bitmap screen = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
			// drawLeaf scales the width by cos(3 × angle) about the leaf's centre, so the red
			// count follows the turn. At (200, 300) the 160 × 100 leaf stays wholly on the 480 ×
			// 800 screen, so clipping cannot lower the count.
			leaf.drawLeaf(new Canvas(screen), null);
			drawn[frame] = WallpaperHarness.where(screen, Color.RED).size();
			leaf.handleFalling(false);
		}
		// face on at 0 degrees, edge on at 90 (the 30th frame)
		assertTrue(drawn[0] > 10 * drawn[30]);
	}
}
