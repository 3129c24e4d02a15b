/*
 * An event with no fields, so only its type carries meaning to listeners.
 */
package dotc.mobi.swift.browser.event;

public class StateBarStateEvent {
}
