/*
 * Protobuf nano request carrying a Common block, a repeated list of ItemInfo messages and an
 * unsigned type code. The size and write methods visit fields in number order with identical skip
 * tests, leaving out a null Common, an empty list, null elements and a zero type. mergeFrom fills
 * fields from tags until the input ends, appending list entries to any already held.
 */
package com.tencent.protobuf.tliveBusinessCallbackSvr.tencentlive.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ItemEventReq extends MessageNano {
    public static volatile ItemEventReq[] _emptyArray;
    /**
     * Repeated field 2. It defaults to the shared ItemInfo empty array, so clearing does not
     * allocate.
     */
    public ItemInfo[] items;
    public int type;
    public Common common;

    public static ItemEventReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ItemEventReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public ItemEventReq() {
        clear();
    }

    public ItemEventReq clear() {
        common = null;
        items = ItemInfo.emptyArray();
        type = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int tmpResult = super.computeSerializedSize();
        if (common != null) {
            tmpResult += CodedOutputByteBufferNano.computeMessageSize(1, common);
        }
        // Each non-null element is counted with its own one-byte tag, length prefix and body. For
        // example, an ItemInfo holding only itemId "ab" has a 4-byte body and adds 6 here.
        if (items != null && items.length > 0) {
            for (int i = 0; i < items.length; i++) {
                ItemInfo element = items[i];
                if (element != null) {
                    tmpResult += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        if (type != 0) {
            // Field 3 goes on the wire as uint32, so the int is treated as unsigned.
            tmpResult += CodedOutputByteBufferNano.computeUInt32Size(3, type);
        }
        return tmpResult;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Same order and tests as computeSerializedSize; the two must change together or the
        // reported size will not match the bytes written.
        if (common != null) {
            output.writeMessage(1, common);
        }
        if (items != null && items.length > 0) {
            for (int i = 0; i < items.length; i++) {
                ItemInfo element = items[i];
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        if (type != 0) {
            output.writeUInt32(3, type);
        }
        super.writeTo(output);
    }

    @Override
    public ItemEventReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // Another occurrence of field 1 merges into the existing Common.
                    if (common == null) {
                        common = new Common();
                    }
                    input.readMessage(common);
                    break;
                case 18:
                    // Counts the run of consecutive tag-18 entries ahead, including the one whose
                    // tag was just read, then grows the array once to fit them after the existing
                    // items.
                    int i = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i2 = items == null ? 0 : items.length;
                    ItemInfo[] newArray = new ItemInfo[i2 + i];
                    if (i2 != 0) {
                        System.arraycopy(items, 0, newArray, 0, i2);
                    }
                    // Each element but the last is parsed and then the next tag-18 consumed. The
                    // last is left without reading on, so the outer loop sees the tag that follows
                    // the run. For example, with items empty and a run of 3, slots 0 and 1 fill in
                    // the loop and slot 2 below it.
                    while (i2 < newArray.length - 1) {
                        newArray[i2] = new ItemInfo();
                        input.readMessage(newArray[i2]);
                        input.readTag();
                        i2++;
                    }
                    newArray[i2] = new ItemInfo();
                    input.readMessage(newArray[i2]);
                    items = newArray;
                    break;
                case 24:
                    type = input.readUInt32();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ItemEventReq parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ItemEventReq(), data);
    }

    public static ItemEventReq parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new ItemEventReq().mergeFrom(input);
    }
}
