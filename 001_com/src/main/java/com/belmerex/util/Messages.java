/*
 * Looks up display texts by key in the messages.properties bundle beside this class. An unknown
 * key throws MissingResourceException.
 */
package com.belmerex.util;

import java.util.ResourceBundle;

public final class Messages {

    private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("com.belmerex.util.messages");

    private Messages() {
    }

    public static String getString(String key) {
        return BUNDLE.getString(key);
    }

    public static String get(String key) {
        return getString(key);
    }
}
