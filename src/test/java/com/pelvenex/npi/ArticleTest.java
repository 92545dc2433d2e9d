/*
 * Opens an article from the overview and checks the HTML loaded into the WebView, the link
 * handling and the menu. On a tablet it also checks that picking from the side list swaps the
 * article in place.
 */
package com.pelvenex.npi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvenex.npi.activities.FeedArticleActivity;
import com.pelvenex.npi.activities.FeedArticleActivityTablet;
import com.pelvenex.npi.activities.FeedOverviewActivity;
import com.pelvenex.npi.activities.FeedOverviewActivityTablet;
import com.pelvenex.npi.activities.InfoActivity;
import com.pelvenex.npi.activities.InfoActivityTablet;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * Reading an article chosen in the overview, on a phone and on a tablet.
 */
public class ArticleTest extends AppTestBase {

	@Test
	public void phoneShowsTappedArticle() throws Exception {
		// Position 1 is the course article of the sample feed.
		Activity article = tap(start(FeedOverviewActivity.class, null), R.id.feed_listView, 1);
		assertEquals(FeedArticleActivity.class, article.getClass());

		WebView page = article.findViewById(R.id.webview);
		String html = html(page);
		// The stylesheet from AppData is embedded in a style element, next to a rule for the
		// description image.
		assertTrue(html.contains("<style type='text/css'>" + FeedReaderApp.getData().ArticleCss + "</style>") && html.contains("img#description-image"));
		// The heading comes first, directly followed by the image from the description.
		assertTrue(html.contains("<h1>Cursus projectmanagement start in februari</h1><img id='description-image' src='http://news.example/images/cursus.png' />"));
		assertTrue(html.contains("<p><strong>Er zijn nog enkele plaatsen vrij."));
		// The page ends with the last paragraph, with nothing appended after it.
		assertTrue(html.endsWith("</strong></p><p>Aanmelden kan tot 1 februari.</p>"));

		// Waits until a WebViewClient has been set.
		waitFor(() -> shadowOf(page).getWebViewClient() != null);
		assertFalse(page.getSettings().getJavaScriptEnabled());
		// Returning true means the app handles the link itself, here by starting an ACTION_VIEW
		// intent for the URL.
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://news.example/utrecht"));
		Intent link = shadowOf(article).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://news.example/utrecht", link.getDataString());

		shadowOf(article).clickMenuItem(R.id.menuitem_info);
		assertEquals(InfoActivity.class.getName(), shadowOf(article).getNextStartedActivity().getComponent().getClassName());
		shadowOf(article).clickMenuItem(R.id.menuitem_back);
		assertTrue(article.isFinishing());
	}

	@Test
	@Config(qualifiers = "large-land")
	public void tabletSwapsArticleFromList() throws Exception {
		Activity article = tap(start(FeedOverviewActivityTablet.class, null), R.id.feed_gridview, 0);
		assertEquals(FeedArticleActivityTablet.class, article.getClass());
		assertEquals("15 december 2026", ((TextView) article.findViewById(R.id.header_text)).getText().toString());
		WebView page = article.findViewById(R.id.webview);
		assertTrue(html(page).contains("<h1>Nieuwe opleidingslocatie in Utrecht</h1>"));

		AdapterView<?> list = article.findViewById(R.id.feed_listView);
		// Waits for the first row's image so that the row reused below really starts with a
		// drawable that must be cleared.
		waitFor(() -> list.getChildCount() == 3 && ((ImageView) list.getChildAt(0).findViewById(R.id.article_image)).getDrawable() != null);
		// Scrolling hands the row to the third article, which has no image.
		View row = list.getAdapter().getView(2, list.getChildAt(0), list);
		// A row handed to an article without an image must drop the previous article's image
		// rather than keep it.
		assertNull(((ImageView) row.findViewById(R.id.article_image)).getDrawable());
		list.performItemClick(list.getChildAt(2), 2, 2);
		assertTrue(html(page).contains("<h1>Kantoor gesloten tijdens de feestdagen</h1>"));
		// On a tablet the choice is shown in the same activity, so no new screen is queued.
		assertEquals(null, shadowOf(article).getNextStartedActivity());

		shadowOf(article).clickMenuItem(R.id.menuitem_info);
		assertEquals(InfoActivityTablet.class.getName(), shadowOf(article).getNextStartedActivity().getComponent().getClassName());
		shadowOf(article).clickMenuItem(R.id.menuitem_back);
		assertTrue(article.isFinishing());
	}

	/**
	 * Waits for all three rows to exist, clicks one with id equal to its position, and starts the
	 * screen the click asked for.
	 */
	private static Activity tap(Activity overview, int feedViewId, int position) throws Exception {
		AdapterView<?> feedView = overview.findViewById(feedViewId);
		waitFor(() -> feedView.getChildCount() == 3);
		feedView.performItemClick(feedView.getChildAt(position), position, position);
		return startNext(overview);
	}

	private static String html(WebView page) {
		// Returns the data of the last loadDataWithBaseURL call. The callers read it straight
		// after start, so they rely on the page having been loaded during setup.
		return shadowOf(page).getLastLoadDataWithBaseURL().data;
	}
}
