/*
 * Sprite that moves a scaled copy of a bitmap vertically from a column at the screen's centre,
 * drifting sideways each step and wrapping to the far edge when it leaves. handleFalling moves it
 * and sets the fade, and drawLeaf draws it with that fade. handleTouched steps it away from a
 * touch point with a shrinking step until touched clears. Every instance draws through one static
 * Paint, so each sprite's setAlpha changes the fade for all of them.
 */
package s.hd_live_wallpaper.photo_animation_live_wallpaper_2015;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

public class Bottom_top {

	float count;

	/**
	 * Static, so the alpha set by whichever sprite called setAlpha last applies to every
	 * Bottom_top drawn after it.
	 */
	static Paint fadePaint = new Paint();
	int alpha = 255;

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

	public Bottom_top(Bitmap bitmap, int screenHeight, int screenWidth, int size) {

		Random r = new Random();
		speedY = r.nextFloat() * 4 + 1;

		// A size of 0 picks a random rate below 0.3, raised to 0.1 when it is at most 0.01; sizes
		// 1, 2 and 3 give 0.1, 0.2 and 0.3, and any other size leaves it at 0.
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

		float scale = (float) (r.nextFloat() * 0.5);
		// nextFloat()*0.5 is always below 0.5, so scale always ends at 0.5, and a 200x100 bitmap
		// becomes 100x50.
		if (scale <= .5) {
			scale = .5f;
		}
		width = (int) (bitmap.getWidth() * scale);
		height = (int) (bitmap.getHeight() * scale);
		// A bitmap that scales to 0 pixels on an axis would be rejected by createScaledBitmap, so
		// the size falls back to a quarter of the original.
		if (width == 0 || height == 0) {
			width = bitmap.getWidth() / 4;
			height = bitmap.getHeight() / 4;
		}

		this.bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);

		// Integer division, so a screen 1081 pixels wide gives a column of 540.
		rawX = screenWidth/2;
		x = rawX;

		y = -this.bitmap.getHeight();

		heightBound = screenHeight + this.bitmap.getHeight();

		bounceOffset = 8;

		touched = false;

		// Drift per step lies in [-5, 5): values of 5 or more are shifted down by 10, so 7.2
		// becomes -2.8.
		xOffset = r.nextFloat() * 10;
		if (xOffset >= 5) {
			xOffset = xOffset - 10;
		}

		fadePaint.setAlpha(alpha);
	}

	public void drawLeaf(Canvas canvas, Paint paint) {
		// Drawn 50 px to the left of x, using the shared fade paint.
		canvas.drawBitmap(bitmap, x - 50, y, fadePaint);
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public float getSpeedY() {
		return speedY;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	/**
	 * When true, the sprite moves down and wraps from heightBound back to just above the top. When
	 * false, it moves up and wraps from above the top to heightBound. In both cases x returns to
	 * its start column on a wrap.
	 */
	public void handleFalling(boolean invertDirection) {
		if (invertDirection) {
			y += speedY;
			x += xOffset;

			setAlpha();

			if (y >= heightBound) {
				y = -bitmap.getHeight();
				x = rawX;
			}
		} else {
			y -= speedY;
			x += xOffset;
			setAlpha();
			if (y <= -bitmap.getHeight()) {
				y = heightBound;
				x = rawX;
			}
		}
	}

	/**
	 * Each call moves the sprite by bounceOffset away from the touch on both axes, then shrinks
	 * the step by 10%. Starting from 8, it takes 20 calls to drop under 1, when the step resets to
	 * 8 and touched clears.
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

	public void setAlpha() {

		// Hides the sprite while y is at most half of heightBound (integer division). In the lower
		// half it turns opaque from the second call onward.
		if(y<=heightBound/2){
			alpha = 0;
			fadePaint.setAlpha(alpha);
		}else{
			// the previous alpha is applied before it is reset to opaque
			fadePaint.setAlpha(alpha);
			alpha = 255;
		}

	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void setCount() {
		this.count = LeafSettingsActivity.bubblecount1;
	}

	public void setSpeedY(float speedY) {
		this.speedY = speedY;
	}

	public void setTouched(boolean touched) {
		this.touched = touched;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

}
