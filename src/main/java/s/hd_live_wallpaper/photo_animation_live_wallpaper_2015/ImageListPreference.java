/*
 * ListPreference whose dialog shows an image beside each entry. The constructor turns a string
 * array named by a styled attribute into drawable resource ids. onPrepareDialogBuilder then passes
 * those ids, the entries and the position of the stored value to an ImageArrayAdapter.
 */
package s.hd_live_wallpaper.photo_animation_live_wallpaper_2015;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.preference.ListPreference;
import android.util.AttributeSet;

public class ImageListPreference extends ListPreference {
	private int[] resourceIds = null;

	public ImageListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray arr = context.obtainStyledAttributes(attrs,R.styleable.ImageListPreference);
		// Reads the resource id from the last attribute index the TypedArray holds, with -1 as the
		// default when that attribute has none.
		int resId = arr.getResourceId(arr.getIndexCount() - 1, -1);
		String[] imageNames = context.getResources().getStringArray(resId);
		resourceIds = new int[imageNames.length];

		for (int i = 0; i < imageNames.length; i++) {
			// Keeps the text after the first '/' and before the last '.', so
			// "res/drawable/leaf.png" gives "drawable/leaf", the type/name form getIdentifier
			// accepts with a null type; a name it cannot resolve gives 0.
			String name = imageNames[i].substring(
					imageNames[i].indexOf('/') + 1,
					imageNames[i].lastIndexOf('.'));
			resourceIds[i] = context.getResources().getIdentifier(name, null,
					context.getPackageName());
		}
		arr.recycle();
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		SharedPreferences sp = getSharedPreferences();
		String key = getKey();
		// "1" is used when nothing is stored, and findIndexOfValue gives -1 when no entry value
		// matches.
		String defaultValue = "1";
		String value = sp.getString(key, defaultValue);
		int index = findIndexOfValue(value);

		ImageArrayAdapter adapter = new ImageArrayAdapter(getContext(), R.layout.single_list_item, getEntries(), resourceIds, index);
		// The preference itself receives the row clicks as the dialog's OnClickListener.
		builder.setAdapter(adapter, this);
		super.onPrepareDialogBuilder(builder);
	}
}
