/*
 * A Robolectric test that starts the shopping server through TestServer and launches the activity
 * named by the manifest's launch intent. It then runs the main looper so posted work finishes,
 * draws the decor view into an ARGB bitmap and saves it as target/screens/start.png. Last, it
 * prints the server address, the activity's class name and the text of every visible, non-empty
 * TextView, in view-tree order.
 */
package com.gallenia.streetsmart;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The host's part of the start (README): the shopping server stand-in comes up, the launcher opens
 * the manifest's MAIN/LAUNCHER activity, and its screen goes to target/screens/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

	/**
	 * TestServer.start has to run before the activity is created, because it sets the
	 * streetsmart.server property that getServerUrl reads.
	 */
	@Test
	public void start() throws Exception {
		TestServer.start();
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The class is looked up by the name in the launch intent, so the test follows whatever
		// activity the manifest marks as the launcher.
		Activity activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		// Runs the work queued on the main looper before the screen is captured.
		shadowOf(Looper.getMainLooper()).idle();

		View screen = activity.getWindow().getDecorView();
		// The bitmap matches the decor view's laid-out size, and drawing into it renders the whole
		// window.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		new File("target/screens").mkdirs();
		// try-with-resources closes the file even if compress fails.
		try (FileOutputStream out = new FileOutputStream("target/screens/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Shopping server stand-in at " + System.getProperty("streetsmart.server"));
		System.out.println("Started " + launch.getComponent().getClassName() + "; it shows:");
		print(screen);
		System.out.println("Screen written to target/screens/start.png");
	}

	private static void print(View view) {
		// A hidden or gone view is skipped along with all of its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// EditText and Button are TextViews too, so their non-empty text is printed as well.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
