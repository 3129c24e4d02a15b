package dotc.mobi.swift.browser.constant;

/**
 * Start of the generated bookmarks page; BrowserViewPager.openBookmarkPage appends one box per
 * bookmark and closes the div, body and html.
 */
public class BookmarkPage {

    public static final String HEADING = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>Bookmarks</title><style>"
            + "body{margin:0;font-family:sans-serif}.box{position:relative;margin:8px;padding:8px;border-bottom:1px solid #ddd}"
            + ".box a{position:absolute;top:0;left:0;right:0;bottom:0}.stuff img{vertical-align:middle}"
            + ".ellipses{display:inline;margin-left:8px;white-space:nowrap;overflow:hidden;text-overflow:ellipsis}"
            + "</style></head><body><div>";
}
