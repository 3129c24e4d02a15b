package dotc.mobi.swift.browser.reader;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fetches a page and keeps its main text: the paragraphs of the element whose paragraphs hold the
 * most text.
 */
public class ArticleCrawler {

    private static final String USER_AGENT = "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Mobile Safari/537.36";

    /**
     * @param timeout milliseconds for connecting and reading
     * @param resolve whether redirects are followed
     */
    public Article crawl(String url, int timeout, boolean resolve) throws Exception {
        Document doc = Jsoup.connect(url).userAgent(USER_AGENT).timeout(timeout).followRedirects(resolve).get();
        doc.select("script, style, noscript, nav, header, footer, aside, form").remove();

        Map<Element, Integer> sizes = new HashMap<Element, Integer>();
        Element best = null;
        for (Element p : doc.select("p")) {
            Element parent = p.parent();
            if (parent == null) {
                continue;
            }
            Integer size = sizes.get(parent);
            size = (size == null ? 0 : size) + p.text().length();
            sizes.put(parent, size);
            if (best == null || size > sizes.get(best)) {
                best = parent;
            }
        }
        List<String> lines = new ArrayList<String>();
        if (best != null) {
            for (Element p : best.select("p")) {
                String text = p.text().trim();
                if (text.length() > 0) {
                    lines.add(text);
                }
            }
        }
        return new Article(title(doc), lines);
    }

    /** og:title, else the page title, else the first h1. */
    private static String title(Document doc) {
        String title = doc.select("meta[property=og:title]").attr("content").trim();
        if (title.length() == 0) {
            title = doc.title().trim();
        }
        if (title.length() == 0) {
            title = doc.select("h1").text().trim();
        }
        return title;
    }
}
