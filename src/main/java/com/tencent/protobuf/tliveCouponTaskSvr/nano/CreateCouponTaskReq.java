/*
 * Request message for creating a coupon task, encoded in protobuf nano format. It carries
 * identifiers and counts as strings and int32s, plus two optional nested parameter messages.
 * Fields 1 to 8 hold the task definition, while appid sits at field number 100, so it is written
 * last and read under the two-byte tag 800. writeTo, computeSerializedSize and mergeFrom must stay
 * aligned field by field: changing a field number means updating all three, including the tag
 * constant. Values of 0, empty string or null are omitted on output.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class CreateCouponTaskReq extends MessageNano {
    /**
     * Lazily created shared empty array, guarded by double-checked locking on the library's lock.
     */
    public static volatile CreateCouponTaskReq[] _emptyArray;
    public int appid;
    public AwardParam awardParam;
    public int awardType;
    public String innerStockId;
    public String programId;
    public String taskId;
    public TaskParam taskParam;
    public int taskType;
    public int total;

    public static CreateCouponTaskReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CreateCouponTaskReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public CreateCouponTaskReq() {
        clear();
    }

    /**
     * Nested messages reset to null and strings to empty; what matters is that every field is
     * reset and the size cache invalidated.
     */
    public CreateCouponTaskReq clear() {
        this.appid = 0;
        this.programId = "";
        this.taskType = 0;
        this.innerStockId = "";
        this.total = 0;
        this.taskParam = null;
        this.awardType = 0;
        this.awardParam = null;
        this.taskId = "";
        this.cachedSize = -1;
        return this;
    }

    /**
     * Output follows field number order, 1 to 8 and then 100, so appid comes after both nested
     * messages.
     */
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.programId.equals("")) {
            output.writeString(1, this.programId);
        }
        if (this.taskType != 0) {
            output.writeInt32(2, this.taskType);
        }
        if (!this.innerStockId.equals("")) {
            output.writeString(3, this.innerStockId);
        }
        if (this.total != 0) {
            output.writeInt32(4, this.total);
        }
        // Nested messages are length-prefixed: the library writes the tag, the child's serialized
        // size, and then its bytes.
        if (this.taskParam != null) {
            output.writeMessage(5, this.taskParam);
        }
        if (this.awardType != 0) {
            output.writeInt32(6, this.awardType);
        }
        if (this.awardParam != null) {
            output.writeMessage(7, this.awardParam);
        }
        if (!this.taskId.equals("")) {
            output.writeString(8, this.taskId);
        }
        // Field 100 gives key 800, whose varint needs two bytes, so this field's key costs one
        // byte more than the keys of fields 1 to 8.
        if (this.appid != 0) {
            output.writeInt32(100, this.appid);
        }
        super.writeTo(output);
    }

    /**
     * Nested message sizes include their length prefix; the total must equal the bytes writeTo
     * produces for the same state.
     */
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.programId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.programId);
        }
        if (this.taskType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.taskType);
        }
        if (!this.innerStockId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.innerStockId);
        }
        if (this.total != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.total);
        }
        if (this.taskParam != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, this.taskParam);
        }
        if (this.awardType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.awardType);
        }
        if (this.awardParam != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(7, this.awardParam);
        }
        if (!this.taskId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.taskId);
        }
        if (this.appid != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(100, this.appid);
        }
        return size;
    }

    /**
     * Tags follow fieldNumber*8+wireType: field 2 as varint gives 16, field 5 as a message gives
     * 42, and appid at field 100 as varint gives 800.
     */
    public CreateCouponTaskReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                this.programId = input.readString();
            } else if (tag == 16) {
                this.taskType = input.readInt32();
            } else if (tag == 26) {
                this.innerStockId = input.readString();
            } else if (tag == 32) {
                this.total = input.readInt32();
            } else if (tag == 42) {
                // An existing taskParam is reused, so a repeated field 5 merges into it instead of
                // discarding its earlier content; awardParam is handled the same way below.
                if (this.taskParam == null) {
                    this.taskParam = new TaskParam();
                }
                input.readMessage(this.taskParam);
            } else if (tag == 48) {
                this.awardType = input.readInt32();
            } else if (tag == 58) {
                if (this.awardParam == null) {
                    this.awardParam = new AwardParam();
                }
                input.readMessage(this.awardParam);
            } else if (tag == 66) {
                this.taskId = input.readString();
            } else if (tag != 800) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.appid = input.readInt32();
            }
        }
    }

    /**
     * Throws InvalidProtocolBufferNanoException if the bytes are malformed.
     */
    public static CreateCouponTaskReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CreateCouponTaskReq(), data);
    }

    public static CreateCouponTaskReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CreateCouponTaskReq().mergeFrom(input);
    }
}
