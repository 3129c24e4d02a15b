/*
 * Null-tolerant string helpers: emptiness tests and joins over an array range.
 */
package org.valvinor.text;

public class StringUtils {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	public static String join(Object[] array, String separator) {
		return array == null ? null : join(array, separator, 0, array.length);
	}

	/**
	 * Joins array[startIndex, endIndex) with separator. A null separator counts as empty and null
	 * elements add nothing, so ["a", null, "c"] with "," gives "a,,c". An empty or reversed range
	 * gives "".
	 */
	public static String join(Object[] array, String separator, int startIndex, int endIndex) {
		if (array == null) {
			return null;
		} else {
			if (separator == null) {
				separator = "";
			}

			int noOfItems = endIndex - startIndex;
			if (noOfItems <= 0) {
				return "";
			} else {

				// The initial capacity is estimated from the first element only, and the buffer
				// grows as needed.
				StringBuffer buf =
						new StringBuffer(noOfItems * (separator.length() + (array[startIndex] == null ? 16 : array[startIndex]
								.toString().length())));
				for (int i = startIndex; i < endIndex; i++) {
					if (i > startIndex) {
						buf.append(separator);
					}

					if (array[i] != null) {
						buf.append(array[i]);
					}
				}

				return buf.toString();
			}
		}
	}
}
