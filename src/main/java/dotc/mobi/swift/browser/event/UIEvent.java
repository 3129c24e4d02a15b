package dotc.mobi.swift.browser.event;

/**
 * UI events; each event is its own UIEvent$ class in this package.
 *
 * @ClassName UIEvent
 */
public class UIEvent {
}
