/*
 * Holds a request for one task's information: a task id string as field 1 and a numeric app id as
 * field 100. The constructor calls clear() to set the defaults. computeSerializedSize and writeTo
 * apply matching skip rules, so the computed size equals the bytes written. mergeFrom reads tags
 * until input ends.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class QueryTaskInfoReq extends MessageNano {
    public static volatile QueryTaskInfoReq[] _emptyArray;
    public int appid;
    /**
     * Must be non-null when serializing, because equals is called on it; clear() sets it to "".
     */
    public String taskId;

    public static QueryTaskInfoReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new QueryTaskInfoReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public QueryTaskInfoReq() {
        clear();
    }

    public QueryTaskInfoReq clear() {
        this.appid = 0;
        this.taskId = "";
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (!this.taskId.equals("")) {
            // A taskId of "abc" costs 5 bytes: one tag byte, one length byte and three characters.
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.taskId);
        }
        int appid = this.appid;
        if (appid != 0) {
            // The tag value for field 100, 800, takes two bytes, so any non-zero appid adds at
            // least 3 bytes.
            return computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(100, appid);
        }
        return computeSerializedSize;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (!this.taskId.equals("")) {
            codedOutputByteBufferNano.writeString(1, this.taskId);
        }
        int appid = this.appid;
        if (appid != 0) {
            codedOutputByteBufferNano.writeInt32(100, appid);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override
    public QueryTaskInfoReq mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag == 0) {
                return this;
            }
            // Tag 10 is field 1, length-delimited; tag 800 is field 100, read as an int32 varint.
            if (readTag == 10) {
                this.taskId = codedInputByteBufferNano.readString();
            } else if (readTag != 800) {
                // A false result from skipping an unknown field ends the parse and keeps the
                // fields read so far.
                if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            } else {
                this.appid = codedInputByteBufferNano.readInt32();
            }
        }
    }

    /**
     * Decodes a full byte array into a new request, reporting malformed data as
     * InvalidProtocolBufferNanoException.
     */
    public static QueryTaskInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new QueryTaskInfoReq(), data);
    }

    public static QueryTaskInfoReq parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new QueryTaskInfoReq().mergeFrom(codedInputByteBufferNano);
    }
}
