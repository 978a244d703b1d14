/*
 * Request message carrying a program id on field 1, index on field 2, num on field 3 and appid on
 * field 100, encoded and decoded by the nano protocol buffer runtime. The constructor resets all
 * four fields. computeSerializedSize and writeTo emit only non-default fields, in ascending
 * field-number order. mergeFrom overwrites each field as its tag arrives.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetProgramCouponTaskListReq extends MessageNano {
    /**
     * Shared zero-length array; volatile so the double-checked lock in emptyArray publishes it
     * fully.
     */
    public static volatile GetProgramCouponTaskListReq[] _emptyArray;
    public int appid;
    public int index;
    public int num;
    public String programId;

    public static GetProgramCouponTaskListReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetProgramCouponTaskListReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetProgramCouponTaskListReq parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetProgramCouponTaskListReq(), bytes);
    }

    /**
     * programId must stay non-null because sizing and writing call equals on it. cachedSize -1
     * marks any cached size as stale.
     */
    public GetProgramCouponTaskListReq clear() {
        this.appid = 0;
        this.programId = "";
        this.index = 0;
        this.num = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        // Each condition here must match the one in writeTo, or a length prefix computed from this
        // size will not match the written bytes.
        int computeSerializedSize = super.computeSerializedSize();
        if (!this.programId.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.programId);
        }
        int index = this.index;
        if (index != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(2, index);
        }
        int num = this.num;
        if (num != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(3, num);
        }
        int appid = this.appid;
        // appid uses field number 100, whose tag value 800 needs two varint bytes. So appid 1 adds
        // 3 bytes, whereas index 1 on field 2 adds only 2.
        return appid != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(100, appid) : computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (!this.programId.equals("")) {
            codedOutputByteBufferNano.writeString(1, this.programId);
        }
        int index = this.index;
        if (index != 0) {
            codedOutputByteBufferNano.writeInt32(2, index);
        }
        int num = this.num;
        if (num != 0) {
            codedOutputByteBufferNano.writeInt32(3, num);
        }
        int appid = this.appid;
        if (appid != 0) {
            // appid is written last because its field number is highest; mergeFrom accepts the
            // fields in any order.
            codedOutputByteBufferNano.writeInt32(100, appid);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public GetProgramCouponTaskListReq() {
        clear();
    }

    public static GetProgramCouponTaskListReq parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new GetProgramCouponTaskListReq().mergeFrom(codedInputByteBufferNano);
    }

    @Override
    public GetProgramCouponTaskListReq mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            // Tag 0 ends the input. Tags 10, 16 and 24 are fields 1, 2 and 3, and 800 is field 100
            // as a varint ((100 << 3) | 0).
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag == 0) {
                return this;
            }
            if (readTag != 10) {
                if (readTag != 16) {
                    if (readTag != 24) {
                        if (readTag != 800) {
                            // Other fields are skipped; a false return, meaning an end-group tag,
                            // stops parsing.
                            if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                                return this;
                            }
                        } else {
                            this.appid = codedInputByteBufferNano.readInt32();
                        }
                    } else {
                        this.num = codedInputByteBufferNano.readInt32();
                    }
                } else {
                    this.index = codedInputByteBufferNano.readInt32();
                }
            } else {
                this.programId = codedInputByteBufferNano.readString();
            }
        }
    }
}
