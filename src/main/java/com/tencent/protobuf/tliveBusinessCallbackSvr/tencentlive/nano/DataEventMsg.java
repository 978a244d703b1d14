/*
 * Defines a protobuf nano message with four string fields and an unsigned 64-bit price, and
 * encodes and decodes it in the protobuf wire format. Fields are numbered 1 to 5 in the order
 * programId, orderId, userId, type, price. That order fixes both the write sequence and the tags
 * read back in mergeFrom(). A string field is written only when it is non-empty, and price only
 * when it is non-zero.
 */
package com.tencent.protobuf.tliveBusinessCallbackSvr.tencentlive.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DataEventMsg extends MessageNano {
    /**
     * The shared empty array is volatile and built lazily under the library lock by emptyArray().
     */
    public static volatile DataEventMsg[] _emptyArray;
    public String orderId;
    public String programId;
    /**
     * price is written as uint64. Java has no unsigned long, so values above Long.MAX_VALUE read
     * back as negative longs with the same bits.
     */
    public long price;
    public String type; 
    public String userId; 

    /**
     * The constructor clears the message so that no string field starts as null, because the size
     * and write checks call equals on each one.
     */
    public DataEventMsg() { clear(); }
    public static DataEventMsg[] emptyArray() {
        if (_emptyArray == null) {
            synchronized(InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DataEventMsg[0];
                }
            }
        }
        return _emptyArray;
    }

    public static DataEventMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DataEventMsg(), data);
    }

    public DataEventMsg clear() {
        programId = "";
        orderId = "";
        userId = "";
        type = "";
        price = 0L;
        // Setting -1 makes the library recompute the serialized size on the next request.
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!programId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, programId);
        }
        if (!orderId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, orderId);
        }
        if (!userId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, userId);
        }
        if (!type.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, type);
        }
        // uint64 and int64 use the same varint length. For example, a price of 300 takes two
        // bytes, plus one byte for the tag.
        if (price != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(5, price);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!programId.equals("")) {
            output.writeString(1, programId);
        }
        if (!orderId.equals("")) {
            output.writeString(2, orderId);
        }
        if (!userId.equals("")) {
            output.writeString(3, userId);
        }
        if (!type.equals("")) {
            output.writeString(4, type);
        }
        if (price != 0L) {
            output.writeUInt64(5, price);
        }
        super.writeTo(output);
    }

    public static DataEventMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new DataEventMsg().mergeFrom(input);
    }

    /**
     * The loop reads tags until readTag returns 0 at the end of input, and a repeated tag
     * overwrites the earlier value.
     */
    public DataEventMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags follow (field << 3) | wire type: 10, 18, 26 and 34 are fields 1 to 4 as
                // strings (wire type 2).
                case 10:
                    programId = input.readString();
                    break;
                case 18:
                    orderId = input.readString();
                    break;
                case 26:
                    userId = input.readString();
                    break;
                case 34:
                    type = input.readString();
                    break;
                // 40 = (5 << 3) | 0, meaning field 5 is a varint read as an unsigned 64-bit value.
                case 40:
                    price = input.readUInt64();
                    break;
                default:
                    // Unknown fields are skipped. A false return (an end-group tag) ends parsing
                    // early.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

}
