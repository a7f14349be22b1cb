/*
 * Rising bubble sprite: a half-size copy of the bitmap starts at a random column and rises by 1.2
 * times speedY on each upward handleFalling call, drifting sideways and wrapping back to the
 * bottom. Once touched, it rises at 1.4 times speed showing the drawable decoded from the frames
 * resource id. When it leaves the top it returns to the bottom with the original bitmap and
 * touched cleared. The counter i grows on every upward step, and setAlpha uses i as the paint's
 * alpha and counts it down.
 */
package s.hd_live_wallpaper.photo_animation_live_wallpaper_2015;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

public class Bubble {

	float count;
	int frames;
	int index;
	String fishflag;
	public int i = 0;
	public int counterWaterDrop =0;
	Paint fadepaint = new Paint();
	Resources resources;

	private Bitmap originalBitmap;
	private Bitmap bitmap;
	private float speedY;
	private float x;
	private float y;
	private float rawX;
	private int heightBound;
	private boolean touched;
	private float xOffset;
	private int width;
	private int height;
	int angle;
	float scaleRate;

	public Bubble(Bitmap bitmap, int poppedFrames, Resources res, int screenHeight,
			int screenWidth, int size) {

		this.resources = res;
		// The poppedFrames argument is kept as a drawable resource id and decoded while the
		// sprite is touched.
		frames = poppedFrames;
		this.index = 0;
		Random r = new Random();
		// Speed lies in [2, 6).
		speedY = r.nextFloat() * 4 + 2;
		// these draws only advance the generator; scaleRate is left unset
		r.nextFloat();
		if (size == 0) {
			r.nextFloat();
		}
		width = bitmap.getWidth();
		height = bitmap.getHeight();

		// Integer halving, so a 100x81 bitmap becomes 50x40.
		this.bitmap = Bitmap.createScaledBitmap(bitmap, width / 2, height / 2,
				true);
		// Kept so the popped drawable can be swapped in while touched and this bitmap restored on
		// the wrap.
		originalBitmap = this.bitmap;

		// The column runs from 10 up to screenWidth + 10.
		rawX = (r.nextFloat() * screenWidth) + 10;
		x = rawX;

		y = -this.bitmap.getHeight();

		heightBound = screenHeight + this.bitmap.getHeight();

		touched = false;

		xOffset = r.nextFloat() * 3;
		if (xOffset >= 1.5) {
			xOffset = xOffset - 3;
		}
	}

	public void drawLeaf(Canvas canvas, Paint paint) {
		canvas.drawBitmap(bitmap, x, y, fadepaint);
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
		// Only the upward direction moves the bubble; when invertDirection is true, the call does
		// nothing.
		if (!invertDirection) {
			i++;
			if (!touched) {
				y -= speedY * 1.2f;
				x += xOffset;

				if (y <= -bitmap.getHeight()) {
					y = heightBound;
					x = rawX;
				}
			} else if(touched){
				y -= speedY * 1.4f;
				// The drawable is decoded again on every call while touched.
				bitmap = BitmapFactory.decodeResource(resources, frames);
				index++;
				if (index <= frames) {
					index = 0;
				}
				// On this wrap, x keeps its drifted position plus one more step rather than
				// returning to rawX.
				if (y <= -bitmap.getHeight()) {
					y = heightBound;
					x += xOffset;
					bitmap = originalBitmap;
					touched = false;
				}
			}
		}
	}

	public boolean isTouched() {
		return touched;
	}

	/**
	 * The alpha comes from the frame counter i, which upward handleFalling calls raise and this
	 * lowers by one per call; at zero, the paint keeps its last alpha.
	 */
	void setAlpha(){
		if(i != 0){
			fadepaint.setAlpha(i);
			i--;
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
