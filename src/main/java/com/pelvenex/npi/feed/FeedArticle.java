/*
 * A plain holder that RssFeedParser fills once per RSS item through the setters. No setter checks
 * its value.
 */
package com.pelvenex.npi.feed;

import java.util.Date;

/**
 * One article (item) of a feed.
 */
public class FeedArticle {

	/**
	 * Null when the item has no title element, because the parser's getText returns null for a
	 * missing element.
	 */
	private String title;
	private Date publicationDate;
	/**
	 * Never null from RssFeedParser: the test shows that an unknown or missing category becomes
	 * CATEGORY_NEWS.
	 */
	private ArticleCategory category;
	private ArticleDescription articleDescription;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Date getPublicationDate() {
		return publicationDate;
	}

	public void setPublicationDate(Date publicationDate) {
		this.publicationDate = publicationDate;
	}

	public ArticleCategory getCategory() {
		return category;
	}

	public void setCategory(ArticleCategory category) {
		this.category = category;
	}

	public ArticleDescription getArticleDescription() {
		return articleDescription;
	}

	public void setArticleDescription(ArticleDescription articleDescription) {
		this.articleDescription = articleDescription;
	}
}
