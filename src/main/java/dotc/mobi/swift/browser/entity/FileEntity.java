/*
 * Fixed once built: the constructor sets all six fields, and the class offers getters but no
 * setters, so a receiver can read the entity but not change it through this class.
 */
package dotc.mobi.swift.browser.entity;

import java.io.Serializable;

import dotc.mobi.swift.browser.constant.Constants.DOWNLOAD_FILE_TYPE;

/**
 * A downloaded file, or a folder with its child count. Passed between screens as an extra.
 */
public class FileEntity implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable while the fields stay
     * compatible; change it when they don't.
     */
    private static final long serialVersionUID = 1L;

    private String filePath;
    private String fileName;
    private long fileSize;
    private DOWNLOAD_FILE_TYPE fileType;
    private String time;
    /**
     * Child count for a folder; the constructor takes it for files as well, so callers must pick a
     * value for them too.
     */
    private int childNum;

    public FileEntity(String filePath, String fileName, long fileSize, DOWNLOAD_FILE_TYPE fileType,
                      String time, int childNum) {
        this.filePath = filePath;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.fileType = fileType;
        this.time = time;
        this.childNum = childNum;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public DOWNLOAD_FILE_TYPE getFileType() {
        return fileType;
    }

    public String getTime() {
        return time;
    }

    public int getChildNum() {
        return childNum;
    }
}
