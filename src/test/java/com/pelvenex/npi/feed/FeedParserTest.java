/*
 * Exercises the feed parsing without the app: the sample news feed read straight from disk, RSS
 * that must fail, how a description splits into paragraphs and gives up its image, and how
 * category names map to categories.
 */
package com.pelvenex.npi.feed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.pelvenex.npi.feed.parser.ArticleDescriptionParser;
import com.pelvenex.npi.feed.parser.RssFeedParser;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.ZonedDateTime;
import java.util.Date;
import java.util.List;

import org.junit.Test;

/**
 * The rules that reading a feed rests on: RSS parsing, description paragraphs and images, categories.
 */
public class FeedParserTest {

	@Test
	public void parsesSampleNewsFeed() throws Exception {
		Feed feed;
		// Reads the file directly, not through the local server.
		try (InputStream in = new FileInputStream("stubs/site/index.php_option_com_content_view_section_id_12_format_feed_type_rss")) {
			feed = new RssFeedParser().parse(in);
		}

		assertEquals(date("2026-12-15T09:30+01:00"), feed.getLastBuildDate());
		List<FeedArticle> articles = feed.getArticles();
		assertEquals(3, articles.size());

		FeedArticle news = articles.get(0);
		assertEquals("Nieuwe opleidingslocatie in Utrecht", news.getTitle());
		assertEquals(date("2026-12-15T09:00+01:00"), news.getPublicationDate());
		assertEquals(ArticleCategory.CATEGORY_NEWS, news.getCategory());
		assertEquals("http://news.example/images/utrecht.png", news.getArticleDescription().getImageUrl());
		// The description HTML keeps its links.
		assertTrue(news.getArticleDescription().getHtml().contains("<a href=\"http://news.example/utrecht\">de locatiepagina</a>"));

		FeedArticle course = articles.get(1);
		assertEquals(ArticleCategory.CATEGORY_COURSE_NEWS, course.getCategory());
		assertEquals(2, course.getArticleDescription().getParagraphs().length);
		assertNull(articles.get(2).getArticleDescription().getImageUrl());
	}

	@Test
	public void unreadableFeedsFail() {
		// One input is not XML, so the DOM parse fails. The other is a valid item whose pubDate is
		// not an RFC 822 date. Both must reach the caller as a FeedException carrying its cause.
		for (String rss : new String[] { "geen xml", "<rss><channel><item><title>A</title><pubDate>gisteren</pubDate>"
				+ "<description>B</description></item></channel></rss>" }) {
			try {
				new RssFeedParser().parse(new ByteArrayInputStream(rss.getBytes(StandardCharsets.UTF_8)));
				fail(rss);
			} catch (FeedException e) {
				assertTrue(e.getCause() != null);
			}
		}
	}

	@Test
	public void splitsDescriptionIntoParagraphs() {
		// A double break starts a new paragraph, and a single break stays inside one with a
		// newline before it: "A<br /><br />B<br />C" gives "A" and "B\n<br />C". Wrapping tags
		// like div and b are removed.
		assertArrayEquals(new String[] { "A", "B\n<br />C" }, paragraphs("A<br /><br />B<br />C"));
		assertArrayEquals(new String[] { "Alleen tekst" }, paragraphs("<div>Alleen <b>tekst</b></div>"));
	}

	@Test
	public void takesImagesOutAndDropsLeadingBreaks() {
		ArticleDescription description = new ArticleDescriptionParser().parse(ArticleCategory.CATEGORY_NEWS,
				"<img src=\"een.png\" /><br /><br />A<br /><br /><img src=\"twee.png\" />B");
		assertEquals("een.png", description.getImageUrl());
		assertArrayEquals(new String[] { "A", "B" }, trimmed(description.getParagraphs()));
	}

	@Test
	public void unknownOrMissingCategoryIsNews() {
		// Only these three cases are pinned: "mobiel cursusnieuws" maps to course news, while
		// "Sport" and a missing category map to news.
		assertEquals(ArticleCategory.CATEGORY_COURSE_NEWS, ArticleCategory.GetArticleCategory("mobiel cursusnieuws"));
		assertEquals(ArticleCategory.CATEGORY_NEWS, ArticleCategory.GetArticleCategory("Sport"));
		assertEquals(ArticleCategory.CATEGORY_NEWS, ArticleCategory.GetArticleCategory(null));
	}

	private static String[] paragraphs(String html) {
		return trimmed(new ArticleDescriptionParser().parse(ArticleCategory.CATEGORY_NEWS, html).getParagraphs());
	}

	/**
	 * Trims the array in place and returns that same array.
	 */
	private static String[] trimmed(String[] paragraphs) {
		for (int i = 0; i < paragraphs.length; i++) {
			paragraphs[i] = paragraphs[i].trim();
		}
		return paragraphs;
	}

	/**
	 * Builds the Date from an ISO time with its offset, so the comparison is of instants whatever
	 * the JVM's time zone.
	 */
	private static Date date(String isoDateTime) {
		return Date.from(ZonedDateTime.parse(isoDateTime).toInstant());
	}
}
