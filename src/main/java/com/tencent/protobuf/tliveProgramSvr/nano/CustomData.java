/*
 * Holds two string fields, mpAppid as field 1 and mpGhid as field 2, and converts them to and from
 * the protobuf nano wire format. The constructor calls clear, so both fields start as empty
 * strings. computeSerializedSize and writeTo skip any field that is still empty, so a message with
 * only default values encodes to no field bytes. mergeFrom reads tags until the input ends and
 * overwrites a field each time its tag appears.
 */
package com.tencent.protobuf.tliveProgramSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class CustomData extends MessageNano {
    /**
     * A shared zero-length array that emptyArray builds lazily; it is volatile so that the
     * double-checked lock in emptyArray lets other threads see the finished array.
     */
    public static volatile CustomData[] _emptyArray;
    public String mpAppid;
    public String mpGhid;

    public static CustomData[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CustomData[0];
                }
            }
        }
        return _emptyArray;
    }

    public static CustomData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CustomData(), data);
    }

    public static CustomData parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CustomData().mergeFrom(input);
    }

    public CustomData() {
        clear();
    }

    public CustomData clear() {
        this.mpAppid = "";
        this.mpGhid = "";
        // Setting -1 marks the cached serialized size as unknown, so the next size query
        // recomputes it after the fields were reset.
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each field is counted only under the same non-empty test that writeTo uses, so the size
        // matches the bytes written. For example, mpAppid "abc" adds 1 tag byte, 1 length byte and
        // 3 data bytes, which is 5.
        if (!this.mpAppid.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.mpAppid);
        }
        if (!this.mpGhid.equals("")) {
            return size + CodedOutputByteBufferNano.computeStringSize(2, this.mpGhid);
        }
        return size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.mpAppid.equals("")) {
            output.writeString(1, this.mpAppid);
        }
        if (!this.mpGhid.equals("")) {
            output.writeString(2, this.mpGhid);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public CustomData mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 with wire type 2 (length-delimited), and 18 is field 2 with the
            // same wire type. A later occurrence of either tag replaces the earlier value.
            if (tag == 10) {
                this.mpAppid = input.readString();
            } else if (tag != 18) {
                // Any other tag is skipped. parseUnknownField returns false on an end-group tag,
                // which ends this message.
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.mpGhid = input.readString();
            }
        }
    }
}
