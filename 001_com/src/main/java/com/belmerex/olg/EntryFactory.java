/*
 * Creates a PooledEntry from a source string supplied by the caller.
 */
package com.belmerex.olg;

public interface EntryFactory {

    public PooledEntry create(String source);

}
