/*
 * Opens LeafSettingsActivity with Robolectric and checks that each setting reaches the wallpaper.
 * List dialogs are opened through showDialog and answered through click, and the saved values are
 * read back from the default shared preferences. A WallpaperHarness built before or after the
 * change shows the effect in its sprite lists or its drawn frames. The sprite count is static, so
 * it is put back after each test.
 */
package s.hd_live_wallpaper.photo_animation_live_wallpaper_2015;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static s.hd_live_wallpaper.photo_animation_live_wallpaper_2015.WallpaperHarness.prefs;
import static s.hd_live_wallpaper.photo_animation_live_wallpaper_2015.WallpaperHarness.put;
import static s.hd_live_wallpaper.photo_animation_live_wallpaper_2015.WallpaperHarness.where;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * bubblecount1 is static and is set by both onCreate and onPreferenceChange, so each test
	 * restores the default of 20.
	 */
	@After
	public void resetCount() {
		LeafSettingsActivity.bubblecount1 = 20;
	}

	static LeafSettingsActivity open() {
		// setup() takes the activity through create, start and resume, so onCreate has loaded the
		// preferences and attached the listeners.
		return Robolectric.buildActivity(LeafSettingsActivity.class).setup().get();
	}

	static AlertDialog showDialog(LeafSettingsActivity settings, String key) {
		// showDialog is not public on a DialogPreference, so it is reached by reflection; a null
		// Bundle opens a fresh dialog.
		ReflectionHelpers.callInstanceMethod(settings.findPreference(key), "showDialog",
				ClassParameter.from(Bundle.class, null));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void choose(LeafSettingsActivity settings, String key, int row) {
		click(showDialog(settings, key), row);
	}

	/**
	 * Clicks a row of a dialog's list and closes the dialog. A ListPreference posts its dismiss to
	 * the dialog's window, which Robolectric never runs, so that dismiss is made here.
	 */
	static void click(AlertDialog dialog, int row) {
		shadowOf(dialog).clickOnItem(row);
		dialog.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void settingsScreenHoldsEverySettingTheWallpaperReads() {
		LeafSettingsActivity settings = open();
		for (String key : new String[] { "shape_selection", "Heart_direction", "bubblenumber",
				"bubblesize", "wq", "back_ground", "touchbubble", "doubletap", "symbolheart",
				"useImagePref" }) {
			assertNotNull(key, settings.findPreference(key));
		}
		// wq and bubblesize get their rows from setEntries, with five titles and four titles.
		assertEquals(5, showDialog(settings, "wq").getListView().getAdapter().getCount());
		assertEquals(4, showDialog(settings, "bubblesize").getListView().getAdapter().getCount());
	}

	@Test
	public void shapeChosenFromThePictureListIsSavedAndDrawn() {
		WallpaperHarness wallpaper = new WallpaperHarness();
		AlertDialog dialog = showDialog(open(), "shape_selection");
		ListAdapter rows = dialog.getListView().getAdapter();
		// Row 3 is checked before anything is chosen, so the checked row reflects the value in
		// force, and each row carries an image.
		assertEquals(15, rows.getCount());
		View saved = rows.getView(3, null, dialog.getListView());
		assertTrue(((CheckedTextView) saved.findViewById(R.id.check)).isChecked());
		assertNotNull(((ImageView) saved.findViewById(R.id.image)).getDrawable());
		View star = rows.getView(14, null, dialog.getListView());
		assertFalse(((CheckedTextView) star.findViewById(R.id.check)).isChecked());

		// Clicking row 14 saves its index as the string 14. The running engine then draws a pixel
		// of that shape's colour within 10 ms.
		click(dialog, 14);
		assertEquals("14", prefs().getString("shape_selection", null));
		assertFalse(where(wallpaper.run(10), 0xFFF9A825).isEmpty());
	}

	@Test
	public void countSizeAndSpritesOffReachTheRunningWallpaper() {
		WallpaperHarness wallpaper = new WallpaperHarness();
		LeafSettingsActivity settings = open();
		wallpaper.run(100);
		List<Heart_ToUp> bubbles = wallpaper.sprites("bubbleList");
		assertEquals(20, bubbles.size());
		// Row 2 of bubblenumber is 30. onPreferenceChange sets bubblecount1 before the value is
		// saved, so a bubble's count, read in setCount, is already 30, and the next frames grow
		// the same list from 20 to 30.
		choose(settings, "bubblenumber", 2);
		// the engine's listener already sees the new count
		assertEquals(30, bubbles.get(0).count, 0);
		wallpaper.run(100);
		assertEquals(30, bubbles.size());

		// bubblesize is stored with putInt rather than as a string. Size 3 means scaleRate 0.3, so
		// every rebuilt bubble comes out 72 px wide while the count stays 30.
		choose(settings, "bubblesize", 3);
		assertEquals(3, prefs().getInt("bubblesize", 0));
		wallpaper.run(100);
		assertEquals(30, bubbles.size());
		for (Heart_ToUp bubble : bubbles) {
			assertEquals(72, bubble.getBitmap().getWidth());
		}

		// Clicking symbolheart turns the sprites off: no pixel of WallpaperTest.BUBBLE is drawn
		// and heartList is empty.
		ReflectionHelpers.callInstanceMethod(settings.findPreference("symbolheart"), "onClick");
		assertTrue(where(wallpaper.run(10), WallpaperTest.BUBBLE).isEmpty());
		assertTrue(wallpaper.sprites("heartList").isEmpty());
	}

	@Test
	public void doubleTapOpensTheSettingsThroughLunchSettingsOnlyWhenOn() {
		WallpaperHarness wallpaper = new WallpaperHarness();
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		// doubletap is off until it is set, so a double tap starts nothing.
		wallpaper.doubleTap(100, 100);
		assertNull(app.getNextStartedActivity());

		prefs().edit().putBoolean("doubletap", true).commit();
		wallpaper.doubleTap(100, 100);
		Intent started = app.getNextStartedActivity();
		assertEquals(LunchSettings.class.getName(), started.getComponent().getClassName());
		// LunchSettings only forwards: built from the started intent, it starts
		// LeafSettingsActivity and finishes at once.
		LunchSettings lunch = Robolectric.buildActivity(LunchSettings.class, started).setup().get();
		assertEquals(LeafSettingsActivity.class.getName(),
				shadowOf(lunch).getNextStartedActivity().getComponent().getClassName());
		assertTrue(lunch.isFinishing());
	}

	@Test
	public void chosenColourGivesLoveBubblesThatColourAndTouchingOneKeepsTheFramesGoing() {
		// wq row 2 and Heart_direction 7 are saved before the harness exists, so the engine reads
		// them when it is created; of the four colours checked, only the chosen one appears.
		choose(open(), "wq", 2);
		put("Heart_direction", "7");
		WallpaperHarness wallpaper = new WallpaperHarness();
		Bitmap frame = wallpaper.run(300);
		assertFalse(where(frame, 0xFF2979FF).isEmpty());
		for (int other : new int[] { 0xFFFF1744, 0xFF00E676, 0xFFD500F9 }) {
			assertTrue(where(frame, other).isEmpty());
		}

		List<Bubble> bubbles = wallpaper.sprites("loveList");
		Bubble bubble = null;
		// Runs 10 ms at a time until some bubble lies below the top and at least 100 px above the
		// bottom, so a touch 20 px into it lands on screen.
		while (bubble == null) {
			for (Bubble b : bubbles) {
				if (b.getY() > 0 && b.getY() < wallpaper.height - 100) {
					bubble = b;
				}
			}
			wallpaper.run(10);
		}
		wallpaper.touch(bubble.getX() + 20, bubble.getY() + 20);
		assertTrue(bubble.isTouched());
		// Two frames taken 5 ms apart must differ, so drawing carries on after the touch.
		Bitmap touched = wallpaper.run(5);
		assertFalse(touched.sameAs(wallpaper.run(5)));
	}
}
