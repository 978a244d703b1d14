/*
 * Represents a tag-length-value record. readFrom reads a one-byte tag, a short length and that
 * many bytes from a stream, and the as* accessors and toString decode the value bytes. When value
 * is null or empty they return -1, false or null.
 */
package com.tencent.hy.kernel.protocol;

import android.util.Log;

import com.tencent.qt.framework.util.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class TLV {
	public int tag;
	public byte[] value;
	
	public TLV() {
		
	}
	
	public TLV(int tag, byte[] value) {
		this.tag = tag;
		this.value = value;
	}
	
	public int length() {
		// A null value reports length 0, the same as an empty array.
		return this.value == null ? 0 : this.value.length;
	}
	
	@Override
	public String toString() {
		if (this.value != null && this.value.length > 0) {
			try {
				return new String(this.value, "utf-8");
			} catch (UnsupportedEncodingException e) {
				return null;
			}
		}
		return null;
	}
	
	public boolean asBoolean() {
		return this.value != null && this.value.length > 0 && this.value[0] != 0;
	}
	
	public int asUnsignedByte() {
		// Masks to the range 0 to 255, so byte 0xFF yields 255, and -1 only signals that there is
		// no value.
		return (this.value != null && this.value.length > 0) ? (this.value[0] & 0xFF) : -1;
	}
	
	public int asShort() {
		return (this.value != null && this.value.length > 0) ? IOUtils.parseShort(this.value, true) : -1;
	}
	
	public long asInteger() {
		return (this.value != null && this.value.length > 0) ? IOUtils.parseInteger(this.value, true) : -1;
	}
	
	public TLV readFrom(InputStream in, boolean networkOrder) throws IOException {
		// InputStream.read returns -1 at end of stream, and that -1 is stored as the tag.
		this.tag = in.read();
		Log.i("tlv", "readFrom: " + tag);
		int len = IOUtils.readShort(in, networkOrder);
		// When the length is 0 or less, value keeps what it held before; parse starts from a new
		// TLV, so there it stays null.
		if (len > 0) {
			this.value = IOUtils.readBytes(in, len);
		}
		return this;
	}
	
	public static TLV parse(InputStream in, boolean networkOrder) throws IOException {
		TLV tlv = new TLV();
		tlv.readFrom(in, networkOrder);
		return tlv;
	}
}
