/*
 * Holds two optional nested messages, a CouponAwardInfo and a RedPackageAwardInfo, as fields 1 and
 * 2, and converts them to and from the protobuf wire format. A null field is left out of both the
 * size and the output, and parsing creates a nested instance only when its tag appears; both
 * fields may be set at once.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * 奖品信息
 */
public final class AwardInfo extends MessageNano {
    public static volatile AwardInfo[] _emptyArray;

    public CouponAwardInfo couponAwardInfo;
    public RedPackageAwardInfo redPackageAwardInfo;

    public static AwardInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AwardInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public AwardInfo() {
        super();
        clear();
    }

    public AwardInfo clear() {
        // null marks a field absent; clear drops both nested instances rather than clearing them.
        couponAwardInfo = null;
        redPackageAwardInfo = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.couponAwardInfo != null) {
            // Adds 1 tag byte, a varint length and the nested size, e.g. a nested message of 200
            // bytes adds 1 + 2 + 200 = 203; sizing also caches that nested size for writeMessage.
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.couponAwardInfo);
        }
        if (this.redPackageAwardInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.redPackageAwardInfo);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        // writeMessage writes the cached nested size as the length prefix, so nested messages must
        // not change between sizing and writing.
        if (this.couponAwardInfo != null) {
            output.writeMessage(1, this.couponAwardInfo);
        }
        if (this.redPackageAwardInfo != null) {
            output.writeMessage(2, this.redPackageAwardInfo);
        }
        super.writeTo(output);
    }

    @Override
    public AwardInfo mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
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
                case 10: {
                    // Tags 10 and 18 are fields 1 and 2 with wire type 2; a repeated tag merges
                    // into the existing instance rather than replacing it.
                    if (this.couponAwardInfo == null) {
                        this.couponAwardInfo = new CouponAwardInfo();
                    }
                    input.readMessage(this.couponAwardInfo);
                    break;
                }
                case 18: {
                    if (this.redPackageAwardInfo == null) {
                        this.redPackageAwardInfo = new RedPackageAwardInfo();
                    }
                    input.readMessage(this.redPackageAwardInfo);
                    break;
                }
            }
        }
    }

    public static AwardInfo parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Fails with InvalidProtocolBufferNanoException on malformed data or if parsing ended at
        // an end-group tag.
        return MessageNano.mergeFrom(new AwardInfo(), data);
    }

    public static AwardInfo parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new AwardInfo().mergeFrom(input);
    }
}
