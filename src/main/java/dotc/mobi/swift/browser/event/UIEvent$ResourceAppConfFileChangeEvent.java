package dotc.mobi.swift.browser.event;

/** The app config resource file is changed. */
public class UIEvent$ResourceAppConfFileChangeEvent {}
