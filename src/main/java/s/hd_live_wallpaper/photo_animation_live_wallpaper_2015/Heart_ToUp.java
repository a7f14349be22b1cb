package s.hd_live_wallpaper.photo_animation_live_wallpaper_2015;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

/**
 * Rising bubble that starts at a random x below the screen and wraps back below it once it has
 * fully left the top. Its size follows the size setting.
 */
public class Heart_ToUp {

	float count;

	private Bitmap bitmap;
	private float speedY;
	private float x;
	private float y;
	private float rawX;
	private int heightBound;
	private float bounceOffset;
	private boolean touched;
	private float xOffset;
	private int width;
	private int height;
	float scaleRate;

	public Heart_ToUp(Bitmap bitmap, int screenHeight, int screenWidth, int size) {

		Random r = new Random();
		speedY = r.nextFloat() * 4 + 1;

		// As in Bottom_top: 1 to 3 give a fixed scaleRate of 0.1 to 0.3, and 0 gives a random one.
		if(size==0){
			scaleRate = (r.nextFloat()) * 0.3f;
			if (scaleRate <= 0.01) {
				scaleRate =  0.1f;
			}
		}else if(size==3){
			scaleRate =  0.3f;
		}else if(size==2){
			scaleRate =  0.2f;
		}else if(size==1){
			scaleRate =  0.1f;
		}

		width = (int) (bitmap.getWidth() * scaleRate);
		height = (int) (bitmap.getHeight() * scaleRate);
		if (width == 0 || height == 0) {
			width = bitmap.getWidth() / 4;
			height = bitmap.getHeight() / 4;
		}

		this.bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);

		// Start x lies in [0, screenWidth).
		rawX = r.nextFloat() * screenWidth;
		x = rawX;

		y = screenHeight;

		heightBound = screenHeight + this.bitmap.getHeight();

		bounceOffset = 8;

		touched = false;

		xOffset = r.nextFloat() * 3;
		if (xOffset >= 1.5) {
			xOffset = xOffset - 3;
		}
	}

	public void drawLeaf(Canvas canvas, Paint paint) {
		canvas.drawBitmap(bitmap, x, y, paint);
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	/**
	 * Rises by speedY plus the engine's move value; on wrapping, x returns to rawX.
	 */
	public void handleFalling(int move) {
		y -= speedY + move;
		x += xOffset;
		if (y <= -bitmap.getHeight()) {
			y = heightBound;
			x = rawX;
		}
	}

	/**
	 * Same decaying push as Bottom_top: 8 shrinks by 0.9 per call until it drops below 1, then
	 * touched is cleared.
	 */
	public void handleTouched(float touchX, float touchY) {
		float widthOffset = bitmap.getWidth() / 2.0f;
		float heightOffset = bitmap.getHeight() / 2.0f;
		float tempX = x + widthOffset;
		float tempY = y + heightOffset;

		if (tempX <= touchX) {
			x -= bounceOffset;
			if (tempY <= touchY) {
				y -= bounceOffset;
			} else {
				y += bounceOffset;
			}
		} else {
			x += bounceOffset;
			if (tempY <= touchY) {
				y -= bounceOffset;
			} else {
				y += bounceOffset;
			}
		}

		bounceOffset *= .9;
		if (bounceOffset < 1) {
			bounceOffset = 8;
			touched = false;
		}
	}

	public boolean isTouched() {
		return touched;
	}

	public void setCount() {
		this.count = LeafSettingsActivity.bubblecount1;
	}

	public void setTouched(boolean touched) {
		this.touched = touched;
	}
}
