/*
 * Packages room-entry state for protobuf transport: two string ids as fields 1 and 2, and two
 * repeated nested-message lists, AppidTaskIdList as field 3 and AppidAwardReceiveList as field 4.
 * clear sets empty strings and each type's shared zero-length array, so serialization starts with
 * no null fields. computeSerializedSize and writeTo walk the fields in the same order and skip
 * empty strings and null array elements. mergeFrom appends to the lists rather than replacing
 * them, growing each array by the count of consecutive same-tag records.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class EnterRoomData extends MessageNano {
    public static volatile EnterRoomData[] _emptyArray;
    /**
     * Each non-null element becomes one field 3 record. Null entries are skipped when sizing and
     * writing, and parsing never creates them.
     */
    public AppidTaskIdList[] appidTaskIdList;
    public AppidAwardReceiveList[] appidAwardReceiveList;
    public String currentAllCouponTaskId;
    public String currentShareCouponTaskId;
    
    public static EnterRoomData[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new EnterRoomData[0];
                }
            }
        }
        return _emptyArray;
    }
    
    public EnterRoomData() {
        clear();
    }
    
    public EnterRoomData clear() {
        currentAllCouponTaskId = "";
        currentShareCouponTaskId = "";
        // The shared empty arrays from emptyArray avoid an allocation per cleared message; being
        // zero-length, they hold nothing that could change and can only be replaced.
        appidTaskIdList = AppidTaskIdList
                .emptyArray();
        appidAwardReceiveList = AppidAwardReceiveList
                .emptyArray();
        cachedSize = -1;
        return this;
    }
    
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.currentAllCouponTaskId.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(1, this.currentAllCouponTaskId);
        }
        if (!this.currentShareCouponTaskId.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(2, this.currentShareCouponTaskId);
        }
        // The null check lets a caller assign null to the list, which then counts as empty.
        if (this.appidTaskIdList != null && this.appidTaskIdList.length > 0) {
            for (int i = 0; i < this.appidTaskIdList.length; i++) {
                AppidTaskIdList element = this.appidTaskIdList[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(3, element);
                }
            }
        }
        if (this.appidAwardReceiveList != null
                && this.appidAwardReceiveList.length > 0) {
            for (int i = 0; i < this.appidAwardReceiveList.length; i++) {
                AppidAwardReceiveList element = this.appidAwardReceiveList[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(4, element);
                }
            }
        }
        return size;
    }
    
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (!this.currentAllCouponTaskId.equals("")) {
            output.writeString(1, this.currentAllCouponTaskId);
        }
        if (!this.currentShareCouponTaskId.equals("")) {
            output.writeString(2, this.currentShareCouponTaskId);
        }
        if (this.appidTaskIdList != null && this.appidTaskIdList.length > 0) {
            for (int i = 0; i < this.appidTaskIdList.length; i++) {
                AppidTaskIdList element = this.appidTaskIdList[i];
                if (element != null) {
                    output.writeMessage(3, element);
                }
            }
        }
        if (this.appidAwardReceiveList != null
                && this.appidAwardReceiveList.length > 0) {
            for (int i = 0; i < this.appidAwardReceiveList.length; i++) {
                AppidAwardReceiveList element = this.appidAwardReceiveList[i];
                if (element != null) {
                    output.writeMessage(4, element);
                }
            }
        }
        super.writeTo(output);
    }
    
    @Override
    public EnterRoomData mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano
                            .parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    this.currentAllCouponTaskId = input.readString();
                    break;
                }
                case 18: {
                    this.currentShareCouponTaskId = input.readString();
                    break;
                }
                // getRepeatedFieldArrayLength counts how many field 3 records follow in a row,
                // starting with the one whose tag was just read, and restores the input position
                // so they can be read below.
                case 26: {
                    int arrayLength = WireFormatNano
                            .getRepeatedFieldArrayLength(
                                    input, 26);
                    int i =
                            this.appidTaskIdList == null ? 0
                                    : this.appidTaskIdList.length;
                    // Example: 2 elements already present and 3 consecutive records on the wire
                    // give an array of 5. Indexes 0 and 1 are copied, 2 and 3 are read in the
                    // loop, and 4 is read after it.
                    AppidTaskIdList[] newArray =
                            new AppidTaskIdList[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(
                                this.appidTaskIdList, 0, newArray, 0,
                                i);
                    }
                    // Each pass reads one message and then consumes the next record's tag, which
                    // is 26 because the count covered only consecutive records. arrayLength is at
                    // least 1, so the final slot stays free for the read after the loop.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new AppidTaskIdList();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    // Last one without readTag.
                    newArray[i] = new AppidTaskIdList();
                    input.readMessage(newArray[i]);
                    // The array is assigned only after all reads finish, so an exception partway
                    // through leaves the previous list on the object.
                    this.appidTaskIdList = newArray;
                    break;
                }
                // Same append logic as field 3, for tag 34 (field 4, length-delimited).
                case 34: {
                    int arrayLength = WireFormatNano
                            .getRepeatedFieldArrayLength(
                                    input, 34);
                    int i =
                            this.appidAwardReceiveList == null ? 0
                                    : this.appidAwardReceiveList.length;
                    AppidAwardReceiveList[] newArray =
                            new AppidAwardReceiveList[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(
                                this.appidAwardReceiveList,
                                0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] =
                                new AppidAwardReceiveList();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    // Last one without readTag.
                    newArray[i] =
                            new AppidAwardReceiveList();
                    input.readMessage(newArray[i]);
                    this.appidAwardReceiveList = newArray;
                    break;
                }
            }
        }
    }
    
    public static EnterRoomData parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano
                .mergeFrom(new EnterRoomData(), data);
    }
    
    public static EnterRoomData parseFrom(
            CodedInputByteBufferNano input) throws IOException {
        return new EnterRoomData()
                .mergeFrom(input);
    }
}
