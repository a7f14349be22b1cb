package s.hd_live_wallpaper.photo_animation_live_wallpaper_2015;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

/**
 * Rain drop: falls like Leaf_toBottom, but fast, at 12 to 20 px per frame, and upright. Unlike
 * the other sprites it takes the screen width before the height.
 */
public class PhotoRain extends Leaf_toBottom {

	public PhotoRain(Bitmap bitmap, int screenWidth, int screenHeight) {
		super(bitmap, screenHeight, screenWidth);
		setSpeedY(new Random().nextFloat() * 8 + 12);
	}

	@Override
	public void drawLeaf(Canvas canvas, Paint paint) {
		canvas.drawBitmap(getBitmap(), getX(), getY(), paint);
	}
}
