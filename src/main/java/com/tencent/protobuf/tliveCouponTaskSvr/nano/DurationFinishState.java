/*
 * Serializes one signed 64-bit value, finishTime, as protobuf field 1 (a varint) and parses it
 * back. clear sets it to 0, and 0 is treated as absent: it adds nothing to the size and is not
 * written. A parsed object therefore cannot tell an explicit zero from a missing field. mergeFrom
 * loops over tags until the input ends and skips unknown ones, and the parseFrom overloads wrap it
 * around a new instance.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DurationFinishState extends MessageNano {
    public static volatile DurationFinishState[]
            _emptyArray;
    public long finishTime;
    
    public static DurationFinishState[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DurationFinishState[0];
                }
            }
        }
        return _emptyArray;
    }
    
    public DurationFinishState() {
        clear();
    }
    
    public DurationFinishState clear() {
        finishTime = 0L;
        cachedSize = -1;
        return this;
    }
    
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // As an int64, a negative finishTime takes the full 10 varint bytes plus one tag byte,
        // while a value below 128 takes 2 bytes in all.
        if (this.finishTime != 0L) {
            size += CodedOutputByteBufferNano
                    .computeInt64Size(1, this.finishTime);
        }
        return size;
    }
    
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (this.finishTime != 0L) {
            output.writeInt64(1, this.finishTime);
        }
        super.writeTo(output);
    }
    
    @Override
    public DurationFinishState mergeFrom(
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
                // Tag 8 is field 1 with wire type 0; a later occurrence overwrites an earlier one.
                case 8: {
                    this.finishTime = input.readInt64();
                    break;
                }
            }
        }
    }
    
    public static DurationFinishState parseFrom(
            byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano
                .mergeFrom(new DurationFinishState(), data);
    }
    
    public static DurationFinishState parseFrom(
            CodedInputByteBufferNano input) throws IOException {
        return new DurationFinishState()
                .mergeFrom(input);
    }
}
