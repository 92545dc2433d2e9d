package com.pelvenex.npi.feed;

import java.io.Serializable;

/**
 * The description of an article, for instance the text and an image.
 */
public class ArticleDescription implements Serializable {

	/**
	 * The serialVersionUID for this class.
	 */
    private static final long serialVersionUID = -3862265913599760103L;
	private String imageUrl;
	private String[] paragraphs;

	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	
	/**
	 * Gets the paragraphs of this article description. The first element of this array is the summary.
	 * 
	 * @return the paragraphs
	 */
	public String[] getParagraphs() {
		return paragraphs;
	}
	public void setParagraphs(String[] paragraphs) {
		this.paragraphs = paragraphs;
	}

	/**
	 * Gets the filled paragraphs with HTML tags.
	 *
	 * @return the filled paragraphs as HTML
	 */
	public String getHtml() {
		StringBuffer html = new StringBuffer();

		boolean firstParagraph = true;
		// Paragraphs must be set first, because iterating a null array throws.
		for (String paragraph : getParagraphs()) {
			html.append("<p>");

			// Only the first paragraph, the summary, is bold. For example, {"A","B"} gives
			// "<p><strong>A</strong></p><p>B</p>". Text is appended unchanged, so it must already
			// be HTML.
			if (firstParagraph) {
				html.append("<strong>" + paragraph + "</strong>");
				firstParagraph = false;
			} else {
				html.append(paragraph);
			}

			html.append("</p>");
		}

		return html.toString();
	}
}
