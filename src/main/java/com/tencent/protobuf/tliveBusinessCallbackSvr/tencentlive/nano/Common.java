/*
 * Encodes a numeric id, a signature string and a 64-bit timestamp as a protobuf nano message,
 * which the request message embeds as its field 1. Defaults (0, "", 0) are never written and
 * clear() restores them, so after mergeFrom a field left at its default cannot be told apart from
 * one that was absent.
 */
package com.tencent.protobuf.tliveBusinessCallbackSvr.tencentlive.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Common extends MessageNano {
    public static volatile Common[] _emptyArray;
    public int appid;
    public String signature;
    public long timestamp;

    public static Common[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Common[0];
                }
            }
        }
        return _emptyArray;
    }

    public Common() {
        clear();
    }

    public Common clear() {
        this.appid = 0;
        this.signature = "";
        // Zero is also the skip value in writeTo, so a timestamp of exactly 0 is never sent.
        this.timestamp = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.appid != 0) {
            output.writeUInt32(1, this.appid);
        }
        if (!this.signature.equals("")) {
            output.writeString(2, this.signature);
        }
        if (this.timestamp != 0) {
            // A positive value such as 1,000,000 fits in three varint bytes (20 bits at 7 bits per
            // byte), while a negative value takes ten.
            output.writeInt64(3, this.timestamp);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.appid != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.appid);
        }
        if (!this.signature.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.signature);
        }
        if (this.timestamp != 0) {
            // The early return adds the cost of the last field. For appid = 1 alone the total is 2
            // bytes: the tag 8 plus one varint byte.
            return size + CodedOutputByteBufferNano.computeInt64Size(3, this.timestamp);
        }
        return size;
    }

    public Common mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                if (tag != 8) {
                    if (tag != 18) {
                        // 24 is field 3 as a varint. Like 8 (field 1, varint) and 18 (field 2,
                        // length-delimited), it follows (field << 3) | wireType.
                        if (tag != 24) {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                        } else {
                            // When the same field appears more than once, each later value
                            // overwrites the earlier one, so the last timestamp on the wire wins.
                            this.timestamp = input.readInt64();
                        }
                    } else {
                        this.signature = input.readString();
                    }
                } else {
                    this.appid = input.readUInt32();
                }
            } else {
                return this;
            }
        }
    }

    public static Common parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Common(), data);
    }

    public static Common parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new Common().mergeFrom(input);
    }
}
