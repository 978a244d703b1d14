/*
 * Holds a response message with retcode, errmsg and two optional nested messages, CurrentTaskInfo
 * as field 3 and ProgramCouponHistory as field 4, and converts it to and from the protobuf nano
 * wire format. Scalars are sent only when they are not 0 or "", and nested messages only when
 * their references are non-null. Each nested message is written with a length prefix taken from
 * its own size computation. When parsing, nested objects already present are merged into rather
 * than replaced.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetCouponTaskListDataRsp extends MessageNano {
    /**
     * Shared empty array, built once under the library lock; volatile and the double null check
     * keep concurrent first calls from creating two.
     */
    public static volatile GetCouponTaskListDataRsp[] _emptyArray;
    /**
     * Null means field 3 is absent; any non-null object is serialized, even an empty one, at the
     * cost of a tag and a zero length.
     */
    public CurrentTaskInfo currentTaskInfo;
    public String errmsg;
    public ProgramCouponHistory programCouponHistory;
    public int retcode;

    public static GetCouponTaskListDataRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetCouponTaskListDataRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetCouponTaskListDataRsp() {
        clear();
    }

    public GetCouponTaskListDataRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        // clear drops both nested references rather than clearing the objects, so other holders
        // keep their data.
        this.currentTaskInfo = null;
        this.programCouponHistory = null;
        // -1 forces the next size query to recompute.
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
        CurrentTaskInfo currentTaskInfo = this.currentTaskInfo;
        if (currentTaskInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, currentTaskInfo);
        }
        ProgramCouponHistory programCouponHistory = this.programCouponHistory;
        // Each nested field costs a tag byte, a varint length and the inner bytes, so an inner
        // size of 200 gives 1 + 2 + 200 = 203, since 200 needs two varint bytes.
        return programCouponHistory != null ? size + CodedOutputByteBufferNano.computeMessageSize(4, programCouponHistory) : size;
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
        CurrentTaskInfo currentTaskInfo = this.currentTaskInfo;
        if (currentTaskInfo != null) {
            // writeMessage writes the nested length first, so that length must match the bytes the
            // nested writeTo emits.
            output.writeMessage(3, currentTaskInfo);
        }
        ProgramCouponHistory programCouponHistory = this.programCouponHistory;
        if (programCouponHistory != null) {
            output.writeMessage(4, programCouponHistory);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public GetCouponTaskListDataRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // 8 and 18 are fields 1 and 2; 26 and 34 are fields 3 and 4, both length-delimited (3
            // << 3 | 2, 4 << 3 | 2).
            if (tag == 8) {
                this.retcode = input.readInt32();
            } else if (tag == 18) {
                this.errmsg = input.readString();
            } else if (tag == 26) {
                // An existing CurrentTaskInfo is reused, so repeated field 3 entries, or one set
                // before parsing, merge into one object.
                if (this.currentTaskInfo == null) {
                    this.currentTaskInfo = new CurrentTaskInfo();
                }
                input.readMessage(this.currentTaskInfo);
            } else if (tag == 34) {
                // The same reuse applies to field 4, merging repeated entries into the existing
                // ProgramCouponHistory.
                if (this.programCouponHistory == null) {
                    this.programCouponHistory = new ProgramCouponHistory();
                }
                input.readMessage(this.programCouponHistory);
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    /**
     * Parses the whole array into a new instance; malformed input raises
     * InvalidProtocolBufferNanoException.
     */
    public static GetCouponTaskListDataRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetCouponTaskListDataRsp(), data);
    }

    /**
     * Reads a new instance from the stream's current position until tag 0 or a tag that cannot be
     * skipped.
     */
    public static GetCouponTaskListDataRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetCouponTaskListDataRsp().mergeFrom(input);
    }
}
