/*
 * Marks a class whose objects write themselves to and read themselves from a byte array.
 */
package com.belmerex.util;

public interface ByteSerializable {
}
