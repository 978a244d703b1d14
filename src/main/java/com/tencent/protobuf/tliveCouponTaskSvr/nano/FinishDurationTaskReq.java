/*
 * Builds and parses a request that carries a task id string as protobuf field 1 and an int appid
 * as field 100. clear gives both their defaults, "" and 0, and fields at those defaults are left
 * out of both the size and the output. writeTo emits field 1 before field 100, matching
 * computeSerializedSize. mergeFrom accepts the fields in any order and keeps the last value seen
 * for each.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class FinishDurationTaskReq extends MessageNano {
    public static volatile FinishDurationTaskReq[]
            _emptyArray;
    /**
     * Field number 100 needs a two-byte tag, so a non-zero appid costs at least 3 bytes.
     */
    public int appid;
    public String taskId;
    
    public static FinishDurationTaskReq[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new FinishDurationTaskReq[0];
                }
            }
        }
        return _emptyArray;
    }
    
    public FinishDurationTaskReq() {
        clear();
    }
    
    public FinishDurationTaskReq clear() {
        appid = 0;
        taskId = "";
        cachedSize = -1;
        return this;
    }
    
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.taskId.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(1, this.taskId);
        }
        // Example: appid 7 adds 3 bytes, two for tag 800 and one for the value. A negative appid
        // adds 12, since an int32 is sign-extended to a 10-byte varint.
        if (this.appid != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(100, this.appid);
        }
        return size;
    }
    
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (!this.taskId.equals("")) {
            output.writeString(1, this.taskId);
        }
        if (this.appid != 0) {
            output.writeInt32(100, this.appid);
        }
        super.writeTo(output);
    }
    
    @Override
    public FinishDurationTaskReq mergeFrom(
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
                case 10: {
                    this.taskId = input.readString();
                    break;
                }
                // 800 is 100<<3 with wire type 0; an appid sent with any other wire type falls to
                // the default branch and is skipped.
                case 800: {
                    this.appid = input.readInt32();
                    break;
                }
            }
        }
    }
    
    /**
     * Throws InvalidProtocolBufferNanoException when the bytes are not a well-formed message.
     */
    public static FinishDurationTaskReq parseFrom(
            byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano
                .mergeFrom(new FinishDurationTaskReq(), data);
    }
    
    public static FinishDurationTaskReq parseFrom(
            CodedInputByteBufferNano input) throws IOException {
        return new FinishDurationTaskReq()
                .mergeFrom(input);
    }
}
