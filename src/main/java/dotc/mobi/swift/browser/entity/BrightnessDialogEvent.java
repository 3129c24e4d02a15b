package dotc.mobi.swift.browser.entity;

/**
 * Posted on the EventBus when night mode is switched; isOpen is the new mode.
 */
public class BrightnessDialogEvent {
    public final boolean isOpen;

    public BrightnessDialogEvent(boolean isOpen) {
        this.isOpen = isOpen;
    }
}
