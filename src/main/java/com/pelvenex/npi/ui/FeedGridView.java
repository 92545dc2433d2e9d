/*
 * Shows a feed's articles as a grid of cards, each half the height given to loadFeed, and opens
 * the tablet article screen when one is tapped. loadFeed stores that height and installs an
 * adapter over the feed's article list. The adapter's getView reads the height for every card and
 * fills in the title, a Dutch date, a plain-text preview and the image. loadFeed has to run before
 * cards are drawn, because blockHeight starts at 0.
 */
package com.pelvenex.npi.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelvenex.npi.FeedReaderApp;
import com.pelvenex.npi.R;
import com.pelvenex.npi.activities.FeedArticleActivityTablet;
import com.pelvenex.npi.feed.ArticleCategory;
import com.pelvenex.npi.feed.Feed;
import com.pelvenex.npi.feed.FeedArticle;
import com.nostra13.universalimageloader.imageloader.ImageLoader;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class FeedGridView extends GridView {
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private int blockHeight = 0; 

	public FeedGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		setOnItemClickListener(new OnItemClickListener()
		{
		    public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
		    {	    	
		    	// The cast requires the grid to be created with an Activity context.
		    	Activity activity = ((Activity)FeedGridView.this.getContext());

				Intent intent = new Intent(activity.getApplicationContext(), FeedArticleActivityTablet.class);
				// Only the tapped index is sent, so it is meaningful only against the same article
				// list in the same order.
				intent.putExtra("FeedArticlePosition", position);
				activity.startActivity(intent);
		    }
		});
	}
	
	public void loadFeed(Feed feed, int viewHeight)
	{		
		// viewHeight / 2 is integer division done before rounding, so a height of 801 gives 400
		// and Math.round changes nothing.
		blockHeight = Math.round(viewHeight / 2);
		setAdapter(new ArticleAdapter(getContext(), R.layout.article_grid_item, feed.getArticles()));
	}
	
	private class ArticleAdapter extends ArrayAdapter<FeedArticle>
	{
		private final Context context;
		private final int layoutResourceId;
		private final List<FeedArticle> articles;
		/**
		 * Dates use Dutch weekday and month names, followed by hours and minutes; the constructor
		 * sets the Amsterdam time zone.
		 */
		final DateFormat dateFormat = new SimpleDateFormat("EEEE d MMMM yyyy - HH:mm", new Locale("nl", "NL"));
		
		public ArticleAdapter(Context context, int layoutResourceId, List<FeedArticle> articles) 
		{
			super(context, layoutResourceId, articles);
			
			dateFormat.setTimeZone(TimeZone.getTimeZone("Europe/Amsterdam"));
			
			this.context = context;
			this.layoutResourceId = layoutResourceId;
			this.articles = articles;
		}
		
		/**
		 * Returning IGNORE_ITEM_VIEW_TYPE keeps cards out of the list's recycler, so convertView
		 * is normally null and each call inflates a new card.
		 */
		@Override
		public int getItemViewType(int position) {
		   // Verhinder ListView Recycling
		   return IGNORE_ITEM_VIEW_TYPE;
		} 
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			View view = convertView;
			ViewHolder viewHolder;

			if (view == null) {
				//Define HolderFields             
				LayoutInflater inflater = LayoutInflater.from(this.context);                        
				view = inflater.inflate(layoutResourceId, parent, false);   

				viewHolder = new ViewHolder();
				// The holder is stored as the tag so that a passed-in view can skip the
				// findViewById lookups.
				view.setTag(viewHolder);
				
				//Bind Fields            
				viewHolder.Label = (EllipsizingTextView)view.findViewById(R.id.article_label);
				// Titles and previews are each capped at two lines to fit the fixed card height.
				viewHolder.Label.setMaxLines(2);
				viewHolder.Label.setTypeface(FeedReaderApp.getData().Font_HelveticaNeue);
			
				viewHolder.Date = (EllipsizingTextView)view.findViewById(R.id.article_date);
				
				viewHolder.Content = (EllipsizingTextView)view.findViewById(R.id.article_content);
				viewHolder.Content.setMaxLines(2);
				
				viewHolder.Image = (ImageView) view.findViewById(R.id.article_image); 
			}
			else
			{
				viewHolder = (ViewHolder) view.getTag();
			}
			
			LinearLayout llHolder = (LinearLayout)view;
            if (llHolder != null) {
            	// The width fills the column and the height is blockHeight, so two cards stack
            	// within the viewHeight passed to loadFeed.
            	AbsListView.LayoutParams lp = new AbsListView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, blockHeight);
            	llHolder.setLayoutParams(lp);
            	llHolder.requestLayout();
            }
			
			LinearLayout llInner = (LinearLayout)view.findViewById(R.id.article_inner);

			//Initialize Fields
			FeedArticle article = articles.get(position);
			viewHolder.Label.setText(article.getTitle());			
			
			viewHolder.Date.setText(dateFormat.format(article.getPublicationDate()));
			// Html.fromHtml(...).toString() drops the description's tags and leaves plain text for
			// the preview.
			viewHolder.Content.setText(Html.fromHtml(article.getArticleDescription().getHtml()).toString());

			// Course news gets its own background with white text; other articles get the default
			// background with opaque grey text. Both branches set every property, so a reused card
			// never keeps the other category's look.
			if (article.getCategory() == ArticleCategory.CATEGORY_COURSE_NEWS) 
			{
				llInner.setBackgroundResource(R.drawable.shape_course_article_list_item);
				viewHolder.Label.setTextColor(Color.WHITE);
				viewHolder.Content.setTextColor(Color.WHITE);
			}
			else 
			{
				llInner.setBackgroundResource(R.drawable.shape_article_list_item);
				viewHolder.Label.setTextColor(0xff666666);
				viewHolder.Content.setTextColor(0xff666666);
			}

			// Without an image url, the image view is left as it was.
			if (article.getArticleDescription().getImageUrl() != null) {
				imageLoader.displayImage(article.getArticleDescription().getImageUrl(), viewHolder.Image);
			}

			return view;
		}
	}
	
	private class ViewHolder {
		public EllipsizingTextView Label;
		public EllipsizingTextView Date;
		public EllipsizingTextView Content;
		public ImageView Image;
	}
}
