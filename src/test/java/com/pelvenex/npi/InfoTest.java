/*
 * Checks that the info screen shows the info feed's article on a phone and on a tablet. The info
 * is kept after a first load, and a feed without articles gives an error dialog.
 */
package com.pelvenex.npi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelvenex.npi.activities.InfoActivity;
import com.pelvenex.npi.activities.InfoActivityTablet;

import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The info screen on a phone and on a tablet.
 */
public class InfoTest extends AppTestBase {

	@Test
	public void phoneShowsInfoAndKeepsIt() throws Exception {
		infoPage(start(InfoActivity.class, null));

		// The server now answers 404 for the info feed, yet the page still shows. It is read
		// without waiting, so it must come from what the first start kept.
		Files.delete(site.resolve(INFO_FEED));
		String again = shadowOf((WebView) start(InfoActivity.class, null).findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
		assertTrue(again.contains("<h1>Over deze app</h1>"));
	}

	@Test
	@Config(qualifiers = "large-land")
	public void tabletShowsInfoWithDate() throws Exception {
		Activity info = start(InfoActivityTablet.class, null);
		infoPage(info);
		// The tablet header shows a date taken from the info feed.
		assertEquals("10 december 2026", ((TextView) info.findViewById(R.id.header_text)).getText().toString());
	}

	@Test
	public void emptyFeedShowsError() throws Exception {
		// This feed parses without error into zero articles, so the error dialog is raised by the
		// screen when it finds no article.
		writeSiteFile(INFO_FEED, EMPTY_FEED);
		start(InfoActivity.class, null);

		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("Kan info niet ophalen.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	private static void infoPage(Activity info) throws InterruptedException {
		WebView page = info.findViewById(R.id.webview);
		// The page is loaded only once the feed has arrived in the background, so this waits for
		// the first load.
		waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
		String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
		assertTrue(html.contains("<h1>Over deze app</h1>"));
		assertTrue(html.contains("<p><strong>Met deze app leest u het laatste nieuws."));
	}
}
