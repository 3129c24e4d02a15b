package dotc.mobi.swift.browser.event;

/** The nav tab resource data is changed. */
public class UIEvent$ResourceNavTabDataChangeEvent {}
