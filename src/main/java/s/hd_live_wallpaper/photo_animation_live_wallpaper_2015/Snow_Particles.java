package s.hd_live_wallpaper.photo_animation_live_wallpaper_2015;

import android.graphics.Bitmap;

import java.util.Random;

/**
 * Snowflake: falls and spins like Leaf_toBottom, but slower, at 1 to 3 px per frame.
 */
public class Snow_Particles extends Leaf_toBottom {

	public Snow_Particles(Bitmap bitmap, int screenHeight, int screenWidth) {
		super(bitmap, screenHeight, screenWidth);
		setSpeedY(new Random().nextFloat() * 2 + 1);
	}
}
