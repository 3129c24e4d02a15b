package dotc.mobi.swift.browser.reader;

import java.util.List;

/**
 * A page's title and the paragraphs of its main text.
 */
public class Article {
    private final String title;
    private final List<String> textList;

    public Article(String title, List<String> textList) {
        this.title = title;
        this.textList = textList;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getTextList() {
        return textList;
    }
}
