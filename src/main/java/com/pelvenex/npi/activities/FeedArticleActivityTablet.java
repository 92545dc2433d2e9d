/*
 * Tablet article screen. The chosen article appears in a web view beside a list of all cached
 * articles. Tapping a list row goes through showArticle, the same path the intent's initial
 * position uses. Both index into AppData's main feed, which must be non-null here. The header
 * shows the feed's build date in Dutch long format.
 */
package com.pelvenex.npi.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;

import com.pelvenex.npi.FeedReaderApp;
import com.pelvenex.npi.R;
import com.pelvenex.npi.feed.Feed;
import com.pelvenex.npi.feed.FeedArticle;
import com.pelvenex.npi.helper.ListClickCallback;
import com.pelvenex.npi.ui.ArticleWebView;
import com.pelvenex.npi.ui.FeedListViewTablet;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang3.time.FastDateFormat;

public class FeedArticleActivityTablet extends ActivityBase {
	/**
	 * FastDateFormat is thread-safe, so one static instance serves every activity instance.
	 */
	private static final FastDateFormat headerDateFormat  = FastDateFormat.getDateInstance(DateFormat.LONG, new Locale("nl", "NL"));
	
	private ArticleWebView articleWebViewTablet;
	
	private TextView headerText;
		
	private FeedArticle article;
	
	private FeedListViewTablet feedListView = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_feed_article_tablet); 
		
		headerText = (TextView)findViewById(R.id.header_text);
		headerText.setTypeface(FeedReaderApp.getData().Font_HelveticaNeue);
		
		articleWebViewTablet = (ArticleWebView)findViewById(R.id.webview);
		
		int articlePosition = (Integer)getIntent().getExtras().getSerializable("FeedArticlePosition");
		// Must run after articleWebViewTablet is assigned, because showArticle loads into it
		// straight away.
		showArticle(articlePosition);
		
		Feed storedFeed = FeedReaderApp.getData().getMainFeed();
		
		feedListView = (FeedListViewTablet)findViewById(R.id.feed_listView);		
		feedListView.setClickAction(new ListClickCallback() {
			@Override
			public void onClick(int position) {
				showArticle(position);
				
			}
		});
		// Writes the same feed back into AppData, sets the header and fills the list. The header
		// falls back to today's date when the feed has no build date.
		updateFeed(storedFeed);
	} 
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		 MenuInflater inflater = getMenuInflater();
	        inflater.inflate(R.menu.detail_menu, menu);
	        return true;
	}
	
	public boolean onOptionsItemSelected(MenuItem item) 
    { 
        switch (item.getItemId()) 
        { 
            case R.id.menuitem_back: 
                finish(); 
                break; 
            case R.id.menuitem_info: 
                // Opens the tablet info screen, whereas the phone article screen opens
                // InfoActivity.
                Intent infoIntent = new Intent(this, InfoActivityTablet.class); 
                startActivity(infoIntent); 
                break; 
        } 
        return false; 
    } 
	
	private void updateFeed(Feed feed) {
		Date headerDate = (feed.getLastBuildDate() != null) ? feed.getLastBuildDate() : new Date();
		String headerString = headerDateFormat.format(headerDate);
		headerText.setText(headerString);
		
		FeedReaderApp.getData().setMainFeed(feed);
		
		feedListView.loadFeed(feed);
	}
	
	private void showArticle(int pos) {
		article = FeedReaderApp.getData().getMainFeed().getArticles().get(pos);
		
		// Child views are removed before every load, so each article starts without views left by
		// the one shown before.
		articleWebViewTablet.removeAllViews();
		articleWebViewTablet.loadArticle(article);
	}
}
