/*
 * Declares an empty final class with no fields, methods or state.
 */
package mobi.ellaria.browser.res;

public final class ResourceStub {
}
