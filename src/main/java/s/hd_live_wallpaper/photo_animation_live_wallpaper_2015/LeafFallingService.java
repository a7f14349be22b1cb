/*
 * Runs an animated live wallpaper whose frames are drawn by one repeating message on the engine's
 * handler. The service hands out WallpaperEngine instances. Each engine's onCreate reads the
 * preferences and prepares empty sprite lists; onSurfaceCreated writes the canvas size into the
 * static fields, builds thirty photo sprites and the background, and posts the first message;
 * drawPaper then paints a frame and re-posts itself until onSurfaceDestroyed or onDestroy removes
 * the message. Each frame layers a white fill, a background, a pair of photo sprites that bounce
 * off the canvas edges in the selected shape, and one of eight particle lists that fill up over
 * time. Preference changes, visibility changes, offset changes and touches only update fields or
 * rebuild bitmaps, and the next frame picks them up.
 */
package s.hd_live_wallpaper.photo_animation_live_wallpaper_2015;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.Random;

@SuppressWarnings("deprecation")
public class LeafFallingService extends WallpaperService {
	/**
	 * Set to the engine returned most recently by onCreateEngine and cleared in onDestroy; each
	 * new engine replaces the reference, so it never points at more than one engine.
	 */
	private WallpaperEngine myEngine;
	/**
	 * Surface size in pixels, written in onSurfaceCreated from the locked canvas and read by every
	 * sprite builder, every sprite constructor and the bounce limits. Being static, the values are
	 * shared by all engines in the process, so the engine whose surface was created last sets them
	 * for all. Before any surface exists they are 0.
	 */
	static int heightOfCanvas;
	static int widthOfCanvas;

	@Override
	public void onCreate() {
		super.onCreate();
	}

	/**
	 * Each call builds a new engine with its own lists, bitmaps, preference listener and frame
	 * loop; the framework may call this more than once while the service lives.
	 */
	@Override
	public Engine onCreateEngine() {
		myEngine = new WallpaperEngine();
		return myEngine;
	}

	@Override
	public void onDestroy() {
		myEngine = null;
		super.onDestroy();
	}

