/*
 * Gives each test its own temporary copy of stubs/site, served by FeedServer on a free loopback
 * port. Tests can therefore rewrite or delete feed files without touching stubs/site or one
 * another. startSite must run before any app code fetches, and stopSite removes both the server
 * and the copy. waitFor moves real time and the Robolectric main looper forward together.
 * startNext follows the activity intents the app queues.
 */
package com.pelvenex.npi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import newssite.FeedServer;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the app in Robolectric with the news site from stubs/ serving a copy of stubs/site, reached
 * through Java's proxy setting as the app's unchanged URLs are.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	/**
	 * FeedServer turns each '?', '&' and '=' of a request into '_', so a request for
	 * "index.php?option=com_content&view=section&id=12&format=feed&type=rss" reads this file.
	 */
	protected static final String NEWS_FEED = "index.php_option_com_content_view_section_id_12_format_feed_type_rss";
	protected static final String INFO_FEED = "index.php_option_com_content_view_category_layout_blog_id_104_format_feed_type_rss";
	/**
	 * Well-formed RSS with a channel but no items and no lastBuildDate, so it parses into a feed
	 * with zero articles.
	 */
	protected static final String EMPTY_FEED = "<rss version=\"2.0\"><channel><title>Leeg</title></channel></rss>";

	protected Path site;
	private HttpServer server;

	@Before
	public void startSite() throws Exception {
		site = Files.createTempDirectory("site");
		FileUtils.copyDirectory(new File("stubs/site"), site.toFile());
		// Port 0 lets the system choose a free port; the port actually used is read back below.
		server = FeedServer.start(site, 0);
		// These are JVM-wide system properties, so they are set again for every test, and only
		// plain http URLs are routed through the local server.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	@After
	public void stopSite() throws Exception {
		server.stop(0);
		FileUtils.deleteDirectory(site.toFile());
	}

	protected void writeSiteFile(String name, String content) throws Exception {
		Files.write(site.resolve(name), content.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Lets the app run, its clock and background work going on, until the condition holds.
	 */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Allows 15 s of wall time. Each round sleeps 10 ms so background threads can progress,
		// then runs the main looper 16 ms further, about one frame.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		}
	}

	protected static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
		return Robolectric.buildActivity(activityClass, intent).setup().get();
	}

	/**
	 * Starts the activity that the given one asked for, as the system would.
	 */
	protected static Activity startNext(Activity from) throws ClassNotFoundException {
		// Robolectric removes the intent from its queue when reading it, so a second call sees the
		// next one. The intent must name its component class.
		Intent intent = shadowOf(from).getNextStartedActivity();
		return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
	}
}
