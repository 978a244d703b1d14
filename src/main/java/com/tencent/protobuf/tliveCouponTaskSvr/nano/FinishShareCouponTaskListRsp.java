/*
 * Holds a response message with retcode, errmsg, cardType, a nested CouponStockInfo, taskType and
 * couponTaskId, fields 1 to 6, and converts it to and from the protobuf nano wire format. Scalar
 * and string fields are sent only when they differ from 0 or "". The nested message is sent only
 * when its reference is non-null, as a length-prefixed block. computeSerializedSize must count
 * exactly what writeTo emits, so a field added to one has to be added to the other with the same
 * condition.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class FinishShareCouponTaskListRsp extends MessageNano {
    /**
     * Shared zero-length array, built at most once thanks to volatile and the double null check
     * under the library lock.
     */
    public static volatile FinishShareCouponTaskListRsp[] _emptyArray;
    public int cardType;
    /**
     * Null means absent; a non-null value is always written, even one whose own serialized size is
     * zero, which still costs a tag and a zero length.
     */
    public CouponStockInfo couponStockInfo;
    public String couponTaskId;
    public String errmsg;
    public int retcode;
    public int taskType;

    public static FinishShareCouponTaskListRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new FinishShareCouponTaskListRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public FinishShareCouponTaskListRsp() {
        clear();
    }

    public FinishShareCouponTaskListRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        this.cardType = 0;
        // clear drops the nested reference instead of clearing the object, so another holder of
        // that CouponStockInfo keeps its contents.
        this.couponStockInfo = null;
        this.taskType = 0;
        this.couponTaskId = "";
        // -1 forces the next size query to recompute rather than reuse a stale value.
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        int retcode = this.retcode;
        if (retcode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
        }
        if (!this.errmsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }
        int cardType = this.cardType;
        if (cardType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, cardType);
        }
        CouponStockInfo couponStockInfo = this.couponStockInfo;
        if (couponStockInfo != null) {
            // The nested size adds a tag byte, a varint length and the inner bytes; an inner size
            // of 10 gives 1 + 1 + 10 = 12.
            size += CodedOutputByteBufferNano.computeMessageSize(4, couponStockInfo);
        }
        int taskType = this.taskType;
        if (taskType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, taskType);
        }
        return !this.couponTaskId.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(6, this.couponTaskId) : size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int retcode = this.retcode;
        if (retcode != 0) {
            output.writeInt32(1, retcode);
        }
        if (!this.errmsg.equals("")) {
            output.writeString(2, this.errmsg);
        }
        int cardType = this.cardType;
        if (cardType != 0) {
            output.writeInt32(3, cardType);
        }
        CouponStockInfo couponStockInfo = this.couponStockInfo;
        if (couponStockInfo != null) {
            // writeMessage writes the nested message's length before its bytes, so that length
            // must agree with what the nested writeTo produces.
            output.writeMessage(4, couponStockInfo);
        }
        int taskType = this.taskType;
        if (taskType != 0) {
            output.writeInt32(5, taskType);
        }
        if (!this.couponTaskId.equals("")) {
            output.writeString(6, this.couponTaskId);
        }
        // The base class writes last, after all six known fields.
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public FinishShareCouponTaskListRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // The chain tests tags 8, 18, 24, 34, 40 and 50, which are fields 1 to 6; 24 and 40
            // are varints (3 << 3, 5 << 3), while 34 and 50 are length-delimited.
            if (tag != 8) {
                if (tag != 18) {
                    if (tag != 24) {
                        if (tag != 34) {
                            if (tag != 40) {
                                if (tag != 50) {
                                    // Unknown tags are skipped; if skipping fails, reading stops
                                    // and the partly filled message is returned.
                                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                                        return this;
                                    }
                                } else {
                                    this.couponTaskId = input.readString();
                                }
                            } else {
                                this.taskType = input.readInt32();
                            }
                        } else {
                            // An existing object is reused, so repeated field 4 entries, or one
                            // set before parsing, are merged into a single CouponStockInfo instead
                            // of replaced.
                            if (this.couponStockInfo == null) {
                                this.couponStockInfo = new CouponStockInfo();
                            }
                            input.readMessage(this.couponStockInfo);
                        }
                    } else {
                        this.cardType = input.readInt32();
                    }
                } else {
                    this.errmsg = input.readString();
                }
            } else {
                this.retcode = input.readInt32();
            }
        }
    }

    /**
     * Parses a whole byte array into a new instance; malformed data raises
     * InvalidProtocolBufferNanoException.
     */
    public static FinishShareCouponTaskListRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new FinishShareCouponTaskListRsp(), data);
    }

    /**
     * Reads a new instance from the stream's current position until tag 0 or a tag that cannot be
     * skipped.
     */
    public static FinishShareCouponTaskListRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new FinishShareCouponTaskListRsp().mergeFrom(input);
    }
}
