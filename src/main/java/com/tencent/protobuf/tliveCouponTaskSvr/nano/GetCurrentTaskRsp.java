/*
 * Holds one reply message with a status code, an error text, two task ids, two nested
 * CouponTaskInfo messages and a repeated list of CurrentTask messages, and converts it to and from
 * the protocol buffer wire format through the nano runtime. The constructor calls clear() so all
 * seven fields start at their defaults. computeSerializedSize and writeTo walk the fields in the
 * same order with the same skip rules. mergeFrom reads tags until the input ends and hands each
 * one to its field. Fields left at their defaults are not emitted, so parsing their absence gives
 * back the same defaults.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetCurrentTaskRsp extends MessageNano {
    /**
     * Shared zero-length array, created lazily by emptyArray(). It is volatile so that a thread
     * which sees it non-null outside the lock also sees the finished array.
     */
    public static volatile GetCurrentTaskRsp[] _emptyArray;
    /**
     * Repeated field 7. clear() sets it to the shared empty CurrentTask array rather than null,
     * and null elements inside it are skipped when sizing and writing.
     */
    public CurrentTask[] currentTaskList;

    public String currentAllCouponTaskId;
    public CouponTaskInfo currentAllCouponTaskInfo;
    public String currentShareCouponTaskId;
    public CouponTaskInfo currentShareCouponTaskInfo;
    public String errmsg;
    public int retcode;

    /**
     * Double-checked locking: the outer test skips the lock once the array exists, and the inner
     * test stops two threads that both saw null from each creating one.
     */
    public static GetCurrentTaskRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetCurrentTaskRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetCurrentTaskRsp parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetCurrentTaskRsp(), bytes);
    }

    /**
     * Resets each field to its wire default. The strings must stay non-null because
     * computeSerializedSize and writeTo call equals on them. Setting cachedSize to -1 marks any
     * previously cached size as stale.
     */
    public GetCurrentTaskRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        this.currentAllCouponTaskId = "";
        this.currentShareCouponTaskId = "";
        this.currentAllCouponTaskInfo = null;
        this.currentShareCouponTaskInfo = null;
        this.currentTaskList = CurrentTask.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        // Starts from the base class size, then adds the tag-plus-payload size of each field that
        // writeTo will emit. The conditions must mirror writeTo exactly, or the length prefix
        // written for this message when it is nested will not match its bytes. Example: retcode 5
        // adds 2 bytes (one tag byte, one varint byte), while a negative retcode adds 11, because
        // negative int32 values encode as ten-byte varints.
        int computeSerializedSize = super.computeSerializedSize();
        int retcode = this.retcode;
        if (retcode != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
        }
        // An empty string counts as unset and costs nothing. errmsg "ok" would add 4 bytes: one
        // tag byte, one length byte and two UTF-8 bytes.
        if (!this.errmsg.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }
        if (!this.currentAllCouponTaskId.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, this.currentAllCouponTaskId);
        }
        if (!this.currentShareCouponTaskId.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(4, this.currentShareCouponTaskId);
        }
        CouponTaskInfo couponTaskInfo = this.currentAllCouponTaskInfo;
        if (couponTaskInfo != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(5, couponTaskInfo);
        }
        CouponTaskInfo couponTaskInfo2 = this.currentShareCouponTaskInfo;
        if (couponTaskInfo2 != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(6, couponTaskInfo2);
        }
        // Each non-null element is counted as its own field-7 entry with its own tag and length
        // prefix; a null or empty array adds nothing.
        CurrentTask[] currentTaskArr = this.currentTaskList;
        if (currentTaskArr != null && currentTaskArr.length > 0) {
            int index = 0;
            while (true) {
                CurrentTask[] currentTaskArr2 = this.currentTaskList;
                if (index >= currentTaskArr2.length) {
                    break;
                }
                CurrentTask currentTask = currentTaskArr2[index];
                if (currentTask != null) {
                    computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(7, currentTask);
                }
                index++;
            }
        }
        return computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        // Emits fields in ascending field-number order and skips the same default values that
        // computeSerializedSize skips.
        int retcode = this.retcode;
        if (retcode != 0) {
            codedOutputByteBufferNano.writeInt32(1, retcode);
        }
        if (!this.errmsg.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.errmsg);
        }
        if (!this.currentAllCouponTaskId.equals("")) {
            codedOutputByteBufferNano.writeString(3, this.currentAllCouponTaskId);
        }
        if (!this.currentShareCouponTaskId.equals("")) {
            codedOutputByteBufferNano.writeString(4, this.currentShareCouponTaskId);
        }
        CouponTaskInfo couponTaskInfo = this.currentAllCouponTaskInfo;
        if (couponTaskInfo != null) {
            codedOutputByteBufferNano.writeMessage(5, couponTaskInfo);
        }
        CouponTaskInfo couponTaskInfo2 = this.currentShareCouponTaskInfo;
        if (couponTaskInfo2 != null) {
            codedOutputByteBufferNano.writeMessage(6, couponTaskInfo2);
        }
        CurrentTask[] currentTaskArr = this.currentTaskList;
        if (currentTaskArr != null && currentTaskArr.length > 0) {
            int index = 0;
            while (true) {
                CurrentTask[] currentTaskArr2 = this.currentTaskList;
                if (index >= currentTaskArr2.length) {
                    break;
                }
                CurrentTask currentTask = currentTaskArr2[index];
                if (currentTask != null) {
                    codedOutputByteBufferNano.writeMessage(7, currentTask);
                }
                index++;
            }
        }
        // Base class output goes after all known fields.
        super.writeTo(codedOutputByteBufferNano);
    }

    public GetCurrentTaskRsp() {
        clear();
    }

    public static GetCurrentTaskRsp parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new GetCurrentTaskRsp().mergeFrom(codedInputByteBufferNano);
    }

    /**
     * Merges into this instance instead of replacing it: scalar and string fields are overwritten,
     * nested messages are merged into any existing instance, and repeated entries are appended to
     * the current list. Each tag is (field number << 3) | wire type. So 8 is field 1 as a varint,
     * 18/26/34 are fields 2 to 4 as length-delimited values, 42/50 are fields 5 and 6, and 58 is
     * field 7.
     */
    @Override
    public GetCurrentTaskRsp mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            // Tag 0 means the input is exhausted, which ends the merge.
            if (readTag == 0) {
                return this;
            }
            if (readTag != 8) {
                if (readTag == 18) {
                    this.errmsg = codedInputByteBufferNano.readString();
                } else if (readTag != 26) {
                    if (readTag != 34) {
                        if (readTag == 42) {
                            // The nested message is created only the first time field 5 appears,
                            // so later occurrences merge into the same object.
                            if (this.currentAllCouponTaskInfo == null) {
                                this.currentAllCouponTaskInfo = new CouponTaskInfo();
                            }
                            codedInputByteBufferNano.readMessage(this.currentAllCouponTaskInfo);
                        } else if (readTag == 50) {
                            if (this.currentShareCouponTaskInfo == null) {
                                this.currentShareCouponTaskInfo = new CouponTaskInfo();
                            }
                            codedInputByteBufferNano.readMessage(this.currentShareCouponTaskInfo);
                        } else if (readTag != 58) {
                            // Unknown fields are skipped. A false return, meaning an end-group
                            // tag, stops parsing at that point.
                            if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                                return this;
                            }
                        } else {
                            // Counts how many field-7 entries follow back to back without
                            // consuming them, so the array grows once per run rather than once per
                            // entry.
                            int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 58);
                            CurrentTask[] currentTaskArr = this.currentTaskList;
                            int length = currentTaskArr == null ? 0 : currentTaskArr.length;
                            CurrentTask[] currentTaskArr2 = new CurrentTask[length + repeatedFieldArrayLength];
                            if (length != 0) {
                                System.arraycopy(currentTaskArr, 0, currentTaskArr2, 0, length);
                            }
                            // Every entry except the last is followed by readTag, which consumes
                            // the tag of the next run member. The last entry is read without it,
                            // so the outer loop reads the tag that follows. Example: an existing
                            // list of 1 and a run of 3 gives an array of 4; indices 1 and 2 are
                            // read in this loop and index 3 after it.
                            while (length < currentTaskArr2.length - 1) {
                                currentTaskArr2[length] = new CurrentTask();
                                codedInputByteBufferNano.readMessage(currentTaskArr2[length]);
                                codedInputByteBufferNano.readTag();
                                length++;
                            }
                            currentTaskArr2[length] = new CurrentTask();
                            codedInputByteBufferNano.readMessage(currentTaskArr2[length]);
                            this.currentTaskList = currentTaskArr2;
                        }
                    } else {
                        this.currentShareCouponTaskId = codedInputByteBufferNano.readString();
                    }
                } else {
                    this.currentAllCouponTaskId = codedInputByteBufferNano.readString();
                }
            } else {
                this.retcode = codedInputByteBufferNano.readInt32();
            }
        }
    }
}
