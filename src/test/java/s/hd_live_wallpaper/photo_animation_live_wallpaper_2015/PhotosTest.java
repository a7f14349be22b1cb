/*
 * Drives LeafSettingsActivity's photo entries end to end. Each test clicks a photo entry, answers
 * the Camera/Gallery dialog, and feeds the camera, gallery or crop result back with receiveResult.
 * It then checks the static photo fields and the saved preferences, or uses a running
 * WallpaperHarness to check that the photo's colour reaches the drawn frame. The photos are solid
 * colours so that where() can find them in a frame. The static photo fields are cleared after each
 * test because they outlive the activity.
 */
package s.hd_live_wallpaper.photo_animation_live_wallpaper_2015;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static s.hd_live_wallpaper.photo_animation_live_wallpaper_2015.WallpaperHarness.prefs;
import static s.hd_live_wallpaper.photo_animation_live_wallpaper_2015.WallpaperHarness.where;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.preference.PreferenceScreen;
import android.provider.MediaStore;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * Robolectric plays the camera, the gallery and the crop apps by their activity results.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotosTest {

	/**
	 * Opaque solid colours. where() matches a pixel when each channel is within 8, so the interior
	 * pixels of a scaled photo still match.
	 */
	static final int MAGENTA = 0xFFFF00FF, ORANGE = 0xFFFF6600;
	/**
	 * The uri that pickFromGallery returns as the gallery's choice, and the one store() serves a
	 * photo at.
	 */
	static final Uri PICKED = Uri.parse("content://media/external/images/media/42");

	/**
	 * LeafSettingsActivity keeps the photos in static fields, which outlive each activity, so they
	 * are cleared here to keep one test's photo out of the next.
	 */
	@After
	public void forgetPhotos() {
		LeafSettingsActivity.bitmap = null;
		LeafSettingsActivity.photo1Bitmap = null;
		LeafSettingsActivity.photo2Bitmap = null;
		LeafSettingsActivity.singlephtBitmap = null;
	}

	/**
	 * A 200 × 200 bitmap filled with one colour, so its pixels are easy to find in a frame.
	 */
	private static Bitmap photo(int colour) {
		Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		photo.eraseColor(colour);
		return photo;
	}

	/**
	 * Lets the content resolver serve a photo of that colour at uri, as the gallery or camera
	 * would have stored it.
	 */
	private static void store(LeafSettingsActivity settings, Uri uri, int colour) {
		// Encoded as PNG so that doCrop's BitmapFactory.decodeStream on the resolver's stream gets
		// the same colour back.
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		photo(colour).compress(Bitmap.CompressFormat.PNG, 100, png);
		shadowOf(settings.getContentResolver()).registerInputStream(uri,
				new ByteArrayInputStream(png.toByteArray()));
	}

	/**
	 * Clicks the photo entry, picks the source (0 camera, 1 gallery) and returns what it started.
	 */
	private static IntentForResult pick(LeafSettingsActivity settings, String key, int source) {
		// performClick is reached by reflection with the settings screen. It runs the preference's
		// click listener, onPreferenceClick, which shows the Camera/Gallery dialog.
		ReflectionHelpers.callInstanceMethod(settings.findPreference(key), "performClick",
				ClassParameter.from(PreferenceScreen.class, settings.getPreferenceScreen()));
		SettingsTest.click(ShadowAlertDialog.getLatestAlertDialog(), source);
		// Row 0 starts ACTION_IMAGE_CAPTURE and row 1 starts ACTION_GET_CONTENT; the started
		// request is returned so the test can answer it.
		return shadowOf(settings).getNextStartedActivityForResult();
	}

	private static void addCropper(LeafSettingsActivity settings, ComponentName cropper) throws Exception {
		ShadowPackageManager packages = shadowOf(settings.getPackageManager());
		packages.addActivityIfNotPresent(cropper);
		IntentFilter filter = new IntentFilter("com.android.camera.action.CROP");
		filter.addDataType("image/*");
		packages.addIntentFilterForActivity(cropper, filter);
	}

	/**
	 * Answers the gallery pick with RESULT_OK and PICKED as its data. onActivityResult keeps
	 * PICKED and calls doCrop, which either decodes the photo at once or starts a crop app.
	 */
	private static void pickFromGallery(LeafSettingsActivity settings, String key) {
		IntentForResult gallery = pick(settings, key, 1);
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
		shadowOf(settings).receiveResult(gallery.intent, Activity.RESULT_OK,
				new Intent().setData(PICKED));
	}

	@Test
	public void galleryPhotoWithNoCropAppIsShownInsideTheShape() {
		WallpaperHarness wallpaper = new WallpaperHarness();
		LeafSettingsActivity settings = SettingsTest.open();
		store(settings, PICKED, MAGENTA);
		// With no crop app registered, doCrop decodes PICKED through the resolver, and setPhoto
		// stores it in photo1Bitmap. setPhoto then raises the bgImagePref count so the engine
		// rebuilds its shapes, and within 5 ms a magenta pixel is drawn.
		pickFromGallery(settings, "bgImagePref");
		assertFalse(where(wallpaper.run(5), MAGENTA).isEmpty());
	}

	@Test
	public void oneCropAppStartsAtOnceAndOfSeveralTheChosenOnesPictureIsShown() throws Exception {
		WallpaperHarness wallpaper = new WallpaperHarness();
		LeafSettingsActivity settings = SettingsTest.open();
		ComponentName[] croppers = { new ComponentName("crop.one", "crop.one.Crop"),
				new ComponentName("crop.two", "crop.two.Crop") };
		// With one cropper the pick starts it straight away under CROP_FROM_CAMERA. That request
		// is only checked here and is never answered.
		addCropper(settings, croppers[0]);
		pickFromGallery(settings, "bgImagePref1");
		assertEquals(croppers[0], shadowOf(settings).getNextStartedActivityForResult().intent.getComponent());

		// A second cropper makes doCrop show a "Crop with" chooser whose rows come from
		// CropOptionAdapter, each row named by its CropOption title.
		addCropper(settings, croppers[1]);
		pickFromGallery(settings, "bgImagePref1");
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		ListAdapter rows = chooser.getListView().getAdapter();
		assertEquals(2, rows.getCount());
		TextView name = (TextView) rows.getView(1, null, chooser.getListView()).findViewById(R.id.tv_name);
		assertEquals(((CropOption) rows.getItem(1)).title, name.getText());

		SettingsTest.click(chooser, 1);
		IntentForResult crop = shadowOf(settings).getNextStartedActivityForResult();
		assertEquals(croppers[1], crop.intent.getComponent());
		assertEquals(PICKED, crop.intent.getData());
		// The crop app's result carries the cropped bitmap in the data extra. For CROP_FROM_CAMERA
		// that bitmap goes straight to setPhoto, which puts it in photo2Bitmap for bgImagePref1.
		shadowOf(settings).receiveResult(crop.intent, Activity.RESULT_OK,
				new Intent().putExtra("data", photo(ORANGE)));
		assertFalse(where(wallpaper.run(5), ORANGE).isEmpty());
	}

	@Test
	public void cameraPhotoForBothShapesIsWhatTheDrawnShapeShowsOnceVisibleAgain() {
		WallpaperHarness wallpaper = new WallpaperHarness();
		LeafSettingsActivity settings = SettingsTest.open();
		ReflectionHelpers.callInstanceMethod(settings.findPreference("useImagePref"), "onClick");
		IntentForResult camera = pick(settings, "bgImagePref2", 0);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The camera writes into the uri that the activity inserted into MediaStore and passed as
		// EXTRA_OUTPUT, so the photo is stored there rather than returned.
		store(settings, (Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), ORANGE);
		// The camera's result carries no data. onActivityResult reads data only for
		// CROP_FROM_CAMERA and PICK_FROM_FILE, so it goes to doCrop with the inserted uri, and
		// with no cropper the photo lands in singlephtBitmap.
		shadowOf(settings).receiveResult(camera.intent, Activity.RESULT_OK, null);

		// The wallpaper is hidden and shown again. The frame must then show the camera's orange
		// and no pixel of WallpaperTest.PHOTO.
		wallpaper.engine.onVisibilityChanged(false);
		wallpaper.engine.onVisibilityChanged(true);
		Bitmap frame = wallpaper.run(5);
		assertFalse(where(frame, ORANGE).isEmpty());
		assertTrue(where(frame, WallpaperTest.PHOTO).isEmpty());
	}

	@Test
	public void backgroundPhotoFillsTheFrameUntilABuiltInBackgroundIsChosen() {
		WallpaperHarness wallpaper = new WallpaperHarness();
		LeafSettingsActivity settings = SettingsTest.open();
		store(settings, PICKED, MAGENTA);
		pickFromGallery(settings, "bgPhotoPref");
		// The background photo is drawn over the whole frame, so more than half of all pixels
		// match magenta.
		assertTrue(where(wallpaper.run(5), MAGENTA).size() > wallpaper.width * wallpaper.height / 2);

		// Any change of back_ground reaches onPreferenceChange's last branch, which sets the
		// static bitmap to null. The built-in background is drawn again, and the frame shows
		// WallpaperTest.PINK_BG.
		SettingsTest.choose(settings, "back_ground", 3);
		Bitmap frame = wallpaper.run(5);
		assertTrue(where(frame, MAGENTA).isEmpty());
		assertFalse(where(frame, WallpaperTest.PINK_BG).isEmpty());
	}

	@Test
	public void sourceListBuiltFromAListOfIconsShowsEachRowWithItsIcon() {
		LeafSettingsActivity settings = SettingsTest.open();
		// Built with a List of icons, where the settings screen passes an Integer array. Row 1
		// must still be a TextView with its text and an icon as its left compound drawable.
		ArrayAdapterWithIcon sources = new ArrayAdapterWithIcon(settings, new String[] { "Camera",
				"Gallery" }, Arrays.asList(R.drawable.cameraicon, R.drawable.gallaryicon));
		TextView row = (TextView) sources.getView(1, null, new ListView(settings));
		assertEquals("Gallery", row.getText());
		assertNotNull(row.getCompoundDrawables()[0]);
	}

	@Test
	public void cancelledPickChangesNothing() {
		LeafSettingsActivity settings = SettingsTest.open();
		IntentForResult gallery = pick(settings, "bgImagePref", 1);
		// A cancelled result makes onActivityResult return before anything else, so no photo is
		// kept and setPhoto never writes the bgImagePref count.
		shadowOf(settings).receiveResult(gallery.intent, Activity.RESULT_CANCELED, null);
		assertNull(LeafSettingsActivity.photo1Bitmap);
		assertFalse(prefs().contains("bgImagePref"));
	}
}
