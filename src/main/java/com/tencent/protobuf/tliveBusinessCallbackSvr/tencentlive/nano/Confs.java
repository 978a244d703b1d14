/*
 * Wraps a repeated list of AppidConf entries as a protobuf nano message. Each non-null element is
 * encoded as its own length-delimited field 1. mergeFrom appends decoded elements to the existing
 * array, growing it once for each run of consecutive entries. clear() points the array at
 * AppidConf's shared empty array rather than null, so callers can read its length without a null
 * check.
 */
package com.tencent.protobuf.tliveBusinessCallbackSvr.tencentlive.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Confs extends MessageNano {
    public static volatile Confs[] _emptyArray;
    public AppidConf[] appidConfs;

    public static Confs[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Confs[0];
                }
            }
        }
        return _emptyArray;
    }

    public Confs() {
        clear();
    }

    public Confs clear() {
        // This shared instance has length zero, so nothing is ever written into it; mergeFrom or a
        // caller replaces it instead.
        this.appidConfs = AppidConf.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.appidConfs != null && this.appidConfs.length > 0) {
            for (int i = 0; i < this.appidConfs.length; i++) {
                AppidConf element = this.appidConfs[i];
                // Null slots are skipped here and in computeSerializedSize alike, so the two stay
                // in step and nulls simply drop out of the encoding.
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.appidConfs != null && this.appidConfs.length > 0) {
            for (int i = 0; i < this.appidConfs.length; i++) {
                AppidConf element = this.appidConfs[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    public Confs mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                if (tag != 10) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // Counts the consecutive field-1 entries starting at the current one and then
                    // rewinds, so the whole run can be allocated at once.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = this.appidConfs == null ? 0 : this.appidConfs.length;
                    AppidConf[] newArray = new AppidConf[(i + arrayLength)];
                    if (i != 0) {
                        System.arraycopy(this.appidConfs, 0, newArray, 0, i);
                    }
                    // Each element except the last is followed by a readTag() that consumes the
                    // next counted field-1 tag. The last element is read outside the loop, so the
                    // tag after the run is left for the outer loop. Example: with 2 existing
                    // entries and 3 on the wire, newArray has 5 slots, indices 0-1 are copied and
                    // indices 2-4 are decoded.
                    while (i < newArray.length - 1) {
                        newArray[i] = new AppidConf();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new AppidConf();
                    input.readMessage(newArray[i]);
                    // The array is swapped in only after every element has been read, so an
                    // exception partway through leaves the previous array in place.
                    this.appidConfs = newArray;
                }
            } else {
                return this;
            }
        }
    }

    public static Confs parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Confs(), data);
    }

    public static Confs parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new Confs().mergeFrom(input);
    }
}
