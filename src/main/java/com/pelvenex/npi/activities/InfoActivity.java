/*
 * Info screen that shows the first article of a separate info RSS feed in a web view. It reuses
 * AppData's cached info feed when one is present. Otherwise an AsyncTask downloads and parses the
 * feed behind a progress dialog. On success the feed is cached and rendered; on failure it is
 * logged and an error dialog is shown. A download still running is cancelled when the activity is
 * destroyed.
 */
package com.pelvenex.npi.activities;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.util.Log;

import com.pelvenex.npi.FeedReaderApp;
import com.pelvenex.npi.R;
import com.pelvenex.npi.feed.Feed;
import com.pelvenex.npi.feed.FeedArticle;
import com.pelvenex.npi.feed.FeedParser;
import com.pelvenex.npi.feed.parser.RssFeedParser;
import com.pelvenex.npi.helper.Dialogs;
import com.pelvenex.npi.ui.ArticleWebView;

import java.io.InputStream;
import java.net.URL;

import org.apache.commons.io.IOUtils;

public class InfoActivity extends ActivityBase {

	private static final String TAG = "InfoActivity";
	private static final String FEED_URL = "http://news.example/index.php?option=com_content&view=category&layout=blog&id=104&format=feed&type=rss";
	private AsyncTask<String, Void, Feed> downloadFeedTask;

	private ProgressDialog downloadDialog;
	private ArticleWebView articleWebView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_feed_info);

		articleWebView = (ArticleWebView)findViewById(R.id.webview);
		
		Feed storedFeed = FeedReaderApp.getData().getInfoFeed();
		if (storedFeed != null) {
			updateFeed(storedFeed);
		} else {
			loadFeed();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (downloadFeedTask != null && downloadFeedTask.getStatus() == Status.RUNNING) {
			downloadFeedTask.cancel(true);
		}
	}

	/**
	 * Unlike the overview screen, there is no guard against a task already running. Here it is
	 * only called from onCreate when nothing is cached.
	 */
	private void loadFeed() {
		downloadFeedTask = new DownloadFeedTask().execute(FEED_URL);
	}

	private void updateFeed(Feed feed) {
		FeedReaderApp.getData().setInfoFeed(feed);

		// Only the first article is shown. Feeds reaching this point have at least one article:
		// downloads are checked before this is called, and the cache is filled only by this
		// method.
		FeedArticle infoArticle = feed.getArticles().get(0);
		articleWebView.loadArticle(infoArticle);
	}

	private class DownloadFeedTask extends AsyncTask<String, Void, Feed> {
		private Exception unhandledException = null;

		@Override
		protected void onPreExecute() {
			downloadDialog = ProgressDialog.show(InfoActivity.this, "", "Bezig met ophalen info...");
		}

		@Override
		protected Feed doInBackground(String... params) {
			Feed feed = null;
			InputStream in = null;
			try {
				FeedParser parser = new RssFeedParser();
				in = new URL(params[0]).openStream();

				feed = parser.parse(in);
				// Returning early still runs the finally block, so the stream is closed.
				if (feed == null) {
					return null;
				}

				// Checked after parsing, so a task cancelled during the download returns null.
				// onCancelled then dismisses the dialog instead of onPostExecute.
				if (isCancelled()) {
					return null;
				}
			} catch (Exception e) {
				unhandledException = e;
			} finally {
				IOUtils.closeQuietly(in);
			}

			return feed;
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

			// The same three-way check as the overview screen: an exception, a null feed, or zero
			// articles each leads to the error dialog.
			if (!isCancelled()) {
				if (unhandledException == null && feed != null && feed.getArticles().size() > 0) {
					updateFeed(feed);
				} else {
					Log.e(TAG, "error retrieving feed", unhandledException);

					Dialogs.showErrorDialog(InfoActivity.this, "Kan info niet ophalen.");
				}

				downloadFeedTask = null;
			}
		}
	}
}
