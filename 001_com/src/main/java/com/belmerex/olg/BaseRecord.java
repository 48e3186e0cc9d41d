/*
 * A record with a code and a sequence number, written as a 4-byte code and a sequence byte. A
 * sequence of -1 means the record is not numbered. Subclasses add their fields after these.
 */
package com.belmerex.olg;

import com.belmerex.util.ByteReader;
import com.belmerex.util.ByteWriter;

public class BaseRecord implements BinaryWriter {

    private static final int CODE_BYTES = 4;

    private int code;

    private byte sequence;

    public void initialize() {
        code = -1;
        sequence = -1;
    }

    public void reset() {
        initialize();
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public byte getSequence() {
        return sequence;
    }

    public void setSequence(byte sequence) {
        this.sequence = sequence;
    }

    public void copyFrom(BaseRecord rec) {
        code = rec.code;
        sequence = rec.sequence;
    }

    protected void appendTo(StringBuffer s) {
        s.append(" Seq: ");
        s.append(sequence);
    }

    public int getSize() {
        return CODE_BYTES + 1;
    }

    @Override
    public int write(byte[] buf, int offs) {
        ByteWriter.writeInt(code, buf, offs);
        buf[offs + CODE_BYTES] = sequence;
        return CODE_BYTES + 1;
    }

    public int read(byte[] buf, int offs) {
        code = ByteReader.readInt(buf, offs);
        sequence = buf[offs + CODE_BYTES];
        return CODE_BYTES + 1;
    }
}
