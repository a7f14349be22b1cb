/*
 * Plain holder for one crop choice: its label, its icon and the intent that runs it.
 */
package s.hd_live_wallpaper.photo_animation_live_wallpaper_2015;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public class CropOption {

	public CharSequence title;
	public Drawable icon;
	public Intent appIntent;

}
