/*
 * Exposes one static base-directory name, which is not final, so any caller can reassign it.
 */
package mobi.ellaria.browser.upgradelibrary;

public class Constants {
	public static String BASE_DIR = "swiftbrowser";
}
