package dotc.mobi.swift.browser.entity;

/**
 * The saved state of one downloaded file: whether it has been opened. Stored as a Gson list.
 */
public class FileState {
    public String path;
    public boolean opened;

    public FileState(String path, boolean opened) {
        this.path = path;
        this.opened = opened;
    }
}
