/*
 * Holds a request that names a program and a coupon task, with a numeric app id, encoded as
 * protocol buffer fields 1, 2 and 100. clear() sets the defaults, and the constructor calls it.
 * computeSerializedSize and writeTo skip the same empty and zero values in ascending field order.
 * mergeFrom reads tags until input ends, and a field seen twice keeps its last value.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class QueryShareCouponInfoReq extends MessageNano {
    public static volatile QueryShareCouponInfoReq[] _emptyArray;
    public int appid;
    /**
     * Both strings must be non-null when sizing or writing, because equals is called on them;
     * clear() sets them to "".
     */
    public String couponTaskId;
    public String programId;

    public static QueryShareCouponInfoReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new QueryShareCouponInfoReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public QueryShareCouponInfoReq() {
        clear();
    }

    public QueryShareCouponInfoReq clear() {
        this.appid = 0;
        this.programId = "";
        this.couponTaskId = "";
        // A cachedSize of -1 marks the size as not yet computed.
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (!this.programId.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.programId);
        }
        if (!this.couponTaskId.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.couponTaskId);
        }
        int appid = this.appid;
        if (appid != 0) {
            // Field 100's tag value, 800, needs two varint bytes, so an appid of 5 adds 3 bytes,
            // while a negative appid adds 12, because a negative int32 always takes ten value
            // bytes.
            return computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(100, appid);
        }
        return computeSerializedSize;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        // Fields are written in ascending field number, matching the order computeSerializedSize
        // counts them.
        if (!this.programId.equals("")) {
            codedOutputByteBufferNano.writeString(1, this.programId);
        }
        if (!this.couponTaskId.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.couponTaskId);
        }
        int appid = this.appid;
        if (appid != 0) {
            codedOutputByteBufferNano.writeInt32(100, appid);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override
    public QueryShareCouponInfoReq mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag == 0) {
                return this;
            }
            // Tag 10 is field 1 and tag 18 is field 2, both strings; tag 800 is field 100 as a
            // varint.
            if (readTag == 10) {
                this.programId = codedInputByteBufferNano.readString();
            } else if (readTag == 18) {
                this.couponTaskId = codedInputByteBufferNano.readString();
            } else if (readTag != 800) {
                // Unrecognised tags are skipped; a false result ends parsing early and returns the
                // partly filled message.
                if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            } else {
                this.appid = codedInputByteBufferNano.readInt32();
            }
        }
    }

    /**
     * Builds a fresh instance from the full byte array; decoding errors surface as
     * InvalidProtocolBufferNanoException.
     */
    public static QueryShareCouponInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new QueryShareCouponInfoReq(), data);
    }

    public static QueryShareCouponInfoReq parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new QueryShareCouponInfoReq().mergeFrom(codedInputByteBufferNano);
    }
}
