/*
 * Carries a text and a flag, and keeps a shared static pool of spare instances. obtain takes the
 * oldest spare or builds a new one, and recycle returns an entry for reuse.
 */
package com.belmerex.olg;

import java.util.Vector;

/**
 * Pooled entry class.
 * 
 */
public class PooledEntry {
    protected String text;
    protected boolean flag = false;
    private static final String EMPTY = "";
    protected static Vector<PooledEntry> pool = new Vector<PooledEntry>();

    protected PooledEntry() {
        text = EMPTY;
    }

    /**
     * Gets the text.
     * 
     * @return the text
     */
    public String getText() {
        return text;
    }

    /**
     * Gets the flag.
     * 
     * @return the flag
     */
    public boolean isFlag() {
        return flag;
    }

    /**
     * Sets the flag.
     * 
     * @param flag
     *            the flag to set
     */
    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    /**
     * Sets the text.
     * 
     * @param text
     *            the text to set
     */
    public void setText(String text) {
        this.text = text;
    }

    public static PooledEntry obtain() {
        PooledEntry resultPooledEntry = null;
        synchronized (pool) {
            if (!pool.isEmpty()) {
                // reuse cached PooledEntry.
                resultPooledEntry = pool.elementAt(0);
                pool.removeElementAt(0);
            } else {
                resultPooledEntry = new PooledEntry();
            }
        }
        return resultPooledEntry;
    }

    public static PooledEntry obtainFlagged(boolean flagged) {
        return obtain(flagged, EMPTY);
    }

    public static PooledEntry obtain(boolean flagged, String text) {
        PooledEntry entry = obtain();
        entry.setFlag(flagged);
        entry.setText(text);
        return entry;
    }

    public static void recycle(PooledEntry msg) {
        synchronized (pool) {
            // The contains check, a linear scan, keeps an entry from sitting in the pool twice and
            // being handed to two callers. A caller must stop using an entry once it is recycled.
            if (!pool.contains(msg))
                pool.addElement(msg);
        }
    }

}
