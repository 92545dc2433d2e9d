package com.pelvenex.npi.feed;

import java.io.InputStream;

/**
 * Interface that allows implementation of parsers for different kinds of
 * feeds.
 */
public interface FeedParser {

	/**
	 * Parse a given feed.
	 * 
	 * @param is
	 *            the input data for the feed.
	 * @return the parsed feed.
	 * @throws FeedException
	 *             if an error occurs during parsing.
	 */
	Feed parse(InputStream is) throws FeedException;
}
