package com.pelvenex.npi.feed.parser;

import com.pelvenex.npi.feed.ArticleCategory;
import com.pelvenex.npi.feed.ArticleDescription;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.safety.Cleaner;
import org.jsoup.safety.Whitelist;
import org.jsoup.select.Elements;

/**
 * Turns a feed item's HTML description into paragraphs plus an optional image URL.
 */
public class ArticleDescriptionParser {

    public ArticleDescriptionParser() {
    }

    public ArticleDescription parse(ArticleCategory articleCategory, String description) {
        ArticleDescription articleDescription = new ArticleDescription();

        String descriptionHtml = createDescriptionHtml(articleDescription, articleCategory, description);
        // Split on double line breaks.
        String[] paragraphs = descriptionHtml.split("\\<br \\/\\>[\\s\\n]*\\<br \\/\\>");
        // Two "<br />" tags separated only by whitespace end a paragraph. For example, "A<br /><br
        // />B" gives {"A","B"}. A single break stays inside its paragraph, and text without a
        // match becomes one paragraph.
        articleDescription.setParagraphs(paragraphs);

        return articleDescription;
    }
    
    private String createDescriptionHtml(ArticleDescription articleDescription, ArticleCategory articleCategory,
            String html) {
        // Cleaning first leaves only img, br and a tags, so the image lookup and the split see
        // reduced markup.
        Document document = clean(html);
        // XML syntax writes breaks as "<br />", the form that the paragraph split looks for.
        document.outputSettings().syntax(Document.OutputSettings.Syntax.xml);

        Elements images = document.getElementsByTag("img");
        if (images.size() > 0) {
                // Only the first image's src is kept, but every image is removed from the text.
                String imageUrl = images.get(0).attr("src");
                articleDescription.setImageUrl(imageUrl);

            // Remove image from content.
            images.remove();

            // Removing images can leave leading breaks. Java's split keeps a leading empty string,
            // so "<br /><br />A" would give {"","A"} and an empty summary.
            removeEmptySpace(document);
        }

        return document.body().html();
    }

    private Document clean(String html) {
        // Images keep only src and links only href. All other tags are dropped, and their text
        // stays.
        Whitelist whitelist = Whitelist.none().addTags("img", "br", "a").addAttributes("img", "src").addAttributes("a", "href");
        Cleaner cleaner = new Cleaner(whitelist);
        Document document = Jsoup.parseBodyFragment(html);

        return cleaner.clean(document);
    }
    
    /**
     * Removes any empty space from the beginning of the document.
     *
     * @param document the parsed HTML document
     */
    private void removeEmptySpace(Document document) {
            // Breaks are removed until the first other element or text is seen.
            boolean removeInitialBreaks = true;

            // Loop through all elements inside the main section.
            for (Element element : document.body().children()) {
                    Node previous = element.previousSibling();
                    if (previous instanceof TextNode && !((TextNode) previous).isBlank()) {
                            removeInitialBreaks = false;
                    }

                    if (element.hasText() == false && element.isBlock()) {
                            // When it is an empty block tag, remove it.
                            element.remove();
                            continue;
                    }
                    
                    // See if we have a break tag.
                    boolean isBreak = element.tagName().equals("br");
                    if (isBreak) {
                            // If we still need to remove initial breaks, remove it.
                            if (removeInitialBreaks) {
                                    element.remove();
                            }

                            continue;
                    }

                    // If we reach this point, we have an element that is not a line break.
                    // Therefore, we won't remove any more line breaks.
                    removeInitialBreaks = false;
            }
    }
}
