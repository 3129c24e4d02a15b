package dotc.mobi.swift.browser.database;

import android.content.Context;
import android.widget.Toast;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.database.bookmark.BookMark;
import dotc.mobi.swift.browser.database.bookmark.BookMarkDao;
import dotc.mobi.swift.browser.entity.HistoryItem;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The bookmark store the browser pages use (AppManager.getBookmarkStore), over BookMarkDao.
 * Bookmarks with a url are stored with state 1, as HistoryBookMarkClickListener saves them, which
 * BookMarkDao.getBookmarks reads back.
 */
public class CookieDatabase {

    private static CookieDatabase instance;
    private final BookMarkDao dao;

    public static synchronized CookieDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new CookieDatabase(BookMarkDao.getInstance(context));
        }
        return instance;
    }

    private CookieDatabase(BookMarkDao dao) {
        this.dao = dao;
    }

    /** False when the url is already bookmarked. */
    public boolean addBookmark(HistoryItem item) {
        if (item.getUrl() == null || dao.findByUrl(item.getUrl()) != null) {
            return false;
        }
        BookMark mark = new BookMark();
        mark.setTitle(item.getTitle());
        mark.setUrl(item.getUrl());
        mark.setFavicon(item.getBitmap());
        mark.setState(1);
        dao.save(mark);
        return true;
    }

    /** The bookmarks as url and title; sort orders them by title, ignoring case. */
    public List<HistoryItem> loadBookmarks(boolean sort) {
        List<HistoryItem> items = new ArrayList<HistoryItem>();
        for (BookMark mark : dao.getBookmarks()) {
            items.add(new HistoryItem(mark.getUrl(), mark.getTitle()));
        }
        if (sort) {
            Collections.sort(items, new Comparator<HistoryItem>() {
                public int compare(HistoryItem a, HistoryItem b) {
                    return String.valueOf(a.getTitle()).compareToIgnoreCase(String.valueOf(b.getTitle()));
                }
            });
        }
        return items;
    }

    /** Removes every bookmark and folder. */
    public void clear() {
        for (BookMark mark : dao.getBookmarks()) {
            dao.delete(mark.getRowId());
        }
        for (BookMark mark : dao.getFolders()) {
            dao.delete(mark.getRowId());
        }
    }

    /** Adds the links of a bookmark file (the HTML that browsers export) and tells whether any was new. */
    public void importFromFile(File file, Context context) {
        int added = 0;
        try {
            for (Element link : Jsoup.parse(file, null).select("a[href]")) {
                if (addBookmark(new HistoryItem(link.attr("href"), link.text()))) added++;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        Toast.makeText(context, added > 0 ? R.string.add_bookmark_success : R.string.add_bookmark_fail, Toast.LENGTH_SHORT).show();
    }
}
