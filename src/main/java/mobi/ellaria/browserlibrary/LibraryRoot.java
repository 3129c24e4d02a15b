/*
 * Final class with no members, so it cannot be subclassed.
 */
package mobi.ellaria.browserlibrary;

public final class LibraryRoot {
}
