/*
 * Holds what RssFeedParser builds: the channel's build date and an article list. getArticles
 * returns the list itself rather than a copy, and the parser fills the feed by adding to it.
 */
package com.pelvenex.npi.feed;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A parsed feed: its articles in feed order and the date it was last built.
 */
public class Feed {

	private Date lastBuildDate;
	private List<FeedArticle> articles = new ArrayList<FeedArticle>();

	/**
	 * @return the build date, or null when the feed gives none
	 */
	public Date getLastBuildDate() {
		return lastBuildDate;
	}

	public void setLastBuildDate(Date lastBuildDate) {
		this.lastBuildDate = lastBuildDate;
	}

	public List<FeedArticle> getArticles() {
		return articles;
	}
}
