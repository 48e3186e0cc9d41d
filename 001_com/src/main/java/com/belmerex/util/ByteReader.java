/*
 * Reads what ByteWriter writes: big-endian numbers and length-prefixed strings.
 */
package com.belmerex.util;

import java.io.UnsupportedEncodingException;

public final class ByteReader {

    private ByteReader() {
    }

    public static short readShort(byte[] buf, int offs) {
        return (short) read(buf, offs, 2);
    }

    public static int readInt(byte[] buf, int offs) {
        return (int) read(buf, offs, 4);
    }

    public static long readLong(byte[] buf, int offs) {
        return read(buf, offs, 8);
    }

    private static long read(byte[] buf, int offs, int count) {
        long value = 0;
        for (int i = 0; i < count; i++)
            value = (value << 8) | (buf[offs + i] & 0xFF);
        return value;
    }

    /**
     * @return the string at offs; an empty one when its length byte is zero
     */
    public static String readString(byte[] buf, int offs) throws UnsupportedEncodingException {
        return new String(buf, offs + 1, buf[offs] & 0xFF, "ISO-8859-1");
    }
}
