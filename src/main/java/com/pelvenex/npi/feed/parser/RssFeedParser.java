/*
 * Reads the whole stream into a DOM and takes the first channel element. It copies the optional
 * build date, then turns each item, in document order, into a FeedArticle. The item's category is
 * resolved first because the description parser needs it. Any failure is wrapped in one
 * FeedException, so a bad item fails the whole feed.
 */
package com.pelvenex.npi.feed.parser;

import com.pelvenex.npi.feed.ArticleCategory;
import com.pelvenex.npi.feed.Feed;
import com.pelvenex.npi.feed.FeedArticle;
import com.pelvenex.npi.feed.FeedException;
import com.pelvenex.npi.feed.FeedParser;

import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Parses an RSS 2.0 feed: the channel's build date and, per item, its title, publication date,
 * category and description.
 */
public class RssFeedParser implements FeedParser {

	/**
	 * RFC 822 dates, as RSS writes them, for example "Tue, 15 Dec 2026 09:30:00 +0100".
	 */
	private final SimpleDateFormat rssDateFormat = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.US);

	@Override
	public Feed parse(InputStream is) throws FeedException {
		try {
			// With no channel element (for example "<html>Niet gevonden</html>"), item(0) is null
			// and the next line throws NullPointerException, which the catch below turns into a
			// FeedException.
			Element channel = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is)
					.getElementsByTagName("channel").item(0);

			Feed feed = new Feed();
			String lastBuildDate = getText(channel, "lastBuildDate");
			if (lastBuildDate != null) {
				feed.setLastBuildDate(parseDate(lastBuildDate));
			}

			// getElementsByTagName searches all descendants, not just direct children.
			NodeList items = channel.getElementsByTagName("item");
			for (int i = 0; i < items.getLength(); i++) {
				Element item = (Element) items.item(i);
				ArticleCategory category = ArticleCategory.GetArticleCategory(getText(item, "category"));

				FeedArticle article = new FeedArticle();
				article.setTitle(getText(item, "title"));
				// pubDate is required: a missing one passes null to SimpleDateFormat.parse, and
				// text like "gisteren" throws ParseException. Either way the whole feed fails.
				article.setPublicationDate(parseDate(getText(item, "pubDate")));
				article.setCategory(category);
				article.setArticleDescription(new ArticleDescriptionParser().parse(category, getText(item, "description")));
				feed.getArticles().add(article);
			}

			return feed;
		} catch (Exception e) {
			throw new FeedException("error parsing feed", e);
		}
	}

	/**
	 * Shares one SimpleDateFormat, which keeps state while it parses, so one parser instance must
	 * not parse on two threads at once. Locale.US lets "Tue" and "Dec" parse whatever the device
	 * language is.
	 */
	private Date parseDate(String date) throws ParseException {
		return rssDateFormat.parse(date);
	}

	/**
	 * @return the trimmed text of the first element with the given name inside parent, or null
	 */
	private String getText(Element parent, String name) {
		// Takes only the first matching descendant. getTextContent joins all nested text,
		// including CDATA.
		Node node = parent.getElementsByTagName(name).item(0);
		return (node != null) ? node.getTextContent().trim() : null;
	}
}
