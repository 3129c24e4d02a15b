package mobi.ellaria.browser.upgradelibrary;

/**
 * Empty final class with no fields or methods.
 */
public final class UnusedHolder {
}
