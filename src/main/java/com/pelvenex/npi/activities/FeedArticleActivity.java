/*
 * Phone screen for a single article. The intent carries an index into the main feed cached in
 * AppData, and that article is rendered in the ArticleWebView. The menu either closes the screen
 * or opens the phone info screen.
 */
package com.pelvenex.npi.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.pelvenex.npi.FeedReaderApp;
import com.pelvenex.npi.R;
import com.pelvenex.npi.feed.FeedArticle;
import com.pelvenex.npi.ui.ArticleWebView;

public class FeedArticleActivity extends ActivityBase {
	private ArticleWebView articleWebView;
	private FeedArticle article;
	
	@Override
	public void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_feed_article); 
		
		// The caller must put this extra as an Integer; the cast unboxes it, so a missing value
		// fails here.
		int articlePosition = (Integer)getIntent().getExtras().getSerializable("FeedArticlePosition");
		
		// Requires the main feed to still be cached in AppData, and the position must lie within
		// its article list.
		article = FeedReaderApp.getData().getMainFeed().getArticles().get(articlePosition);
		
		articleWebView = (ArticleWebView)findViewById(R.id.webview);
		articleWebView.loadArticle(article);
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
                Intent infoIntent = new Intent(this, InfoActivity.class); 
                startActivity(infoIntent); 
                break; 
        } 
        // Returns false even after handling an item, so the item is not reported as consumed.
        return false; 
    } 
}
