package dotc.mobi.swift.browser.event;

/** The data from SearchEngine is changed. */
public class UIEvent$SearchEngineDataChangeEvent {}
