/*
 * Declares an empty final class with no fields or methods.
 */
package mobi.ellaria.resource;

public final class ResourceHolder {

}
