/*
 * Builds the rows of a single-choice list, each pairing the image at the same position in
 * resourceIds with the item's label in a CheckedTextView. It checks the row whose position equals
 * index.
 */
package s.hd_live_wallpaper.photo_animation_live_wallpaper_2015;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;

public class ImageArrayAdapter extends ArrayAdapter<CharSequence> {

	private int index = 0;

	private int[] resourceIds = null;

	public ImageArrayAdapter(Context context, int textViewResourceId, CharSequence[] objects, int[] resourceIds, int index) {
		super(context, textViewResourceId, objects);
		this.index = index;
		this.resourceIds = resourceIds;
	}

	@Override
	@SuppressLint("ViewHolder")
	public View getView(int position, View convertView, ViewGroup parent) {
		// The context must be an Activity for this cast. A fresh row is inflated on each call and
		// convertView is ignored, so no recycled row carries over a checked state.
		LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
		View rowView = inflater.inflate(R.layout.radiobtn_list_item, parent,false);

		ImageView imageView = (ImageView) rowView.findViewById(R.id.image);
		// resourceIds must hold an entry for every position in the list.
		imageView.setImageResource(resourceIds[position]);

		CheckedTextView checkedTextView = (CheckedTextView) rowView.findViewById(R.id.check);
		checkedTextView.setText(getItem(position));

		// An index of -1, meaning the stored value was not found, leaves every row unchecked.
		if (position == index)
			checkedTextView.setChecked(true);
		return rowView;
	}
}
