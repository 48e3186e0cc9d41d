/*
 * An object that encodes itself into a byte array and decodes itself from one. writeTo and
 * readFrom return the number of bytes they used.
 */
package com.belmerex.util;

public interface ByteEncodable {

    public int getEncodedLength();

    public int writeTo(byte[] buf, int offset);

    public int readFrom(byte[] buf, int offset);
}
