/*
 * Starts the test API server, builds the launcher HomeActivity under a fixed screen size, and lets
 * its requests and images arrive. It then prints every shown text on the home screen and draws the
 * screen into target/home.png.
 */
package zj.health.patient;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import zj.health.patient.activitys.HomeActivity;

/**
 * The start example (README): does the host's part and no more. It starts the stand-in API server, lets Robolectric
 * build the Application and the launcher HomeActivity, prints what the home screen shows and saves it as
 * target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		// The server must run before the activity is built, so the app's first requests reach it.
		System.out.println("API server: " + AppRun.server().baseUrl());
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Small steps: the banner's pictures arrive in real time.
		for (int i = 0; i < 100; i++) {
			// 100 rounds of 10 ms of looper time, each also waiting for pending requests.
			AppRun.settle(10);
		}
		View screen = home.getWindow().getDecorView();
		System.out.println("== The home screen shows:\n" + AppRun.texts(screen));
		// The bitmap takes the decor view's laid-out size, which follows the Config qualifiers.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory the tests run in.
		File file = new File("target/home.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== Saved " + file.getAbsolutePath());
	}
}
