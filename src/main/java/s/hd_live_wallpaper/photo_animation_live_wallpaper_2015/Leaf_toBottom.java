/*
 * Falling leaf sprite: a scaled copy of the bitmap starts above the top at a random column and
 * moves down by speedY and sideways by xOffset on each handleFalling call. It also turns one
 * degree per call. Once it passes heightBound, it jumps back above the top at its start column.
 * handleTouched steps it away from a touch with a step that shrinks until touched clears.
 */
package s.hd_live_wallpaper.photo_animation_live_wallpaper_2015;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.Random;

public class Leaf_toBottom {

	float count;
	int angle = 0;
	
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

	public Leaf_toBottom(Bitmap bitmap, int screenHeight, int screenWidth) {

		Random r = new Random();
		// Speed lies in [1, 5) pixels per call.
		speedY = r.nextFloat() * 4 + 1;

		// The raw scale lies in [0, 0.4), and values up to 0.2 become 0.4, so 0.15 gives 0.4 while
		// 0.3 stays 0.3.
		float scale = (float) (r.nextFloat() * 0.4);
		if (scale <= .2) {
			scale = .4f;
		}
		width = (int) (bitmap.getWidth() * scale);
		height = (int) (bitmap.getHeight() * scale);
		if (width == 0 || height == 0) {
			width = bitmap.getWidth() / 4;
			height = bitmap.getHeight() / 4;
		}

		this.bitmap = Bitmap.createScaledBitmap(bitmap, width,
				height, true);

		rawX = (r.nextFloat() * screenWidth);
		x = rawX;

		y = -this.bitmap.getHeight();

		// The wrap line sits one full bitmap height below the bottom edge, so the leaf is wholly
		// off screen before it jumps back.
		heightBound = screenHeight + this.bitmap.getHeight();

		bounceOffset = 8;

		touched = false;

		// Drift lies in [-1.5, 1.5): 2.1 becomes -0.9.
		xOffset = r.nextFloat() * 3;
		if (xOffset >= 1.5) {
			xOffset = xOffset - 3;
		}
	}

	public void drawLeaf(Canvas canvas, Paint paint) {
		// Rotates about the bitmap's centre: the centre is moved to the origin, turned by angle
		// degrees, then moved to (x, y) plus half the size, so the unturned image would have its
		// top-left at (x, y). A new Matrix is created on every call.
		Matrix matrix = new Matrix();
		matrix.postTranslate(-bitmap.getWidth()/2,-bitmap.getHeight()/2);
		matrix.postRotate(angle);
		matrix.postTranslate(x + bitmap.getWidth()/2,y + bitmap.getHeight()/2);
		canvas.drawBitmap(bitmap, matrix, paint);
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

	public void handleFalling(boolean invertDirection) {
		// invertDirection is not read, so the leaf always moves down.
		y += speedY;
		x += xOffset;
		angle ++;
		if (y >= heightBound) {
			y = -bitmap.getHeight();
			x = rawX;
		}
	}

	/**
	 * Moves the leaf by bounceOffset away from the touch on each axis, then shrinks the step by
	 * 10%; after 20 calls from 8 it falls under 1, which resets the step to 8 and clears touched.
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
