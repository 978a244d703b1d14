/*
 * Holds a request message with programId, two integer request flags and an appid stored as field
 * 100, and converts it to and from the protobuf nano wire format. computeSerializedSize and
 * writeTo check the same defaults in the same order, fields 1, 2, 3 and then 100, so the computed
 * size matches the written bytes. A field equal to 0 or "" is left out entirely. mergeFrom reads
 * tags one at a time and overwrites only the fields that appear.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetCouponTaskListDataReq extends MessageNano {
    /**
     * Zero-length array created on first use under the library lock; volatile with the second
     * check publishes it once to all threads.
     */
    public static volatile GetCouponTaskListDataReq[] _emptyArray;
    public int appid;
    public String programId;
    /**
     * These two flags are plain int32 values sent only when nonzero, so on the wire 0 cannot be
     * told apart from not set.
     */
    public int needCurrentTaskInfo;
    public int needProgramCouponHistory;

    public static GetCouponTaskListDataReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetCouponTaskListDataReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetCouponTaskListDataReq() {
        clear();
    }

    public GetCouponTaskListDataReq clear() {
        this.appid = 0;
        this.programId = "";
        this.needCurrentTaskInfo = 0;
        this.needProgramCouponHistory = 0;
        // -1 marks the cached size as unknown after a reset.
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.programId.equals("")) {
            // Example: programId "abc" costs a tag byte, a length byte and three characters, 5
            // bytes.
            size += CodedOutputByteBufferNano.computeStringSize(1, this.programId);
        }
        int needCurrentTaskInfo = this.needCurrentTaskInfo;
        if (needCurrentTaskInfo != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, needCurrentTaskInfo);
        }
        int needProgramCouponHistory = this.needProgramCouponHistory;
        if (needProgramCouponHistory != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, needProgramCouponHistory);
        }
        int appid = this.appid;
        // Field 100 has tag 800, which takes two varint bytes, so appid 1 adds 3 bytes.
        return appid != 0 ? size + CodedOutputByteBufferNano.computeInt32Size(100, appid) : size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.programId.equals("")) {
            output.writeString(1, this.programId);
        }
        int needCurrentTaskInfo = this.needCurrentTaskInfo;
        if (needCurrentTaskInfo != 0) {
            output.writeInt32(2, needCurrentTaskInfo);
        }
        int needProgramCouponHistory = this.needProgramCouponHistory;
        if (needProgramCouponHistory != 0) {
            output.writeInt32(3, needProgramCouponHistory);
        }
        int appid = this.appid;
        if (appid != 0) {
            output.writeInt32(100, appid);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public GetCouponTaskListDataReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // 10 is field 1 length-delimited (1 << 3 | 2), 16 is field 2 and 24 is field 3, both
            // varints.
            if (tag == 10) {
                this.programId = input.readString();
            } else if (tag == 16) {
                this.needCurrentTaskInfo = input.readInt32();
            } else if (tag == 24) {
                this.needProgramCouponHistory = input.readInt32();
            } else if (tag != 800) {
                // An unrecognized tag is skipped; a false result ends parsing and returns what was
                // read.
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                // Tag 800 is field 100 as a varint.
                this.appid = input.readInt32();
            }
        }
    }

    /**
     * Fills a new instance from the whole array and throws InvalidProtocolBufferNanoException on
     * malformed data.
     */
    public static GetCouponTaskListDataReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetCouponTaskListDataReq(), data);
    }

    /**
     * Reads from the stream's current position until tag 0 or a tag that cannot be skipped.
     */
    public static GetCouponTaskListDataReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetCouponTaskListDataReq().mergeFrom(input);
    }
}
