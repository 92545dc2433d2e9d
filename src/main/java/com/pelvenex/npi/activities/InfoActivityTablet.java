/*
 * Shows one info article from an RSS feed in the tablet layout, with a header giving the feed's
 * build date. onCreate reuses the feed kept in the app-wide data if there is one. Otherwise it
 * starts DownloadFeedTask, which parses the feed off the main thread behind a progress dialog. On
 * success updateFeed caches the feed, sets the header and loads the first article into the web
 * view, and onDestroy can cancel a download that is still running.
 */
package com.pelvenex.npi.activities;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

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
import java.util.Date;
import java.util.Locale;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.time.FastDateFormat;

public class InfoActivityTablet extends ActivityBase {

    private static final String FEED_URL = "http://www.feedsource.example/index.php?option=com_content&view=category&layout=blog&id=104&format=feed&type=rss";
    private static final String TAG = "InfoActivity";
    /**
     * Long date style in the Dutch (Netherlands) locale; FastDateFormat is thread-safe, so one
     * static instance is enough.
     */
    private static final FastDateFormat headerDateFormat = FastDateFormat.getDateInstance(FastDateFormat.LONG, new Locale("nl", "NL"));

    private ProgressDialog downloadDialog;
    private AsyncTask<String, Void, Feed> downloadFeedTask;
    private TextView headerText;
    private ArticleWebView articleWebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_feed_info_tablet);

        // Initialize components.
        articleWebView = (ArticleWebView) findViewById(R.id.webview);
        headerText = (TextView) findViewById(R.id.header_text);
        headerText.setTypeface(FeedReaderApp.getData().Font_HelveticaNeue);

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

        // Cancel the feed download if the activity is being destroyed.
        if (downloadFeedTask != null && downloadFeedTask.getStatus() == AsyncTask.Status.RUNNING) {
            // cancel(true) also interrupts the background thread, and AsyncTask then calls
            // onCancelled instead of onPostExecute.
            downloadFeedTask.cancel(true);
        }
    }

    private void loadFeed() {
        // Download the info feed.
        downloadFeedTask = new DownloadFeedTask().execute(FEED_URL);
    }

    private void updateFeed(Feed feed) {
        // Caching the feed in the app data lets a recreated activity show it without downloading
        // again.
        FeedReaderApp.getData().setInfoFeed(feed);

        // Update header.
        Date date = feed.getLastBuildDate() != null ? feed.getLastBuildDate() : new Date();
        // When the feed has no build date, the header shows today's date instead.
        String headerDate = headerDateFormat.format(date);
        headerText.setText(headerDate);

        // Load actual feed article.
        FeedArticle infoArticle = feed.getArticles().get(0);
        // get(0) throws on an empty article list; the download path checks the size before calling
        // here.
        articleWebView.loadArticle(infoArticle);
    }

    private class DownloadFeedTask extends AsyncTask<String, Void, Feed> {

        /**
         * Set on the background thread and read in onPostExecute, which AsyncTask runs after
         * doInBackground completes.
         */
        private Exception unhandledException = null;

        @Override
        protected void onPreExecute() {
            downloadDialog = ProgressDialog.show(InfoActivityTablet.this, "", "Bezig met ophalen info...");
        }

        @Override
        protected Feed doInBackground(String... params) {
            Feed feed = null;
            InputStream inputStream = null;

            try {
                // Create a feed parser and the URL to be loaded.
                FeedParser feedParser = new RssFeedParser();
                inputStream = new URL(params[0]).openStream();

                // Parse the given URL.
                feed = feedParser.parse(inputStream);
                if (feed == null) {
                    return null;
                } else if (isCancelled()) {
                    // A cancelled task returns null, so no parsed feed is passed on.
                    return null;
                }
            } catch (Exception e) {
                // Any failure leaves feed null; the exception is kept for logging in onPostExecute
                // rather than rethrown.
                unhandledException = e;
            } finally {
                // closeQuietly ignores a null stream, so this also runs cleanly when openStream
                // itself failed.
                IOUtils.closeQuietly(inputStream);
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

            // Check if no other problems occured.
            if (!isCancelled()) {
                // All three failure cases get the same error dialog; Log.e accepts a null
                // throwable when only the feed was bad.
                if (unhandledException != null || feed == null || feed.getArticles().size() <= 0) {
                    Log.e(TAG, "error retrieving feed", unhandledException);
                    Dialogs.showErrorDialog(InfoActivityTablet.this, "Kan info niet ophalen.");
                } else {
                    updateFeed(feed);
                }

                downloadFeedTask = null;
            }
        }
    }
}
