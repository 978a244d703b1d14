/*
 * Reply message with a status code, an error text and two repeated CurrentTask lists, one on field
 * 3 and one on field 4, encoded and decoded with the nano protocol buffer runtime. The constructor
 * clears the message to defaults. computeSerializedSize and writeTo walk the fields in the same
 * order with the same skip rules. mergeFrom appends decoded entries to whatever the lists already
 * hold. Both lists start as the shared empty CurrentTask array, so a freshly parsed message with
 * no entries has empty, non-null lists.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetCurrentTaskTliveRsp extends MessageNano {
    /**
     * Shared zero-length array; volatile so the double-checked lock in emptyArray publishes it
     * fully.
     */
    public static volatile GetCurrentTaskTliveRsp[] _emptyArray;
    /**
     * Field 3 entries; null elements are skipped when sizing and writing.
     */
    public CurrentTask[] couponCurrentTaskList;
    public String errmsg;
    /**
     * Field 4 entries, handled like field 3 but under their own tag.
     */
    public CurrentTask[] redPackageCurrentTaskList;
    public int retcode;

    public static GetCurrentTaskTliveRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetCurrentTaskTliveRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetCurrentTaskTliveRsp parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetCurrentTaskTliveRsp(), bytes);
    }

    /**
     * errmsg must stay non-null because sizing and writing call equals on it. cachedSize -1 marks
     * any cached size as stale.
     */
    public GetCurrentTaskTliveRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        this.couponCurrentTaskList = CurrentTask.emptyArray();
        this.redPackageCurrentTaskList = CurrentTask.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        // Must count exactly what writeTo emits, in the same cases. Each list element is sized
        // separately with its own tag and length prefix. Example: an element whose own encoding is
        // 10 bytes adds 12: one tag byte, one length byte and 10 payload bytes.
        int computeSerializedSize = super.computeSerializedSize();
        int retcode = this.retcode;
        if (retcode != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
        }
        if (!this.errmsg.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }
        CurrentTask[] currentTaskArr = this.couponCurrentTaskList;
        // Declared before the first loop but used only by the second, where it still starts at 0.
        int redPackageIndex = 0;
        if (currentTaskArr != null && currentTaskArr.length > 0) {
            int couponIndex = 0;
            while (true) {
                CurrentTask[] currentTaskArr2 = this.couponCurrentTaskList;
                if (couponIndex >= currentTaskArr2.length) {
                    break;
                }
                CurrentTask currentTask = currentTaskArr2[couponIndex];
                if (currentTask != null) {
                    computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(3, currentTask);
                }
                couponIndex++;
            }
        }
        CurrentTask[] currentTaskArr3 = this.redPackageCurrentTaskList;
        if (currentTaskArr3 != null && currentTaskArr3.length > 0) {
            while (true) {
                CurrentTask[] currentTaskArr4 = this.redPackageCurrentTaskList;
                if (redPackageIndex >= currentTaskArr4.length) {
                    break;
                }
                CurrentTask currentTask2 = currentTaskArr4[redPackageIndex];
                if (currentTask2 != null) {
                    computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(4, currentTask2);
                }
                redPackageIndex++;
            }
        }
        return computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        // Writes fields 1 to 4 in order, omitting a zero retcode, an empty errmsg and null list
        // elements.
        int retcode = this.retcode;
        if (retcode != 0) {
            codedOutputByteBufferNano.writeInt32(1, retcode);
        }
        if (!this.errmsg.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.errmsg);
        }
        CurrentTask[] currentTaskArr = this.couponCurrentTaskList;
        int redPackageIndex = 0;
        if (currentTaskArr != null && currentTaskArr.length > 0) {
            int couponIndex = 0;
            while (true) {
                CurrentTask[] currentTaskArr2 = this.couponCurrentTaskList;
                if (couponIndex >= currentTaskArr2.length) {
                    break;
                }
                CurrentTask currentTask = currentTaskArr2[couponIndex];
                if (currentTask != null) {
                    codedOutputByteBufferNano.writeMessage(3, currentTask);
                }
                couponIndex++;
            }
        }
        CurrentTask[] currentTaskArr3 = this.redPackageCurrentTaskList;
        if (currentTaskArr3 != null && currentTaskArr3.length > 0) {
            while (true) {
                CurrentTask[] currentTaskArr4 = this.redPackageCurrentTaskList;
                if (redPackageIndex >= currentTaskArr4.length) {
                    break;
                }
                CurrentTask currentTask2 = currentTaskArr4[redPackageIndex];
                if (currentTask2 != null) {
                    codedOutputByteBufferNano.writeMessage(4, currentTask2);
                }
                redPackageIndex++;
            }
        }
        // Base class output goes after all known fields.
        super.writeTo(codedOutputByteBufferNano);
    }

    public GetCurrentTaskTliveRsp() {
        clear();
    }

    public static GetCurrentTaskTliveRsp parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new GetCurrentTaskTliveRsp().mergeFrom(codedInputByteBufferNano);
    }

    @Override
    public GetCurrentTaskTliveRsp mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        // Merges into this instance. Tags are (field << 3) | wire type: 8 is field 1 varint, and
        // 18, 26 and 34 are fields 2, 3 and 4 length-delimited.
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            // Tag 0 means the input is exhausted.
            if (readTag == 0) {
                return this;
            }
            if (readTag != 8) {
                if (readTag == 18) {
                    this.errmsg = codedInputByteBufferNano.readString();
                } else if (readTag == 26) {
                    // Counts the back-to-back field-3 entries without consuming them, then grows
                    // the array once for the whole run, keeping existing entries at the front.
                    int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 26);
                    CurrentTask[] currentTaskArr = this.couponCurrentTaskList;
                    int length = currentTaskArr == null ? 0 : currentTaskArr.length;
                    CurrentTask[] currentTaskArr2 = new CurrentTask[length + repeatedFieldArrayLength];
                    if (length != 0) {
                        System.arraycopy(currentTaskArr, 0, currentTaskArr2, 0, length);
                    }
                    // Each entry but the last is followed by readTag to consume the next run
                    // member's tag. The last is read without it so the outer loop sees the
                    // following tag. Example: an empty list and a run of 2 gives an array of 2;
                    // index 0 is read here and index 1 after the loop.
                    while (length < currentTaskArr2.length - 1) {
                        currentTaskArr2[length] = new CurrentTask();
                        codedInputByteBufferNano.readMessage(currentTaskArr2[length]);
                        codedInputByteBufferNano.readTag();
                        length++;
                    }
                    currentTaskArr2[length] = new CurrentTask();
                    codedInputByteBufferNano.readMessage(currentTaskArr2[length]);
                    this.couponCurrentTaskList = currentTaskArr2;
                } else if (readTag != 34) {
                    // Unknown fields are skipped; a false return, meaning an end-group tag, stops
                    // parsing.
                    if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                        return this;
                    }
                } else {
                    // Same append pattern for field 4 with its own run count, so the two lists
                    // grow independently even when their runs alternate on the wire.
                    int repeatedFieldArrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 34);
                    CurrentTask[] currentTaskArr3 = this.redPackageCurrentTaskList;
                    int length2 = currentTaskArr3 == null ? 0 : currentTaskArr3.length;
                    CurrentTask[] currentTaskArr4 = new CurrentTask[length2 + repeatedFieldArrayLength2];
                    if (length2 != 0) {
                        System.arraycopy(currentTaskArr3, 0, currentTaskArr4, 0, length2);
                    }
                    while (length2 < currentTaskArr4.length - 1) {
                        currentTaskArr4[length2] = new CurrentTask();
                        codedInputByteBufferNano.readMessage(currentTaskArr4[length2]);
                        codedInputByteBufferNano.readTag();
                        length2++;
                    }
                    currentTaskArr4[length2] = new CurrentTask();
                    codedInputByteBufferNano.readMessage(currentTaskArr4[length2]);
                    this.redPackageCurrentTaskList = currentTaskArr4;
                }
            } else {
                this.retcode = codedInputByteBufferNano.readInt32();
            }
        }
    }
}
