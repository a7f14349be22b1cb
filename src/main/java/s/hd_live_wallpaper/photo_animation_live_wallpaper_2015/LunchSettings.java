package s.hd_live_wallpaper.photo_animation_live_wallpaper_2015;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher entry and the double tap's target: it opens the wallpaper settings and closes.
 */
public class LunchSettings extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(this, LeafSettingsActivity.class));
		finish();
	}
}
