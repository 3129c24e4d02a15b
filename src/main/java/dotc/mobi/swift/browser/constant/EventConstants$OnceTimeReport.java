package dotc.mobi.swift.browser.constant;

/**
 * Has no members.
 */
public class EventConstants$OnceTimeReport {
}
