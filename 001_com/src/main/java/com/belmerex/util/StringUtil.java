/*
 * Null-safe string tests. Every comparison name goes through equals(a, b, ignoreCase): two nulls
 * are equal, a null and a string are not.
 */
package com.belmerex.util;

public final class StringUtil {

    private StringUtil() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean equals(String a, String b, boolean ignoreCase) {
        if (a == null || b == null)
            return a == b;
        return ignoreCase ? a.equalsIgnoreCase(b) : a.equals(b);
    }

    public static boolean equals(String a, String b) {
        return equals(a, b, false);
    }

    public static boolean equal(String a, String b, boolean ignoreCase) {
        return equals(a, b, ignoreCase);
    }

    public static boolean equal(String a, String b) {
        return equals(a, b, false);
    }

    public static boolean isEqual(String a, String b, boolean ignoreCase) {
        return equals(a, b, ignoreCase);
    }

    public static boolean matches(String a, String b, boolean ignoreCase) {
        return equals(a, b, ignoreCase);
    }

    public static boolean matches(String a, String b) {
        return equals(a, b, false);
    }
}
