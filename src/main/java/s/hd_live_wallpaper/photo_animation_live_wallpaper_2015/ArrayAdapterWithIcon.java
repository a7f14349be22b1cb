/*
 * Adapts an array of labels to list rows, each a text view that gets a bounce animation and the
 * drawable at the same position in images drawn to the left of its text.
 */
package s.hd_live_wallpaper.photo_animation_live_wallpaper_2015;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

public class ArrayAdapterWithIcon extends ArrayAdapter<String> {

	/**
	 * Drawable resource ids matched to items by position; it needs at least as many entries as
	 * there are items, or getView throws when it reads past the end.
	 */
	private List<Integer> images;

	public ArrayAdapterWithIcon(Context context, String[] items, List<Integer> images) {
		super(context, android.R.layout.select_dialog_item, items);
		this.images = images;
	}

	public ArrayAdapterWithIcon(Context context, String[] items, Integer[] images) {
		super(context, R.layout.dialog, items);
		this.images = Arrays.asList(images);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// Both row layouts are a single TextView, which ArrayAdapter fills, so the row is the
		// text view whichever constructor chose the layout.
		TextView textView = (TextView) view;

		Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.btn_bounce);
		textView.setAnimation(animation);
		// The icon goes on the left side only, since 0 for the other three sides draws nothing
		// there.
		textView.setCompoundDrawablesWithIntrinsicBounds(images.get(position), 0, 0, 0);
		// Converts 12 dp to pixels for the screen density, so a density of 2.0 gives 24 px between
		// the icon and the text.
		textView.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,12, getContext().getResources().getDisplayMetrics()));

		return view;
	}	
}
