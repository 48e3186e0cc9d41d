/*
 * The command string format: "key=value;" pairs, each value URL-encoded so it may hold any
 * character. append leaves out a null value; parse gives the pairs back in their order.
 */
package com.belmerex.util;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class KeyValueFormat {

    private KeyValueFormat() {
    }

    public static void append(StringBuilder s, String key, String value) {
        if (value != null)
            s.append(key).append('=').append(URLEncoder.encode(value, StandardCharsets.UTF_8)).append(';');
    }

    public static Map<String, String> parse(String s) {
        Map<String, String> pairs = new LinkedHashMap<String, String>();
        for (String pair : s.split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                pairs.put(pair.substring(0, eq).trim(), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return pairs;
    }
}