	/**
	 * The engine is its own preference listener and its own gesture listener, so the same object
	 * is registered with SharedPreferences in onCreate and handed to the GestureDetector. All of
	 * its state is read and written on the thread that created it, since the frame loop runs
	 * through a handler built at construction.
	 */
	private class WallpaperEngine extends Engine implements
			SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener,
			GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {
		/**
		 * Codes stored under the "shape_selection" preference and matched by the string switch in
		 * drawPaper. The constant names do not decide what is drawn: each code's case there picks
		 * its own pair of bitmaps, for example code "1" draws star33 and star44, and code "11"
		 * draws sprites cut with a circle mask.
		 */
		private static final String SHAPE_SQUARE_1 = "0";
		private static final String SHAPE_SQUARE_2 = "1";
		private static final String SHAPE_SQUARE_3 = "2";
		private static final String SHAPE_CIRCLE_1 = "3";
		private static final String SHAPE_CIRCLE_2 = "4";
		private static final String SHAPE_CIRCLE_3 = "5";
		private static final String SHAPE_CIRCLE_4 = "6";
		private static final String SHAPE_OVAL_1 = "7";
		private static final String SHAPE_OVAL_2 = "8";
		private static final String SHAPE_Quadrilateral_1 = "9";
		private static final String SHAPE_Quadrilateral_2 = "10";
		private static final String SHAPE_OCTAGON = "11";
		private static final String SHAPE_HEART_1 = "12";
		private static final String SHAPE_HEART_2 = "13";
		private static final String SHAPE_STAR = "14";

		private int spriteFamily;
		/**
		 * Raw string of the "Heart_direction" preference; spriteFamily holds its parsed integer,
		 * and both are updated together in onCreate and in the preference listener.
		 */
		private String spriteFamilyValue;
		/**
		 * Photo sprites come in fifteen pairs. In every pair the member drawn only when isMultiple
		 * is true is rebuilt from LeafSettingsActivity.photo1Bitmap, and the member always drawn
		 * from photo2Bitmap; in single-image mode both come from singlephtBitmap. backgroundBitmap
		 * is the decoded built-in background, and bubble1 and bubble2 are plain resources shared
		 * by every sprite of two particle lists.
		 */
		private Bitmap square,square1,square33,square44,star,star1, circle, circle1, circle33,
				circle44, oval, oval1, oval11, oval33, heart, heart1,heart33,heart44,
				oval21, oval44, backgroundBitmap, bubble1,bubble2;
		private Bitmap heart11, heart21, square11, square21, octagon11,
				octagon21, star11, star21,star33,star44;
		/**
		 * Drawable id of the popped-frame image handed to each new Bubble; it is set in the same
		 * switch case that decodes that Bubble's bitmap, so the two always match.
		 */
		private int poppedFrames;
		/**
		 * Loop bound for the particle pass, recomputed each frame as the smaller of the shown
		 * list's size and LeafSettingsActivity.bubblecount1.
		 */
		private int m_size;
		/**
		 * Top-left positions of the two photo sprites in pixels, kept as floats. Every shape case
		 * moves one sprite with (x, y) and the other with (x1, y1), so changing shape keeps both
		 * positions. moffset is the background's horizontal pixel offset from onOffsetsChanged.
		 */
		private float x,x1, y,y1, angle, moffset;
		/**
		 * Frame counter. It starts at -1 so the first frame sees 0, and it wraps back to 0 at
		 * 10000. Its remainders by 2 and by 5 pace the spawning of most lists.
		 */
		private int count;

		/**
		 * shapeselect is the current shape code, colorFlag the "wq" colour choice ("0" random,
		 * "1".."4" fixed), and backgroundFlag the index string that updateBackground maps to a
		 * drawable.
		 */
		private String shapeselect, colorFlag, backgroundFlag;
		/**
		 * When false, only the always-drawn member of each photo pair is shown; the hidden member
		 * keeps moving. Read from "useImagePref".
		 */
		private boolean isMultiple = true;
		/**
		 * Pixel steps added to the positions each frame; a sign flips when its sprite passes a
		 * canvas edge. The two sprites start out heading in opposite diagonal directions, (-2, -1)
		 * and (2, 1). bubble_size comes from "bubblesize" and is passed to the Heart_ToUp, Bubble
		 * and Bottom_top constructors.
		 */
		private int xVelocity = -2, yVelocity = -1, xVelocity1 = 2,
				yVelocity1 = 1, bubble_size;
		/**
		 * paint draws every sprite with anti-aliasing and no xfermode; the background is drawn
		 * with a null paint instead.
		 */
		private Paint paint, bpaint;
		/**
		 * Gates only the bubbleList pass in onDown; the other seven lists are hit-tested whatever
		 * this is set to.
		 */
		private boolean bubbletouch;
		/**
		 * Whether the down event of a double tap opens LunchSettings; read from "doubletap", false
		 * when unset.
		 */
		Boolean doubletaponoff;
		/**
		 * When false, no particle sprites are spawned, moved or drawn, while the photo sprites and
		 * background keep running. Read from "symbolheart", true when unset.
		 */
		boolean symbolheart;
		/**
		 * The m_ fields hold the element being processed in the particle pass and are overwritten
		 * on every iteration, so they carry nothing from one frame to the next.
		 */
		private Heart_ToUp m_heart_up;
		/**
		 * spriteFamily selects which list is animated: 0 bubbleList, 1 snowList, 2
		 * bubbleCircleList, 3 heartList, 4 leafList, 5 flipLeafList, 6 rainList, 7 loveList.
		 */
		private ArrayList<Heart_ToUp> bubbleList;
		private Bubble m_bubble;
		private ArrayList<Bubble> loveList;
		private Bottom_top m_bottom_top;
		private ArrayList<Bottom_top> heartList;
		private Bottom_top2 m_bottom_top2;
		private ArrayList<Bottom_top2> bubbleCircleList;
		private Leaf_toBottom m_leaf_down;
		private ArrayList<Leaf_toBottom> leafList;
		private Leaf_toBottom_flip m_leaf_flipdown;
		private ArrayList<Leaf_toBottom_flip> flipLeafList;
		private PhotoRain m_photo_rain;
		private ArrayList<PhotoRain> rainList;
		private Snow_Particles m_snow_particle;
		private ArrayList<Snow_Particles> snowList;
		private Random rand;
		/**
		 * Passed to each Heart_ToUp's handleFalling in the particle pass; it is not assigned
		 * anywhere in this class.
		 */
		private int movevalue;
		/**
		 * Position of the last ACTION_DOWN, -1 until the first touch. Every touched sprite
		 * receives it through handleTouched on each later frame, until a new touch overwrites it.
		 */
		private float touchX, touchY;
		/**
		 * Turns raw touch events from onTouchEvent into calls to this engine's gesture and
		 * double-tap methods.
		 */
		GestureDetector detector;
		/**
		 * Physical display size, read once in the constructor and used only by getScaleDimension
		 * to size the built-in backgrounds.
		 */
		private int mDisplayWidth, mDisplayHeight;
		Bitmap loveBitmap = null;
		/**
		 * Surface size from onSurfaceChanged, used only to stretch a user-chosen background over
		 * the whole surface.
		 */
		int width, height;

		/**
		 * Runs before any surface exists, so the display metrics are the only size available here;
		 * the surface size arrives later through onSurfaceCreated and onSurfaceChanged.
		 */
		WallpaperEngine() {
			DisplayMetrics outMetrics = getResources().getDisplayMetrics();
			mDisplayWidth = outMetrics.widthPixels;
			mDisplayHeight = outMetrics.heightPixels;
		}

		/**
		 * Runs when "bubblenumber" changes and calls setCount on every element of all eight lists,
		 * whichever family is shown. An empty list is simply skipped.
		 */
		private void bubbleCount() {
			for (Heart_ToUp element : this.bubbleList) {
				element.setCount();
			}
			for (Bottom_top element : this.heartList) {
				element.setCount();
			}
			for (Bubble element : this.loveList) {
				element.setCount();
			}
			for (Bottom_top2 element : this.bubbleCircleList) {
				element.setCount();
			}
			for (Leaf_toBottom element : this.leafList) {
				element.setCount();
			}
			for (Leaf_toBottom_flip element : this.flipLeafList) {
				element.setCount();
			}
			for (PhotoRain element : this.rainList) {
				element.setCount();
			}
			for (Snow_Particles element : this.snowList) {
				element.setCount();
			}

		}

		/**
		 * A user image in LeafSettingsActivity.bitmap takes precedence and ignores the scroll
		 * offset. Otherwise the built-in background is drawn unscaled at (moffset, 0). Because it
		 * was decoded at least twice the display width, an offset scrolling from 0 to a negative
		 * value slides its right part into view.
		 */
		private void drawBackground(Canvas canvas) {
			if (LeafSettingsActivity.bitmap == null) {
				// No transform is changed between save and restore, so the pair leaves the canvas
				// state as it found it.
				canvas.save();
				canvas.drawBitmap(backgroundBitmap, moffset, 0, null);
				canvas.restore();
			} else {

				// The source rect is the whole bitmap and the destination the whole surface, so
				// the aspect ratio is not kept: a 1000x1000 image on a 1080x1920 surface is
				// stretched 1.08 times across and 1.92 times down.
				canvas.drawBitmap(LeafSettingsActivity.bitmap, new Rect(0, 0,
						LeafSettingsActivity.bitmap.getWidth(),
						LeafSettingsActivity.bitmap.getHeight()), new Rect(0,
						0, width, height), null);

			}

		}

		/**
		 * Draws one frame and schedules the next. Spawning comes first; then the canvas is locked
		 * and painted in layers (white, background, photo sprites, particle family), so each layer
		 * covers the ones before it. Every call ends by posting message 0 again, which keeps the
		 * animation going, and removing that message in onSurfaceDestroyed or onDestroy stops it.
		 */
		private void drawPaper() {
			this.count++;
			// 10000 is a multiple of both 2 and 5, so wrapping keeps the spawn rhythm unbroken:
			// after 9999 comes 0, which spawns exactly as 10000 would have.
			if (this.count >= 10000) {
				this.count = 0;
			}

				// Each list grows by at most one element per frame and never past
				// LeafSettingsActivity.bubblecount1. Over counts 0..9, loveList gains up to 5
				// sprites (even counts), each %5 list up to 2 (counts 0 and 5) and bubbleList up
				// to 10. Lists fill even while their family is not shown, so switching
				// spriteFamily shows an already filled list.
				if (symbolheart) {
					if (this.count % 2 == 0
							&& this.loveList.size() < LeafSettingsActivity.bubblecount1) {

						int flag = 0;
						// "0" picks one of the four colours at random and "1".."4" keep the
						// chosen one; either way the bubble gets love<n> and the popped frame
						// lo<n>.
						Bitmap b = null;
						// Both give 1..4, so every value has a case and the default branch
						// is never reached.
						flag = colorFlag.equals("0") ? rand.nextInt(4) + 1 : Integer.parseInt(colorFlag);
						switch (flag) {
						case 1:
							b = BitmapFactory.decodeResource(
									LeafFallingService.this.getResources(),
									R.drawable.love1);
							poppedFrames = R.drawable.lo1;
							break;
						case 2:
							b = BitmapFactory.decodeResource(
									LeafFallingService.this.getResources(),
									R.drawable.love2);
							poppedFrames = R.drawable.lo2;
							break;
						case 3:
							b = BitmapFactory.decodeResource(
									LeafFallingService.this.getResources(),
									R.drawable.love3);
							poppedFrames = R.drawable.lo3;
							break;
						case 4:
							b = BitmapFactory.decodeResource(
									LeafFallingService.this.getResources(),
									R.drawable.love4);
							poppedFrames = R.drawable.lo4;
							break;

						default:
							break;
						}
						// Each Bubble gets its own freshly decoded bitmap, the matching
						// popped-frame id, the shared canvas size (height first, then width) and
						// the bubble_size current at spawn time. A later "bubblesize" change
						// empties only bubbleList, so Bubbles already in loveList are left as they
						// were built.
						Bubble bubble = new Bubble(b, poppedFrames,
								LeafFallingService.this.getResources(),
								LeafFallingService.heightOfCanvas,
								LeafFallingService.widthOfCanvas, bubble_size);
						this.loveList.add(bubble);
					}

					// loveBitmap is a field and is not reset between spawns. A colorFlag outside
					// "0".."4" reuses the bitmap from the previous spawn, or passes null if none
					// has been decoded yet.
					if (this.count % 5 == 0
							&& this.heartList.size() < LeafSettingsActivity.bubblecount1) {
						int flag = 0;
						if (this.colorFlag.equals("0")) {
							// nextInt(4) yields 0..3, so this switch's default is not reached. The
							// random pool is love1, love_1, love3 and love_2, a different set from
							// the fixed choices "1".."4" below, which give love1 to love4.
							flag = rand.nextInt(4);
							switch (flag) {
							case 0:
								this.loveBitmap = BitmapFactory.decodeResource(
										LeafFallingService.this.getResources(),
										R.drawable.love1);
								break;
							case 1:
								this.loveBitmap = BitmapFactory.decodeResource(
										LeafFallingService.this.getResources(),
										R.drawable.love_1);
								break;
							case 2:
								this.loveBitmap = BitmapFactory.decodeResource(
										LeafFallingService.this.getResources(),
										R.drawable.love3);
								break;
							case 3:
								this.loveBitmap = BitmapFactory.decodeResource(
										LeafFallingService.this.getResources(),
										R.drawable.love_2);
								break;

							default:
								this.loveBitmap = BitmapFactory.decodeResource(
										LeafFallingService.this.getResources(),
										R.drawable.love1);
								break;
							}

						} else if (this.colorFlag.equals("1")) {
							this.loveBitmap = BitmapFactory.decodeResource(
									LeafFallingService.this.getResources(),
									R.drawable.love1);
						} else if (this.colorFlag.equals("2")) {
							this.loveBitmap = BitmapFactory.decodeResource(
									LeafFallingService.this.getResources(),
									R.drawable.love2);
						} else if (this.colorFlag.equals("3")) {
							this.loveBitmap = BitmapFactory.decodeResource(
									LeafFallingService.this.getResources(),
									R.drawable.love3);
						} else if (this.colorFlag.equals("4")) {
							this.loveBitmap = BitmapFactory.decodeResource(
									LeafFallingService.this.getResources(),
									R.drawable.love4);
						}
						this.heartList.add(new Bottom_top(this.loveBitmap,
								LeafFallingService.heightOfCanvas,
								LeafFallingService.widthOfCanvas, bubble_size));

					}
					// Every Bottom_top2 shares the single bubble1 bitmap decoded in onCreate
					// rather than decoding one per spawn, and its constructor takes no size.
					if (this.count % 5 == 0
							&& this.bubbleCircleList.size() < LeafSettingsActivity.bubblecount1) {
						this.bubbleCircleList.add(new Bottom_top2(this.bubble1,
								LeafFallingService.heightOfCanvas,
								LeafFallingService.widthOfCanvas));
					}
					// The leaf, flip-leaf, snow and rain spawns each decode a new bitmap from
					// resources for every sprite, so a list of n sprites holds n separate copies
					// of the same image.
					if (this.count % 5 == 0
							&& this.leafList.size() < LeafSettingsActivity.bubblecount1) {
						Bitmap b = BitmapFactory.decodeResource(
								LeafFallingService.this.getResources(),
								R.drawable.leaf_2);
						Leaf_toBottom my_leaf = new Leaf_toBottom(b,
								LeafFallingService.heightOfCanvas,
								LeafFallingService.widthOfCanvas);
						this.leafList.add(my_leaf);
					}
					if (this.count % 5 == 0
							&& this.flipLeafList.size() < LeafSettingsActivity.bubblecount1) {
						Bitmap b = BitmapFactory.decodeResource(
								LeafFallingService.this.getResources(),
								R.drawable.leaf_1);
						Leaf_toBottom_flip my_leaf = new Leaf_toBottom_flip(b,
								LeafFallingService.heightOfCanvas,
								LeafFallingService.widthOfCanvas);
						this.flipLeafList.add(my_leaf);
					}
					// Unlike the other lists, bubbleList is not paced by count and can gain a
					// sprite on every frame until it reaches bubblecount1. All its Heart_ToUp
					// sprites share bubble2 and take the current bubble_size; a "bubblesize"
					// change empties the list, so it refills at the new size one sprite per frame.
					if (this.bubbleList.size() < LeafSettingsActivity.bubblecount1) {
						Heart_ToUp my_leaf = new Heart_ToUp(this.bubble2,
								LeafFallingService.heightOfCanvas,
								LeafFallingService.widthOfCanvas, bubble_size);
						this.bubbleList.add(my_leaf);
					}

					if (this.count % 5 == 0
							&& this.snowList.size() < LeafSettingsActivity.bubblecount1) {
						Bitmap b = BitmapFactory.decodeResource(
								LeafFallingService.this.getResources(),
								R.drawable.snowflake0);
						Snow_Particles my_leaf = new Snow_Particles(b,
								LeafFallingService.heightOfCanvas,
								LeafFallingService.widthOfCanvas);
						this.snowList.add(my_leaf);
					}

					if (this.count % 5 == 0
							&& this.rainList.size() < LeafSettingsActivity.bubblecount1) {
						Bitmap b = BitmapFactory.decodeResource(
								LeafFallingService.this.getResources(),
								R.drawable.rainbig);
						// Unlike the other constructors here, PhotoRain is handed the canvas width
						// first and the height second.
						PhotoRain my_leaf = new PhotoRain(b,
								LeafFallingService.widthOfCanvas,
								LeafFallingService.heightOfCanvas);
						this.rainList.add(my_leaf);
					}

				}
				// Kept null until lockCanvas returns, so the outer catch can tell whether there is
				// a locked canvas to post.
				Canvas canvas = null;
				try {
					SurfaceHolder holder = getSurfaceHolder();
					// Everything from here to the post sits in one try. Any exception, including
					// one from drawing with a missing bitmap, skips the rest of the frame; the
					// catch below gives a locked canvas back, and the next frame is queued after
					// the try either way, so one failed frame does not stop the loop.
					canvas = holder.lockCanvas();
					// The locked canvas does not keep the previous frame's pixels, so this fill
					// clears the frame first; it also shows wherever the background is transparent
					// or smaller than the surface.
					canvas.drawRGB(255, 255, 255);

					// Drawn before the sprites so that they appear on top of it.
					drawBackground(canvas);
					
					
					// Each case moves and draws one pair of photo sprites. For each sprite the
					// matrix is built from the current position before the position is stepped, so
					// the image drawn is one step behind the stored position. All cases share the
					// (x, y) and (x1, y1) state, so a new shape continues from where the old one
					// was. Codes outside "0".."14" draw no photo sprites.
					switch (this.shapeselect) {

					case SHAPE_SQUARE_1:

						Matrix matrix = new Matrix();
						matrix.reset();
						// The two translations cancel, so the bitmap's top-left corner lands at
						// (x, y) whatever its shape, and the bounce tests below, which use the
						// width for x and the height for y, match the drawn edges.
						matrix.postTranslate(-square.getWidth() / 2, -square.getHeight() / 2);
						matrix.postTranslate(x + square.getWidth() / 2, y + square.getHeight() / 2);
						matrix.postRotate(angle);

						// Bounce step. The sprite is re-centred only when both coordinates are
						// negative. Otherwise it takes one velocity step, and if x then lies
						// outside 0..(canvas width minus bitmap width) its x velocity flips; the y
						// test runs only when x is inside. With width 1080 and a 200 px bitmap, x
						// = 1 moves to -1, xVelocity flips from -2 to 2, and the next frame brings
						// x back to 1.
						if (x < 0 && y < 0) {
							x = widthOfCanvas / 2;
							y = heightOfCanvas / 2;
						} else {
							x += xVelocity;
							y += yVelocity;
							// The right and bottom limits use this bitmap's own size, so a wider
							// image turns back sooner; with a 1080 px canvas and a 200 px bitmap,
							// x is kept to 0..880 apart from a one-step overshoot.
							if ((x > widthOfCanvas - square.getWidth()) || x < 0) {
								xVelocity *= -1;
							} else if ((y > heightOfCanvas - square.getHeight()) || y < 0) {
								yVelocity *= -1;
							}
						}

						// The second sprite repeats the same steps with its own state (x1, y1) and
						// (xVelocity1, yVelocity1), so the two sprites never affect each other's
						// motion.
						Matrix matrix1 = new Matrix();
						matrix1.reset();
						matrix1.postTranslate(-square1.getWidth() / 2, -square1.getHeight() / 2);
						matrix1.postTranslate(x1 + square1.getWidth() / 2, y1 + square1.getHeight() / 2);
						matrix1.postRotate(angle);

						if (x1 < 0 && y1 < 0) {
							x1 = widthOfCanvas / 2;
							y1 = heightOfCanvas / 2;
						} else {
							x1 += xVelocity1;
							y1 += yVelocity1;
							if ((x1 > widthOfCanvas - square1.getWidth()) || x1 < 0) {
								xVelocity1 *= -1;
							} else if ((y1 > heightOfCanvas - square1.getHeight()) || y1 < 0) {
								yVelocity1 *= -1;
							}
						}

						// isMultiple hides only this member; its position was still stepped above,
						// so it reappears where it would have been had it been visible all along.
						if (isMultiple) {
							canvas.drawBitmap(square, matrix, paint);
						}

						// Drawn last, so wherever the two sprites overlap, this one covers the
						// other.
						canvas.drawBitmap(square1, matrix1, paint);
						break;
					// Code "1" draws star33 at (x, y), hidden when isMultiple is false, and star44
					// at (x1, y1), both cut with the stm1 mask under the st1 frame.
					case SHAPE_SQUARE_2:

						Matrix matrix4 = new Matrix();
						matrix4.reset();
						matrix4.postTranslate(-star33.getWidth() / 2, -star33.getHeight() / 2);
						matrix4.postTranslate(x + star33.getWidth() / 2, y + star33.getHeight() / 2);
						matrix4.postRotate(angle);

						if (x < 0 && y < 0) {
							x = widthOfCanvas / 2;
							y = heightOfCanvas / 2;
						} else {
							x += xVelocity;
							y += yVelocity;
							if ((x > widthOfCanvas - star33.getWidth()) || x < 0) {
								xVelocity *= -1;
							} else if ((y > heightOfCanvas - star33.getHeight()) || y < 0) {
								yVelocity *= -1;
							}
						}

						Matrix matrix41 = new Matrix();
						matrix41.reset();
						matrix41.postTranslate(-star44.getWidth() / 2, -star44.getHeight() / 2);
						matrix41.postTranslate(x1 + star44.getWidth() / 2, y1 + star44.getHeight() / 2);
						matrix41.postRotate(angle);

						if (x1 < 0 && y1 < 0) {
							x1 = widthOfCanvas / 2;
							y1 = heightOfCanvas / 2;
						} else {
							x1 += xVelocity1;
							y1 += yVelocity1;
							if ((x1 > widthOfCanvas - star44.getWidth())
									|| x1 < 0) {
								xVelocity1 *= -1;
							} else if ((y1 > heightOfCanvas - star44.getHeight())
									|| y1 < 0) {
								yVelocity1 *= -1;
							}
						}
						if (isMultiple) {
							canvas.drawBitmap(star33, matrix4, paint);
						}

						
						canvas.drawBitmap(star44, matrix41, paint);
						break;

						
					// Code "2" steps the (x1, y1) sprite square44 before the (x, y) sprite
					// square33. The order has no effect because the two share no state, and the
					// draws below still put square44 on top. Both are cut with sqm1 under the sq1
					// frame.
					case SHAPE_SQUARE_3:

						Matrix matrix32 = new Matrix();
						matrix32.reset();
						matrix32.postTranslate(-square44.getWidth() / 2, -square44.getHeight() / 2);
						matrix32.postTranslate(x1 + square44.getWidth() / 2, y1 + square44.getHeight() / 2);
						matrix32.postRotate(angle);

						if (x1 < 0 && y1 < 0) {
							x1 = widthOfCanvas / 2;
							y1 = heightOfCanvas / 2;
						} else {
							x1 += xVelocity1;
							y1 += yVelocity1;
							if ((x1 > widthOfCanvas - square44.getWidth())
									|| x1 < 0) {
								xVelocity1 *= -1;
							} else if ((y1 > heightOfCanvas - square44.getHeight())
									|| y1 < 0) {
								yVelocity1 *= -1;
							}
						}

						Matrix matrix3 = new Matrix();
						matrix3.reset();
						matrix3.postTranslate(-square33.getWidth() / 2, -square33.getHeight() / 2);
						matrix3.postTranslate(x + square33.getWidth() / 2,y + square33.getHeight() / 2);
						matrix3.postRotate(angle);

						if (x < 0 && y < 0) {
							x = widthOfCanvas / 2;
							y = heightOfCanvas / 2;
						} else {
							x += xVelocity;
							y += yVelocity;
							if ((x > widthOfCanvas - square33.getWidth()) || x < 0) {
								xVelocity *= -1;
							} else if ((y > heightOfCanvas - square33.getHeight()) || y < 0) {
								yVelocity *= -1;
							}
						}

						
						if (isMultiple) {
							canvas.drawBitmap(square33, matrix3, paint);
						}
						canvas.drawBitmap(square44, matrix32, paint);
						break;	
					// Code "3", the default when "shape_selection" is unset, draws circle and
					// circle1, both cut with the circle mask under the bubble111 frame.
					case SHAPE_CIRCLE_1:
						Matrix bmmatrix = new Matrix();
						bmmatrix.reset();
						bmmatrix.postTranslate(-circle.getWidth() / 2, -circle.getHeight() / 2);
						bmmatrix.postTranslate(x + circle.getWidth() / 2, y + circle.getHeight() / 2);
						bmmatrix.postRotate(angle);

						if (x < 0 && y < 0) {
							x = widthOfCanvas / 2;
							y = heightOfCanvas / 2;
						} else {
							x += xVelocity;
							y += yVelocity;
							if ((x > widthOfCanvas - circle.getWidth()) || x < 0) {
								xVelocity *= -1;
							} else if ((y > heightOfCanvas - circle.getHeight()) || y < 0) {
								yVelocity *= -1;
							}
						}

						Matrix bmmatrix1 = new Matrix();
						bmmatrix1.reset();
						bmmatrix1.postTranslate(-circle1.getWidth() / 2, -circle1.getHeight() / 2);
						bmmatrix1.postTranslate(x1 + circle1.getWidth() / 2, y1 + circle1.getHeight() / 2);
						bmmatrix1.postRotate(angle);

						if (x1 < 0 && y1 < 0) {
							x1 = widthOfCanvas / 2;
							y1 = heightOfCanvas / 2;
						} else {
							x1 += xVelocity1;
							y1 += yVelocity1;
							if ((x1 > widthOfCanvas - circle1.getWidth()) || x1 < 0) {
								xVelocity1 *= -1;
							} else if ((y1 > heightOfCanvas - circle1.getHeight()) || y1 < 0) {
								yVelocity1 *= -1;
							}
						}

						if (isMultiple) {
							canvas.drawBitmap(circle, bmmatrix, paint);
						}

						canvas.drawBitmap(circle1, bmmatrix1, paint);
						break;
									
					// Code "4" pairs (x1, y1) with heart11, the member hidden when isMultiple is
					// false, and (x, y) with heart21, the reverse of the square and circle cases.
					// Switching here from code "3" therefore swaps which image sits at which
					// position. Both come from heartmask1 under the heart11 frame.
					case SHAPE_CIRCLE_2:

						Matrix bmmatrix13 = new Matrix();
						bmmatrix13.reset();
						bmmatrix13.postTranslate(-heart11.getWidth() / 2, -heart11.getHeight() / 2);
						bmmatrix13.postTranslate(x1 + heart11.getWidth() / 2, y1 + heart11.getHeight() / 2);

						if (x1 < 0 && y1 < 0) {
							x1 = widthOfCanvas / 2;
							y1 = heightOfCanvas / 2;
						} else {
							x1 += xVelocity1;
							y1 += yVelocity1;
							if ((x1 > widthOfCanvas - heart11.getWidth())
									|| x1 < 0) {
								xVelocity1 *= -1;
							} else if ((y1 > heightOfCanvas - heart11.getHeight())
									|| y1 < 0) {
								yVelocity1 *= -1;
							}
						}
						
						Matrix bmmatrix12 = new Matrix();
						bmmatrix12.reset();
						bmmatrix12.postTranslate(-heart21.getWidth() / 2, -heart21.getHeight() / 2);
						bmmatrix12.postTranslate(x + heart21.getWidth() / 2, y + heart21.getHeight() / 2);

						if (x < 0 && y < 0) {
							x = widthOfCanvas / 2;
							y = heightOfCanvas / 2;
						} else {
							x += xVelocity;
							y += yVelocity;
							if ((x > widthOfCanvas - heart21.getWidth()) || x < 0) {
								xVelocity *= -1;
							} else if ((y > heightOfCanvas - heart21.getHeight()) || y < 0) {
								yVelocity *= -1;
							}
						}
						if (isMultiple) {
							canvas.drawBitmap(heart11, bmmatrix13, paint);
						}

						
						canvas.drawBitmap(heart21, bmmatrix12, paint);
						break;

						
					// Code "5" draws oval33 at (x, y) and oval44 at (x1, y1), both cut with ovm1
					// under the ov1 frame.
					case SHAPE_CIRCLE_3:

						Matrix bmmatrix2 = new Matrix();
						bmmatrix2.reset();
						bmmatrix2.postTranslate(-oval33.getWidth() / 2, -oval33.getHeight() / 2);
						bmmatrix2.postTranslate(x + oval33.getWidth() / 2,y + oval33.getHeight() / 2);
						bmmatrix2.postRotate(angle);

						if (x < 0 && y < 0) {
							x = widthOfCanvas / 2;
							y = heightOfCanvas / 2;
						} else {
							x += xVelocity;
							y += yVelocity;
							if ((x > widthOfCanvas - oval33.getWidth())|| x < 0) {
								xVelocity *= -1;
							} else if ((y > heightOfCanvas - oval33.getHeight())|| y < 0) {
								yVelocity *= -1;
							}
						}

						Matrix bmmatrix21 = new Matrix();
						bmmatrix21.reset();
						bmmatrix21.postTranslate(-oval44.getWidth() / 2,-oval44.getHeight() / 2);
						bmmatrix21.postTranslate(x1 + oval44.getWidth() / 2,y1 + oval44.getHeight() / 2);
						bmmatrix21.postRotate(angle);

						if (x1 < 0 && y1 < 0) {
							x1 = widthOfCanvas / 2;
							y1 = heightOfCanvas / 2;
						} else {
							x1 += xVelocity1;
							y1 += yVelocity1;
							if ((x1 > widthOfCanvas - oval44.getWidth())|| x1 < 0) {
								xVelocity1 *= -1;
							} else if ((y1 > heightOfCanvas - oval44.getHeight())|| y1 < 0) {
								yVelocity1 *= -1;
							}
						}

						if (isMultiple) {
							canvas.drawBitmap(oval33, bmmatrix2, paint);
						}

						canvas.drawBitmap(oval44, bmmatrix21, paint);
						break;
									
					// Code "6" draws circle33 at (x, y) and circle44 at (x1, y1), both cut with
					// cm1 under the c1 frame.
					case SHAPE_CIRCLE_4:
						Matrix bmmatrix23 = new Matrix();
						bmmatrix23.reset();
						bmmatrix23.postTranslate(-circle33.getWidth() / 2, -circle33.getHeight() / 2);
						bmmatrix23.postTranslate(x + circle33.getWidth() / 2, y + circle33.getHeight() / 2);
						bmmatrix23.postRotate(angle);

						if (x < 0 && y < 0) {
							x = widthOfCanvas / 2;
							y = heightOfCanvas / 2;
						} else {
							x += xVelocity;
							y += yVelocity;
							if ((x > widthOfCanvas - circle33.getWidth()) || x < 0) {
								xVelocity *= -1;
							} else if ((y > heightOfCanvas - circle33.getHeight()) || y < 0) {
								yVelocity *= -1;
							}
						}
						
						Matrix bmmatrix221 = new Matrix();
						bmmatrix221.reset();
						bmmatrix221.postTranslate(-circle44.getWidth() / 2, -circle44.getHeight() / 2);
						bmmatrix221.postTranslate(x1 + circle44.getWidth() / 2, y1 + circle44.getHeight() / 2);
						bmmatrix221.postRotate(angle);

						if (x1 < 0 && y1 < 0) {
							x1 = widthOfCanvas / 2;
							y1 = heightOfCanvas / 2;
						} else {
							x1 += xVelocity1;
							y1 += yVelocity1;
							if ((x1 > widthOfCanvas - circle44.getWidth()) || x1 < 0) {
								xVelocity1 *= -1;
							} else if ((y1 > heightOfCanvas - circle44.getHeight()) || y1 < 0) {
								yVelocity1 *= -1;
							}
						}

						if (isMultiple) {
							canvas.drawBitmap(circle33, bmmatrix23, paint);
						}

						canvas.drawBitmap(circle44, bmmatrix221, paint);
						break;
					// Code "7" draws oval at (x, y) and oval1 at (x1, y1), both cut with ovalmask
					// under the oval1 frame.
					case SHAPE_OVAL_1:

					Matrix bmmatrix5 = new Matrix();
					bmmatrix5.reset();
					bmmatrix5.postTranslate(-oval.getWidth() / 2,
							-oval.getHeight() / 2);
					bmmatrix5.postTranslate(x + oval.getWidth() / 2, y
							+ oval.getHeight() / 2);
					bmmatrix5.postRotate(angle);

					if (x < 0 && y < 0) {
						x = widthOfCanvas / 2;
						y = heightOfCanvas / 2;
					} else {
						x += xVelocity;
						y += yVelocity;
						if ((x > widthOfCanvas - oval.getWidth()) || x < 0) {
							xVelocity *= -1;
						} else if ((y > heightOfCanvas - oval.getHeight()) || y < 0) {
							yVelocity *= -1;
						}
					}

					Matrix bmmatrix51 = new Matrix();
					bmmatrix51.reset();
					bmmatrix51.postTranslate(-oval1.getWidth() / 2,
							-oval1.getHeight() / 2);
					bmmatrix51.postTranslate(x1 + oval1.getWidth() / 2, y1
							+ oval1.getHeight() / 2);
					bmmatrix51.postRotate(angle);

					if (x1 < 0 && y1 < 0) {
						x1 = widthOfCanvas / 2;
						y1 = heightOfCanvas / 2;
					} else {
						x1 += xVelocity1;
						y1 += yVelocity1;
						if ((x1 > widthOfCanvas - oval1.getWidth()) || x1 < 0) {
							xVelocity1 *= -1;
						} else if ((y1 > heightOfCanvas - oval1.getHeight()) || y1 < 0) {
							yVelocity1 *= -1;
						}
					}

					if (isMultiple) {
						canvas.drawBitmap(oval, bmmatrix5, paint);
					}

					canvas.drawBitmap(oval1, bmmatrix51, paint);
					break;

				// Code "8" draws oval11 at (x, y) and oval21 at (x1, y1), both cut with ovalmask1
				// under the oval11 frame.
				case SHAPE_OVAL_2:
					Matrix bmmatrix48 = new Matrix();
					bmmatrix48.reset();
					bmmatrix48.postTranslate(-oval11.getWidth() / 2,-oval11.getHeight() / 2);
					bmmatrix48.postTranslate(x + oval11.getWidth() / 2,
							y + oval11.getHeight() / 2);
					bmmatrix48.postRotate(angle);

					if (x < 0 && y < 0) {
						x = widthOfCanvas / 2;
						y = heightOfCanvas / 2;
					} else {
						x += xVelocity;
						y += yVelocity;
						if ((x > widthOfCanvas - oval11.getWidth()) || x < 0) {
							xVelocity *= -1;
						} else if ((y > heightOfCanvas - oval11.getHeight()) || y < 0) {
							yVelocity *= -1;
						}
					}

					Matrix bmmatrix41 = new Matrix();
					bmmatrix41.reset();
					bmmatrix41.postTranslate(-oval21.getWidth() / 2,-oval21.getHeight() / 2);
					bmmatrix41.postTranslate(x1 + oval21.getWidth() / 2, y1 + oval21.getHeight() / 2);
					bmmatrix41.postRotate(angle);

					if (x1 < 0 && y1 < 0) {
						x1 = widthOfCanvas / 2;
						y1 = heightOfCanvas / 2;
					} else {
						x1 += xVelocity1;
						y1 += yVelocity1;
						if ((x1 > widthOfCanvas - oval21.getWidth()) || x1 < 0) {
							xVelocity1 *= -1;
						} else if ((y1 > heightOfCanvas - oval21.getHeight()) || y1 < 0) {
							yVelocity1 *= -1;
						}
					}
					if (isMultiple) {
						canvas.drawBitmap(oval11, bmmatrix48, paint);
					}

					canvas.drawBitmap(oval21, bmmatrix41, paint);
					break;

				// Code "9" draws square11 at (x, y) and square21 at (x1, y1), both cut with
				// squaremask1 under the square11 frame.
				case SHAPE_Quadrilateral_1:
					Matrix ovmatrix = new Matrix();
					ovmatrix.reset();
					ovmatrix.postTranslate(-square11.getWidth() / 2,-square11.getHeight() / 2);
					ovmatrix.postTranslate(x + square11.getWidth() / 2, y + square11.getHeight() / 2);
					ovmatrix.postRotate(angle);

					if (x < 0 && y < 0) {
						x = widthOfCanvas / 2;
						y = heightOfCanvas / 2;
					} else {
						x += xVelocity;
						y += yVelocity;
						if ((x > widthOfCanvas - square11.getWidth()) || x < 0) {
							xVelocity *= -1;
						} else if ((y > heightOfCanvas - square11.getHeight()) || y < 0) {
							yVelocity *= -1;
						}
					}

					Matrix ovmatrix1 = new Matrix();
					ovmatrix1.reset();
					ovmatrix1.postTranslate(-square21.getWidth() / 2,-square21.getHeight() / 2);
					ovmatrix1.postTranslate(x1 + square21.getWidth() / 2,y1 + square21.getHeight() / 2);
					ovmatrix1.postRotate(angle);

					if (x1 < 0 && y1 < 0) {
						x1 = widthOfCanvas / 2;
						y1 = heightOfCanvas / 2;
					} else {
						x1 += xVelocity1;
						y1 += yVelocity1;
						if ((x1 > widthOfCanvas - square21.getWidth()) || x1 < 0) {
							xVelocity1 *= -1;
						} else if ((y1 > heightOfCanvas - square21.getHeight()) || y1 < 0) {
							yVelocity1 *= -1;
						}
					}

					if (isMultiple) {
						canvas.drawBitmap(square11, ovmatrix, paint);
					}

					canvas.drawBitmap(square21, ovmatrix1, paint);
					break;

				// Code "10" draws star11 at (x, y) and star21 at (x1, y1), both cut with starmask1
				// under the star11 frame.
				case SHAPE_Quadrilateral_2:
					Matrix ovmatrix2 = new Matrix();
					ovmatrix2.reset();
					ovmatrix2.postTranslate(-star11.getWidth() / 2,-star11.getHeight() / 2);
					ovmatrix2.postTranslate(x + star11.getWidth() / 2, y + star11.getHeight() / 2);
					ovmatrix2.postRotate(angle);

					if (x < 0 && y < 0) {
						x = widthOfCanvas / 2;
						y = heightOfCanvas / 2;
					} else {
						x += xVelocity;
						y += yVelocity;
						if ((x > widthOfCanvas - star11.getWidth()) || x < 0) {
							xVelocity *= -1;
						} else if ((y > heightOfCanvas - star11.getHeight()) || y < 0) {
							yVelocity *= -1;
						}
					}
					
					Matrix ovmatrix3 = new Matrix();
					ovmatrix3.reset();
					ovmatrix3.postTranslate(-star21.getWidth() / 2,-star21.getHeight() / 2);
					ovmatrix3.postTranslate(x1 + star21.getWidth() / 2, y1 + star21.getHeight() / 2);
					ovmatrix3.postRotate(angle);

					if (x1 < 0 && y1 < 0) {
						x1 = widthOfCanvas / 2;
						y1 = heightOfCanvas / 2;
					} else {
						x1 += xVelocity1;
						y1 += yVelocity1;
						if ((x1 > widthOfCanvas - star21.getWidth()) || x1 < 0) {
							xVelocity1 *= -1;
						} else if ((y1 > heightOfCanvas - star21.getHeight()) || y1 < 0) {
							yVelocity1 *= -1;
						}
					}

					if (isMultiple) {
						canvas.drawBitmap(star11, ovmatrix2, paint);
					}

					canvas.drawBitmap(star21, ovmatrix3, paint);
					
					break;

				// Code "11" draws octagon11 at (x, y) and octagon21 at (x1, y1); both are cut with
				// circlemask1 under the circle11 frame, whatever the constant is called.
				case SHAPE_OCTAGON:
					Matrix ovmatrix48 = new Matrix();
					ovmatrix48.reset();
					ovmatrix48.postTranslate(-octagon11.getWidth() / 2,-octagon11.getHeight() / 2);
					ovmatrix48.postTranslate(x + octagon11.getWidth() / 2,
							y + octagon11.getHeight() / 2);
					ovmatrix48.postRotate(angle);

					if (x < 0 && y < 0) {
						x = widthOfCanvas / 2;
						y = heightOfCanvas / 2;
					} else {
						x += xVelocity;
						y += yVelocity;
						if ((x > widthOfCanvas - octagon11.getWidth())|| x < 0) {
							xVelocity *= -1;
						} else if ((y > heightOfCanvas - octagon11.getHeight())|| y < 0) {
							yVelocity *= -1;
						}
					}

					Matrix ovmatrix41 = new Matrix();
					ovmatrix41.reset();
					ovmatrix41.postTranslate(-octagon21.getWidth() / 2,-octagon21.getHeight() / 2);
					ovmatrix41.postTranslate(x1 + octagon21.getWidth() / 2,y1 + octagon21.getHeight() / 2);
					ovmatrix41.postRotate(angle);

					if (x1 < 0 && y1 < 0) {
						x1 = widthOfCanvas / 2;
						y1 = heightOfCanvas / 2;
					} else {
						x1 += xVelocity1;
						y1 += yVelocity1;
						if ((x1 > widthOfCanvas - octagon21.getWidth())
								|| x1 < 0) {
							xVelocity1 *= -1;
						} else if ((y1 > heightOfCanvas - octagon21.getHeight())
								|| y1 < 0) {
							yVelocity1 *= -1;
						}
					}
					if (isMultiple) {
						canvas.drawBitmap(octagon11, ovmatrix48, paint);
					}

					canvas.drawBitmap(octagon21, ovmatrix41, paint);
					break;
				// Code "12" uses the same reversed pairing as code "4": heart, hidden when
				// isMultiple is false, moves with (x1, y1) and heart1 with (x, y). Both come from
				// the mask drawable under the bubble frame.
				case SHAPE_HEART_1:
					Matrix mm = new Matrix();
					mm.reset();
					mm.postTranslate(-heart.getWidth() / 2,-heart.getHeight() / 2);
					mm.postTranslate(x1 + heart.getWidth() / 2,y1 + heart.getHeight() / 2);

					if (x1 < 0 && y1 < 0) {
						x1 = widthOfCanvas / 2;
						y1 = heightOfCanvas / 2;
					} else {
						x1 += xVelocity1;
						y1 += yVelocity1;
						if ((x1 > widthOfCanvas - heart.getWidth())|| x1 < 0) {
							xVelocity1 *= -1;
						} else if ((y1 > heightOfCanvas - heart.getHeight())|| y1 < 0) {
							yVelocity1 *= -1;
						}
					}
					
					Matrix mm1 = new Matrix();
					mm1.reset();
					mm1.postTranslate(-heart1.getWidth() / 2,-heart1.getHeight() / 2);
					mm1.postTranslate(x + heart1.getWidth() / 2, y + heart1.getHeight() / 2);

					if (x < 0 && y < 0) {
						x = widthOfCanvas / 2;
						y = heightOfCanvas / 2;
					} else {
						x += xVelocity;
						y += yVelocity;
						if ((x > widthOfCanvas - heart1.getWidth()) || x < 0) {
							xVelocity *= -1;
						} else if ((y > heightOfCanvas - heart1.getHeight()) || y < 0) {
							yVelocity *= -1;
						}
					}

					if (isMultiple) {
						canvas.drawBitmap(heart, mm, paint);
					}
					canvas.drawBitmap(heart1, mm1, paint);
					break;	
					
				// Code "13" also uses the reversed pairing: heart33 moves with (x1, y1) and
				// heart44 with (x, y), both cut with hm1 under the h1 frame.
				case SHAPE_HEART_2:
					Matrix mm2 = new Matrix();
					mm2.reset();
					mm2.postTranslate(-heart33.getWidth() / 2,-heart33.getHeight() / 2);
					mm2.postTranslate(x1 + heart33.getWidth() / 2,y1 + heart33.getHeight() / 2);

					if (x1 < 0 && y1 < 0) {
						x1 = widthOfCanvas / 2;
						y1 = heightOfCanvas / 2;
					} else {
						x1 += xVelocity1;
						y1 += yVelocity1;
						if ((x1 > widthOfCanvas - heart33.getWidth())|| x1 < 0) {
							xVelocity1 *= -1;
						} else if ((y1 > heightOfCanvas - heart33.getHeight())|| y1 < 0) {
							yVelocity1 *= -1;
						}
					}
					Matrix mm3 = new Matrix();
					mm3.reset();
					mm3.postTranslate(-heart44.getWidth() / 2,-heart44.getHeight() / 2);
					mm3.postTranslate(x + heart44.getWidth() / 2, y + heart44.getHeight() / 2);

					if (x < 0 && y < 0) {
						x = widthOfCanvas / 2;
						y = heightOfCanvas / 2;
					} else {
						x += xVelocity;
						y += yVelocity;
						if ((x > widthOfCanvas - heart44.getWidth()) || x < 0) {
							xVelocity *= -1;
						} else if ((y > heightOfCanvas - heart44.getHeight()) || y < 0) {
							yVelocity *= -1;
						}
					}
					if (isMultiple) {
						canvas.drawBitmap(heart33, mm2, paint);
					}
					canvas.drawBitmap(heart44, mm3, paint);
					break;
				// Code "14" draws star at (x, y) and star1 at (x1, y1), both cut with starmask
				// under the star1 frame.
				case SHAPE_STAR:
					Matrix mm4 = new Matrix();
					mm4.reset();
					mm4.postTranslate(-star.getWidth() / 2,-star.getHeight() / 2);
					mm4.postTranslate(x + star.getWidth() / 2,y + star.getHeight() / 2);
					mm4.postRotate(angle);

					if (x < 0 && y < 0) {
						x = widthOfCanvas / 2;
						y = heightOfCanvas / 2;
					} else {
						x += xVelocity;
						y += yVelocity;
						if ((x > widthOfCanvas - star.getWidth()) || x < 0) {
							xVelocity *= -1;
						} else if ((y > heightOfCanvas - star.getHeight()) || y < 0) {
							yVelocity *= -1;
						}
					}

					Matrix mm5 = new Matrix();
					mm5.reset();
					mm5.postTranslate(-star1.getWidth() / 2,-star1.getHeight() / 2);
					mm5.postTranslate(x1 + star1.getWidth() / 2, y1 + star1.getHeight() / 2);
					mm5.postRotate(angle);

					if (x1 < 0 && y1 < 0) {
						x1 = widthOfCanvas / 2;
						y1 = heightOfCanvas / 2;
					} else {
						x1 += xVelocity1;
						y1 += yVelocity1;
						if ((x1 > widthOfCanvas - star1.getWidth()) || x1 < 0) {
							xVelocity1 *= -1;
						} else if ((y1 > heightOfCanvas - star1.getHeight()) || y1 < 0) {
							yVelocity1 *= -1;
						}
					}
					
					if (isMultiple) {
						canvas.drawBitmap(star, mm4, paint);
					}	
					
					canvas.drawBitmap(star1, mm5, paint);
					break;

				// An unknown code leaves both positions untouched, so the sprites resume from the
				// same spot if a known code is chosen later.
				default:
					break;
				}
				// Only the list chosen by spriteFamily is moved and drawn. The other lists keep
				// filling up from the spawn code above but stay frozen. Values of spriteFamily
				// outside 0..7 draw no sprites at all.
				if (symbolheart) {
					
				switch (this.spriteFamily) {
				case 0:
					// ascending bubble

					this.m_size = Math.min(LeafSettingsActivity.bubblecount1,
							this.bubbleList.size());
					// Bounding by min(bubblecount1, size) means that after bubblecount1 is
					// lowered, the extra elements stay in the list but are neither moved nor
					// drawn, and the spawn code adds none while the size is at or above the cap.
					for (int i = 0; i < this.m_size; i++) {
						this.m_heart_up = this.bubbleList
								.get(i);
						// A sprite flagged by onDown leaves its normal motion and gets
						// handleTouched with the latest touch point on every frame while its flag
						// is set; this class only ever sets the flag to true.
						if (this.m_heart_up.isTouched()) {
							this.m_heart_up.handleTouched(this.touchX,
									this.touchY);
						} else {
							this.m_heart_up
									.handleFalling(this.movevalue);
						}
						this.m_heart_up.drawLeaf(canvas, this.paint);
					}
					break;

				case 1:
					// Snow Particles
					this.m_size = Math.min(LeafSettingsActivity.bubblecount1,
							this.snowList.size());
					for (int i = 0; i < this.m_size; i++) {
						this.m_snow_particle = this.snowList
								.get(i);
						if (this.m_snow_particle.isTouched()) {
							this.m_snow_particle.handleTouched(this.touchX,
									this.touchY);
						} else {
							// Snow and rain sprites get true from handleFalling's caller and the
							// other families false; what the flag changes is decided inside each
							// sprite class.
							this.m_snow_particle.handleFalling(true);
						}
						this.m_snow_particle.drawLeaf(canvas, this.paint);
					}
					break;
				case 2:
					// Bubble circle
					this.m_size = Math.min(LeafSettingsActivity.bubblecount1,
							this.bubbleCircleList.size());
					for (int i = 0; i < this.m_size; i++) {
						this.m_bottom_top2 = this.bubbleCircleList
								.get(i);
						if (this.m_bottom_top2.isTouched()) {
							this.m_bottom_top2.handleTouched(
									this.touchX, this.touchY);
						} else {
							// Same pattern as the other families: touched sprites follow
							// handleTouched, the rest fall with false, and every sprite is drawn
							// after it has moved.
							this.m_bottom_top2.handleFalling(false);
						}
						this.m_bottom_top2.drawLeaf(canvas, this.paint);
					}
					break;

				case 3:
					this.m_size = Math.min(LeafSettingsActivity.bubblecount1,
							this.heartList.size());
					for (int i = 0; i < this.m_size; i++) {
						this.m_bottom_top = this.heartList
								.get(i);
						if (this.m_bottom_top.isTouched()) {
							this.m_bottom_top.handleTouched(this.touchX,
									this.touchY);
						} else {
							this.m_bottom_top.handleFalling(false);
						}
						this.m_bottom_top.drawLeaf(canvas, this.paint);
					}
					break;

				case 4:
					// Leaf_tobottom
					this.m_size = Math.min(LeafSettingsActivity.bubblecount1,
							this.leafList.size());

					for (int i = 0; i < this.m_size; i++) {
						this.m_leaf_down = this.leafList
								.get(i);
						if (this.m_leaf_down.isTouched()) {
							this.m_leaf_down.handleTouched(this.touchX,
									this.touchY);
						} else {
							this.m_leaf_down.handleFalling(false);
						}
						this.m_leaf_down.drawLeaf(canvas, this.paint);
					}
					break;

				case 5:
					// Leaf tobottom flip
					this.m_size = Math.min(LeafSettingsActivity.bubblecount1,
							this.flipLeafList.size());
					for (int i = 0; i < this.m_size; i++) {
						this.m_leaf_flipdown = this.flipLeafList
								.get(i);
						if (this.m_leaf_flipdown.isTouched()) {
							this.m_leaf_flipdown.handleTouched(this.touchX,
									this.touchY);
						} else {
							this.m_leaf_flipdown.handleFalling(false);
						}
						this.m_leaf_flipdown.drawLeaf(canvas, this.paint);
					}
					break;

				case 6:
					// Photo rain
					this.m_size = Math.min(LeafSettingsActivity.bubblecount1,
							this.rainList.size());
					for (int i = 0; i < this.m_size; i++) {
						this.m_photo_rain = this.rainList.get(i);
						if (this.m_photo_rain.isTouched()) {
							this.m_photo_rain.handleTouched(this.touchX,
									this.touchY);
						} else {
							this.m_photo_rain.handleFalling(true);
						}
						this.m_photo_rain.drawLeaf(canvas, this.paint);
					}
					break;

				case 7:
					this.m_size = Math.min(LeafSettingsActivity.bubblecount1,
							this.loveList.size());
					// Unlike the other cases, this loop does not check isTouched: every Bubble
					// gets handleFalling(false) and is drawn on each frame, even when onDown has
					// flagged it.
					for (int i = 0; i < this.m_size; i++) {
						this.m_bubble = this.loveList
								.get(i);
						this.m_bubble
								.handleFalling(false);
						this.m_bubble.drawLeaf(canvas, this.paint);
					}
					break;

				}
			}

			
				if (canvas != null) {
					try {
						holder.unlockCanvasAndPost(canvas);
					} catch (RuntimeException e) {
						// A failed post is not given back twice by the catch below.
					}
				}
			} catch (Exception e) {
				// A frame that failed while drawing gives its locked canvas back.
				if (canvas != null) {
					getSurfaceHolder().unlockCanvasAndPost(canvas);
				}
		}
			// The 1 ms delay means frames follow each other as fast as lockCanvas and the main
			// looper allow.
			this.mHandler.sendEmptyMessageDelayed(0, 1L);

	}

		/**
		 * Built without a Looper argument, so it is bound to the looper of the thread that
		 * constructs the engine, and frames, preference callbacks and touches all run one after
		 * another on that thread. Message 0 is the only message used: onSurfaceCreated and the end
		 * of each drawPaper post it, and onSurfaceDestroyed and onDestroy remove it.
		 */
		private Handler mHandler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				super.handleMessage(message);
				switch (message.what) {
				case 0:
					// A NullPointerException that escapes drawPaper before its final post gets one
					// immediate second call, which posts the next frame if it completes. A second
					// exception of any kind propagates out of handleMessage.
					try {
						drawPaper();
					} catch (NullPointerException e) {
						drawPaper();
					}
					break;
				}
			}
		};

		/**
		 * Builds all thirty photo sprites from the bundled slectpic image, decoding slectpic and a
		 * mask for every one, and keeps them until a photo preference or visibility change
		 * replaces them. It needs widthOfCanvas and heightOfCanvas already set, because each
		 * placement offset is the canvas size divided by a constant. On a 1080x1920 canvas, square
		 * is placed at leftM (int)(1080 / 170.0969231) = 6, topM 0.
		 */
		private void initialImages() {

			this.square = getSquareMaskedBitmapflying(getResources(),
					BitmapFactory.decodeResource(getResources(),
							R.drawable.slectpic),
					BitmapFactory.decodeResource(getResources(),
							R.drawable.squaremask), R.drawable.square1,
					(int) (LeafFallingService.widthOfCanvas / 170.0969231), 0, 0);

			// The always-drawn member of each pair also gets a vertical offset: on a 1080x1920
			// canvas square1 is placed at ((int)(1080 / 650.9714286), (int)(1920 / 950.9666667)) =
			// (1, 2) inside its frame.
			this.square1 = getSquareMaskedBitmapflying(getResources(),
					BitmapFactory.decodeResource(getResources(),
							R.drawable.slectpic),
					BitmapFactory.decodeResource(getResources(),
							R.drawable.squaremask), R.drawable.square1,
					(int) (LeafFallingService.widthOfCanvas / 650.9714286),
					(int) (LeafFallingService.heightOfCanvas / 950.9666667), 0);

			this.square33 = getSquareMaskedBitmapflying(getResources(),
					BitmapFactory.decodeResource(getResources(),
							R.drawable.slectpic),
					BitmapFactory.decodeResource(getResources(),
							R.drawable.sqm1), R.drawable.sq1,
					(int) (LeafFallingService.widthOfCanvas / 170.0969231), 0, 0);

			this.square44 = getSquareMaskedBitmapflying(getResources(),
					BitmapFactory.decodeResource(getResources(),
							R.drawable.slectpic),
					BitmapFactory.decodeResource(getResources(),
							R.drawable.sqm1), R.drawable.sq1,
					(int) (LeafFallingService.widthOfCanvas / 650.9714286),
					(int) (LeafFallingService.heightOfCanvas / 950.9666667), 0);

			// Star pair on 1080x1920: star33 sits at (5, 0) and star44 at (2, 3) inside the st1
			// frame, by the same truncating divisions.
			this.star33 = getStarMaskedBitmapflying(getResources(),
					BitmapFactory.decodeResource(getResources(),
							R.drawable.slectpic),
					BitmapFactory.decodeResource(getResources(),
							R.drawable.stm1), R.drawable.st1,
					(int) (LeafFallingService.widthOfCanvas / 190.4769231), 0, 0);

			this.star44 = getStarMaskedBitmapflying(getResources(),
					BitmapFactory.decodeResource(getResources(),
							R.drawable.slectpic),
					BitmapFactory.decodeResource(getResources(),
							R.drawable.stm1), R.drawable.st1,
					(int) (LeafFallingService.widthOfCanvas / 520.9714286),
					(int) (LeafFallingService.heightOfCanvas / 540.9666667), 0);

			// Circle pair on 1080x1920: circle sits at (11, 0) and circle1 at (10, 15) inside the
			// bubble111 frame.
			this.circle = getCircleMaskedBitmapflying(getResources(),
					BitmapFactory.decodeResource(getResources(),
							R.drawable.slectpic),
					BitmapFactory.decodeResource(getResources(),
							R.drawable.circle), R.drawable.bubble111, (int) (LeafFallingService.widthOfCanvas / 90.0769231), 0, 0);

			this.circle1 = getCircleMaskedBitmapflying(getResources(),
					BitmapFactory.decodeResource(getResources(),
							R.drawable.slectpic),
					BitmapFactory.decodeResource(getResources(),
							R.drawable.circle), R.drawable.bubble111, (int) (LeafFallingService.widthOfCanvas / 100.5714286),
					(int) (LeafFallingService.heightOfCanvas / 120.4666667),
					0);

			// Heart pair on 1080x1920: heart11 sits at (2, 0) and heart21 at (1, 2) inside the
			// heart11 frame.
			this.heart11 = getMaskedBitmapflying(
					getResources(),
					BitmapFactory.decodeResource(getResources(),
							R.drawable.slectpic),
					BitmapFactory.decodeResource(getResources(),
							R.drawable.heartmask1), R.drawable.heart11, (int) (LeafFallingService.widthOfCanvas / 450.4769231), 0,
					0);

			this.heart21 = getMaskedBitmapflying(
					getResources(),
					BitmapFactory.decodeResource(getResources(),
							R.drawable.slectpic),
					BitmapFactory.decodeResource(getResources(),
							R.drawable.heartmask1), R.drawable.heart11, (int) (LeafFallingService.widthOfCanvas / 550.9714286),
					(int) (LeafFallingService.heightOfCanvas / 690.9666667),
					0);

			this.oval33 = getOvalMaskedBitmapflying(getResources(),
					BitmapFactory.decodeResource(getResources(),
							R.drawable.slectpic),
					BitmapFactory.decodeResource(getResources(),
							R.drawable.ovm1), R.drawable.ov1, (int) (LeafFallingService.widthOfCanvas / 290.4769231), 0, 0);

			this.oval44 = getOvalMaskedBitmapflying(getResources(),
					BitmapFactory.decodeResource(getResources(),
							R.drawable.slectpic),
					BitmapFactory.decodeResource(getResources(),
							R.drawable.ovm1), R.drawable.ov1, (int) (LeafFallingService.widthOfCanvas / 500.9714286),
					(int) (LeafFallingService.heightOfCanvas / 520.9666667),
					0);

			this.circle33 = getCircleMaskedBitmapflying(getResources(),
					BitmapFactory.decodeResource(getResources(),
							R.drawable.slectpic),
					BitmapFactory.decodeResource(getResources(),
							R.drawable.cm1), R.drawable.c1, (int) (LeafFallingService.widthOfCanvas / 90.0769231), 0, 0);

			this.circle44 = getCircleMaskedBitmapflying(getResources(),
					BitmapFactory.decodeResource(getResources(),
							R.drawable.slectpic),
					BitmapFactory.decodeResource(getResources(),
							R.drawable.cm1), R.drawable.c1, (int) (LeafFallingService.widthOfCanvas / 400.5714286),
					(int) (LeafFallingService.heightOfCanvas / 520.4666667), 0);

			this.oval = getOvalMaskedBitmapflying(getResources(),
					BitmapFactory.decodeResource(getResources(),
							R.drawable.slectpic),
					BitmapFactory.decodeResource(getResources(),
							R.drawable.ovalmask), R.drawable.oval1, (int) (LeafFallingService.widthOfCanvas / 90.4769231), 0, 0);

			this.oval1 = getOvalMaskedBitmapflying(getResources(),
					BitmapFactory.decodeResource(getResources(),
							R.drawable.slectpic),
					BitmapFactory.decodeResource(getResources(),
							R.drawable.ovalmask), R.drawable.oval1, (int) (LeafFallingService.widthOfCanvas / 500.9714286),
					(int) (LeafFallingService.heightOfCanvas / 520.9666667),
					0);

			this.oval11 = getOvalMaskedBitmapflying(getResources(),
					BitmapFactory.decodeResource(getResources(),
							R.drawable.slectpic),
					BitmapFactory.decodeResource(getResources(),
							R.drawable.ovalmask1), R.drawable.oval11, (int) (LeafFallingService.widthOfCanvas / 290.4769231), 0, 0);

			this.oval21 = getOvalMaskedBitmapflying(getResources(),
					BitmapFactory.decodeResource(getResources(),
							R.drawable.slectpic),
					BitmapFactory.decodeResource(getResources(),
							R.drawable.ovalmask1), R.drawable.oval11, (int) (LeafFallingService.widthOfCanvas / 500.9714286),
					(int) (LeafFallingService.heightOfCanvas / 520.9666667),
					0);

			this.heart = getMaskedBitmapflying(
					getResources(),
					BitmapFactory.decodeResource(getResources(),
							R.drawable.slectpic),
					BitmapFactory.decodeResource(getResources(),
							R.drawable.mask), R.drawable.bubble, (int) (LeafFallingService.widthOfCanvas / 450.4769231), 0, 0);

			this.heart1 = getMaskedBitmapflying(
					getResources(),
					BitmapFactory.decodeResource(getResources(),
							R.drawable.slectpic),
					BitmapFactory.decodeResource(getResources(),
							R.drawable.mask), R.drawable.bubble, (int) (LeafFallingService.widthOfCanvas / 550.9714286),
					(int) (LeafFallingService.heightOfCanvas / 690.9666667), 0);

			this.heart33 = getMaskedBitmapflying(getResources(),
					BitmapFactory.decodeResource(getResources(),
							R.drawable.slectpic),
					BitmapFactory.decodeResource(getResources(),
							R.drawable.hm1), R.drawable.h1, (int) (LeafFallingService.widthOfCanvas / 450.4769231), 0, 0);

			this.heart44 = getMaskedBitmapflying(getResources(),
					BitmapFactory.decodeResource(getResources(),
							R.drawable.slectpic),
					BitmapFactory.decodeResource(getResources(),
							R.drawable.hm1), R.drawable.h1, (int) (LeafFallingService.widthOfCanvas / 550.9714286),
					(int) (LeafFallingService.heightOfCanvas / 690.9666667), 0);

			this.square11 = getSquareMaskedBitmapflying(getResources(),
					BitmapFactory.decodeResource(getResources(),
							R.drawable.slectpic),
					BitmapFactory.decodeResource(getResources(),
							R.drawable.squaremask1), R.drawable.square11,
					(int) (LeafFallingService.widthOfCanvas / 170.0969231), 0, 0);

			this.square21 = getSquareMaskedBitmapflying(getResources(),
					BitmapFactory.decodeResource(getResources(),
							R.drawable.slectpic),
					BitmapFactory.decodeResource(getResources(),
							R.drawable.squaremask1), R.drawable.square11,
					(int) (LeafFallingService.widthOfCanvas / 650.9714286),
					(int) (LeafFallingService.heightOfCanvas / 950.9666667), 0);

			this.star11 = getStarMaskedBitmapflying(getResources(),
					BitmapFactory.decodeResource(getResources(),
							R.drawable.slectpic),
					BitmapFactory.decodeResource(getResources(),
							R.drawable.starmask1), R.drawable.star11,
					(int) (LeafFallingService.widthOfCanvas / 190.4769231), 0, 0);

			this.star21 = getStarMaskedBitmapflying(getResources(),
					BitmapFactory.decodeResource(getResources(),
							R.drawable.slectpic),
					BitmapFactory.decodeResource(getResources(),
							R.drawable.starmask1), R.drawable.star11,
					(int) (LeafFallingService.widthOfCanvas / 520.9714286),
					(int) (LeafFallingService.heightOfCanvas / 540.9666667), 0);

			// The octagon pair is built by the circle variant with circlemask1 and the circle11
			// frame; on 1080x1920 the offsets come to (11, 0) and (2, 3).
			this.octagon11 = getCircleMaskedBitmapflying(getResources(),
					BitmapFactory.decodeResource(getResources(),
							R.drawable.slectpic),
					BitmapFactory.decodeResource(getResources(),
							R.drawable.circlemask1), R.drawable.circle11, (int) (LeafFallingService.widthOfCanvas / 90.0769231), 0, 0);

			this.octagon21 = getCircleMaskedBitmapflying(getResources(),
					BitmapFactory.decodeResource(getResources(),
							R.drawable.slectpic),
					BitmapFactory.decodeResource(getResources(),
							R.drawable.circlemask1), R.drawable.circle11, (int) (LeafFallingService.widthOfCanvas / 400.5714286),
					(int) (LeafFallingService.heightOfCanvas / 520.4666667), 0);

			// Built last; star and star1 share starmask and the star1 frame, at (5, 0) and (2, 3)
			// on a 1080x1920 canvas.
			this.star = getStarMaskedBitmapflying(getResources(),
					BitmapFactory.decodeResource(getResources(),
							R.drawable.slectpic),
					BitmapFactory.decodeResource(getResources(),
							R.drawable.starmask), R.drawable.star1, (int) (LeafFallingService.widthOfCanvas / 190.4769231), 0, 0);

			this.star1 = getStarMaskedBitmapflying(getResources(),
					BitmapFactory.decodeResource(getResources(),
							R.drawable.slectpic),
					BitmapFactory.decodeResource(getResources(),
							R.drawable.starmask), R.drawable.star1, (int) (LeafFallingService.widthOfCanvas / 520.9714286),
					(int) (LeafFallingService.heightOfCanvas / 540.9666667), 0);

		}

		/**
		 * Replaces the built-in background with the drawable picked by backgroundIndex. It is
		 * called from onSurfaceCreated before the first frame and from the "back_ground" listener.
		 * The old bitmap is recycled before the new one is decoded, so both are never held at
		 * once.
		 */
		private void updateBackground(String backgroundIndex) {
			Bitmap bitmapTemp = null;
			if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
				backgroundBitmap.recycle();
				backgroundBitmap = null;
			}
			// The index strings map to drawables in a fixed order that does not follow the
			// drawable numbering, e.g. "0" is bg_4 and "4" is bg_1; "10" selects nobg.
			if (backgroundIndex.equals("0")) {
				bitmapTemp = decodeSampledBitmapFromResource(
						getResources(), R.drawable.bg_4);
			} else if (backgroundIndex.equals("1")) {
				bitmapTemp = decodeSampledBitmapFromResource(
						getResources(), R.drawable.bg_8);
			} else if (backgroundIndex.equals("2")) {
				bitmapTemp = decodeSampledBitmapFromResource(
						getResources(), R.drawable.bg_9);
			} else if (backgroundIndex.equals("3")) {
				bitmapTemp = decodeSampledBitmapFromResource(
						getResources(), R.drawable.bg_3);
			} else if (backgroundIndex.equals("4")) {
				bitmapTemp = decodeSampledBitmapFromResource(
						getResources(), R.drawable.bg_1);
			} else if (backgroundIndex.equals("5")) {
				bitmapTemp = decodeSampledBitmapFromResource(
						getResources(), R.drawable.bg_10);
			} else if (backgroundIndex.equals("6")) {
				bitmapTemp = decodeSampledBitmapFromResource(
						getResources(), R.drawable.bg_11);
			} else if (backgroundIndex.equals("7")) {
				bitmapTemp = decodeSampledBitmapFromResource(
						getResources(), R.drawable.bg_6);
			} else if (backgroundIndex.equals("8")) {
				bitmapTemp = decodeSampledBitmapFromResource(
						getResources(), R.drawable.bg_2);
			} else if (backgroundIndex.equals("9")) {
				bitmapTemp = decodeSampledBitmapFromResource(
						getResources(), R.drawable.bg_7);
			} else if (backgroundIndex.equals("10")) {
				bitmapTemp = decodeSampledBitmapFromResource(
						getResources(), R.drawable.nobg);
			}

			// Any index other than "0".."10" leaves bitmapTemp null, so backgroundBitmap ends up
			// null.
			backgroundBitmap = bitmapTemp;

		}

		/**
		 * Decodes a resource at full size and then rescales it by the factor from
		 * getScaleDimension. For example, a 3000x1500 image on a 1080x1920 display keeps the
		 * height-fitting factor 1.28, because 3000 x 1.28 = 3840 is already at least 2160, and
		 * comes back 3840x1920.
		 */
		public Bitmap decodeSampledBitmapFromResource(Resources res, int resId) {
			final BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			// With inJustDecodeBounds this decode returns no pixels and only fills outWidth and
			// outHeight, so the target size is known before any memory is spent on the image.
			BitmapFactory.decodeResource(res, resId, o);
			final int h = o.outHeight;
			final int w = o.outWidth;

			float dimen;

			dimen = getScaleDimension(o, w, h);

			int width = (int) (w * dimen);
			int height = (int) (h * dimen);

			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inDither = false;
			o2.inPurgeable = true;
			o2.inInputShareable = true;
			// No inSampleSize is set, so this decode is at full resolution; the downsizing or
			// upsizing happens only in createScaledBitmap below.
			Bitmap bitmapTemp = BitmapFactory.decodeResource(res, resId, o2);

			Bitmap bitmap = bitmapTemp;
			// retry scaling a few times while memory is short
			for (int tries = 0; tries < 3; tries++) {
				// An OutOfMemoryError during scaling is retried every 500 ms, three tries at most,
				// so the thread (the main one) waits 1.5 s at worst. If every try fails, the
				// image is kept at its own size.
				try {
					bitmap = Bitmap.createScaledBitmap(bitmapTemp, width,
							height, false);
					break;
				} catch (OutOfMemoryError e) {
					try {
						Thread.sleep(500);
					} catch (InterruptedException e1) {
						e.printStackTrace();
					}
				}
			}
			return bitmap;
		}

		/**
		 * Builds one shape sprite. The photo is stretched to the mask's size and cut to the mask's
		 * shape, then placed at (leftM, topM) on a canvas the size of the frame image imageid,
		 * and the frame is drawn over it. bitmap and mask must be non-null, since both are
		 * dereferenced immediately. The five *MaskedBitmapflying methods have identical bodies, so
		 * the variant chosen does not change the result.
		 */
		public Bitmap getCircleMaskedBitmapflying(Resources res, Bitmap bitmap,
				Bitmap mask, int imageid, int leftM, int topM, int degreeM) {

			// The photo is stretched to exactly the mask's size, ignoring its aspect ratio: a
			// 4000x3000 photo on a 300x300 mask is squeezed about 13.3 times across and 10 times
			// down.
			bitmap = Bitmap.createScaledBitmap(bitmap, mask.getWidth(),
					mask.getHeight(), true);
			Bitmap result = Bitmap.createBitmap(mask.getWidth(),
					mask.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas mCanvas = new Canvas(result);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			// DST_IN keeps the destination (the photo) and multiplies its alpha by the mask's
			// alpha, so the photo survives only where the mask is opaque and fades where the mask
			// is partly transparent.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
			// The photo goes down first with no xfermode so that it is the destination that the
			// masked draw then trims.
			mCanvas.drawBitmap(bitmap, 0, 0, null);
			mCanvas.drawBitmap(mask, 0, 0, paint);
			// Clearing the xfermode lets the same paint draw the later layers with normal
			// blending.
			paint.setXfermode(null);

			result = Bitmap.createScaledBitmap(result, mask.getWidth(),
					mask.getHeight(), true);
			Bitmap imagetemp = BitmapFactory.decodeResource(
					getResources(), imageid);
			Bitmap imageBitmap = Bitmap.createBitmap(imagetemp.getWidth(),
					imagetemp.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas mCanvas1 = new Canvas(imageBitmap);
			// degreeM would turn the placement of the cut photo about the frame's top-left corner;
			// every caller passes 0. The rotation is undone before the frame is drawn, so the
			// frame itself is never turned.
			mCanvas1.rotate(degreeM);
			mCanvas1.drawBitmap(result, leftM, topM, paint);
			mCanvas1.rotate(-degreeM);
			// The frame goes on last, so its opaque parts cover the edges of the cut photo
			// beneath.
			mCanvas1.drawBitmap(imagetemp, 0, 0, paint);
			return imageBitmap;

		}

		public Bitmap getMaskedBitmapflying(Resources res, Bitmap bitmap,
				Bitmap mask, int imageid, int leftM, int topM, int degreeM) {

			bitmap = Bitmap.createScaledBitmap(bitmap, mask.getWidth(),
					mask.getHeight(), true);
			// The intermediate costs width x height x 4 bytes in ARGB_8888; a 300x300 mask needs
			// 360,000 bytes before the frame-sized output is even allocated.
			Bitmap result = Bitmap.createBitmap(mask.getWidth(),
					mask.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas mCanvas = new Canvas(result);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
			mCanvas.drawBitmap(bitmap, 0, 0, null);
			mCanvas.drawBitmap(mask, 0, 0, paint);
			paint.setXfermode(null);

			result = Bitmap.createScaledBitmap(result, mask.getWidth(),
					mask.getHeight(), true);
			// The frame is decoded on every call and not cached, so every rebuild in
			// onVisibilityChanged or the listener decodes it again.
			Bitmap imagetemp = BitmapFactory.decodeResource(
					getResources(), imageid);
			Bitmap imageBitmap = Bitmap.createBitmap(imagetemp.getWidth(),
					imagetemp.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas mCanvas1 = new Canvas(imageBitmap);
			mCanvas1.rotate(degreeM);
			mCanvas1.drawBitmap(result, leftM, topM, paint);
			mCanvas1.rotate(-degreeM);
			mCanvas1.drawBitmap(imagetemp, 0, 0, paint);
			return imageBitmap;

		}

		public Bitmap getOvalMaskedBitmapflying(Resources res, Bitmap bitmap,
				Bitmap mask, int imageid, int leftM, int topM, int degreeM) {

			bitmap = Bitmap.createScaledBitmap(bitmap, mask.getWidth(),
					mask.getHeight(), true);
			Bitmap result = Bitmap.createBitmap(mask.getWidth(),
					mask.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas mCanvas = new Canvas(result);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
			mCanvas.drawBitmap(bitmap, 0, 0, null);
			mCanvas.drawBitmap(mask, 0, 0, paint);
			paint.setXfermode(null);

			result = Bitmap.createScaledBitmap(result, mask.getWidth(),
					mask.getHeight(), true);
			Bitmap imagetemp = BitmapFactory.decodeResource(
					getResources(), imageid);
			// The output takes the frame's size, not the mask's, so any part of the cut photo that
			// leftM and topM push past the frame's edges is clipped.
			Bitmap imageBitmap = Bitmap.createBitmap(imagetemp.getWidth(),
					imagetemp.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas mCanvas1 = new Canvas(imageBitmap);
			mCanvas1.rotate(degreeM);
			mCanvas1.drawBitmap(result, leftM, topM, paint);
			mCanvas1.rotate(-degreeM);
			mCanvas1.drawBitmap(imagetemp, 0, 0, paint);
			return imageBitmap;

		}

		/**
		 * Picks the factor that fits the image to the display height, unless the width would then
		 * fall short of twice the display width; in that case it scales the width to exactly twice
		 * the display width. Either way the result is at least as tall as the display and at least
		 * twice as wide.
		 */
		float getScaleDimension(BitmapFactory.Options options, int w, int h) {
			float dimen;
			float scaleW = ((float) mDisplayHeight / (float) h);

			// On a 1080x1920 display, a 1000x1500 image gives scaleW 1.28 and a width of 1280,
			// below 2160, so the factor becomes 2160 / 1000 = 2.16 and the image comes out
			// 2160x3240.
			if (w * scaleW < mDisplayWidth * 2) {
				dimen = (float) (mDisplayWidth * 2) / (float) w;
			} else
				dimen = scaleW;
			return dimen;
		}

		public Bitmap getSquareMaskedBitmapflying(Resources res, Bitmap bitmap,
				Bitmap mask, int imageid, int leftM, int topM, int degreeM) {

			// Same stretch as in the other builders: filter true smooths the resampling but the
			// aspect ratio of the photo is not kept.
			bitmap = Bitmap.createScaledBitmap(bitmap, mask.getWidth(),
					mask.getHeight(), true);
			Bitmap result = Bitmap.createBitmap(mask.getWidth(),
					mask.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas mCanvas = new Canvas(result);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
			mCanvas.drawBitmap(bitmap, 0, 0, null);
			mCanvas.drawBitmap(mask, 0, 0, paint);
			paint.setXfermode(null);

			result = Bitmap.createScaledBitmap(result, mask.getWidth(),
					mask.getHeight(), true);
			Bitmap imagetemp = BitmapFactory.decodeResource(
					getResources(), imageid);
			Bitmap imageBitmap = Bitmap.createBitmap(imagetemp.getWidth(),
					imagetemp.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas mCanvas1 = new Canvas(imageBitmap);
			mCanvas1.rotate(degreeM);
			mCanvas1.drawBitmap(result, leftM, topM, paint);
			mCanvas1.rotate(-degreeM);
			mCanvas1.drawBitmap(imagetemp, 0, 0, paint);
			return imageBitmap;

		}

		public Bitmap getStarMaskedBitmapflying(Resources res, Bitmap bitmap,
				Bitmap mask, int imageid, int leftM, int topM, int degreeM) {

			bitmap = Bitmap.createScaledBitmap(bitmap, mask.getWidth(),
					mask.getHeight(), true);
			Bitmap result = Bitmap.createBitmap(mask.getWidth(),
					mask.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas mCanvas = new Canvas(result);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
			mCanvas.drawBitmap(bitmap, 0, 0, null);
			mCanvas.drawBitmap(mask, 0, 0, paint);
			paint.setXfermode(null);

			result = Bitmap.createScaledBitmap(result, mask.getWidth(),
					mask.getHeight(), true);
			Bitmap imagetemp = BitmapFactory.decodeResource(
					getResources(), imageid);
			Bitmap imageBitmap = Bitmap.createBitmap(imagetemp.getWidth(),
					imagetemp.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas mCanvas1 = new Canvas(imageBitmap);
			mCanvas1.rotate(degreeM);
			// The paint's xfermode was cleared above, so the cut photo and the frame both blend
			// with ordinary source-over.
			mCanvas1.drawBitmap(result, leftM, topM, paint);
			mCanvas1.rotate(-degreeM);
			mCanvas1.drawBitmap(imagetemp, 0, 0, paint);
			return imageBitmap;

		}

		/**
		 * Sets up what must exist before the first frame: the eight empty lists, starting
		 * positions, the two shared bubble bitmaps, paints, the gesture detector and every
		 * preference-backed field. Photo sprites and the background are not built here, since they
		 * depend on the canvas size; onSurfaceCreated builds them and starts the loop.
		 */
		@Override
		@SuppressLint("NewApi")
		public void onCreate(SurfaceHolder holder) {
			super.onCreate(holder);
			this.loveList = new ArrayList<Bubble>();
			this.bubbleList = new ArrayList<Heart_ToUp>();
			this.heartList = new ArrayList<Bottom_top>();
			this.bubbleCircleList = new ArrayList<Bottom_top2>();
			this.leafList = new ArrayList<Leaf_toBottom>();
			this.flipLeafList = new ArrayList<Leaf_toBottom_flip>();
			this.snowList = new ArrayList<Snow_Particles>();
			this.rainList = new ArrayList<PhotoRain>();

			// An x step of 0.1 tells the launcher to scroll in eleven positions from 0 to 1; the y
			// step of 0 means no vertical steps.
			WallpaperManager.getInstance(getApplicationContext())
					.setWallpaperOffsetSteps(0.1f, 0);
			// The canvas size is static, so here it still holds the size from an earlier surface
			// in this process, or 0 for the first engine, in which case both sprites start at (0,
			// 0). Halving is integer division: 1080 gives 540.
			this.x = widthOfCanvas / 2;
			this.y = heightOfCanvas / 2;
			this.x1 = widthOfCanvas / 2;
			this.y1 = heightOfCanvas / 2;

			// Decoded once and shared: bubble1 by every Bottom_top2, bubble2 by every Heart_ToUp.
			this.bubble1 = BitmapFactory.decodeResource(getResources(),
					R.drawable.waterbubble_2);
			this.bubble2 = BitmapFactory.decodeResource(getResources(),
					R.drawable.waterbubble_1);

			
			this.paint = new Paint();
			this.paint.setAntiAlias(true);
			this.bpaint = new Paint();
			this.bpaint.setAntiAlias(true);
			// Passing the engine as listener also makes it the double-tap listener, because it
			// implements OnDoubleTapListener; the detector's timing runs on this thread.
			this.detector = new GestureDetector(this);
			this.touchX = -1f;
			this.touchY = -1f;

			rand = new Random();
			// -1 so that drawPaper's first increment gives 0 and the very first frame spawns into
			// every list.
			this.count = -1;

			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(LeafFallingService.this);
			// Registered here and unregistered in the engine's onDestroy; change callbacks then go
			// to onSharedPreferenceChanged below.
			prefs.registerOnSharedPreferenceChangeListener(this);
			doubletaponoff = prefs.getBoolean("doubletap", false);

			this.shapeselect = prefs
					.getString("shape_selection", SHAPE_CIRCLE_1);
			this.colorFlag = prefs.getString("wq", "0");
			// When the key is missing, bubble_size is 0 here but 3 after a "bubblesize" change
			// event, since the listener uses a different default.
			this.bubble_size = prefs.getInt("bubblesize", 0);
			bubbletouch = prefs.getBoolean("touchbubble", true);

			spriteFamilyValue = prefs.getString("Heart_direction", "0");
			// The stored value must be an integer string; Integer.parseInt throws
			// NumberFormatException for anything else, and values outside 0..7 select no family.
			this.spriteFamily = Integer.parseInt(this.spriteFamilyValue);
			symbolheart = prefs.getBoolean("symbolheart", true);

			this.isMultiple = prefs.getBoolean("useImagePref", true);
			backgroundFlag = prefs.getString("back_ground", "0");

			// Without this, onTouchEvent would not be called and neither touch hit-testing nor the
			// double tap would work.
			setTouchEventsEnabled(true);

		}

		/**
		 * Removes any pending frame message so no drawPaper runs after destruction, then
		 * unregisters the listener registered in onCreate, before the framework tears the engine
		 * down.
		 */
		@Override
		public void onDestroy() {
			mHandler.removeMessages(0);
			PreferenceManager.getDefaultSharedPreferences(
					LeafFallingService.this)
					.unregisterOnSharedPreferenceChangeListener(this);
			super.onDestroy();
		}

		/**
		 * Returns false; the double tap is handled in onDoubleTapEvent, which sees each event of
		 * the second tap.
		 */
		public boolean onDoubleTap(MotionEvent e) {
			return false;
		}

		/**
		 * Android passes this method every event of the second tap (down, moves and up), not a
		 * single call, so only the down starts the settings. The NEW_TASK flag is required to
		 * start an activity from a service context.
		 */
		public boolean onDoubleTapEvent(MotionEvent e) {
			Intent wallpaper = new Intent(getApplicationContext(),
					LunchSettings.class);
			wallpaper.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if (doubletaponoff && e.getAction() == MotionEvent.ACTION_DOWN) {
				startActivity(wallpaper);
			}
			return true;
		}

		/**
		 * Touch hit-test. A sprite is flagged when the touch lies within a square box around its
		 * centre, where the centre is its position plus half its bitmap size. The box is ±100 px
		 * for Heart_ToUp and ±80 px for every other family. With a centre at (500, 800), a touch
		 * at (570, 880) hits, while one at (570, 881) misses. Every list is tested, not only the
		 * one spriteFamily shows, and sprites already flagged are skipped.
		 */
		public boolean onDown(MotionEvent event) {
			// The position is stored even when no sprite is hit; it is what handleTouched receives
			// on later frames.
			this.touchX = event.getX();
			this.touchY = event.getY();
			int i;
			if (bubbletouch) {
				int size = Math.min(LeafSettingsActivity.bubblecount1,
						this.bubbleList.size());
				for (i = 0; i < size; i++) {
					Heart_ToUp t = this.bubbleList.get(i);
					float bubbleXC = t.getX() + t.getBitmap().getWidth() / 2.0f;
					float bubbleYC = t.getY() + t.getBitmap().getHeight() / 2.0f;
					if ((!t.isTouched()) && ((Math.abs(bubbleXC - this.touchX) <= 100.0f) && (Math.abs(bubbleYC - this.touchY) <= 100.0f))
							&& (bubbleXC != this.touchX)) {
						t.setTouched(true);
					}
				}
			}

			// From here on, every list is tested whatever bubbletouch says, and one touch can flag
			// sprites in several lists, or several sprites in one list, at once.
			int size2 = Math.min(LeafSettingsActivity.bubblecount1,
					this.leafList.size());
			for (i = 0; i < size2; i++) {
				Leaf_toBottom t = this.leafList.get(i);
				float bubbleXC = t.getX() + t.getBitmap().getWidth() / 2.0f;
				float bubbleYC = t.getY() + t.getBitmap().getHeight() / 2.0f;
				if ((!t.isTouched()) && ((Math.abs(bubbleXC - this.touchX) <= 80.0f) && (Math.abs(bubbleYC - this.touchY) <= 80.0f))
						&& (bubbleXC != this.touchX)) {
					t.setTouched(true);
				}
			}

			int size3 = Math.min(LeafSettingsActivity.bubblecount1,
					this.flipLeafList.size());
			for (i = 0; i < size3; i++) {
				Leaf_toBottom_flip t = this.flipLeafList.get(i);
				float bubbleXC = t.getX() + t.getBitmap().getWidth() / 2.0f;
				float bubbleYC = t.getY() + t.getBitmap().getHeight() / 2.0f;
				if ((!t.isTouched()) && ((Math.abs(bubbleXC - this.touchX) <= 80.0f) && (Math.abs(bubbleYC - this.touchY) <= 80.0f))
						&& (bubbleXC != this.touchX)) {
					t.setTouched(true);
				}
			}

			int size4 = Math.min(LeafSettingsActivity.bubblecount1,
					this.heartList.size());
			for (i = 0; i < size4; i++) {
				Bottom_top t = this.heartList.get(i);
				float bubbleXC = t.getX() + t.getBitmap().getWidth() / 2.0f;
				float bubbleYC = t.getY() + t.getBitmap().getHeight() / 2.0f;
				if ((!t.isTouched()) && ((Math.abs(bubbleXC - this.touchX) <= 80.0f) && (Math.abs(bubbleYC - this.touchY) <= 80.0f))
						&& (bubbleXC != this.touchX)) {
					t.setTouched(true);
				}
			}

			int size5 = Math.min(LeafSettingsActivity.bubblecount1,
					this.loveList.size());
			for (i = 0; i < size5; i++) {
				Bubble t = this.loveList.get(i);
				float bubbleXC = t.getX() + t.getBitmap().getWidth() / 2.0f;
				float bubbleYC = t.getY() + t.getBitmap().getHeight() / 2.0f;
				if ((!t.isTouched()) && ((Math.abs(bubbleXC - this.touchX) <= 80.0f) && (Math.abs(bubbleYC - this.touchY) <= 80.0f))
						&& (bubbleXC != this.touchX)) {
					t.setTouched(true);
				}
			}

			int size6 = Math.min(LeafSettingsActivity.bubblecount1,
					this.bubbleCircleList.size());
			for (i = 0; i < size6; i++) {
				Bottom_top2 t = this.bubbleCircleList.get(i);
				float bubbleXC = t.getX() + t.getBitmap().getWidth() / 2.0f;
				float bubbleYC = t.getY() + t.getBitmap().getHeight() / 2.0f;
				if ((!t.isTouched()) && ((Math.abs(bubbleXC - this.touchX) <= 80.0f) && (Math.abs(bubbleYC - this.touchY) <= 80.0f))
						&& (bubbleXC != this.touchX)) {
					t.setTouched(true);
				}
			}

			int size7 = Math.min(LeafSettingsActivity.bubblecount1,
					this.snowList.size());
			for (i = 0; i < size7; i++) {
				Snow_Particles t = this.snowList.get(i);
				float bubbleXC = t.getX() + t.getBitmap().getWidth() / 2.0f;
				float bubbleYC = t.getY() + t.getBitmap().getHeight() / 2.0f;
				if ((!t.isTouched()) && ((Math.abs(bubbleXC - this.touchX) <= 80.0f) && (Math.abs(bubbleYC - this.touchY) <= 80.0f))
						&& (bubbleXC != this.touchX)) {
					t.setTouched(true);
				}
			}

			int size8 = Math.min(LeafSettingsActivity.bubblecount1,
					this.rainList.size());
			for (i = 0; i < size8; i++) {
				PhotoRain t = this.rainList.get(i);
				float bubbleXC = t.getX() + t.getBitmap().getWidth() / 2.0f;
				float bubbleYC = t.getY() + t.getBitmap().getHeight() / 2.0f;
				if ((!t.isTouched()) && ((Math.abs(bubbleXC - this.touchX) <= 80.0f) && (Math.abs(bubbleYC - this.touchY) <= 80.0f))
						&& (bubbleXC != this.touchX)) {
					t.setTouched(true);
				}
			}

			return true;
		}

		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			return false;
		}

		public void onLongPress(MotionEvent e) {
		}

		/**
		 * xPixelOffset is usually 0 or negative as the home screen scrolls. drawBackground uses
		 * it directly as the background's x, so the image slides left.
		 */
		public void onOffsetsChanged(float xOffset, float yOffset,
				float xOffsetStep, float yOffsetStep, int xPixelOffset,
				int yPixelOffset) {

			this.moffset = xPixelOffset;
			super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep,
					xPixelOffset, yPixelOffset);
		}

		public boolean onPreferenceClick(Preference preference) {
			return true;

		}

		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			return false;
		}

		/**
		 * Applies one changed key to the matching field; keys not listed here are ignored. The
		 * photo keys read the LeafSettingsActivity static bitmaps at this moment, so those must
		 * already hold the new photo when the preference is written, or the old image is rebuilt
		 * again.
		 */
		@Override
		@SuppressLint("NewApi")
		public void onSharedPreferenceChanged(SharedPreferences prefs,
				String key) {
			// Takes effect on the next frame; both sprite positions carry over to the new shape.
			if (key.equals("shape_selection")) {
				shapeselect = prefs.getString(key, SHAPE_CIRCLE_1);
				
			} else if (key.equals("bgImagePref")) {

				// Rebuilds the fifteen sprites drawn only with isMultiple from photo1Bitmap, using
				// the same masks, frames and offsets as initialImages; the always-drawn set is
				// left as it was.
				this.circle = getCircleMaskedBitmapflying(
						getResources(),
						LeafSettingsActivity.photo1Bitmap,
						BitmapFactory.decodeResource(getResources(),
								R.drawable.circle), R.drawable.bubble111,(int) (LeafFallingService.widthOfCanvas / 90.0769231), 0, 0);

				this.heart = getMaskedBitmapflying(
						getResources(),
						LeafSettingsActivity.photo1Bitmap,
						BitmapFactory.decodeResource(getResources(),
								R.drawable.mask), R.drawable.bubble, (int) (LeafFallingService.widthOfCanvas / 450.4769231), 0, 0);

				this.square = getSquareMaskedBitmapflying(
						getResources(),
						LeafSettingsActivity.photo1Bitmap,
						BitmapFactory.decodeResource(getResources(),
								R.drawable.squaremask), R.drawable.square1,(int) (LeafFallingService.widthOfCanvas / 170.0969231), 0,
						0);

				this.star = getStarMaskedBitmapflying(
						getResources(),
						LeafSettingsActivity.photo1Bitmap,
						BitmapFactory.decodeResource(getResources(),
								R.drawable.starmask), R.drawable.star1, (int) (LeafFallingService.widthOfCanvas / 190.4769231), 0, 0);

				this.oval = getOvalMaskedBitmapflying(getResources(),
						LeafSettingsActivity.photo1Bitmap, BitmapFactory
								.decodeResource(getResources(),
										R.drawable.ovalmask), R.drawable.oval1,
						(int) (LeafFallingService.widthOfCanvas / 90.4769231), 0, 0);

				this.octagon11 = getCircleMaskedBitmapflying(getResources(),
						LeafSettingsActivity.photo1Bitmap, BitmapFactory
								.decodeResource(getResources(),
										R.drawable.circlemask1),
						R.drawable.circle11, (int) (LeafFallingService.widthOfCanvas / 90.0769231), 0, 0);

				this.heart11 = getMaskedBitmapflying(
						getResources(),
						LeafSettingsActivity.photo1Bitmap,
						BitmapFactory.decodeResource(getResources(),
								R.drawable.heartmask1), R.drawable.heart11,(int) (LeafFallingService.widthOfCanvas / 450.4769231), 0, 0);

				this.square11 = getSquareMaskedBitmapflying(getResources(),
						LeafSettingsActivity.photo1Bitmap, BitmapFactory
								.decodeResource(getResources(),
										R.drawable.squaremask1),
						R.drawable.square11, (int) (LeafFallingService.widthOfCanvas / 170.0969231), 0, 0);

				this.star11 = getStarMaskedBitmapflying(
						getResources(),
						LeafSettingsActivity.photo1Bitmap,
						BitmapFactory.decodeResource(getResources(),
								R.drawable.starmask1), R.drawable.star11, (int) (LeafFallingService.widthOfCanvas / 190.4769231), 0, 0);

				this.oval11 = getOvalMaskedBitmapflying(getResources(),
						LeafSettingsActivity.photo1Bitmap, BitmapFactory
								.decodeResource(getResources(),
										R.drawable.ovalmask1), R.drawable.oval11,
						(int) (LeafFallingService.widthOfCanvas / 290.4769231), 0, 0);

				this.circle33 = getCircleMaskedBitmapflying(
						getResources(),
						LeafSettingsActivity.photo1Bitmap,
						BitmapFactory.decodeResource(getResources(),
								R.drawable.cm1), R.drawable.c1, (int) (LeafFallingService.widthOfCanvas / 90.0769231), 0, 0);

				this.heart33 = getMaskedBitmapflying(
						getResources(),
						LeafSettingsActivity.photo1Bitmap,
						BitmapFactory.decodeResource(getResources(),
								R.drawable.hm1), R.drawable.h1, (int) (LeafFallingService.widthOfCanvas / 450.4769231), 0, 0);

				this.square33 = getSquareMaskedBitmapflying(getResources(),
						LeafSettingsActivity.photo1Bitmap, BitmapFactory
								.decodeResource(getResources(),
										R.drawable.sqm1), R.drawable.sq1,
						(int) (LeafFallingService.widthOfCanvas / 170.0969231), 0, 0);

				this.star33 = getStarMaskedBitmapflying(
						getResources(),
						LeafSettingsActivity.photo1Bitmap,
						BitmapFactory.decodeResource(getResources(),
								R.drawable.stm1), R.drawable.st1, (int) (LeafFallingService.widthOfCanvas / 190.4769231), 0, 0);

				this.oval33 = getOvalMaskedBitmapflying(getResources(),
						LeafSettingsActivity.photo1Bitmap, BitmapFactory
								.decodeResource(getResources(),
										R.drawable.ovm1), R.drawable.ov1,
						(int) (LeafFallingService.widthOfCanvas / 290.4769231), 0, 0);

			} else if (key.equals("bgImagePref1")) {

				// Rebuilds the fifteen always-drawn sprites from photo2Bitmap with the same masks,
				// frames and offsets as initialImages; the isMultiple set is left alone.
				this.circle1 = getCircleMaskedBitmapflying(
						getResources(),
						LeafSettingsActivity.photo2Bitmap,
						BitmapFactory.decodeResource(getResources(),
								R.drawable.circle), R.drawable.bubble111,(int) (LeafFallingService.widthOfCanvas / 100.5714286),
						(int) (LeafFallingService.heightOfCanvas / 120.4666667),
						0);

				this.heart1 = getMaskedBitmapflying(
						getResources(),
						LeafSettingsActivity.photo2Bitmap,
						BitmapFactory.decodeResource(getResources(),
								R.drawable.mask), R.drawable.bubble, (int) (LeafFallingService.widthOfCanvas / 550.9714286),
						(int) (LeafFallingService.heightOfCanvas / 690.9666667),
						0);

				this.square1 = getSquareMaskedBitmapflying(
						getResources(),
						LeafSettingsActivity.photo2Bitmap,
						BitmapFactory.decodeResource(getResources(),
								R.drawable.squaremask), R.drawable.square1,
						(int) (LeafFallingService.widthOfCanvas / 650.9714286),
						(int) (LeafFallingService.heightOfCanvas / 950.9666667),
						0);

				this.star1 = getStarMaskedBitmapflying(
						getResources(),
						LeafSettingsActivity.photo2Bitmap,
						BitmapFactory.decodeResource(getResources(),
								R.drawable.starmask), R.drawable.star1, (int) (LeafFallingService.widthOfCanvas / 520.9714286),
						(int) (LeafFallingService.heightOfCanvas / 540.9666667),
						0);

				this.oval1 = getOvalMaskedBitmapflying(getResources(),
						LeafSettingsActivity.photo2Bitmap, BitmapFactory
								.decodeResource(getResources(),
										R.drawable.ovalmask), R.drawable.oval1,
						(int) (LeafFallingService.widthOfCanvas / 500.9714286),
						(int) (LeafFallingService.heightOfCanvas / 520.9666667),
						0);

				this.octagon21 = getCircleMaskedBitmapflying(getResources(),
						LeafSettingsActivity.photo2Bitmap, BitmapFactory
								.decodeResource(getResources(),
										R.drawable.circlemask1),
						R.drawable.circle11, (int) (LeafFallingService.widthOfCanvas / 400.5714286),
						(int) (LeafFallingService.heightOfCanvas / 520.4666667),
						0);

				this.heart21 = getMaskedBitmapflying(
						getResources(),
						LeafSettingsActivity.photo2Bitmap,
						BitmapFactory.decodeResource(getResources(),
								R.drawable.heartmask1), R.drawable.heart11,(int) (LeafFallingService.widthOfCanvas / 550.9714286),
						(int) (LeafFallingService.heightOfCanvas / 690.9666667),
						0);

				this.square21 = getSquareMaskedBitmapflying(getResources(),
						LeafSettingsActivity.photo2Bitmap, BitmapFactory
								.decodeResource(getResources(),
										R.drawable.squaremask1),
						R.drawable.square11, (int) (LeafFallingService.widthOfCanvas / 650.9714286),
						(int) (LeafFallingService.heightOfCanvas / 950.9666667),
						0);

				this.star21 = getStarMaskedBitmapflying(
						getResources(),
						LeafSettingsActivity.photo2Bitmap,
						BitmapFactory.decodeResource(getResources(),
								R.drawable.starmask1), R.drawable.star11, (int) (LeafFallingService.widthOfCanvas / 520.9714286),
						(int) (LeafFallingService.heightOfCanvas / 540.9666667),
						0);

				this.oval21 = getOvalMaskedBitmapflying(getResources(),
						LeafSettingsActivity.photo2Bitmap, BitmapFactory
								.decodeResource(getResources(),
										R.drawable.ovalmask1), R.drawable.oval11,
						(int) (LeafFallingService.widthOfCanvas / 500.9714286),
						(int) (LeafFallingService.heightOfCanvas / 520.9666667),
						0);

				this.circle44 = getCircleMaskedBitmapflying(getResources(),
						LeafSettingsActivity.photo2Bitmap, BitmapFactory
								.decodeResource(getResources(),
										R.drawable.cm1), R.drawable.c1,
						(int) (LeafFallingService.widthOfCanvas / 400.5714286),
						(int) (LeafFallingService.heightOfCanvas / 520.4666667),
						0);

				this.heart44 = getMaskedBitmapflying(
						getResources(),
						LeafSettingsActivity.photo2Bitmap,
						BitmapFactory.decodeResource(getResources(),
								R.drawable.hm1), R.drawable.h1, (int) (LeafFallingService.widthOfCanvas / 550.9714286),
						(int) (LeafFallingService.heightOfCanvas / 690.9666667),
						0);

				this.square44 = getSquareMaskedBitmapflying(getResources(),
						LeafSettingsActivity.photo2Bitmap, BitmapFactory
								.decodeResource(getResources(),
										R.drawable.sqm1), R.drawable.sq1,
						(int) (LeafFallingService.widthOfCanvas / 650.9714286),
						(int) (LeafFallingService.heightOfCanvas / 950.9666667),
						0);

				this.star44 = getStarMaskedBitmapflying(
						getResources(),
						LeafSettingsActivity.photo2Bitmap,
						BitmapFactory.decodeResource(getResources(),
								R.drawable.stm1), R.drawable.st1, (int) (LeafFallingService.widthOfCanvas / 520.9714286),
						(int) (LeafFallingService.heightOfCanvas / 540.9666667),
						0);

				this.oval44 = getOvalMaskedBitmapflying(getResources(),
						LeafSettingsActivity.photo2Bitmap, BitmapFactory
								.decodeResource(getResources(),
										R.drawable.ovm1), R.drawable.ov1,
						(int) (LeafFallingService.widthOfCanvas / 500.9714286),
						(int) (LeafFallingService.heightOfCanvas / 520.9666667),
						0);

			} else if (key.equals("bgImagePref2")) {

				// Only the isMultiple set is rebuilt here from singlephtBitmap, and that set is
				// hidden while isMultiple is false. The always-drawn set gets singlephtBitmap on
				// the next onVisibilityChanged.
				this.circle = getCircleMaskedBitmapflying(
						getResources(),
						LeafSettingsActivity.singlephtBitmap,
						BitmapFactory.decodeResource(getResources(),
								R.drawable.circle), R.drawable.bubble111,(int) (LeafFallingService.widthOfCanvas / 90.0769231), 0, 0);

				this.heart = getMaskedBitmapflying(
						getResources(),
						LeafSettingsActivity.singlephtBitmap,
						BitmapFactory.decodeResource(getResources(),
								R.drawable.mask), R.drawable.bubble, (int) (LeafFallingService.widthOfCanvas / 450.4769231), 0, 0);

				this.square = getSquareMaskedBitmapflying(
						getResources(),
						LeafSettingsActivity.singlephtBitmap,
						BitmapFactory.decodeResource(getResources(),
								R.drawable.squaremask), R.drawable.square1,(int) (LeafFallingService.widthOfCanvas / 170.0969231), 0,
						0);

				this.star = getStarMaskedBitmapflying(
						getResources(),
						LeafSettingsActivity.singlephtBitmap,
						BitmapFactory.decodeResource(getResources(),
								R.drawable.starmask), R.drawable.star1, (int) (LeafFallingService.widthOfCanvas / 190.4769231), 0, 0);

				this.oval = getOvalMaskedBitmapflying(getResources(),
						LeafSettingsActivity.singlephtBitmap, BitmapFactory
								.decodeResource(getResources(),
										R.drawable.ovalmask), R.drawable.oval1,
						(int) (LeafFallingService.widthOfCanvas / 90.4769231), 0, 0);

				this.octagon11 = getCircleMaskedBitmapflying(getResources(),
						LeafSettingsActivity.singlephtBitmap, BitmapFactory
								.decodeResource(getResources(),
										R.drawable.circlemask1),
						R.drawable.circle11, (int) (LeafFallingService.widthOfCanvas / 90.0769231), 0, 0);

				this.heart11 = getMaskedBitmapflying(
						getResources(),
						LeafSettingsActivity.singlephtBitmap,
						BitmapFactory.decodeResource(getResources(),
								R.drawable.heartmask1), R.drawable.heart11,(int) (LeafFallingService.widthOfCanvas / 450.4769231), 0, 0);

				this.square11 = getSquareMaskedBitmapflying(getResources(),
						LeafSettingsActivity.singlephtBitmap, BitmapFactory
								.decodeResource(getResources(),
										R.drawable.squaremask1),
						R.drawable.square11, (int) (LeafFallingService.widthOfCanvas / 170.0969231), 0, 0);

				this.star11 = getStarMaskedBitmapflying(
						getResources(),
						LeafSettingsActivity.singlephtBitmap,
						BitmapFactory.decodeResource(getResources(),
								R.drawable.starmask1), R.drawable.star11, (int) (LeafFallingService.widthOfCanvas / 190.4769231), 0, 0);

				this.oval11 = getOvalMaskedBitmapflying(getResources(),
						LeafSettingsActivity.singlephtBitmap, BitmapFactory
								.decodeResource(getResources(),
										R.drawable.ovalmask1), R.drawable.oval11,
						(int) (LeafFallingService.widthOfCanvas / 290.4769231), 0, 0);

				this.circle33 = getCircleMaskedBitmapflying(
						getResources(),
						LeafSettingsActivity.singlephtBitmap,
						BitmapFactory.decodeResource(getResources(),
								R.drawable.cm1), R.drawable.c1, (int) (LeafFallingService.widthOfCanvas / 90.0769231), 0, 0);

				this.heart33 = getMaskedBitmapflying(
						getResources(),
						LeafSettingsActivity.singlephtBitmap,
						BitmapFactory.decodeResource(getResources(),
								R.drawable.hm1), R.drawable.h1, (int) (LeafFallingService.widthOfCanvas / 450.4769231), 0, 0);

				this.square33 = getSquareMaskedBitmapflying(getResources(),
						LeafSettingsActivity.singlephtBitmap, BitmapFactory
								.decodeResource(getResources(),
										R.drawable.sqm1), R.drawable.sq1,
						(int) (LeafFallingService.widthOfCanvas / 170.0969231), 0, 0);

				this.star33 = getStarMaskedBitmapflying(
						getResources(),
						LeafSettingsActivity.singlephtBitmap,
						BitmapFactory.decodeResource(getResources(),
								R.drawable.stm1), R.drawable.st1, (int) (LeafFallingService.widthOfCanvas / 190.4769231), 0, 0);

				this.oval33 = getOvalMaskedBitmapflying(getResources(),
						LeafSettingsActivity.singlephtBitmap, BitmapFactory
								.decodeResource(getResources(),
										R.drawable.ovm1), R.drawable.ov1,
						(int) (LeafFallingService.widthOfCanvas / 290.4769231), 0, 0);

			} else if (key.equals("doubletap")) {
				// Read fresh on each change; onDoubleTapEvent checks it for every event of a
				// second tap.
				doubletaponoff = prefs.getBoolean(key, false);
			} else if (key.equals("symbolheart")) {
				// Turning it off empties seven lists, but bubbleList keeps its sprites. While it
				// is off nothing is spawned, moved or drawn, so those sprites are drawn where they
				// were left when it is turned back on.
				symbolheart = prefs.getBoolean(key, true);
				if (!symbolheart) {
					// removeAll with the list itself as argument removes every element, leaving
					// the list empty but still usable.
					this.loveList.removeAll(this.loveList);
					this.heartList.removeAll(this.heartList);
					this.bubbleCircleList.removeAll(this.bubbleCircleList);
					this.leafList.removeAll(this.leafList);
					this.flipLeafList.removeAll(this.flipLeafList);
					this.rainList.removeAll(this.rainList);
					this.snowList.removeAll(this.snowList);
				}

			} else if (key.equals("Heart_direction")) {
				this.spriteFamilyValue = prefs.getString(key, "0");
				// The new family is shown from the next frame with whatever its list already
				// holds, since all lists keep filling in the background.
				this.spriteFamily = Integer.parseInt(this.spriteFamilyValue);

			} else if (key.equals("bubblenumber")) {
				// Existing sprites are told through setCount; the spawn cap in drawPaper reads
				// LeafSettingsActivity.bubblecount1 directly on every frame.
				bubbleCount();
			} else if (key.equals("bubblesize")) {
				// Emptying bubbleList makes it refill with sprites of the new size, one per frame;
				// the other lists keep their existing sprites.
				this.bubble_size = prefs.getInt(key, 3);
				this.bubbleList.removeAll(this.bubbleList);
			} else if (key.equals("touchbubble")) {
				bubbletouch = prefs.getBoolean(key, true);
			} else if (key.equals("wq")) {
				// Affects only sprites spawned from now on; existing loveList and heartList
				// sprites keep their colours.
				colorFlag = prefs.getString(key, "0");
			} else if (key.equals("useImagePref")) {
				// Only the visibility of the isMultiple set changes now; the bitmaps for the new
				// mode are rebuilt on the next onVisibilityChanged.
				this.isMultiple = prefs.getBoolean("useImagePref", true);
			} else if (key.equals("back_ground")) {
				backgroundFlag = prefs.getString(key, "0");
				// Decodes the new background at once on the listener's thread, and this can block
				// while the OutOfMemoryError retries in decodeSampledBitmapFromResource wait.
				updateBackground(backgroundFlag);
			}

		}

		public void onShowPress(MotionEvent e) {
		}

		public boolean onSingleTapConfirmed(MotionEvent e) {
			return false;
		}

		public boolean onSingleTapUp(MotionEvent event) {
			return false;
		}

		
		/**
		 * Keeps the surface size for drawBackground's stretched user image; the static canvas size
		 * that the sprites use is set only in onSurfaceCreated.
		 */
		public void onSurfaceChanged(SurfaceHolder holder, int format,
				int width, int height) {

			this.width = width;
			this.height = height;
			super.onSurfaceChanged(holder, format, width, height);
		}

		/**
		 * Order matters: the canvas size is recorded before initialImages, which derives its
		 * offsets from it, and the background is decoded before the first frame is posted so
		 * drawBackground has a bitmap. If any step throws, the catch swallows it and this call
		 * posts no frame, so nothing is drawn until the surface is created again.
		 */
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
			try {
				// The canvas is locked only to read its size; nothing is drawn on it before it is
				// posted back.
				Canvas canvas = holder.lockCanvas();
				heightOfCanvas = canvas.getHeight();
				widthOfCanvas = canvas.getWidth();

				initialImages();

				updateBackground(backgroundFlag);
				holder.unlockCanvasAndPost(canvas);

				// Starts the loop; from here each drawPaper call posts the next frame itself.
				mHandler.sendEmptyMessage(0);

			} catch (Exception e) {
			}

		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			// Removing the pending message stops the loop; only another onSurfaceCreated posts
			// message 0 again.
			mHandler.removeMessages(0);
			super.onSurfaceDestroyed(holder);
		}

		@SuppressLint("NewApi")
		public void onTouchEvent(MotionEvent event) {
			super.onTouchEvent(event);

			// Every event goes to the detector, which calls onDown, onDoubleTapEvent and the other
			// gesture methods of this engine.
			this.detector.onTouchEvent(event);
		}

		/**
		 * On becoming visible, rebuilds the photo sprites from whatever LeafSettingsActivity
		 * holds, so photos picked while the wallpaper was hidden appear. Each photo is
		 * null-checked on its own, and a missing one keeps the sprite built earlier. Hiding does
		 * nothing here, and the frame loop keeps running while the wallpaper is invisible.
		 */
		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			if (visible) {
				// With isMultiple, photo1Bitmap feeds the member of each pair that only shows in
				// this mode and photo2Bitmap the always-drawn member; otherwise singlephtBitmap
				// feeds both.
				if (isMultiple) {

					// Each rebuild decodes its mask and frame again, so becoming visible can cost
					// up to thirty composites on the drawing thread before the next frame.
					if (LeafSettingsActivity.photo1Bitmap != null) {
						this.circle = getMaskedBitmapflying(
								getResources(),
								LeafSettingsActivity.photo1Bitmap,
								BitmapFactory.decodeResource(getResources(),
										R.drawable.circle), R.drawable.bubble111, (int) (LeafFallingService.widthOfCanvas / 90.0769231), 0, 0);
					}

					if (LeafSettingsActivity.photo2Bitmap != null) {
						this.circle1 = getMaskedBitmapflying(
								getResources(),
								LeafSettingsActivity.photo2Bitmap,
								BitmapFactory.decodeResource(getResources(),
										R.drawable.circle), R.drawable.bubble111,(int) (LeafFallingService.widthOfCanvas / 100.5714286),
								(int) (LeafFallingService.heightOfCanvas / 120.4666667),
								0);
					}

					if (LeafSettingsActivity.photo1Bitmap != null) {
						this.heart = getMaskedBitmapflying(
								getResources(),
								LeafSettingsActivity.photo1Bitmap,
								BitmapFactory.decodeResource(getResources(),
										R.drawable.mask), R.drawable.bubble,(int) (LeafFallingService.widthOfCanvas / 450.4769231), 0, 0);
					}

					if (LeafSettingsActivity.photo2Bitmap != null) {
						this.heart1 = getMaskedBitmapflying(
								getResources(),
								LeafSettingsActivity.photo2Bitmap,
								BitmapFactory.decodeResource(getResources(),
										R.drawable.mask), R.drawable.bubble,(int) (LeafFallingService.widthOfCanvas / 550.9714286),
								(int) (LeafFallingService.heightOfCanvas / 690.9666667),
								0);
					}

					if (LeafSettingsActivity.photo1Bitmap != null) {
						this.square = getSquareMaskedBitmapflying(
								getResources(),
								LeafSettingsActivity.photo1Bitmap, BitmapFactory
										.decodeResource(getResources(),
												R.drawable.squaremask),
								R.drawable.square1,(int) (LeafFallingService.widthOfCanvas / 170.0969231), 0, 0);
					}

					if (LeafSettingsActivity.photo2Bitmap != null) {
						this.square1 = getSquareMaskedBitmapflying(
								getResources(),
								LeafSettingsActivity.photo2Bitmap, BitmapFactory
										.decodeResource(getResources(),
												R.drawable.squaremask),
								R.drawable.square1,(int) (LeafFallingService.widthOfCanvas / 650.9714286),
								(int) (LeafFallingService.heightOfCanvas / 950.9666667),
								0);
					}

					if (LeafSettingsActivity.photo1Bitmap != null) {
						this.star = getStarMaskedBitmapflying(
								getResources(),
								LeafSettingsActivity.photo1Bitmap, BitmapFactory
										.decodeResource(getResources(),
												R.drawable.starmask),
								R.drawable.star1, (int) (LeafFallingService.widthOfCanvas / 190.4769231), 0, 0);
					}

					if (LeafSettingsActivity.photo2Bitmap != null) {
						this.star1 = getStarMaskedBitmapflying(
								getResources(),
								LeafSettingsActivity.photo2Bitmap, BitmapFactory
										.decodeResource(getResources(),
												R.drawable.starmask),
								R.drawable.star1, (int) (LeafFallingService.widthOfCanvas / 520.9714286),
								(int) (LeafFallingService.heightOfCanvas / 540.9666667),
								0);
					}

					if (LeafSettingsActivity.photo1Bitmap != null) {
						this.oval = getOvalMaskedBitmapflying(
								getResources(),
								LeafSettingsActivity.photo1Bitmap,
								BitmapFactory.decodeResource(getResources(),
										R.drawable.ovalmask), R.drawable.oval1, (int) (LeafFallingService.widthOfCanvas / 90.4769231), 0, 0);
					}

					if (LeafSettingsActivity.photo2Bitmap != null) {
						this.oval1 = getOvalMaskedBitmapflying(
								getResources(),
								LeafSettingsActivity.photo2Bitmap,
								BitmapFactory.decodeResource(getResources(),
										R.drawable.ovalmask), R.drawable.oval1,(int) (LeafFallingService.widthOfCanvas / 500.9714286),
								(int) (LeafFallingService.heightOfCanvas / 520.9666667),
								0);
					}

					// The octagon pair uses circlemask1 and the circle11 frame here, as in
					// initialImages, so only the source photo changes.
					if (LeafSettingsActivity.photo1Bitmap != null) {
						this.octagon11 = getMaskedBitmapflying(
								getResources(),
								LeafSettingsActivity.photo1Bitmap, BitmapFactory
										.decodeResource(getResources(),
												R.drawable.circlemask1),
								R.drawable.circle11, (int) (LeafFallingService.widthOfCanvas / 90.0769231), 0, 0);
					}

					if (LeafSettingsActivity.photo2Bitmap != null) {
						this.octagon21 = getMaskedBitmapflying(
								getResources(),
								LeafSettingsActivity.photo2Bitmap, BitmapFactory
										.decodeResource(getResources(),
												R.drawable.circlemask1),
								R.drawable.circle11,(int) (LeafFallingService.widthOfCanvas / 400.5714286),
								(int) (LeafFallingService.heightOfCanvas / 520.4666667),
								0);
					}

					if (LeafSettingsActivity.photo1Bitmap != null) {
						this.heart11 = getMaskedBitmapflying(
								getResources(),
								LeafSettingsActivity.photo1Bitmap, BitmapFactory
										.decodeResource(getResources(),
												R.drawable.heartmask1),
								R.drawable.heart11,(int) (LeafFallingService.widthOfCanvas / 450.4769231), 0, 0);
					}

					if (LeafSettingsActivity.photo2Bitmap != null) {
						this.heart21 = getMaskedBitmapflying(
								getResources(),
								LeafSettingsActivity.photo2Bitmap, BitmapFactory
										.decodeResource(getResources(),
												R.drawable.heartmask1),
								R.drawable.heart11,(int) (LeafFallingService.widthOfCanvas / 550.9714286),
								(int) (LeafFallingService.heightOfCanvas / 690.9666667),
								0);
					}

					if (LeafSettingsActivity.photo1Bitmap != null) {
						this.square11 = getSquareMaskedBitmapflying(
								getResources(),
								LeafSettingsActivity.photo1Bitmap, BitmapFactory
										.decodeResource(getResources(),
												R.drawable.squaremask1),
								R.drawable.square11,(int) (LeafFallingService.widthOfCanvas / 170.0969231), 0, 0);
					}

					if (LeafSettingsActivity.photo2Bitmap != null) {
						this.square21 = getSquareMaskedBitmapflying(
								getResources(),
								LeafSettingsActivity.photo2Bitmap, BitmapFactory
										.decodeResource(getResources(),
												R.drawable.squaremask1),
								R.drawable.square11,(int) (LeafFallingService.widthOfCanvas / 650.9714286),
								(int) (LeafFallingService.heightOfCanvas / 950.9666667),
								0);
					}

					if (LeafSettingsActivity.photo1Bitmap != null) {
						this.star11 = getStarMaskedBitmapflying(
								getResources(),
								LeafSettingsActivity.photo1Bitmap, BitmapFactory
										.decodeResource(getResources(),
												R.drawable.starmask1),
								R.drawable.star11, (int) (LeafFallingService.widthOfCanvas / 190.4769231), 0, 0);
					}

					if (LeafSettingsActivity.photo2Bitmap != null) {
						this.star21 = getStarMaskedBitmapflying(
								getResources(),
								LeafSettingsActivity.photo2Bitmap, BitmapFactory
										.decodeResource(getResources(),
												R.drawable.starmask1),
								R.drawable.star11, (int) (LeafFallingService.widthOfCanvas / 520.9714286),
								(int) (LeafFallingService.heightOfCanvas / 540.9666667),
								0);
					}

					if (LeafSettingsActivity.photo1Bitmap != null) {
						this.oval11 = getOvalMaskedBitmapflying(
								getResources(),
								LeafSettingsActivity.photo1Bitmap, BitmapFactory
										.decodeResource(getResources(),
												R.drawable.ovalmask1),
								R.drawable.oval11, (int) (LeafFallingService.widthOfCanvas / 290.4769231), 0, 0);
					}

					if (LeafSettingsActivity.photo2Bitmap != null) {
						this.oval21 = getOvalMaskedBitmapflying(
								getResources(),
								LeafSettingsActivity.photo2Bitmap, BitmapFactory
										.decodeResource(getResources(),
												R.drawable.ovalmask1),
								R.drawable.oval11,(int) (LeafFallingService.widthOfCanvas / 500.9714286),
								(int) (LeafFallingService.heightOfCanvas / 520.9666667),
								0);
					}

					if (LeafSettingsActivity.photo1Bitmap != null) {
						this.circle33 = getMaskedBitmapflying(
								getResources(),
								LeafSettingsActivity.photo1Bitmap,
								BitmapFactory.decodeResource(getResources(),
										R.drawable.cm1), R.drawable.c1,(int) (LeafFallingService.widthOfCanvas / 90.0769231), 0, 0);
					}

					if (LeafSettingsActivity.photo2Bitmap != null) {
						this.circle44 = getMaskedBitmapflying(
								getResources(),
								LeafSettingsActivity.photo2Bitmap,
								BitmapFactory.decodeResource(getResources(),
										R.drawable.cm1), R.drawable.c1,(int) (LeafFallingService.widthOfCanvas / 400.5714286),
								(int) (LeafFallingService.heightOfCanvas / 520.4666667),
								0);
					}

					if (LeafSettingsActivity.photo1Bitmap != null) {
						this.heart33 = getMaskedBitmapflying(
								getResources(),
								LeafSettingsActivity.photo1Bitmap,
								BitmapFactory.decodeResource(getResources(),
										R.drawable.hm1), R.drawable.h1, (int) (LeafFallingService.widthOfCanvas / 450.4769231), 0, 0);
					}

					if (LeafSettingsActivity.photo2Bitmap != null) {
						this.heart44 = getMaskedBitmapflying(
								getResources(),
								LeafSettingsActivity.photo2Bitmap,
								BitmapFactory.decodeResource(getResources(),
										R.drawable.hm1), R.drawable.h1,(int) (LeafFallingService.widthOfCanvas / 550.9714286),
								(int) (LeafFallingService.heightOfCanvas / 690.9666667),
								0);
					}

					if (LeafSettingsActivity.photo1Bitmap != null) {
						this.square33 = getSquareMaskedBitmapflying(
								getResources(),
								LeafSettingsActivity.photo1Bitmap, BitmapFactory
										.decodeResource(getResources(),
												R.drawable.sqm1),
								R.drawable.sq1,(int) (LeafFallingService.widthOfCanvas / 170.0969231), 0, 0);
					}

					if (LeafSettingsActivity.photo2Bitmap != null) {
						this.square44 = getSquareMaskedBitmapflying(
								getResources(),
								LeafSettingsActivity.photo2Bitmap, BitmapFactory
										.decodeResource(getResources(),
												R.drawable.sqm1),
								R.drawable.sq1,(int) (LeafFallingService.widthOfCanvas / 650.9714286),
								(int) (LeafFallingService.heightOfCanvas / 950.9666667),
								0);
					}

					if (LeafSettingsActivity.photo1Bitmap != null) {
						this.star33 = getStarMaskedBitmapflying(
								getResources(),
								LeafSettingsActivity.photo1Bitmap,
								BitmapFactory.decodeResource(getResources(),
										R.drawable.stm1), R.drawable.st1, (int) (LeafFallingService.widthOfCanvas / 190.4769231), 0, 0);
					}

					// On a 1080x1920 canvas star44 gets photo2Bitmap placed at (2, 3) inside the
					// st1 frame, the same spot initialImages used.
					if (LeafSettingsActivity.photo2Bitmap != null) {
						this.star44 = getStarMaskedBitmapflying(
								getResources(),
								LeafSettingsActivity.photo2Bitmap,
								BitmapFactory.decodeResource(getResources(),
										R.drawable.stm1), R.drawable.st1, (int) (LeafFallingService.widthOfCanvas / 520.9714286),
								(int) (LeafFallingService.heightOfCanvas / 540.9666667),
								0);
					}

					if (LeafSettingsActivity.photo1Bitmap != null) {
						this.oval33 = getOvalMaskedBitmapflying(
								getResources(),
								LeafSettingsActivity.photo1Bitmap,
								BitmapFactory.decodeResource(getResources(),
										R.drawable.ovm1), R.drawable.ov1, (int) (LeafFallingService.widthOfCanvas / 290.4769231), 0, 0);
					}

					if (LeafSettingsActivity.photo2Bitmap != null) {
						this.oval44 = getOvalMaskedBitmapflying(
								getResources(),
								LeafSettingsActivity.photo2Bitmap,
								BitmapFactory.decodeResource(getResources(),
										R.drawable.ovm1), R.drawable.ov1, (int) (LeafFallingService.widthOfCanvas / 500.9714286),
								(int) (LeafFallingService.heightOfCanvas / 520.9666667),
								0);
					}

				} else {

					// Single-image mode gives both members of every pair the same photo, so the
					// always-drawn member shows it even while the other stays hidden.
					if (LeafSettingsActivity.singlephtBitmap != null) {
						this.circle = getMaskedBitmapflying(
								getResources(),
								LeafSettingsActivity.singlephtBitmap,
								BitmapFactory.decodeResource(getResources(),
										R.drawable.circle), R.drawable.bubble111, (int) (LeafFallingService.widthOfCanvas / 90.0769231), 0, 0);
					}

					if (LeafSettingsActivity.singlephtBitmap != null) {
						this.heart = getMaskedBitmapflying(
								getResources(),
								LeafSettingsActivity.singlephtBitmap,
								BitmapFactory.decodeResource(getResources(),
										R.drawable.mask), R.drawable.bubble, (int) (LeafFallingService.widthOfCanvas / 450.4769231), 0, 0);
					}

					if (LeafSettingsActivity.singlephtBitmap != null) {
						this.square = getSquareMaskedBitmapflying(
								getResources(),
								LeafSettingsActivity.singlephtBitmap, BitmapFactory
										.decodeResource(getResources(),
												R.drawable.squaremask),
								R.drawable.square1,(int) (LeafFallingService.widthOfCanvas / 170.0969231), 0, 0);
					}

					if (LeafSettingsActivity.singlephtBitmap != null) {
						this.star = getStarMaskedBitmapflying(
								getResources(),
								LeafSettingsActivity.singlephtBitmap, BitmapFactory
										.decodeResource(getResources(),
												R.drawable.starmask),
								R.drawable.star1, (int) (LeafFallingService.widthOfCanvas / 190.4769231), 0, 0);
					}

					if (LeafSettingsActivity.singlephtBitmap != null) {
						this.oval = getOvalMaskedBitmapflying(
								getResources(),
								LeafSettingsActivity.singlephtBitmap,
								BitmapFactory.decodeResource(getResources(),
										R.drawable.ovalmask), R.drawable.oval1, (int) (LeafFallingService.widthOfCanvas / 90.4769231), 0, 0);
					}

					if (LeafSettingsActivity.singlephtBitmap != null) {
						this.heart1 = getMaskedBitmapflying(
								getResources(),
								LeafSettingsActivity.singlephtBitmap,
								BitmapFactory.decodeResource(getResources(),
										R.drawable.mask), R.drawable.bubble,(int) (LeafFallingService.widthOfCanvas / 550.9714286),
								(int) (LeafFallingService.heightOfCanvas / 690.9666667),
								0);
					}

					if (LeafSettingsActivity.singlephtBitmap != null) {
						this.circle1 = getMaskedBitmapflying(
								getResources(),
								LeafSettingsActivity.singlephtBitmap,
								BitmapFactory.decodeResource(getResources(),
										R.drawable.circle), R.drawable.bubble111,(int) (LeafFallingService.widthOfCanvas / 100.5714286),
								(int) (LeafFallingService.heightOfCanvas / 120.4666667),
								0);
					}

					if (LeafSettingsActivity.singlephtBitmap != null) {
						this.square1 = getSquareMaskedBitmapflying(
								getResources(),
								LeafSettingsActivity.singlephtBitmap, BitmapFactory
										.decodeResource(getResources(),
												R.drawable.squaremask),
								R.drawable.square1,(int) (LeafFallingService.widthOfCanvas / 650.9714286),
								(int) (LeafFallingService.heightOfCanvas / 950.9666667),
								0);
					}

					if (LeafSettingsActivity.singlephtBitmap != null) {
						this.star1 = getStarMaskedBitmapflying(
								getResources(),
								LeafSettingsActivity.singlephtBitmap, BitmapFactory
										.decodeResource(getResources(),
												R.drawable.starmask),
								R.drawable.star1,(int) (LeafFallingService.widthOfCanvas / 520.9714286),
								(int) (LeafFallingService.heightOfCanvas / 540.9666667),
								0);
					}

					if (LeafSettingsActivity.singlephtBitmap != null) {
						this.oval1 = getOvalMaskedBitmapflying(
								getResources(),
								LeafSettingsActivity.singlephtBitmap, BitmapFactory
										.decodeResource(getResources(),
												R.drawable.ovalmask),
								R.drawable.oval1,(int) (LeafFallingService.widthOfCanvas / 500.9714286),
								(int) (LeafFallingService.heightOfCanvas / 520.9666667),
								0);
					}

					if (LeafSettingsActivity.singlephtBitmap != null) {
						this.octagon11 = getMaskedBitmapflying(
								getResources(),
								LeafSettingsActivity.singlephtBitmap, BitmapFactory
										.decodeResource(getResources(),
												R.drawable.circlemask1),
								R.drawable.circle11, (int) (LeafFallingService.widthOfCanvas / 90.0769231), 0, 0);
					}

					if (LeafSettingsActivity.singlephtBitmap != null) {
						this.heart11 = getMaskedBitmapflying(
								getResources(),
								LeafSettingsActivity.singlephtBitmap, BitmapFactory
										.decodeResource(getResources(),
												R.drawable.heartmask1),
								R.drawable.heart11,(int) (LeafFallingService.widthOfCanvas / 450.4769231), 0, 0);
					}

					if (LeafSettingsActivity.singlephtBitmap != null) {
						this.square11 = getSquareMaskedBitmapflying(
								getResources(),
								LeafSettingsActivity.singlephtBitmap, BitmapFactory
										.decodeResource(getResources(),
												R.drawable.squaremask1),
								R.drawable.square11,(int) (LeafFallingService.widthOfCanvas / 170.0969231), 0, 0);
					}

					if (LeafSettingsActivity.singlephtBitmap != null) {
						this.star11 = getStarMaskedBitmapflying(
								getResources(),
								LeafSettingsActivity.singlephtBitmap, BitmapFactory
										.decodeResource(getResources(),
												R.drawable.starmask1),
								R.drawable.star11, (int) (LeafFallingService.widthOfCanvas / 190.4769231), 0, 0);
					}

					if (LeafSettingsActivity.singlephtBitmap != null) {
						this.oval11 = getOvalMaskedBitmapflying(
								getResources(),
								LeafSettingsActivity.singlephtBitmap, BitmapFactory
										.decodeResource(getResources(),
												R.drawable.ovalmask1),
								R.drawable.oval11, (int) (LeafFallingService.widthOfCanvas / 290.4769231), 0, 0);
					}

					if (LeafSettingsActivity.singlephtBitmap != null) {
						this.heart21 = getMaskedBitmapflying(
								getResources(),
								LeafSettingsActivity.singlephtBitmap, BitmapFactory
										.decodeResource(getResources(),
												R.drawable.heartmask1),
								R.drawable.heart11,(int) (LeafFallingService.widthOfCanvas / 550.9714286),
								(int) (LeafFallingService.heightOfCanvas / 690.9666667),
								0);
					}

					if (LeafSettingsActivity.singlephtBitmap != null) {
						this.octagon21 = getMaskedBitmapflying(
								getResources(),
								LeafSettingsActivity.singlephtBitmap, BitmapFactory
										.decodeResource(getResources(),
												R.drawable.circlemask1),
								R.drawable.circle11,(int) (LeafFallingService.widthOfCanvas / 400.5714286),
								(int) (LeafFallingService.heightOfCanvas / 520.4666667),
								0);
					}

					if (LeafSettingsActivity.singlephtBitmap != null) {
						this.square21 = getSquareMaskedBitmapflying(
								getResources(),
								LeafSettingsActivity.singlephtBitmap, BitmapFactory
										.decodeResource(getResources(),
												R.drawable.squaremask1),
								R.drawable.square11,(int) (LeafFallingService.widthOfCanvas / 650.9714286),
								(int) (LeafFallingService.heightOfCanvas / 950.9666667),
								0);
					}

					if (LeafSettingsActivity.singlephtBitmap != null) {
						this.star21 = getStarMaskedBitmapflying(
								getResources(),
								LeafSettingsActivity.singlephtBitmap, BitmapFactory
										.decodeResource(getResources(),
												R.drawable.starmask1),
								R.drawable.star11,(int) (LeafFallingService.widthOfCanvas / 520.9714286),
								(int) (LeafFallingService.heightOfCanvas / 540.9666667),
								0);
					}

					if (LeafSettingsActivity.singlephtBitmap != null) {
						this.oval21 = getOvalMaskedBitmapflying(
								getResources(),
								LeafSettingsActivity.singlephtBitmap, BitmapFactory
										.decodeResource(getResources(),
												R.drawable.ovalmask1),
								R.drawable.oval11,(int) (LeafFallingService.widthOfCanvas / 500.9714286),
								(int) (LeafFallingService.heightOfCanvas / 520.9666667),
								0);
					}

					if (LeafSettingsActivity.singlephtBitmap != null) {
						this.circle33 = getMaskedBitmapflying(
								getResources(),
								LeafSettingsActivity.singlephtBitmap,
								BitmapFactory.decodeResource(getResources(),
										R.drawable.cm1), R.drawable.c1,(int) (LeafFallingService.widthOfCanvas / 90.0769231), 0, 0);
					}

					if (LeafSettingsActivity.singlephtBitmap != null) {
						this.circle44 = getMaskedBitmapflying(
								getResources(),
								LeafSettingsActivity.singlephtBitmap,
								BitmapFactory.decodeResource(getResources(),
										R.drawable.cm1), R.drawable.c1,(int) (LeafFallingService.widthOfCanvas / 400.5714286),
								(int) (LeafFallingService.heightOfCanvas / 520.4666667),
								0);
					}

					if (LeafSettingsActivity.singlephtBitmap != null) {
						this.heart33 = getMaskedBitmapflying(
								getResources(),
								LeafSettingsActivity.singlephtBitmap,
								BitmapFactory.decodeResource(getResources(),
										R.drawable.hm1), R.drawable.h1, (int) (LeafFallingService.widthOfCanvas / 450.4769231), 0, 0);
					}

					if (LeafSettingsActivity.singlephtBitmap != null) {
						this.heart44 = getMaskedBitmapflying(
								getResources(),
								LeafSettingsActivity.singlephtBitmap,
								BitmapFactory.decodeResource(getResources(),
										R.drawable.hm1), R.drawable.h1,(int) (LeafFallingService.widthOfCanvas / 550.9714286),
								(int) (LeafFallingService.heightOfCanvas / 690.9666667),
								0);
					}

					if (LeafSettingsActivity.singlephtBitmap != null) {
						this.square33 = getSquareMaskedBitmapflying(
								getResources(),
								LeafSettingsActivity.singlephtBitmap, BitmapFactory
										.decodeResource(getResources(),
												R.drawable.sqm1),
								R.drawable.sq1,(int) (LeafFallingService.widthOfCanvas / 170.0969231), 0, 0);
					}

					if (LeafSettingsActivity.singlephtBitmap != null) {
						this.square44 = getSquareMaskedBitmapflying(
								getResources(),
								LeafSettingsActivity.singlephtBitmap, BitmapFactory
										.decodeResource(getResources(),
												R.drawable.sqm1),
								R.drawable.sq1,(int) (LeafFallingService.widthOfCanvas / 650.9714286),
								(int) (LeafFallingService.heightOfCanvas / 950.9666667),
								0);
					}

					if (LeafSettingsActivity.singlephtBitmap != null) {
						this.star33 = getStarMaskedBitmapflying(
								getResources(),
								LeafSettingsActivity.singlephtBitmap,
								BitmapFactory.decodeResource(getResources(),
										R.drawable.stm1), R.drawable.st1, (int) (LeafFallingService.widthOfCanvas / 190.4769231), 0, 0);
					}

					if (LeafSettingsActivity.singlephtBitmap != null) {
						this.star44 = getStarMaskedBitmapflying(
								getResources(),
								LeafSettingsActivity.singlephtBitmap,
								BitmapFactory.decodeResource(getResources(),
										R.drawable.stm1), R.drawable.st1, (int) (LeafFallingService.widthOfCanvas / 520.9714286),
								(int) (LeafFallingService.heightOfCanvas / 540.9666667),
								0);
					}

					if (LeafSettingsActivity.singlephtBitmap != null) {
						this.oval33 = getOvalMaskedBitmapflying(
								getResources(),
								LeafSettingsActivity.singlephtBitmap,
								BitmapFactory.decodeResource(getResources(),
										R.drawable.ovm1), R.drawable.ov1, (int) (LeafFallingService.widthOfCanvas / 290.4769231), 0, 0);
					}

					// Last of the thirty rebuilds; oval44 takes singlephtBitmap at the same
					// offsets as in multiple mode, so only the source photo differs between modes.
					if (LeafSettingsActivity.singlephtBitmap != null) {
						this.oval44 = getOvalMaskedBitmapflying(
								getResources(),
								LeafSettingsActivity.singlephtBitmap,
								BitmapFactory.decodeResource(getResources(),
										R.drawable.ovm1), R.drawable.ov1, (int) (LeafFallingService.widthOfCanvas / 500.9714286),
								(int) (LeafFallingService.heightOfCanvas / 520.9666667),
								0);
					}

				}

			}
		}

	}
}
