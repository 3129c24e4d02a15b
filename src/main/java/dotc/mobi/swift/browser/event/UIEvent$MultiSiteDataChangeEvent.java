package dotc.mobi.swift.browser.event;

/** The data from MultiSite is changed. */
public class UIEvent$MultiSiteDataChangeEvent {}
