/*
 * Carries two price-related integers on the protobuf wire as unsigned 32-bit varints under field
 * numbers 14 and 15, the only fields this message reads or writes. Both default to 0 through
 * clear. A zero value is neither counted nor written, so the reader sees the same 0 after parsing.
 * Size computation, writing and parsing handle the fields in the same order, and parseFrom builds
 * a fresh object and runs mergeFrom on it.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class CutToCouponMsg extends MessageNano {
    public static volatile CutToCouponMsg[]
            _emptyArray;
    public int cutToPrice;
    public int singlePriceMax;
    
    public static CutToCouponMsg[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CutToCouponMsg[0];
                }
            }
        }
        return _emptyArray;
    }
    
    public CutToCouponMsg() {
        clear();
    }
    
    public CutToCouponMsg clear() {
        singlePriceMax = 0;
        cutToPrice = 0;
        cachedSize = -1;
        return this;
    }
    
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Example: singlePriceMax 300 costs 3 bytes, one for tag 112 and two for the varint of
        // 300. As a uint32, a negative int is written as its unsigned 32-bit pattern in 5 bytes,
        // rather than the 10 bytes an int32 would take.
        if (this.singlePriceMax != 0) {
            size += CodedOutputByteBufferNano
                    .computeUInt32Size(14, this.singlePriceMax);
        }
        if (this.cutToPrice != 0) {
            size += CodedOutputByteBufferNano
                    .computeUInt32Size(15, this.cutToPrice);
        }
        return size;
    }
    
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (this.singlePriceMax != 0) {
            output.writeUInt32(14, this.singlePriceMax);
        }
        if (this.cutToPrice != 0) {
            output.writeUInt32(15, this.cutToPrice);
        }
        super.writeTo(output);
    }
    
    @Override
    public CutToCouponMsg mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano
                            .parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // A tag is the field number shifted left by three plus the wire type, here 0:
                // 14<<3 is 112 and 15<<3 is 120.
                case 112: {
                    // readUInt32 returns the raw 32 bits as an int, so values above
                    // Integer.MAX_VALUE arrive negative and round-trip unchanged through
                    // writeUInt32.
                    this.singlePriceMax = input.readUInt32();
                    break;
                }
                case 120: {
                    this.cutToPrice = input.readUInt32();
                    break;
                }
            }
        }
    }
    
    public static CutToCouponMsg parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano
                .mergeFrom(new CutToCouponMsg(), data);
    }
    
    public static CutToCouponMsg parseFrom(
            CodedInputByteBufferNano input) throws IOException {
        return new CutToCouponMsg()
                .mergeFrom(input);
    }
}
