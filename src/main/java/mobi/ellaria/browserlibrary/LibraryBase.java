/*
 * Public class with no members; it can be instantiated or subclassed.
 */
package mobi.ellaria.browserlibrary;

public class LibraryBase {
}
