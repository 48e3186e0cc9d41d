/*
 * Declares one method that writes into a byte array from an offset and returns an int.
 */
package com.belmerex.olg;

public interface BinaryWriter {
    public int write(byte[] buf, int offs);
}
