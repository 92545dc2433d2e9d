/*
 * Starts the app the way the launcher does, lets the splash finish and checks that the right
 * overview shows the downloaded feed. Each stage is saved as a PNG. Without a network, the splash
 * must show an error and wait for OK before it closes.
 */
package com.pelvenex.npi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.pelvenex.npi.activities.FeedOverviewActivity;
import com.pelvenex.npi.activities.FeedOverviewActivityTablet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowView;

/**
 * The app's start: launches the app from its launcher as the manifest declares, lets
 * the splash run until the overview shows the downloaded feed, and writes a picture of each screen
 * to target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTestBase {

	@Before
	public void drawForReal() {
		// This switch is static, so @After turns it off again for the other tests in the same JVM.
		ShadowView.setUseRealDrawTraversals(true);
	}

	@After
	public void stopDrawing() {
		ShadowView.setUseRealDrawTraversals(false);
	}

	@Test
	public void phone() throws Exception {
		// The splash finishes itself and queues the overview; startNext starts that overview as
		// the system would.
		Activity overview = startNext(launchSplash("phone"));
		assertEquals(FeedOverviewActivity.class, overview.getClass());
		showFeed(overview, R.id.feed_listView, "phone");
	}

	@Test
	@Config(qualifiers = "large-land")
	public void tablet() throws Exception {
		Activity overview = startNext(launchSplash("tablet"));
		assertEquals(FeedOverviewActivityTablet.class, overview.getClass());
		showFeed(overview, R.id.feed_gridview, "tablet");
	}

	@Test
	public void offline() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info, Connectivity.isConnected reports false.
		shadowOf(connectivity).setActiveNetworkInfo(null);

		Activity splash = launch();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Voor deze applicatie is een internetverbinding noodzakelijk.", shadowOf(dialog).getMessage().toString());
		// While the dialog shows, the splash neither moves on nor closes; only OK below finishes
		// it.
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertFalse(splash.isFinishing());

		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(splash::isFinishing);
	}

	private Activity launch() throws ClassNotFoundException {
		Context app = RuntimeEnvironment.getApplication();
		// Asks the package manager for the launcher entry in the manifest, so the test follows
		// whichever activity the manifest names.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return start(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher);
	}

	private Activity launchSplash(String screen) throws Exception {
		Activity splash = launch();
		// The splash runs on the looper clock, which waitFor moves forward.
		waitFor(splash::isFinishing);
		screenshot(splash, screen + "-splash");
		return splash;
	}

	private void showFeed(Activity overview, int feedViewId, String screen) throws Exception {
		AdapterView<?> feedView = overview.findViewById(feedViewId);
		// Waits until the first row exists and its image has arrived, so the picture shows a
		// loaded image.
		waitFor(() -> feedView.getChildCount() > 0
				&& ((ImageView) feedView.getChildAt(0).findViewById(R.id.article_image)).getDrawable() != null);
		assertEquals(3, feedView.getAdapter().getCount());
		screenshot(overview, screen + "-overview");
	}

	private static void screenshot(Activity activity, String name) throws Exception {
		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory.
		File file = new File("target/screens/" + name + ".png");
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			// Android's PNG compression is lossless and ignores the quality argument.
			assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
		}
	}
}
