/*
 * Pairs a name with URL text, its parsed URL and an index. A static registry keyed by name is
 * shared by the whole program. The one-argument constructors use an empty name, so all such
 * instances share one registry key.
 */
package com.belmerex.olg;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

public class NamedUrl {

    protected final String name;

    protected String urlText;

    protected int index;

    protected URL url;

    protected static final Hashtable<String, NamedUrl> registry = new Hashtable<String, NamedUrl>();

    public NamedUrl(URL url) {
        this("", url, -1);
    }

    public NamedUrl(String name, URL url, int idx) {
        index = idx;
        // The text is taken from the URL itself, not from a separate string.
        urlText = url.toExternalForm();
        this.name = name;
        this.url = url;
    }

    public NamedUrl(String url) throws MalformedURLException {
        this("", url, -1);
    }

    public NamedUrl(String name, String url, int idx) throws MalformedURLException {
        index = idx;
        urlText = url;
        this.name = name;
        // Throws MalformedURLException when the text cannot be parsed; urlText keeps the text
        // exactly as given.
        this.url = new URL(urlText);
    }

    public String getUrlText() {
        return urlText;
    }

    public URL getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public int getIndex() {
        return index;
    }

    public static NamedUrl register(NamedUrl nu) {
        // Replaces any entry with the same name and returns the previous entry, or null if there
        // was none. Hashtable rejects a null name with NullPointerException.
        return registry.put(nu.getName(), nu);
    }

    public static NamedUrl lookup(String name) {
        return registry.get(name);
    }

    public static int count() {
        return registry.size();
    }

    public static Enumeration<String> keys() {
        return registry.keys();
    }
}
