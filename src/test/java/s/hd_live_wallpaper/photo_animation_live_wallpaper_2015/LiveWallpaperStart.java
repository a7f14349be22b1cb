package s.hd_live_wallpaper.photo_animation_live_wallpaper_2015;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start: sets the wallpaper live as Android does (WallpaperHarness), lets it run, scrolls the
 * home screen once and touches the screen once, and writes the frames it saw to target/frames.
 * Run it with: mvn -q test -Dtest=LiveWallpaperStart
 */
@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperStart {

	@Test
	public void start() throws IOException {
		WallpaperHarness wallpaper = new WallpaperHarness();
		File dir = new File("target/frames");
		dir.mkdirs();
		save(wallpaper.run(300), new File(dir, "1-running.png"));
		save(wallpaper.run(300), new File(dir, "2-later.png"));
		wallpaper.engine.onOffsetsChanged(0.5f, 0, 0.1f, 0, -wallpaper.width / 2, 0);
		save(wallpaper.run(50), new File(dir, "3-scrolled.png"));
		wallpaper.touch(wallpaper.width / 2f, wallpaper.height / 2f);
		save(wallpaper.run(10), new File(dir, "4-touched.png"));
		System.out.println("The wallpaper's frames are in " + dir.getAbsolutePath());
	}

	private static void save(Bitmap frame, File file) throws IOException {
		FileOutputStream out = new FileOutputStream(file);
		frame.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
