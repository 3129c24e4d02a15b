package dotc.mobi.swift.browser.constant;

/**
 * Has no members; the event names live in the EventConstants$ classes.
 */
public class EventConstants {
}
