/*
 * Holds app-wide state shared by the activities: a bold typeface loaded from assets, a tablet flag
 * derived from screen size, the article stylesheet text, and the cached main and info feeds. The
 * constructor loads the assets. Both feeds stay null until an activity stores a downloaded feed.
 */
package com.pelvenex.npi;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.util.Log;

import com.pelvenex.npi.feed.Feed;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

public class AppData {

	private static final String TAG = "AppData";

	public Typeface Font_HelveticaNeue;

	public boolean IsTablet;

	public String ArticleCss;

	private Feed infoFeed;
	private Feed mainFeed;

	public AppData(Context context) {
		Font_HelveticaNeue = Typeface.createFromAsset(context.getAssets(), "fonts/HelveticaNeueLTStd-Bd.otf");
		
		// Large and xlarge screens count as tablets; undefined, small and normal do not.
		this.IsTablet = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE; 
		
		loadAssets(context);
	}

	public Feed getMainFeed() {
		return mainFeed;
	}

	public void setMainFeed(Feed mainFeed) {
		this.mainFeed = mainFeed;
	}

	public Feed getInfoFeed() {
		return infoFeed;
	}

	public void setInfoFeed(Feed infoFeed) {
		this.infoFeed = infoFeed;
	}

	/**
	 * If article.css cannot be opened or read, the error is only logged and ArticleCss stays null.
	 * The constructor does not throw.
	 */
	private void loadAssets(Context context) {
		try {
			AssetManager assetManager = context.getAssets();

			InputStream fileInput = assetManager.open("article.css");
			ArticleCss = IOUtils.toString(fileInput);
			fileInput.close();

		} catch (IOException e) {
			Log.e(TAG, "error loading assets", e);
		}
	}
}
