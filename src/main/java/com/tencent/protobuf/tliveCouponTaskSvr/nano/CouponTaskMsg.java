/*
 * Holds a coupon-task event envelope with five optional embedded message slots and converts it to
 * and from the protobuf nano wire format. Callers set any of the slots and serialize with writeTo,
 * whose byte count computeSerializedSize must match exactly. Parsing goes through parseFrom, which
 * creates an empty instance and feeds it to mergeFrom. A null slot is simply absent on the wire.
 * The field numbers 1 to 5 used when writing line up with the tags 10, 18, 26, 34 and 42
 * recognized when reading.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class CouponTaskMsg extends MessageNano {
    /**
     * Shared zero-length array, created lazily; volatile so that a thread seeing a non-null
     * reference also sees the fully built array.
     */
    public static volatile CouponTaskMsg[] _emptyArray;
    public AnchorTaskEndMsg anchorTaskEndMsg;
    public ShareEnterRoomMsg shareEnterRoomMsg;
    public ShareTaskFinishMsg shareTaskFinishMsg;
    public TaskEndMsg taskEndMsg;
    public TaskStartMsg taskStartMsg;

    public static CouponTaskMsg[] emptyArray() {
        // Double-checked locking: the unsynchronized test keeps the common path lock-free, and the
        // second test under the shared lock stops two threads from each creating an array.
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CouponTaskMsg[0];
                }
            }
        }
        return _emptyArray;
    }

    public CouponTaskMsg() {
        clear();
    }

    /**
     * Setting cachedSize to -1 marks any previously computed serialized size as stale, so it is
     * recomputed after the fields change.
     */
    public CouponTaskMsg clear() {
        this.taskStartMsg = null;
        this.anchorTaskEndMsg = null;
        this.taskEndMsg = null;
        this.shareTaskFinishMsg = null;
        this.shareEnterRoomMsg = null;
        this.cachedSize = -1;
        return this;
    }

    /**
     * Writes fields in ascending field-number order, then any unknown data kept by the superclass;
     * a null slot writes nothing.
     */
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.taskStartMsg != null) {
            output.writeMessage(1, this.taskStartMsg);
        }
        if (this.anchorTaskEndMsg != null) {
            output.writeMessage(2, this.anchorTaskEndMsg);
        }
        if (this.taskEndMsg != null) {
            output.writeMessage(3, this.taskEndMsg);
        }
        if (this.shareTaskFinishMsg != null) {
            output.writeMessage(4, this.shareTaskFinishMsg);
        }
        if (this.shareEnterRoomMsg != null) {
            output.writeMessage(5, this.shareEnterRoomMsg);
        }
        super.writeTo(output);
    }

    /**
     * Must add up to exactly what writeTo emits for the same state, because an enclosing message
     * writes this count as the length prefix.
     */
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.taskStartMsg != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.taskStartMsg);
        }
        if (this.anchorTaskEndMsg != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.anchorTaskEndMsg);
        }
        if (this.taskEndMsg != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.taskEndMsg);
        }
        if (this.shareTaskFinishMsg != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, this.shareTaskFinishMsg);
        }
        if (this.shareEnterRoomMsg != null) {
            return size + CodedOutputByteBufferNano.computeMessageSize(5, this.shareEnterRoomMsg);
        }
        return size;
    }

    /**
     * Each tag is the field number shifted left three bits, ORed with wire type 2 for embedded
     * messages, so 10 is field 1 and 42 is field 5 (5*8+2).
     */
    public CouponTaskMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // readTag returns 0 at the end of the input, which ends the merge normally.
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                // An existing slot is reused, so a second occurrence of field 1 merges into the
                // same message instead of replacing it; the same holds for the other four slots.
                if (this.taskStartMsg == null) {
                    this.taskStartMsg = new TaskStartMsg();
                }
                input.readMessage(this.taskStartMsg);
            } else if (tag == 18) {
                if (this.anchorTaskEndMsg == null) {
                    this.anchorTaskEndMsg = new AnchorTaskEndMsg();
                }
                input.readMessage(this.anchorTaskEndMsg);
            } else if (tag == 26) {
                if (this.taskEndMsg == null) {
                    this.taskEndMsg = new TaskEndMsg();
                }
                input.readMessage(this.taskEndMsg);
            } else if (tag == 34) {
                if (this.shareTaskFinishMsg == null) {
                    this.shareTaskFinishMsg = new ShareTaskFinishMsg();
                }
                input.readMessage(this.shareTaskFinishMsg);
            } else if (tag != 42) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                if (this.shareEnterRoomMsg == null) {
                    this.shareEnterRoomMsg = new ShareEnterRoomMsg();
                }
                input.readMessage(this.shareEnterRoomMsg);
            }
        }
    }

    /**
     * Throws InvalidProtocolBufferNanoException when the bytes do not form a well-formed message.
     */
    public static CouponTaskMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CouponTaskMsg(), data);
    }

    public static CouponTaskMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CouponTaskMsg().mergeFrom(input);
    }
}
