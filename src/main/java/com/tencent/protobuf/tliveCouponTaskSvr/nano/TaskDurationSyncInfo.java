/*
 * Wraps an optional nested ReceiveTimes message, which pairs a remaining-receive count (int32,
 * field 1) with a uid (int64, field 2). The outer message writes that child as length-delimited
 * field 1 only when the reference is non-null, so null and an all-zero child differ on the wire:
 * null writes nothing, while an empty child writes a tag and a zero length. On input the outer
 * mergeFrom creates the child on first sight and lets readMessage hand the bounded byte range to
 * ReceiveTimes.mergeFrom.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class TaskDurationSyncInfo extends MessageNano {
    public static volatile TaskDurationSyncInfo[] _emptyArray;
    public ReceiveTimes receiveTimes;

    /**
     * Nested message type whose size, write and parse methods follow the same zero-skipping rule
     * as the outer type; its field numbers are independent of the outer message's.
     */
    public static final class ReceiveTimes extends MessageNano {
        public static volatile ReceiveTimes[] _emptyArray;
        public int remainReceiveTimes;
        public long uid;

        /**
         * Returns one zero-length array created on first call; double-checked locking on the
         * library's shared lock, together with the volatile field, keeps concurrent first calls
         * from seeing a half-built value.
         */
        public static ReceiveTimes[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ReceiveTimes[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ReceiveTimes() {
            clear();
        }

        public ReceiveTimes clear() {
            remainReceiveTimes = 0;
            uid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.remainReceiveTimes != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.remainReceiveTimes);
            }
            // Example: uid 1 adds 2 bytes (tag plus a one-byte varint); uid 0 adds nothing and
            // reads back as 0.
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.uid);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.remainReceiveTimes != 0) {
                output.writeInt32(1, this.remainReceiveTimes);
            }
            if (this.uid != 0L) {
                output.writeInt64(2, this.uid);
            }
            super.writeTo(output);
        }

        @Override
        public ReceiveTimes mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.remainReceiveTimes = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.uid = input.readInt64();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static ReceiveTimes parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ReceiveTimes(), data);
        }

        public static ReceiveTimes parseFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new ReceiveTimes().mergeFrom(input);
        }
    }

    public static TaskDurationSyncInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new TaskDurationSyncInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public TaskDurationSyncInfo() {
        clear();
    }

    public TaskDurationSyncInfo clear() {
        // Null is the absent state; the child exists only once parsing meets field 1 or a caller
        // assigns it.
        receiveTimes = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.receiveTimes != null) {
            // Adds the tag byte, a varint length and the child's encoded size; a child holding
            // only uid 1 is 2 bytes, so the total here is 1 + 1 + 2 = 4.
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.receiveTimes);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if (this.receiveTimes != null) {
            output.writeMessage(1, this.receiveTimes);
        }
        super.writeTo(output);
    }

    @Override
    public TaskDurationSyncInfo mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with length-delimited wire type ((1 << 3) | 2). Reusing an
                // existing child makes a second occurrence merge into it field by field instead of
                // replacing it.
                case 10: {
                    if (this.receiveTimes == null) {
                        this.receiveTimes = new ReceiveTimes();
                    }
                    input.readMessage(this.receiveTimes);
                    break;
                }
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    public static TaskDurationSyncInfo parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TaskDurationSyncInfo(), data);
    }

    public static TaskDurationSyncInfo parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new TaskDurationSyncInfo().mergeFrom(input);
    }
}
