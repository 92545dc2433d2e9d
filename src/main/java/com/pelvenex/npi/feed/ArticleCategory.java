package com.pelvenex.npi.feed;

/**
 * An enumeration of article categories.
 */
public enum ArticleCategory {

	CATEGORY_NEWS("Mobiel nieuws"),
	CATEGORY_COURSE_NEWS("Mobiel cursusnieuws"),
	CATEGORY_ABOUT("Over mobiele App");

	private String name;

	public String getName() {
		return name;
	}

	ArticleCategory(String name) {
		this.name = name;
	}

	/**
	 * Get the article category for the category name.
	 * If the category is not found, the default (CATEGORY_NEWS) will be returned.
	 *
	 * @param nameOfCategoryToFind
	 *          name of the category to find.
	 * @return the found category, or the default if none were found.
	 */
	public static ArticleCategory GetArticleCategory(String nameOfCategoryToFind) {
		for (ArticleCategory category : values()) {
			// Matches the display name case-insensitively. A null or unknown name matches nothing
			// and falls through to CATEGORY_NEWS.
			if (category.getName().equalsIgnoreCase(nameOfCategoryToFind)) {
				return category;
			}
		}

		return CATEGORY_NEWS;
	}
}
