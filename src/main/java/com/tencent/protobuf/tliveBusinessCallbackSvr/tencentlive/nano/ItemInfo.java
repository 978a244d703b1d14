/*
 * Protobuf nano message pairing an item identifier with a store identifier, used as the element
 * type of ItemEventReq's item list. Both strings default to empty, and an empty string is omitted
 * on write and counted as zero bytes, so size and write agree. mergeFrom sets whichever fields
 * appear, and a later occurrence replaces an earlier one.
 */
package com.tencent.protobuf.tliveBusinessCallbackSvr.tencentlive.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ItemInfo extends MessageNano {
    /**
     * Zero-length array handed out by emptyArray and used as ItemEventReq's default item list, so
     * one instance serves every cleared request.
     */
    public static volatile ItemInfo[] _emptyArray;
    public String itemId;
    public String storeId;

    public static ItemInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ItemInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public ItemInfo() {
        clear();
    }

    public ItemInfo clear() {
        itemId = "";
        storeId = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int tmpResult = super.computeSerializedSize();
        // Each present string costs a tag byte, a length varint and its UTF-8 bytes. For example,
        // itemId "ab" with storeId "xyz" gives (1+1+2)+(1+1+3) = 9.
        if (!itemId.equals("")) {
            tmpResult += CodedOutputByteBufferNano.computeStringSize(1, itemId);
        }
        if (!storeId.equals("")) {
            tmpResult += CodedOutputByteBufferNano.computeStringSize(2, storeId);
        }
        return tmpResult;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!itemId.equals("")) {
            output.writeString(1, itemId);
        }
        if (!storeId.equals("")) {
            output.writeString(2, storeId);
        }
        super.writeTo(output);
    }

    @Override
    public ItemInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 and 18 is field 2, both length-delimited strings.
                case 10:
                    itemId = input.readString();
                    break;
                case 18:
                    storeId = input.readString();
                    break;
                default:
                    // Other fields are skipped and dropped.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ItemInfo parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ItemInfo(), data);
    }

    public static ItemInfo parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new ItemInfo().mergeFrom(input);
    }
}
