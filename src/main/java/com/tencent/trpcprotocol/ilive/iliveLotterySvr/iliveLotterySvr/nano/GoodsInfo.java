/*
 * Describes one gift item by type, ID, name, picture URL, value in cents and count, encoded as
 * protobuf fields 1 to 6. The constructor clears every field to its default. computeSerializedSize
 * and writeTo share the same rule of skipping zero numbers and empty strings, so the encoded size
 * and the bytes agree. mergeFrom reads tags until the input ends, assigning each known field and
 * skipping any others.
 */
package com.tencent.trpcprotocol.ilive.iliveLotterySvr.iliveLotterySvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GoodsInfo extends MessageNano {
    public static volatile GoodsInfo[] _emptyArray;
    /**
     * 礼物类型
     */
    public int goodsType;
    /**
     * 礼物ID
     */
    public String goodsId;
    /**
     * 礼物名字
     */
    public String goodsName;
    /**
     * 礼物图片url
     */
    public String goodsPicUrl;
    /**
     * 礼物价值，单位分
     */
    public long goodsValueCent;
    /**
     * 礼物个数
     */
    public long goodsCount;

    public GoodsInfo() {
        clear();
    }

    public static GoodsInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GoodsInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GoodsInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GoodsInfo(), data);
    }

    public static GoodsInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GoodsInfo().mergeFrom(input);
    }

    public GoodsInfo clear() {
        this.goodsType = 0;
        this.goodsId = "";
        this.goodsName = "";
        this.goodsPicUrl = "";
        this.goodsValueCent = 0;
        this.goodsCount = 0;
        // Setting -1 invalidates any cached encoded size, so the next size request recomputes it
        // from the cleared fields.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        int goodsType = this.goodsType;
        if (goodsType != 0) {
            // goodsType is written as a uint32. A Java int with the top bit set counts as a large
            // unsigned value and takes 5 varint bytes; only 0 is omitted.
            size += CodedOutputByteBufferNano.computeUInt32Size(1, goodsType);
        }
        if (!this.goodsId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.goodsId);
        }
        if (!this.goodsName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.goodsName);
        }
        if (!this.goodsPicUrl.equals("")) {
            // Strings are length-prefixed UTF-8. goodsId, goodsName and goodsPicUrl must be
            // non-null, because equals on null throws before anything is counted or written.
            size += CodedOutputByteBufferNano.computeStringSize(4, this.goodsPicUrl);
        }
        long goodsValueCent = this.goodsValueCent;
        // Example: a goodsValueCent of 1000 is a 2-byte varint because 1000 is below 16384, so
        // with its 1-byte tag field 5 adds 3 bytes. A value of 0 adds nothing.
        if (goodsValueCent != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(5, goodsValueCent);
        }
        long goodsCount = this.goodsCount;
        return goodsCount != 0 ? size + CodedOutputByteBufferNano.computeUInt64Size(6, goodsCount) : size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int goodsType = this.goodsType;
        if (goodsType != 0) {
            output.writeUInt32(1, goodsType);
        }
        if (!this.goodsId.equals("")) {
            output.writeString(2, this.goodsId);
        }
        if (!this.goodsName.equals("")) {
            output.writeString(3, this.goodsName);
        }
        if (!this.goodsPicUrl.equals("")) {
            output.writeString(4, this.goodsPicUrl);
        }
        long goodsValueCent = this.goodsValueCent;
        if (goodsValueCent != 0) {
            output.writeUInt64(5, goodsValueCent);
        }
        long goodsCount = this.goodsCount;
        if (goodsCount != 0) {
            output.writeUInt64(6, goodsCount);
        }
        super.writeTo(output);
    }

    @Override
    public GoodsInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                // readUInt32 returns the raw 32 bits, so values above Integer.MAX_VALUE come back
                // negative in goodsType.
                this.goodsType = input.readUInt32();
            } else if (tag == 18) {
                this.goodsId = input.readString();
            } else if (tag == 26) {
                this.goodsName = input.readString();
            } else if (tag == 34) {
                this.goodsPicUrl = input.readString();
            } else if (tag == 40) {
                this.goodsValueCent = input.readUInt64();
            } else if (tag != 48) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.goodsCount = input.readUInt64();
            }
        }
    }
}
