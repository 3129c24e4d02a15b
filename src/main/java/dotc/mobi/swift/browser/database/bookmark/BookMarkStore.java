package dotc.mobi.swift.browser.database.bookmark;

/**
 * Bookmark storage operations. BookMarkDao implements them on SQLite.
 */
public interface BookMarkStore {

    void save(BookMark mark);

    BookMark findByUrl(String url);

    void update(BookMark mark);


    void deleteRecursive(int rowId);

    void delete(int id);

}
