/*
 * Sprite that moves a smaller copy of a bitmap vertically from a random column in the middle third
 * of the screen, drifting sideways and wrapping to the opposite edge when it leaves. handleTouched
 * steps it away from a touch with a step that decays until touched clears. It draws through a
 * static Paint shared by all instances, which the constructor sets to opaque.
 */
package s.hd_live_wallpaper.photo_animation_live_wallpaper_2015;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

public class Bottom_top2 {

	float count;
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

	public Bottom_top2(Bitmap bitmap, int screenHeight, int screenWidth) {

		Random r = new Random();
		// Speed lies in [3, 6) pixels per call.
		speedY = r.nextFloat() * 3 + 3;

		// The raw scale lies in [0, 0.4), and any value up to 0.1 becomes 0.3, so 0.05 gives 0.3.
		float scale = (float) (r.nextFloat() * 0.4);
		if (scale <= .1) {
			scale = .3f;
		}
		width = (int) (bitmap.getWidth() * scale);
		height = (int) (bitmap.getHeight() * scale);
		if (width == 0 || height == 0) {
			width = bitmap.getWidth() / 4;
			height = bitmap.getHeight() / 4;
		}

		// The size is halved again, so the final size is scale/2 of the source: a scale of 0.3 on
		// a bitmap 200 px wide gives 30 px.
		this.bitmap = Bitmap.createScaledBitmap(bitmap, width/2,
				height/2, true);

		// Integer third plus a random share of a third: on a screen 1080 wide this gives a column
		// from 360 up to 720.
		rawX = screenWidth/3 + r.nextFloat()*screenWidth/3.0f;
		x = rawX;

		y = -this.bitmap.getHeight();

		heightBound = screenHeight + this.bitmap.getHeight();

		bounceOffset = 8;

		touched = false;

		// Drift lies in [-1.5, 1.5): 2.1 becomes -0.9.
		xOffset = r.nextFloat() * 3;
		if (xOffset >= 1.5) {
			xOffset = xOffset - 3;
		}
		fadePaint.setAlpha(alpha);
	}

	public void drawLeaf(Canvas canvas, Paint paint) {
		// Drawn 50 px to the left of x.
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
	 * Wraps the same way as Bottom_top, but applies no fading.
	 */
	public void handleFalling(boolean invertDirection) {
		if (invertDirection) {
			y += speedY;
			x += xOffset;
			if (y >= heightBound) {
				y = -bitmap.getHeight();
				x = rawX;
			}
		} else {
			y -= speedY;
			x += xOffset;
			if (y <= -bitmap.getHeight()) {
				y = heightBound;
				x = rawX;
			}
		}
	}

	/**
	 * Moves the sprite by bounceOffset away from the touch on each axis, then shrinks the step by
	 * 10% per call until it falls under 1, which resets the step to 8 and clears touched.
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
