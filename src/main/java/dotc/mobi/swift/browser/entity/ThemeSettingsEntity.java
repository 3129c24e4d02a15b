package dotc.mobi.swift.browser.entity;

/**
 * Posted on the EventBus when the theme changes.
 */
public class ThemeSettingsEntity {
}
