/*
 * Represents one string key paired with one string value as a protocol buffer nano message. Empty
 * strings are the defaults set by clear and are left off the wire. writeTo and
 * computeSerializedSize test the same two conditions, and mergeFrom reads tags until the input
 * ends, with parseFrom wrapping it around a new instance.
 */
package com.tencent.protobuf.tliveProgramSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class KeyValue extends
        MessageNano {

    public static volatile KeyValue[] _emptyArray;
    /**
     * Double-checked locking hands every caller one shared zero-length array and creates it only
     * once.
     */
    public static KeyValue[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new KeyValue[0];
                }
            }
        }
        return _emptyArray;
    }

    // string key = 1;
    public String key;

    // string value = 2;
    public String value;

    public KeyValue() {
        clear();
    }

    public KeyValue clear() {
        key = "";
        value = "";
        // -1 forces the next size request to recompute after the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // An empty key is omitted, so after a round trip an empty key and a missing one are
        // indistinguishable, and the same holds for value.
        if (!key.equals("")) {
            output.writeString(1, key);
        }
        if (!value.equals("")) {
            output.writeString(2, value);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        // Mirrors the checks in writeTo so the reported size equals the bytes written.
        int size = super.computeSerializedSize();
        if (!key.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, key);
        }
        if (!value.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, value);
        }
        return size;
    }

    @Override
    public KeyValue mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 10 is field 1 with the length-delimited type (1*8+2), and 18 is field 2
                // (2*8+2).
                case 10: {
                    key = input.readString();
                    break;
                }
                case 18: {
                    // If a field appears twice on the wire, the later string replaces the earlier
                    // one.
                    value = input.readString();
                    break;
                }
            }
        }
    }

    public static KeyValue parseFrom(
            byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Parses a complete byte array into a fresh instance. Malformed input raises
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new KeyValue(), data);
    }

    public static KeyValue parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        return new KeyValue().mergeFrom(input);
    }
}
