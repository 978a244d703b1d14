/*
 * Protobuf nano message carrying a group event: a nested Common block, several identifier strings,
 * a list of joined identifiers, counters, int codes and a timestamp. computeSerializedSize and
 * writeTo visit the fields in field-number order with the same skip tests, so the size reported
 * matches the bytes written. mergeFrom reads tags until the input ends and fills the matching
 * fields. parseFrom runs it on a fresh instance. clear restores each field to the default that
 * those skip tests treat as absent.
 */
package com.tencent.protobuf.tliveBusinessCallbackSvr.tencentlive.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GroupEventReq extends MessageNano {
    /**
     * Volatile so that a thread seeing this non-null also sees the finished zero-length array.
     */
    public static volatile GroupEventReq[] _emptyArray;
    public long detailId;
    public int eventType;
    public long grouponId;
    public String identifer;
    /**
     * Repeated field 7. Null elements are skipped by both size and write, and parsing appends to
     * whatever array is already here.
     */
    public String[] joinIdentifierList;
    public String jumpId;
    public Common common;
    public String programId;
    public int remainCount;
    public int role;
    public int status;
    public long timestamp;

    /**
     * Double-checked lock: the unlocked test avoids the shared nano lock once the array exists,
     * and the locked re-test stops two racing threads from each creating one.
     */
    public static GroupEventReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GroupEventReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GroupEventReq() {
        clear();
    }

    /**
     * The defaults set here are exactly the values the size and write methods omit, so a cleared
     * message adds no bytes of its own. Setting cachedSize to -1 marks any previously cached size
     * as stale.
     */
    public GroupEventReq clear() {
        common = null;
        identifer = "";
        grouponId = 0;
        detailId = 0;
        remainCount = 0;
        eventType = 0;
        joinIdentifierList = WireFormatNano.EMPTY_STRING_ARRAY;
        role = 0;
        status = 0;
        programId = "";
        jumpId = "";
        timestamp = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int tmpResult = super.computeSerializedSize();
        if (common != null) {
            tmpResult += CodedOutputByteBufferNano.computeMessageSize(1, common);
        }
        if (!identifer.equals("")) {
            tmpResult += CodedOutputByteBufferNano.computeStringSize(2, identifer);
        }
        if (grouponId != 0) {
            tmpResult += CodedOutputByteBufferNano.computeInt64Size(3, grouponId);
        }
        if (detailId != 0) {
            tmpResult += CodedOutputByteBufferNano.computeInt64Size(4, detailId);
        }
        if (remainCount != 0) {
            tmpResult += CodedOutputByteBufferNano.computeInt32Size(5, remainCount);
        }
        if (eventType != 0) {
            tmpResult += CodedOutputByteBufferNano.computeInt32Size(6, eventType);
        }
        // Each non-null element costs its length-prefixed string plus one tag byte, because tag 58
        // fits in one varint byte. For example, {"ab", null, "c"} gives dataSize 3+2=5 and
        // dataCount 2, adding 7.
        if (joinIdentifierList != null && joinIdentifierList.length > 0) {
            int dataCount = 0;
            int dataSize = 0;
            for (String element : joinIdentifierList) {
                if (element != null) {
                    ++dataCount;
                    dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                }
            }
            tmpResult += dataSize;
            tmpResult += dataCount * 1;
        }
        if (role != 0) {
            tmpResult += CodedOutputByteBufferNano.computeInt32Size(8, role);
        }
        if (status != 0) {
            tmpResult += CodedOutputByteBufferNano.computeInt32Size(9, status);
        }
        if (!programId.equals("")) {
            tmpResult += CodedOutputByteBufferNano.computeStringSize(10, programId);
        }
        if (!jumpId.equals("")) {
            tmpResult += CodedOutputByteBufferNano.computeStringSize(11, jumpId);
        }
        // The signed long is sent as uint64, so a negative timestamp still encodes but takes ten
        // varint bytes.
        if (timestamp != 0) {
            tmpResult += CodedOutputByteBufferNano.computeUInt64Size(12, timestamp);
        }
        return tmpResult;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Order and skip tests must stay in step with computeSerializedSize, whose result sizes
        // the output and any length prefix.
        if (common != null) {
            output.writeMessage(1, common);
        }
        if (!identifer.equals("")) {
            output.writeString(2, identifer);
        }
        if (grouponId != 0) {
            output.writeInt64(3, grouponId);
        }
        if (detailId != 0) {
            output.writeInt64(4, detailId);
        }
        if (remainCount != 0) {
            output.writeInt32(5, remainCount);
        }
        if (eventType != 0) {
            output.writeInt32(6, eventType);
        }
        if (joinIdentifierList != null && joinIdentifierList.length > 0) {
            for (int i = 0; i < joinIdentifierList.length; i++) {
                String element = joinIdentifierList[i];
                if (element != null) {
                    output.writeString(7, element);
                }
            }
        }
        if (role != 0) {
            output.writeInt32(8, role);
        }
        if (status != 0) {
            output.writeInt32(9, status);
        }
        if (!programId.equals("")) {
            output.writeString(10, programId);
        }
        if (!jumpId.equals("")) {
            output.writeString(11, jumpId);
        }
        if (timestamp != 0) {
            output.writeUInt64(12, timestamp);
        }
        super.writeTo(output);
    }

    @Override
    public GroupEventReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Each tag is (field number << 3) | wire type, so 10 is field 1 length-delimited and 24 is
        // field 3 varint. A 0 tag means the input is exhausted.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // A repeated occurrence of field 1 merges into the existing Common instead of
                    // replacing it.
                    if (common == null) {
                        common = new Common();
                    }
                    input.readMessage(common);
                    break;
                case 18:
                    identifer = input.readString();
                    break;
                case 24:
                    grouponId = input.readInt64();
                    break;
                case 32:
                    detailId = input.readInt64();
                    break;
                case 40:
                    remainCount = input.readInt32();
                    break;
                case 48:
                    eventType = input.readInt32();
                    break;
                case 58:
                    // Counts the run of consecutive tag-58 entries, including the one whose tag
                    // was just read, without consuming them, so the array grows once per run.
                    int i = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                    int length = joinIdentifierList == null ? 0 : joinIdentifierList.length;
                    String[] newArray = new String[length + i];
                    if (length != 0) {
                        System.arraycopy(
                                joinIdentifierList, 0, newArray, 0, length);
                    }
                    // Reads every entry but the last, consuming the tag-58 before each next one.
                    // The last is read on its own so that the tag after the run is left for the
                    // outer loop. For example, with 1 existing element and a run of 2, newArray
                    // has 3 slots: slot 1 fills in the loop and slot 2 after it.
                    while (length < newArray.length - 1) {
                        newArray[length] = input.readString();
                        input.readTag();
                        length++;
                    }

                    newArray[length] = input.readString();
                    joinIdentifierList = newArray;
                    break;
                case 64:
                    role = input.readInt32();
                    break;
                case 72:
                    status = input.readInt32();
                    break;
                case 82:
                    programId = input.readString();
                    break;
                case 90:
                    jumpId = input.readString();
                    break;
                case 96:
                    timestamp = input.readUInt64();
                    break;
                default:
                    // Unknown fields are skipped. False comes back on an end-group tag, which ends
                    // this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Runs mergeFrom on a fresh instance over the whole array and reports malformed bytes as
     * InvalidProtocolBufferNanoException.
     */
    public static GroupEventReq parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GroupEventReq(), data);
    }

    public static GroupEventReq parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new GroupEventReq().mergeFrom(input);
    }
}
