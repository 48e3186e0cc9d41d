/*
 * Writes numbers big-endian and strings as one length byte followed by their ISO-8859-1 bytes,
 * which ByteReader reads back. A null string is written as an empty one.
 */
package com.belmerex.util;

import java.nio.charset.StandardCharsets;

public final class ByteWriter {

    private ByteWriter() {
    }

    public static void writeShort(short value, byte[] buf, int offs) {
        write(value, buf, offs, 2);
    }

    public static void writeInt(int value, byte[] buf, int offs) {
        write(value, buf, offs, 4);
    }

    public static void writeLong(long value, byte[] buf, int offs) {
        write(value, buf, offs, 8);
    }

    private static void write(long value, byte[] buf, int offs, int count) {
        for (int i = 0; i < count; i++)
            buf[offs + i] = (byte) (value >> (8 * (count - 1 - i)));
    }

    public static void write(short value, byte[] buf, int offs) {
        writeShort(value, buf, offs);
    }

    public static void write(int value, byte[] buf, int offs) {
        writeInt(value, buf, offs);
    }

    /**
     * @return the bytes written: one for the length, then one a character
     */
    public static int write(String value, byte[] buf, int offs) {
        byte[] bytes = (value != null ? value : "").getBytes(StandardCharsets.ISO_8859_1);
        if (bytes.length > 255)
            throw new IllegalArgumentException("String longer than 255 characters: " + value);
        buf[offs] = (byte) bytes.length;
        System.arraycopy(bytes, 0, buf, offs + 1, bytes.length);
        return 1 + bytes.length;
    }
}
