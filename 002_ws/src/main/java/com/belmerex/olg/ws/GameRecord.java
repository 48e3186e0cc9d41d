/*
 * A game record that appends one extra byte to the base record, both in memory and in its byte
 * encoding, and reports a flag-captured message for end code 0.
 */
package com.belmerex.olg.ws;

import com.belmerex.olg.GameOptions;
import com.belmerex.util.ByteEncodable;
import com.belmerex.util.Messages;

import java.io.Serializable;

public class GameRecord extends com.belmerex.olg.BaseGameRecord implements ByteEncodable, Serializable {

	public static final byte DEFAULT_KIND = 0;

	byte extraValue = -1;

	GameRecord() {
		super();
	}

	public GameRecord(GameOptions options) {
		super(options);
	}

	@Override
	public String getDescription() {
		// End code 0 yields the localized flag-captured text; any other code uses the base
		// description.
		return (DEFAULT_KIND == endCode) ? Messages
				.get(ResourceKeys.FLAG_CAPTURED_STR) : super.getDescription();
	}

	public void setExtraValue(byte extraValue) {
		this.extraValue = extraValue;
	}

	public byte getExtraValue() {
		return extraValue;
	}

	// Encoder/Decoder implementation below

	@Override
	public int getEncodedLength() {
		return super.getEncodedLength() + 1;
	}

	@Override
	public int writeTo(byte[] buf, int offset) {
		int offset0 = offset;
		offset += super.writeTo(buf, offset);
		// The extra byte follows the base bytes: with a 20-byte base written at offset 5 it lands
		// at index 25 and 21 is returned, matching getEncodedLength.
		buf[offset++] = extraValue;
		return offset - offset0;
	}

	@Override
	public int readFrom(byte[] buf, int offset) {
		int offset0 = offset;
		offset += super.readFrom(buf, offset);
		extraValue = buf[offset++];
		return offset - offset0;
	}

	/* Serial Version ID. */
	private static final long serialVersionUID = 1L;
}
