/*
 * Trims the text, then requires the platform's e-mail pattern to match all of it; null gives
 * false.
 */
package org.common.io;

import android.util.Patterns;

/**
 * E-mail address check.
 */
public class EmailValidator {

    public static boolean isEmail(String text) {
        return text != null && Patterns.EMAIL_ADDRESS.matcher(text.trim()).matches();
    }
}
