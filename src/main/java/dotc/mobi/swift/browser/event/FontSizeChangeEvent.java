package dotc.mobi.swift.browser.event;

/**
 *  This event means font size changed.
 *
 * @ClassName FontSizeChangeEvent.java
 */
public class FontSizeChangeEvent {
    /** New font size. */
    public int textSize;
}
