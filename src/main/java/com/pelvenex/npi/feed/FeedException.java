/*
 * Checked exception that FeedParser.parse declares for parse failures, carrying a message and
 * cause.
 */
package com.pelvenex.npi.feed;

public class FeedException extends Exception {

    /**
	 * The serialVersionUID for this class.
	 */
    private static final long serialVersionUID = 2406864018396216295L;

    public FeedException(String detailMessage, Throwable throwable) {
	super(detailMessage, throwable);
    }

}
