package dotc.mobi.swift.browser.event;

/** A home resource file is changed. */
public class UIEvent$ResourceHomeFileChangeEvent {}
