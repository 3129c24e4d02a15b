package dotc.mobi.swift.browser.event;

/**
 * Carries the new ad-block state; true means blocking is enabled.
 */
public class UIEvent$AdblockEvent {

    public UIEvent$AdblockEvent(boolean isenabled) {
        isEnabled = isenabled;
    }

    public boolean isEnabled;
}
