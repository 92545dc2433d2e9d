/*
 * Checks the news overview as a phone list and as a tablet grid: the header date, titles, fonts,
 * colours, images, summaries and row heights. It also covers the error shown for a feed that
 * cannot be read and a refresh that fetches the feed again. Every check first waits until the
 * three sample articles are on screen.
 */
package com.pelvenex.npi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvenex.npi.activities.FeedOverviewActivity;
import com.pelvenex.npi.activities.FeedOverviewActivityTablet;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The news overview on a phone and a tablet, and its refresh.
 */
public class OverviewTest extends AppTestBase {

	@Test
	public void phoneListsFeed() throws Exception {
		Activity overview = start(FeedOverviewActivity.class, null);
		AdapterView<?> list = loaded(overview, R.id.feed_listView);

		assertEquals("15 december 2026", ((TextView) overview.findViewById(R.id.header_text)).getText().toString());
		TextView news = list.getChildAt(0).findViewById(R.id.article_label);
		assertEquals("Nieuwe opleidingslocatie in Utrecht", news.getText().toString());
		// The label uses the typeface object kept in AppData, not a copy of it.
		assertEquals(FeedReaderApp.getData().Font_HelveticaNeue, news.getTypeface());
		// Colours follow the article: in the sample feed the news article at position 0 is grey
		// and the course article at 1 is white.
		assertEquals(0xff666666, news.getCurrentTextColor());
		assertEquals(Color.WHITE, ((TextView) list.getChildAt(1).findViewById(R.id.article_label)).getCurrentTextColor());
		// Waits for the image so the row reused below really starts with one.
		waitFor(() -> ((ImageView) list.getChildAt(0).findViewById(R.id.article_image)).getDrawable() != null);

		// Scrolling hands the row to the third article, which has no image.
		View row = list.getAdapter().getView(2, list.getChildAt(0), list);
		// The previous article's image must be cleared when the row is reused, not left showing.
		assertNull(((ImageView) row.findViewById(R.id.article_image)).getDrawable());
	}

	@Test
	@Config(qualifiers = "large-land")
	public void tabletGridsFeed() throws Exception {
		Activity overview = start(FeedOverviewActivityTablet.class, null);
		AdapterView<?> grid = loaded(overview, R.id.feed_gridview);

		View course = grid.getChildAt(1);
		assertEquals("Cursus projectmanagement start in februari", ((TextView) course.findViewById(R.id.article_label)).getText().toString());
		// A Dutch long date followed by " - " and the time.
		assertEquals("maandag 14 december 2026 - 14:15", ((TextView) course.findViewById(R.id.article_date)).getText().toString());
		TextView summary = course.findViewById(R.id.article_content);
		// Whitespace is collapsed before comparing, because the summary joins the description's
		// two paragraphs with line breaks.
		assertEquals("Er zijn nog enkele plaatsen vrij. Aanmelden kan tot 1 februari.", summary.getText().toString().trim().replaceAll("\\s+", " "));
		assertEquals(Color.WHITE, summary.getCurrentTextColor());
		// The grid item at position 2 gets the grey summary colour.
		assertEquals(0xff666666, ((TextView) grid.getChildAt(2).findViewById(R.id.article_content)).getCurrentTextColor());
		waitFor(() -> ((ImageView) course.findViewById(R.id.article_image)).getDrawable() != null);

		// Two rows fill the grid, also when the screen is made again from the kept feed.
		View content = overview.findViewById(R.id.overview_content_layout);
		// Each cell is half the content height after the grid's padding, with integer division:
		// for content 700 px and padding 10 + 10, each cell is 340.
		assertEquals((content.getHeight() - grid.getPaddingTop() - grid.getPaddingBottom()) / 2, course.getHeight());
		// The second start reuses the feed already held, and its cells must still get the same
		// height.
		AdapterView<?> again = loaded(start(FeedOverviewActivityTablet.class, null), R.id.feed_gridview);
		assertEquals(course.getHeight(), again.getChildAt(1).getHeight());
	}

	@Test
	public void brokenFeedShowsError() throws Exception {
		// This is well-formed XML but has no channel element, so the parser throws and the
		// overview shows its error.
		writeSiteFile(NEWS_FEED, "<html>Niet gevonden</html>");
		start(FeedOverviewActivity.class, null);

		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("Kan berichten niet ophalen.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void refreshDownloadsAgainOnce() throws Exception {
		Activity overview = start(FeedOverviewActivity.class, null);
		AdapterView<?> list = loaded(overview, R.id.feed_listView);
		String feed = new String(Files.readAllBytes(site.resolve(NEWS_FEED)), StandardCharsets.UTF_8);
		writeSiteFile(NEWS_FEED, feed.replace("Nieuwe opleidingslocatie", "Vernieuwd: opleidingslocatie"));
		// Earlier dialogs stay in Robolectric's list, so the count is taken just before the
		// refresh.
		int dialogs = ShadowDialog.getShownDialogs().size();

		// Two quick taps must lead to only one refresh, shown by exactly one new dialog below.
		shadowOf(overview).clickMenuItem(R.id.menuitem_refresh);
		shadowOf(overview).clickMenuItem(R.id.menuitem_refresh);

		assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
		// The refresh has really downloaded again once the first title shows the rewritten text.
		waitFor(() -> list.getChildCount() > 0 && ((TextView) list.getChildAt(0).findViewById(R.id.article_label)).getText().toString()
				.startsWith("Vernieuwd"));
	}

	/**
	 * Waits until the view has all three rows of the sample feed.
	 */
	private static AdapterView<?> loaded(Activity overview, int feedViewId) throws InterruptedException {
		AdapterView<?> feedView = overview.findViewById(feedViewId);
		waitFor(() -> feedView.getChildCount() == 3);
		return feedView;
	}
}
