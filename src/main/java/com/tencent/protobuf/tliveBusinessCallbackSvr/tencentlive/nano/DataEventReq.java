/*
 * Carries one request made of an optional nested Common message as field 1 and a repeated list of
 * TdData messages as field 2, and encodes or decodes it in protobuf wire format. clear() leaves
 * common null and eventList as the shared empty TdData array. writeTo and computeSerializedSize
 * apply the same null checks, and mergeFrom merges into common and appends to eventList.
 */
package com.tencent.protobuf.tliveBusinessCallbackSvr.tencentlive.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DataEventReq extends MessageNano {
    public static volatile DataEventReq[] _emptyArray;
    public Common common;
    public TdData[] eventList;

    public DataEventReq() {
        clear();
    }

    public static DataEventReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DataEventReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static DataEventReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DataEventReq(), data);
    }

    public static DataEventReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new DataEventReq().mergeFrom(input);
    }

    public DataEventReq clear() {
        this.common = null;
        this.eventList = TdData.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.common != null) {
            output.writeMessage(1, this.common);
        }
        // Each non-null element becomes its own length-delimited field 2 entry; null slots are
        // skipped here and in computeSerializedSize alike, so the two stay consistent.
        if (this.eventList != null && this.eventList.length > 0) {
            for (int i = 0; i < this.eventList.length; i++) {
                TdData element = this.eventList[i];
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        super.writeTo(output);
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.common != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.common);
        }
        if (this.eventList != null && this.eventList.length > 0) {
            for (int i = 0; i < this.eventList.length; i++) {
                TdData element = this.eventList[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        return size;
    }

    public DataEventReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                // A second field 1 in the input is merged into the existing Common rather than
                // replacing it.
                if (this.common == null) {
                    this.common = new Common();
                }
                input.readMessage(this.common);
            } else if (tag != 18) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                // Counts the run of consecutive tag-18 entries starting at the current one,
                // without consuming them, so the array grows once per run. New elements are
                // appended after any already present: with 2 existing and a run of 3, newArray has
                // 5 slots, the loop fills slots 2 and 3 and reads the next tag after each, and
                // slot 4 is filled below without reading a tag, which leaves the following tag for
                // the outer loop.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                int i2 = this.eventList == null ? 0 : this.eventList.length;
                TdData[] newArray = new TdData[(arrayLength + i2)];
                if (i2 != 0) {
                    System.arraycopy(this.eventList, 0, newArray, 0, i2);
                }
                while (i2 < newArray.length - 1) {
                    newArray[i2] = new TdData();
                    input.readMessage(newArray[i2]);
                    input.readTag();
                    i2++;
                }
                newArray[i2] = new TdData();
                input.readMessage(newArray[i2]);
                this.eventList = newArray;
            }
        }
    }
}
