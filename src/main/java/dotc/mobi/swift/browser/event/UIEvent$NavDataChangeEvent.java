package dotc.mobi.swift.browser.event;

/**
 * Tell the listeners that nav data changed.
 */
public class UIEvent$NavDataChangeEvent {}
