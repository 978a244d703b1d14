/*
 * Carries a task type and two receive counters as int32 protobuf fields 1 to 3, encoded as
 * varints. A field equal to 0 is neither counted nor written, so an all-zero instance serializes
 * to no bytes. mergeFrom leaves such fields at the 0 that clear set. parseFrom builds a new
 * instance and fills it through mergeFrom.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AwardReceiveInfo extends MessageNano {
    public static volatile AwardReceiveInfo[] _emptyArray;
    public int awardReceiveTimes;
    public int remainReceiveTimes;
    public int taskType;

    public AwardReceiveInfo() {
        clear();
    }

    /**
     * Double-checked locking on the volatile field gives every caller the same zero-length array.
     */
    public static AwardReceiveInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AwardReceiveInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public static AwardReceiveInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AwardReceiveInfo(), data);
    }

    public AwardReceiveInfo clear() {
        this.taskType = 0;
        this.awardReceiveTimes = 0;
        this.remainReceiveTimes = 0;
        // A cachedSize of -1 forces the next size query to recompute rather than reuse an outdated
        // value.
        this.cachedSize = -1;
        return this;
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.taskType != 0) {
            // A positive value such as 3 costs 2 bytes: one tag byte and one value byte. A
            // negative int32 is sign-extended to 64 bits and takes 11 bytes.
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.taskType);
        }
        if (this.awardReceiveTimes != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.awardReceiveTimes);
        }
        if (this.remainReceiveTimes != 0) {
            // Returning here adds the last field's size directly, which gives the same result as
            // adding it to size and falling through.
            return size + CodedOutputByteBufferNano.computeInt32Size(3, this.remainReceiveTimes);
        }
        return size;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.taskType != 0) {
            output.writeInt32(1, this.taskType);
        }
        if (this.awardReceiveTimes != 0) {
            output.writeInt32(2, this.awardReceiveTimes);
        }
        if (this.remainReceiveTimes != 0) {
            output.writeInt32(3, this.remainReceiveTimes);
        }
        super.writeTo(output);
    }

    public static AwardReceiveInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AwardReceiveInfo().mergeFrom(input);
    }

    public AwardReceiveInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tags 8, 16 and 24 are fields 1, 2 and 3 as varints (field number times 8, wire type
            // 0). A later occurrence of the same field overwrites the earlier value.
            if (tag == 8) {
                this.taskType = input.readInt32();
            } else if (tag == 16) {
                this.awardReceiveTimes = input.readInt32();
            } else if (tag == 24) {
                this.remainReceiveTimes = input.readInt32();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
