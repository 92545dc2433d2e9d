/*
 * Adds nothing; it behaves exactly like FeedOverviewActivity.
 */
package com.pelvenex.npi.activities;

public class FeedOverviewActivityTablet extends FeedOverviewActivity {
}
