/*
 * A game result that encodes itself through ByteEncodable, in GameResult's byte layout, and
 * describes itself by the label of its end reason.
 */
package com.belmerex.olg;

import com.belmerex.util.ByteEncodable;

public class BaseGameRecord extends GameResult implements ByteEncodable {

    private static final long serialVersionUID = 1L;

    public BaseGameRecord() {
        super();
    }

    public BaseGameRecord(GameOptions options) {
        super(options);
    }

    public String getDescription() {
        return getReasonLabel();
    }

    @Override
    public int getEncodedLength() {
        return getSerializedSize();
    }

    @Override
    public int writeTo(byte[] buf, int offset) {
        return write(buf, offset);
    }

    @Override
    public int readFrom(byte[] buf, int offset) {
        return read(buf, offset);
    }
}
