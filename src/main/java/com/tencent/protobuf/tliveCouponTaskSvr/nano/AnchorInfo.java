/*
 * Holds three string fields, numbered 1 to 3, as a protobuf nano message and converts them to and
 * from the wire format. Any field equal to "" is skipped when sizing and writing, so a freshly
 * cleared message encodes to zero bytes.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * 优惠券任务 主播信息
 */
public final class AnchorInfo extends MessageNano {
    public static volatile AnchorInfo[] _emptyArray;

    public String uid;
    public String nick;
    public String logo;

    /**
     * Double-checked locking on the library's shared lock builds the array at most once, and a
     * zero-length array has no slots to change, so every caller can share it.
     */
    public static AnchorInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AnchorInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public AnchorInfo() {
        super();
        clear();
    }

    public AnchorInfo clear() {
        uid = "";
        nick = "";
        logo = "";
        // -1 marks the size as not yet computed, so the next size request recomputes it rather
        // than reusing a stale value.
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Fields must be non-null, since equals is called on them; uid "abc", for example, adds 1
        // tag byte, 1 length byte and 3 data bytes, 5 in all.
        if (!this.uid.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.uid);
        }
        if (!this.nick.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.nick);
        }
        if (!this.logo.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.logo);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if (!this.uid.equals("")) {
            output.writeString(1, this.uid);
        }
        if (!this.nick.equals("")) {
            output.writeString(2, this.nick);
        }
        if (!this.logo.equals("")) {
            output.writeString(3, this.logo);
        }
        super.writeTo(output);
    }

    @Override
    public AnchorInfo mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            // Each tag is field number times 8 plus wire type 2 for strings, giving 10, 18 and 26;
            // readTag returns 0 at end of input, which ends the loop, and a repeated known field
            // overwrites, so the last value wins.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown fields are skipped and not kept; an end-group tag makes
                    // parseUnknownField return false, which stops parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    this.uid = input.readString();
                    break;
                }
                case 18: {
                    this.nick = input.readString();
                    break;
                }
                case 26: {
                    this.logo = input.readString();
                    break;
                }
            }
        }
    }

    public static AnchorInfo parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AnchorInfo(), data);
    }

    public static AnchorInfo parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new AnchorInfo().mergeFrom(input);
    }
}
