/*
 * Main screen listing articles from a remote RSS feed. It chooses a phone list or a tablet grid
 * layout. It then shows the feed cached in AppData, or downloads one on a background AsyncTask
 * behind a progress dialog. On success, updateFeed caches the feed, writes the Dutch-format date
 * header and fills the list or grid. A failure is logged and an error dialog is shown. Refresh
 * clears the cache and starts a download unless one is already in progress.
 */
package com.pelvenex.npi.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelvenex.npi.FeedReaderApp;
import com.pelvenex.npi.R;
import com.pelvenex.npi.feed.Feed;
import com.pelvenex.npi.feed.FeedParser;
import com.pelvenex.npi.feed.parser.RssFeedParser;
import com.pelvenex.npi.helper.Dialogs;
import com.pelvenex.npi.ui.FeedGridView;
import com.pelvenex.npi.ui.FeedListView;

import java.io.InputStream;
import java.net.URL;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.time.FastDateFormat;

public class FeedOverviewActivity extends ActivityBase {

	private static final String TAG = "FeedOverviewActivity";

	private static final String FEED_URL = "http://news.example/index.php?option=com_content&view=section&id=12&format=feed&type=rss";

	private static final FastDateFormat headerDateFormat = FastDateFormat.getDateInstance(DateFormat.LONG, new Locale("nl", "NL"));

	private TextView headerText;

	private FeedListView feedListView = null;
	private FeedGridView feedGridView = null;

	/**
	 * Non-null while a download is pending. It is reset to null only after a non-cancelled
	 * completion, which is what lets loadFeed start another download.
	 */
	private AsyncTask<String, Void, Feed> downloadFeedTask;

	private ProgressDialog downloadDialog;
	
	/**
	 * Decided once in onCreate. It selects which of feedListView and feedGridView is set and used,
	 * and which info activity opens.
	 */
	private boolean isPhone = true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (isTablet()) {
			isPhone = false;
			setContentView(R.layout.act_feed_overview_tablet);
			initTablet();
		} else {
			setContentView(R.layout.act_feed_overview);
			initPhone();
		}
			
		headerText = (TextView) findViewById(R.id.header_text);
		headerText.setTypeface(FeedReaderApp.getData().Font_HelveticaNeue);

		// When the activity is created again, a feed already held in AppData is reused, once the
		// first layout pass has measured the tablet grid's container. A download starts only when
		// none is cached.
		final Feed storedFeed = FeedReaderApp.getData().getMainFeed();
		if (storedFeed != null) {
			headerText.post(new Runnable() {
				public void run() {
					updateFeed(storedFeed);
				}
			});
		} else {
			loadFeed();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.overview_menu, menu);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menuitem_info:
			Intent infoIntent;
			if(isPhone) {
				infoIntent = new Intent(this, InfoActivity.class);
			}
			else {
				infoIntent = new Intent(this, InfoActivityTablet.class);
			}
			startActivity(infoIntent);
			break;
			
		case R.id.menuitem_refresh:
			loadFeed();
			break;
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Cancelling makes AsyncTask call onCancelled instead of onPostExecute. As a result,
		// updateFeed never runs for a destroyed activity.
		if (downloadFeedTask != null && downloadFeedTask.getStatus() == Status.RUNNING) {
			downloadFeedTask.cancel(true);
		}
	}
	
	private void initPhone() {
		feedListView = (FeedListView) findViewById(R.id.feed_listView);
	}
	
	private void initTablet() {
		feedGridView = (FeedGridView) findViewById(R.id.feed_gridview);
	}

	private void loadFeed() {
		// The cache is cleared even when a download is already running. In that case no second
		// task starts, and the running one supplies the feed.
		FeedReaderApp.getData().setMainFeed(null);

		if (downloadFeedTask == null) {
			downloadFeedTask = new DownloadFeedTask().execute(FEED_URL);
		}
	}

	private void updateFeed(Feed feed) {
		FeedReaderApp.getData().setMainFeed(feed);
		
		Date headerDate = (feed.getLastBuildDate() != null) ? feed.getLastBuildDate() : new Date();
		String headerString = headerDateFormat.format(headerDate);
		headerText.setText(headerString);

		if(isPhone) {
			feedListView.loadFeed(feed);		
		} else {
			FrameLayout flContent = (FrameLayout)findViewById(R.id.overview_content_layout);
			// available height is the container height minus the grid's vertical padding
			FeedGridView contentGrid = (FeedGridView) flContent.getChildAt(0);
			// The measured height is only valid after layout, which is why onCreate posts this
			// call for a cached feed. Example: a 900 px container with 12 px top and 8 px bottom
			// padding passes 880 to the grid.
			int h = flContent.getMeasuredHeight();
			h = h - (contentGrid.getPaddingTop() + contentGrid.getPaddingBottom());
			feedGridView.loadFeed(feed, h);
		}
	}

	private class DownloadFeedTask extends AsyncTask<String, Void, Feed> {

		/**
		 * Written on the background thread and read in onPostExecute to choose between the success
		 * path and the error path.
		 */
		private Exception unhandledException = null;

		@Override
		protected void onPreExecute() {
			downloadDialog = ProgressDialog.show(FeedOverviewActivity.this, "", "Bezig met ophalen berichten...");
		}

		@Override
		protected Feed doInBackground(String... params) {
			Feed result = null;

			InputStream in = null;
			try {
				// Any exception from opening the URL or parsing is stored instead of thrown. The
				// result then stays null, so onPostExecute reports an error.
				FeedParser parser = new RssFeedParser();
				in = new URL(params[0]).openStream();

				result = parser.parse(in);
			} catch (Exception e) {
				unhandledException = e;
			} finally {
				// Also handles a null stream, for the case where openStream failed.
				IOUtils.closeQuietly(in);
			}

			return result;
		}

		@Override
		protected void onCancelled() {
			if (downloadDialog.isShowing()) {
				downloadDialog.dismiss();
			}
		}

		@Override
		protected void onPostExecute(Feed feed) {
			downloadDialog.dismiss();

			if (!isCancelled()) {
				// A feed with zero articles also counts as a failure, so the list is never filled
				// empty. In that case unhandledException is null and the log has no stack trace.
				if (unhandledException == null && feed != null && feed.getArticles().size() > 0) {
					updateFeed(feed);
				} else {
					Log.e(TAG, "error retrieving feed", unhandledException);

					Dialogs.showErrorDialog(FeedOverviewActivity.this, "Kan berichten niet ophalen.");
				}

				// Only reset on the non-cancelled path.
				downloadFeedTask = null;
			}
		}
	}
}
