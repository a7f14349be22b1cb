package s.hd_live_wallpaper.photo_animation_live_wallpaper_2015;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * Falls like Leaf_toBottom, but turns over about its vertical axis instead of spinning.
 */
public class Leaf_toBottom_flip extends Leaf_toBottom {

	public Leaf_toBottom_flip(Bitmap bitmap, int screenHeight, int screenWidth) {
		super(bitmap, screenHeight, screenWidth);
	}

	@Override
	public void drawLeaf(Canvas canvas, Paint paint) {
		Bitmap bitmap = getBitmap();
		Matrix matrix = new Matrix();
		// The width is scaled by the cosine of three times the angle about the centre, so the leaf
		// shows its edge and turns over once every 60 frames.
		matrix.postTranslate(-bitmap.getWidth()/2,-bitmap.getHeight()/2);
		matrix.postScale((float) Math.cos(Math.toRadians(angle * 3)), 1);
		matrix.postTranslate(getX() + bitmap.getWidth()/2,getY() + bitmap.getHeight()/2);
		canvas.drawBitmap(bitmap, matrix, paint);
	}
}
