/*
 * Shows one feed article in a WebView. loadArticle builds a page from the article's title,
 * optional image and description HTML, and loads it against the app's asset folder. onLayout
 * applies the view settings and installs a client that hands every clicked link to another app.
 * The constructors keep the context because that client starts activities with it.
 */
package com.pelvenex.npi.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvenex.npi.FeedReaderApp;
import com.pelvenex.npi.feed.ArticleDescription;
import com.pelvenex.npi.feed.FeedArticle;

public class ArticleWebView extends WebView {
	private Context context;

	public ArticleWebView(Context context) {
		super(context);
		this.context = context;
	}

	public ArticleWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public void loadArticle(FeedArticle article)
	{
		// The asset base URL lets relative references in the page resolve to files shipped in the
		// app's assets.
		loadDataWithBaseURL("file:///android_asset/", CreateArticleHtml(article), "text/html", "UTF-8", null);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		// Skipped in the layout editor; it runs on every layout pass, so the settings and a fresh
		// client are applied again each time.
		if (!this.isInEditMode())
		{
			// The page needs no script, and a feed's javascript: link must not run beside local files.
			this.getSettings().setJavaScriptEnabled(false);
			this.getSettings().setBuiltInZoomControls(true);
			this.getSettings().setLoadWithOverviewMode(true); 
			
			this.setWebViewClient(new ArticleWebViewClient());
		}
	}
	
	// Opens clicked links in an external app instead of inside this view
	private class ArticleWebViewClient extends WebViewClient 
	{
		@Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Intent i = new Intent(Intent.ACTION_VIEW);
	        i.setData(Uri.parse(url));
	        context.startActivity(i);
			
	        // Returning true stops this view from loading the url itself.
	        return true;
	    }
	}
	
	private String CreateArticleHtml(FeedArticle article)
	{
		StringBuffer html = new StringBuffer();		
		// String.valueOf turns a null title into the text "null" before it is escaped; the style
		// sheet text comes from the shared app data.
		html.append("<html><head><style type='text/css'>" + FeedReaderApp.getData().ArticleCss + "</style></head><body><h1>" + TextUtils.htmlEncode(String.valueOf(article.getTitle())) + "</h1>");
		
		ArticleDescription description = article.getArticleDescription();
		if (description.getImageUrl() != null)
			html.append("<img id='description-image' src='" + TextUtils.htmlEncode(article.getArticleDescription().getImageUrl()) + "' /> ");
		
		// The description is inserted without escaping, so its markup renders as HTML.
		html.append(description.getHtml());
		return html.toString();
	}
}
