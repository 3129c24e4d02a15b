package dotc.mobi.swift.browser.database.bookmark;

import dotc.mobi.swift.browser.activity.BrowserApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Flattens stored folders into a depth-first list: loadAllBookMarks reads all state-0 rows and
 * walks them from an unsaved root, adding each folder ahead of its subfolders.
 */
public class BookMarkUtils {

    public static List<BookMark> loadAllBookMarks() {
        List<BookMark> result = new ArrayList<BookMark>();
        BookMarkDao db = BookMarkDao.getInstance(BrowserApp.getInstance());
        List<BookMark> bookMarks = db.getFolders();

        BookMark root = BookMark.createRoot();
        collectDescendants(bookMarks, root, result);
        return result;
    }

    /**
     * The root is skipped by isNew, and any folder whose parent chain never reaches -1 is left
     * out.
     */
    private static void collectDescendants(List<BookMark> list, BookMark parent, List<BookMark> ret) {
        if (!parent.isFolder()) return;

        if (!parent.isNew()) {
            ret.add(parent);
        }
        List<BookMark> children = findChildren(parent, list);
        for (int i = 0; i < children.size(); i++) {
            BookMark child = children.get(i);
            collectDescendants(list, child, ret);
        }
    }

    /**
     * Scans the whole list on every call, so a full walk compares each folder against every other.
     */
    private static List<BookMark> findChildren(BookMark parent, List<BookMark> list) {
        List<BookMark> ret = new ArrayList<>();
        for(int i = 0; i < list.size(); i++) {
            BookMark tmp = list.get(i);
            if ( tmp.getParentId() == parent.getRowId() ) {
                ret.add(tmp);
            }
        }
        return ret;
    }

}
