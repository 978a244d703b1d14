/*
 * Holds a request message with an unsigned 64-bit shareUid, two strings, couponTaskId and
 * programId, and an appid placed apart as field 100, and converts it to and from the protobuf nano
 * wire format. computeSerializedSize and writeTo walk the fields in the same order, 1, 2, 3 and
 * then 100, and skip any field at its default (0 or ""). That way the size they report always
 * equals the bytes written. mergeFrom dispatches on each tag until the input ends.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class FinishShareCouponTaskListReq extends MessageNano {
    /**
     * Lazily created shared empty array; the volatile field and the double null check under the
     * library lock make sure it is built only once.
     */
    public static volatile FinishShareCouponTaskListReq[] _emptyArray;
    public int appid;
    public String couponTaskId;
    public String programId;
    /**
     * Sent as uint64, so a negative long goes out as its unsigned two's-complement value and takes
     * ten varint bytes.
     */
    public long shareUid;

    public static FinishShareCouponTaskListReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new FinishShareCouponTaskListReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public FinishShareCouponTaskListReq() {
        clear();
    }

    public FinishShareCouponTaskListReq clear() {
        this.appid = 0;
        this.shareUid = 0L;
        this.couponTaskId = "";
        this.programId = "";
        // Resetting to -1 drops any size cached from earlier field values.
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        long shareUid = this.shareUid;
        if (shareUid != 0) {
            // Example: shareUid 300 needs a one-byte tag and a two-byte varint, 3 bytes.
            size += CodedOutputByteBufferNano.computeUInt64Size(1, shareUid);
        }
        if (!this.couponTaskId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.couponTaskId);
        }
        if (!this.programId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.programId);
        }
        int appid = this.appid;
        // Field 100 has tag 800, which needs two varint bytes, so appid 1 costs 3 bytes in all.
        return appid != 0 ? size + CodedOutputByteBufferNano.computeInt32Size(100, appid) : size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        long shareUid = this.shareUid;
        if (shareUid != 0) {
            output.writeUInt64(1, shareUid);
        }
        if (!this.couponTaskId.equals("")) {
            output.writeString(2, this.couponTaskId);
        }
        if (!this.programId.equals("")) {
            output.writeString(3, this.programId);
        }
        int appid = this.appid;
        if (appid != 0) {
            output.writeInt32(100, appid);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public FinishShareCouponTaskListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // The nested checks test tags 8, 18, 26 and 800 in turn: fields 1, 2 and 3, then field
            // 100 as a varint (100 << 3).
            if (tag != 8) {
                if (tag != 18) {
                    if (tag != 26) {
                        if (tag != 800) {
                            // Any other tag is skipped; a false result stops reading and returns
                            // the message as filled so far.
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                        } else {
                            this.appid = input.readInt32();
                        }
                    } else {
                        this.programId = input.readString();
                    }
                } else {
                    this.couponTaskId = input.readString();
                }
            } else {
                this.shareUid = input.readUInt64();
            }
        }
    }

    /**
     * The library's static mergeFrom fills a fresh instance from the whole array and reports
     * malformed input as InvalidProtocolBufferNanoException.
     */
    public static FinishShareCouponTaskListReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new FinishShareCouponTaskListReq(), data);
    }

    /**
     * Reads from the stream's current position until tag 0 or a tag that cannot be skipped.
     */
    public static FinishShareCouponTaskListReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new FinishShareCouponTaskListReq().mergeFrom(input);
    }
}
