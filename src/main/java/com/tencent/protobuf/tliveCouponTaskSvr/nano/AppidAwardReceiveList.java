/*
 * Encodes a list of AwardReceiveInfo messages as repeated field 1 and an int32 appid as field 100.
 * Writing emits each non-null element under its own tag, then appid if non-zero; parsing appends
 * each run of consecutive field-1 entries to the array already held and takes appid from tag 800.
 * clear() sets the list to the shared empty array rather than null, so a new message reads as an
 * empty list.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * appid - awardreceive 映射
 */
public final class AppidAwardReceiveList extends MessageNano {
    public static volatile AppidAwardReceiveList[] _emptyArray;

    public int appid;
    public AwardReceiveInfo[] awardReceiveInfoList;

    public static AppidAwardReceiveList[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AppidAwardReceiveList[0];
                }
            }
        }
        return _emptyArray;
    }

    public AppidAwardReceiveList() {
        super();
        clear();
    }

    public AppidAwardReceiveList clear() {
        appid = 0;
        // The shared array has length 0, so adding entries means assigning a new array, as
        // mergeFrom does.
        awardReceiveInfoList = AwardReceiveInfo.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Null elements are skipped here and in writeTo, so {a, null, b} encodes two entries and
        // parses back as an array of length 2.
        if (this.awardReceiveInfoList != null && this.awardReceiveInfoList.length > 0) {
            for (int i = 0; i < this.awardReceiveInfoList.length; i++) {
                AwardReceiveInfo element = this.awardReceiveInfoList[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        if (this.appid != 0) {
            // Tag 800 needs two varint bytes, so appid 5 costs 2 + 1 = 3 bytes.
            size += CodedOutputByteBufferNano.computeInt32Size(100, this.appid);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if (this.awardReceiveInfoList != null && this.awardReceiveInfoList.length > 0) {
            for (int i = 0; i < this.awardReceiveInfoList.length; i++) {
                AwardReceiveInfo element = this.awardReceiveInfoList[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        if (this.appid != 0) {
            output.writeInt32(100, this.appid);
        }
        super.writeTo(output);
    }

    @Override
    public AppidAwardReceiveList mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    // Counts how many field-1 entries follow back to back, this one included,
                    // without consuming them.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    // New entries go after those already held, so merging twice concatenates the
                    // lists.
                    int i = this.awardReceiveInfoList == null ? 0 : this.awardReceiveInfoList.length;
                    AwardReceiveInfo[] newArray = new AwardReceiveInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.awardReceiveInfoList, 0, newArray, 0, i);
                    }
                    // readTag between entries consumes the next tag 10, which the count guarantees
                    // is there; with 2 held and 3 incoming, slots 2 and 3 are read this way and
                    // slot 4 below.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new AwardReceiveInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    // Last one without readTag.
                    newArray[i] = new AwardReceiveInfo();
                    input.readMessage(newArray[i]);
                    this.awardReceiveInfoList = newArray;
                    break;
                }
                case 800: {
                    this.appid = input.readInt32();
                    break;
                }
            }
        }
    }

    public static AppidAwardReceiveList parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Rejects malformed bytes with InvalidProtocolBufferNanoException and also fails if
        // parsing ended at an end-group tag rather than at the end of the data.
        return MessageNano.mergeFrom(new AppidAwardReceiveList(), data);
    }

    public static AppidAwardReceiveList parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
        // Reads to the end of the stream or an end-group tag, without the end check the byte-array
        // overload makes.
        return new AppidAwardReceiveList().mergeFrom(input);
    }
}
