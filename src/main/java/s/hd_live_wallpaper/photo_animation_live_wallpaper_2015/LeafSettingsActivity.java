package s.hd_live_wallpaper.photo_animation_live_wallpaper_2015;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.provider.MediaStore;

import java.io.FileNotFoundException;
import java.util.ArrayList;

/**
 * The wallpaper's settings. The engine reads the sprite count and the photos from the static
 * fields here, and everything else from the default shared preferences.
 */
@SuppressWarnings("deprecation")
public class LeafSettingsActivity extends PreferenceActivity implements
		Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

	private static final int PICK_FROM_CAMERA = 1;
	private static final int PICK_FROM_FILE = 2;
	private static final int CROP_FROM_CAMERA = 3;

	/**
	 * The sprite count: the "Normal" value of "bubblenumber" until the settings are opened.
	 */
	static int bubblecount1 = 20;
	/**
	 * The background photo, drawn instead of the built-in background while it is set.
	 */
	static Bitmap bitmap;
	static Bitmap photo1Bitmap, photo2Bitmap, singlephtBitmap;

	/**
	 * The key of the photo entry being picked, and the photo taken or picked for it.
	 */
	private String photoKey;
	private Uri mImageCaptureUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.wallpaper_setting);
		SharedPreferences prefs = getPreferenceManager().getSharedPreferences();
		bubblecount1 = Integer.parseInt(prefs.getString("bubblenumber", "20"));

		setEntries("wq", R.string.heart_selection_random, R.string.heart_selection1,
				R.string.heart_selection2, R.string.heart_selection3, R.string.heart_selection4);
		setEntries("bubblesize", R.string.size_random, R.string.size_small, R.string.size_medium,
				R.string.size_big);
		// The engine reads "bubblesize" with getInt, so the list is not persisted as a string.
		((ListPreference) findPreference("bubblesize")).setValue(String.valueOf(prefs.getInt("bubblesize", 0)));

		for (String key : new String[] { "bubblenumber", "bubblesize", "back_ground" }) {
			findPreference(key).setOnPreferenceChangeListener(this);
		}
		for (String key : new String[] { "bgImagePref", "bgImagePref1", "bgImagePref2", "bgPhotoPref" }) {
			findPreference(key).setOnPreferenceClickListener(this);
		}
	}

	/**
	 * Gives the list at key one entry per title, valued "0", "1", ... in order.
	 */
	private void setEntries(String key, int... titles) {
		String[] entries = new String[titles.length];
		String[] values = new String[titles.length];
		for (int i = 0; i < titles.length; i++) {
			entries[i] = getString(titles[i]);
			values[i] = String.valueOf(i);
		}
		ListPreference list = (ListPreference) findPreference(key);
		list.setEntries(entries);
		list.setEntryValues(values);
	}

	/**
	 * Runs before the new value is saved, so the engine's listener already sees the new count.
	 */
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		String key = preference.getKey();
		if (key.equals("bubblenumber")) {
			bubblecount1 = Integer.parseInt((String) newValue);
		} else if (key.equals("bubblesize")) {
			getPreferenceManager().getSharedPreferences().edit()
					.putInt(key, Integer.parseInt((String) newValue)).commit();
		} else {
			// A built-in background replaces the background photo.
			bitmap = null;
		}
		return true;
	}

	/**
	 * A photo entry asks where the photo comes from: the camera or the gallery.
	 */
	public boolean onPreferenceClick(Preference preference) {
		photoKey = preference.getKey();
		ArrayAdapterWithIcon adapter = new ArrayAdapterWithIcon(this, new String[] { "Camera",
				"Gallery" }, new Integer[] { R.drawable.cameraicon, R.drawable.gallaryicon });
		new AlertDialog.Builder(this).setTitle(preference.getTitle())
				.setAdapter(adapter, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						if (item == 0) {
							mImageCaptureUri = getContentResolver().insert(
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
							startActivityForResult(intent, PICK_FROM_CAMERA);
						} else {
							Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
							intent.setType("image/*");
							startActivityForResult(intent, PICK_FROM_FILE);
						}
					}
				}).show();
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == CROP_FROM_CAMERA) {
			setPhoto((Bitmap) data.getParcelableExtra("data"));
			return;
		}
		if (requestCode == PICK_FROM_FILE) {
			mImageCaptureUri = data.getData();
		}
		doCrop();
	}

	/**
	 * Hands the photo to a crop app: with none it is used as it came, with one that app starts,
	 * and with several the user chooses.
	 */
	private void doCrop() {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(mImageCaptureUri, "image/*");
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.putExtra("return-data", true);

		PackageManager pm = getPackageManager();
		final ArrayList<CropOption> cropOptions = new ArrayList<CropOption>();
		for (ResolveInfo res : pm.queryIntentActivities(intent, 0)) {
			CropOption co = new CropOption();
			co.title = res.loadLabel(pm);
			co.icon = res.loadIcon(pm);
			co.appIntent = new Intent(intent);
			co.appIntent.setComponent(new ComponentName(res.activityInfo.packageName,
					res.activityInfo.name));
			cropOptions.add(co);
		}

		if (cropOptions.isEmpty()) {
			try {
				setPhoto(BitmapFactory.decodeStream(getContentResolver().openInputStream(
						mImageCaptureUri)));
			} catch (FileNotFoundException e) {
			}
		} else if (cropOptions.size() == 1) {
			startActivityForResult(cropOptions.get(0).appIntent, CROP_FROM_CAMERA);
		} else {
			new AlertDialog.Builder(this).setTitle("Crop with")
					.setAdapter(new CropOptionAdapter(this, cropOptions),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int item) {
									startActivityForResult(cropOptions.get(item).appIntent,
											CROP_FROM_CAMERA);
								}
							}).show();
		}
	}

	/**
	 * Keeps the photo for the entry being picked. For a shape photo the entry's key then takes a
	 * new value, so the engine's listener rebuilds the shapes from it.
	 */
	private void setPhoto(Bitmap photo) {
		// A photo that could not be read changes nothing.
		if (photo == null) {
			return;
		}
		if (photoKey.equals("bgPhotoPref")) {
			bitmap = photo;
			return;
		}
		if (photoKey.equals("bgImagePref")) {
			photo1Bitmap = photo;
		} else if (photoKey.equals("bgImagePref1")) {
			photo2Bitmap = photo;
		} else {
			singlephtBitmap = photo;
		}
		SharedPreferences prefs = getPreferenceManager().getSharedPreferences();
		prefs.edit().putInt(photoKey, prefs.getInt(photoKey, 0) + 1).commit();
	}
}
