package dotc.mobi.swift.browser.event;

/**
 * Carries the count of downloads not yet opened, passed through unchecked.
 */
public class UIEvent$UpdateUnOpenedDownLoadNum {

    public UIEvent$UpdateUnOpenedDownLoadNum(int num) {
        mUnOpenedNum = num;
    }

    public int mUnOpenedNum;
}
