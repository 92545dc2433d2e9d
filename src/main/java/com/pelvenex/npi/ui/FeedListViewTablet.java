/*
 * Shows a feed's articles as a list of title-and-image rows in the tablet layout. Taps are passed
 * to a ListClickCallback instead of starting an activity. setClickAction stores that callback, and
 * the click listener set up in the constructor reads it on each tap. loadFeed installs an adapter
 * whose getView reuses rows through a tagged holder and sets the title, the colours for the
 * category and the image.
 */
package com.pelvenex.npi.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.pelvenex.npi.FeedReaderApp;
import com.pelvenex.npi.R;
import com.pelvenex.npi.feed.ArticleCategory;
import com.pelvenex.npi.feed.Feed;
import com.pelvenex.npi.feed.FeedArticle;
import com.pelvenex.npi.helper.ListClickCallback;
import com.nostra13.universalimageloader.imageloader.ImageLoader;

import java.util.List;

public class FeedListViewTablet extends ListView {
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Null until setClickAction is called, so taps before then are ignored.
	 */
	private ListClickCallback listClickCallback = null;

	public FeedListViewTablet(Context context, AttributeSet attrs) {
		super(context, attrs);

		setOnItemClickListener(new OnItemClickListener()
		{
		    public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
		    {	    	
		    	// Only the row position is passed on, so the receiver maps it back to the same
		    	// article list.
		    	if (listClickCallback != null)
		    		listClickCallback.onClick(position);
		    }
		});
	}
	
	public void setClickAction(ListClickCallback lcc)
	{
		// Passing null turns tap handling off again.
		listClickCallback = lcc;
	}
	
	public void loadFeed(Feed feed)
	{		
		// Each call replaces the previous adapter, which uses the tablet row layout.
		setAdapter(new ArticleAdapter(getContext(), R.layout.article_list_item_tablet, feed.getArticles()));
	}
	
	private class ArticleAdapter extends ArrayAdapter<FeedArticle>
	{
		private final Context context;
		private final int layoutResourceId;
		private final List<FeedArticle> articles;

		public ArticleAdapter(Context context, int layoutResourceId, List<FeedArticle> articles) 
		{
			super(context, layoutResourceId, articles);
			this.context = context;
			this.layoutResourceId = layoutResourceId;
			this.articles = articles;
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
				// The holder is stored as the tag so that reused rows skip the findViewById
				// lookups.
				view.setTag(viewHolder);
				
				//Bind Fields            
				viewHolder.Label = (EllipsizingTextView)view.findViewById(R.id.article_label);
				viewHolder.Label.setMaxLines(3);
				viewHolder.Label.setTypeface(FeedReaderApp.getData().Font_HelveticaNeue);
				
				viewHolder.Image = (ImageView) view.findViewById(R.id.article_image); 
			}
			else
			{
				viewHolder = (ViewHolder) view.getTag();
			}
			

			//Initialize Fields
			FeedArticle article = articles.get(position);
			viewHolder.Label.setText(article.getTitle());			

			// Both branches set the background and the title colour, because a reused row keeps
			// the settings of its previous article.
			if (article.getCategory() == ArticleCategory.CATEGORY_COURSE_NEWS) 
			{
				view.setBackgroundResource(R.drawable.shape_course_article_list_item);
				viewHolder.Label.setTextColor(Color.WHITE);
			}
			else 
			{
				view.setBackgroundResource(R.drawable.shape_article_list_item);
				viewHolder.Label.setTextColor(0xff666666);
			}

			if (article.getArticleDescription().getImageUrl() != null) {
				imageLoader.displayImage(article.getArticleDescription().getImageUrl(), viewHolder.Image);
			} else {
				// No url: stops a load still running for this reused row and clears its image.
				imageLoader.displayImage(null, viewHolder.Image);
			}

			return view;
		}
	}
	
	private class ViewHolder {
		public EllipsizingTextView Label;
		public ImageView Image;
	}
}
