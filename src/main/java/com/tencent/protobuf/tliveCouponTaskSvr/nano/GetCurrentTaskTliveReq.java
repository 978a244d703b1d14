/*
 * Request message with a program id string on field 1 and a needTaskInfo int on field 2,
 * serialized and parsed through the nano protocol buffer runtime. The constructor clears both
 * fields to defaults, and writeTo, computeSerializedSize and mergeFrom share the same field
 * numbers and skip rules.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetCurrentTaskTliveReq extends MessageNano {
    /**
     * Lazily created shared zero-length array. It is volatile so the double-checked lock in
     * emptyArray publishes it fully to other threads.
     */
    public static volatile GetCurrentTaskTliveReq[] _emptyArray;
    public int needTaskInfo;
    public String programId;

    public static GetCurrentTaskTliveReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetCurrentTaskTliveReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetCurrentTaskTliveReq parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetCurrentTaskTliveReq(), bytes);
    }

    /**
     * programId must stay non-null because sizing and writing call equals on it. cachedSize -1
     * invalidates any cached size.
     */
    public GetCurrentTaskTliveReq clear() {
        this.programId = "";
        this.needTaskInfo = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (!this.programId.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.programId);
        }
        int needTaskInfo = this.needTaskInfo;
        // needTaskInfo is counted only when non-zero; a value of 1 adds 2 bytes, one tag byte and
        // one varint byte. The same condition guards the write in writeTo.
        return needTaskInfo != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(2, needTaskInfo) : computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (!this.programId.equals("")) {
            codedOutputByteBufferNano.writeString(1, this.programId);
        }
        int needTaskInfo = this.needTaskInfo;
        if (needTaskInfo != 0) {
            codedOutputByteBufferNano.writeInt32(2, needTaskInfo);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public GetCurrentTaskTliveReq() {
        clear();
    }

    public static GetCurrentTaskTliveReq parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new GetCurrentTaskTliveReq().mergeFrom(codedInputByteBufferNano);
    }

    @Override
    public GetCurrentTaskTliveReq mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        // Tag 10 is field 1 length-delimited and tag 16 is field 2 varint. A repeated occurrence
        // overwrites the earlier value, and unknown fields are skipped unless parseUnknownField
        // reports an end-group tag.
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            // Tag 0 signals the end of input.
            if (readTag == 0) {
                return this;
            }
            if (readTag != 10) {
                if (readTag != 16) {
                    if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                        return this;
                    }
                } else {
                    this.needTaskInfo = codedInputByteBufferNano.readInt32();
                }
            } else {
                this.programId = codedInputByteBufferNano.readString();
            }
        }
    }
}
