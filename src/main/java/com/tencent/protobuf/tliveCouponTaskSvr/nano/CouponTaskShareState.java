/*
 * Carries share-task state for a coupon task: four int32 status or count values and three strings,
 * serialized in protobuf nano format. Fields holding the default 0 or empty string are left off
 * the wire, so after decoding an explicit default cannot be told apart from an absent field.
 * writeTo and computeSerializedSize test the same seven conditions in field-number order.
 * mergeFrom maps each expected tag back to its field, and parseFrom combines construction with
 * mergeFrom.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class CouponTaskShareState extends MessageNano {
    /**
     * Lazily created shared empty array, published through the volatile field under the library's
     * lock.
     */
    public static volatile CouponTaskShareState[] _emptyArray;
    public String formid;
    public String preReceiveTaskId;
    public String receiveTaskId;
    public int receiveTimes;
    public int shareState;
    public int shareTaskState;
    public int sharedState;

    public static CouponTaskShareState[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CouponTaskShareState[0];
                }
            }
        }
        return _emptyArray;
    }

    public CouponTaskShareState() {
        clear();
    }

    /**
     * Strings reset to empty rather than null; writeTo and computeSerializedSize call equals on
     * them, so the string fields must be non-null whenever the message is serialized.
     */
    public CouponTaskShareState clear() {
        this.shareTaskState = 0;
        this.formid = "";
        this.shareState = 0;
        this.sharedState = 0;
        this.receiveTimes = 0;
        this.receiveTaskId = "";
        this.preReceiveTaskId = "";
        this.cachedSize = -1;
        return this;
    }

    /**
     * Writes only non-default fields, in order 1 to 7, followed by any unknown data kept by the
     * superclass.
     */
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // int32 values are varint-encoded, so a negative value such as -1 takes ten bytes on the
        // wire rather than one.
        if (this.shareTaskState != 0) {
            output.writeInt32(1, this.shareTaskState);
        }
        if (!this.formid.equals("")) {
            output.writeString(2, this.formid);
        }
        if (this.shareState != 0) {
            output.writeInt32(3, this.shareState);
        }
        if (this.sharedState != 0) {
            output.writeInt32(4, this.sharedState);
        }
        if (this.receiveTimes != 0) {
            output.writeInt32(5, this.receiveTimes);
        }
        if (!this.receiveTaskId.equals("")) {
            output.writeString(6, this.receiveTaskId);
        }
        if (!this.preReceiveTaskId.equals("")) {
            output.writeString(7, this.preReceiveTaskId);
        }
        super.writeTo(output);
    }

    public int computeSerializedSize() {
        // Each branch must match the corresponding branch in writeTo; a mismatch corrupts the
        // length prefixes written by enclosing messages.
        int size = super.computeSerializedSize();
        if (this.shareTaskState != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.shareTaskState);
        }
        if (!this.formid.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.formid);
        }
        if (this.shareState != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.shareState);
        }
        if (this.sharedState != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.sharedState);
        }
        if (this.receiveTimes != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.receiveTimes);
        }
        if (!this.receiveTaskId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.receiveTaskId);
        }
        // The last field is folded into the return, so an empty preReceiveTaskId adds nothing to
        // the total.
        if (this.preReceiveTaskId.equals("")) {
            return size;
        }
        return size + CodedOutputByteBufferNano.computeStringSize(7, this.preReceiveTaskId);
    }

    /**
     * Varint fields use wire type 0 and strings wire type 2, so field 1 is tag 8 (1*8+0) and field
     * 7 is tag 58 (7*8+2).
     */
    public CouponTaskShareState mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                // A later occurrence of the same scalar field overwrites the earlier value instead
                // of accumulating.
                this.shareTaskState = input.readInt32();
            } else if (tag == 18) {
                this.formid = input.readString();
            } else if (tag == 24) {
                this.shareState = input.readInt32();
            } else if (tag == 32) {
                this.sharedState = input.readInt32();
            } else if (tag == 40) {
                this.receiveTimes = input.readInt32();
            } else if (tag == 50) {
                this.receiveTaskId = input.readString();
            } else if (tag != 58) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.preReceiveTaskId = input.readString();
            }
        }
    }

    public static CouponTaskShareState parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CouponTaskShareState(), data);
    }

    public static CouponTaskShareState parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CouponTaskShareState().mergeFrom(input);
    }
}
