/*
 * Carries a request of one string, two unsigned 32-bit values and two unsigned 64-bit values in
 * protobuf wire format. computeSerializedSize and writeTo handle fields 1 to 5 in the same order
 * and skip any empty or zero field. mergeFrom accepts fields in any order and keeps the last value
 * for each. The parseFrom overloads build a cleared instance and merge into it.
 */
package com.tencent.protobuf.tliveProgramSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class RecordEventReq extends MessageNano {
    public static volatile RecordEventReq[] _emptyArray;
    public int action;
    public long beginTime;
    public String programId;
    public int stat;
    public long timestamp;

    public static RecordEventReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new RecordEventReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public RecordEventReq() {
        clear();
    }

    public RecordEventReq clear() {
        this.programId = "";
        this.stat = 0;
        this.beginTime = 0;
        this.timestamp = 0;
        this.action = 0;
        this.cachedSize = -1;
        return this;
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.programId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.programId);
        }
        int stat = this.stat;
        if (stat != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(2, stat);
        }
        long beginTime = this.beginTime;
        // beginTime is a UInt64 varint, so 1,000,000 (below 2^21) adds 3 varint bytes plus 1 tag
        // byte = 4 bytes.
        if (beginTime != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(3, beginTime);
        }
        long timestamp = this.timestamp;
        if (timestamp != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(4, timestamp);
        }
        int action = this.action;
        // action is last in both size and write order; a zero action adds nothing.
        return action != 0 ? size + CodedOutputByteBufferNano.computeUInt32Size(5, action) : size;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.programId.equals("")) {
            output.writeString(1, this.programId);
        }
        int stat = this.stat;
        if (stat != 0) {
            output.writeUInt32(2, stat);
        }
        long beginTime = this.beginTime;
        if (beginTime != 0) {
            output.writeUInt64(3, beginTime);
        }
        long timestamp = this.timestamp;
        if (timestamp != 0) {
            output.writeUInt64(4, timestamp);
        }
        int action = this.action;
        if (action != 0) {
            output.writeUInt32(5, action);
        }
        super.writeTo(output);
    }

    public RecordEventReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tags 10, 16, 24, 32 and 40 are fields 1 to 5: field 1 has wire type 2 and the rest
            // type 0. For example, 32 = (4 << 3) | 0.
            if (tag == 10) {
                this.programId = input.readString();
            } else if (tag == 16) {
                this.stat = input.readUInt32();
            } else if (tag == 24) {
                this.beginTime = input.readUInt64();
            } else if (tag == 32) {
                this.timestamp = input.readUInt64();
            } else if (tag != 40) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.action = input.readUInt32();
            }
        }
    }

    public static RecordEventReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RecordEventReq(), data);
    }

    public static RecordEventReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new RecordEventReq().mergeFrom(input);
    }
}
