/*
 * Holds a paged list response with five fields: retcode (int32, field 1), errMsg (string, field
 * 2), the repeated string programList (field 3), nextIndex (uint32, field 4) and isEnd (uint32,
 * field 5). clear sets the scalar fields to zero or empty and sets programList to the library's
 * empty string array. writeTo and computeSerializedSize both skip default values and null list
 * entries, so their results stay in step. mergeFrom appends incoming programList strings to any it
 * already holds, while each scalar field takes the last value read.
 */
package com.tencent.protobuf.tliveProgramSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetGroableListRsp extends MessageNano {
    public static volatile GetGroableListRsp[] _emptyArray;
    public String errMsg;
    public int isEnd;
    public int nextIndex;
    /**
     * May hold null entries. These are skipped when sizing and writing, so they are dropped in a
     * round trip.
     */
    public String[] programList;
    public int retcode;

    public static GetGroableListRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetGroableListRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetGroableListRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetGroableListRsp(), data);
    }

    public static GetGroableListRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetGroableListRsp().mergeFrom(input);
    }

    public GetGroableListRsp() {
        clear();
    }

    public GetGroableListRsp clear() {
        this.retcode = 0;
        this.errMsg = "";
        // Uses the library's shared empty array rather than null, so the length checks in the
        // encoder see zero elements.
        this.programList = WireFormatNano.EMPTY_STRING_ARRAY;
        this.nextIndex = 0;
        this.isEnd = 0;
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
        if (!this.errMsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.errMsg);
        }
        String[] programList = this.programList;
        // Each non-null element costs its length-prefixed bytes plus one tag byte, because tag 26
        // (field 3, wire type 2) fits in a single varint byte. For example, {"ab", null, "c"}
        // gives a dataSize of (1+2) + (1+1) = 5 and a dataCount of 2, for a total of 7.
        if (programList != null && programList.length > 0) {
            int dataCount = 0;
            int dataSize = 0;
            for (int i = 0; i < this.programList.length; i++) {
                String element = this.programList[i];
                if (element != null) {
                    dataCount++;
                    dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                }
            }
            // one tag byte per non-null element
            size = size + dataSize + dataCount;
        }
        int nextIndex = this.nextIndex;
        if (nextIndex != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(4, nextIndex);
        }
        int isEnd = this.isEnd;
        if (isEnd != 0) {
            return size + CodedOutputByteBufferNano.computeUInt32Size(5, isEnd);
        }
        return size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int retcode = this.retcode;
        if (retcode != 0) {
            output.writeInt32(1, retcode);
        }
        if (!this.errMsg.equals("")) {
            output.writeString(2, this.errMsg);
        }
        String[] programList = this.programList;
        if (programList != null && programList.length > 0) {
            int i = 0;
            while (true) {
                // Each non-null element is written as its own field-3 record, in array order. The
                // strings are never packed into one block.
                String[] currentList = this.programList;
                if (i >= currentList.length) {
                    break;
                }
                String element = currentList[i];
                if (element != null) {
                    output.writeString(3, element);
                }
                i++;
            }
        }
        int nextIndex = this.nextIndex;
        if (nextIndex != 0) {
            output.writeUInt32(4, nextIndex);
        }
        int isEnd = this.isEnd;
        if (isEnd != 0) {
            output.writeUInt32(5, isEnd);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public GetGroableListRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.retcode = input.readInt32();
            } else if (tag == 18) {
                this.errMsg = input.readString();
            } else if (tag == 26) {
                // getRepeatedFieldArrayLength counts how many consecutive tag-26 records start
                // here, including the one whose tag was just read, and leaves the input position
                // unchanged.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                String[] programList = this.programList;
                int i;
                if (programList == null) {
                    i = 0;
                } else {
                    i = programList.length;
                }
                // The new array holds the old elements followed by the incoming ones. With 2 held
                // and 3 arriving it has length 5: positions 0 and 1 are copied, and positions 2 to
                // 4 are read.
                String[] newArray = new String[(arrayLength + i)];
                if (i != 0) {
                    System.arraycopy(this.programList, 0, newArray, 0, i);
                }
                // Every incoming element except the last is followed by its own tag 26, which
                // readTag consumes here. The tag that follows the last string is left for the
                // outer loop to read.
                while (i < newArray.length - 1) {
                    newArray[i] = input.readString();
                    input.readTag();
                    i++;
                }
                newArray[i] = input.readString();
                this.programList = newArray;
            } else if (tag == 32) {
                this.nextIndex = input.readUInt32();
            } else if (tag != 40) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.isEnd = input.readUInt32();
            }
        }
    }
}
