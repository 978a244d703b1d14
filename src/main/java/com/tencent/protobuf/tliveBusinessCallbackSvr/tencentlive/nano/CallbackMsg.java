/*
 * Carries an integer type and a string payload as a protobuf nano message. Fields left at their
 * defaults (0 and "") are not encoded, and mergeFrom reads fields back by tag until the input
 * ends.
 */
package com.tencent.protobuf.tliveBusinessCallbackSvr.tencentlive.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class CallbackMsg extends MessageNano {
    public static volatile CallbackMsg[] _emptyArray;
    public String data;
    public int type;

    public static CallbackMsg[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CallbackMsg[0];
                }
            }
        }
        return _emptyArray;
    }

    public CallbackMsg() {
        clear();
    }

    public CallbackMsg clear() {
        this.type = 0;
        this.data = "";
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.type != 0) {
            // This is a signed int32 varint, so a negative type is sign-extended to ten bytes on
            // the wire, and a type of 0 is not written.
            output.writeInt32(1, this.type);
        }
        if (!this.data.equals("")) {
            output.writeString(2, this.data);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
        }
        // This empty-string test matches the skip in writeTo. A message with only type = 5
        // therefore sizes to two bytes: the tag byte 8 and one varint byte.
        if (this.data.equals("")) {
            return size;
        }
        return size + CodedOutputByteBufferNano.computeStringSize(2, this.data);
    }

    public CallbackMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                if (tag != 8) {
                    if (tag != 18) {
                        // Returns only when the skipped field is an end-group marker and otherwise
                        // keeps scanning. Unrecognised fields are discarded, not stored.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        this.data = input.readString();
                    }
                } else {
                    this.type = input.readInt32();
                }
            } else {
                // Tag 0 means the input is exhausted. Fields not seen in the input keep the values
                // they had before the call.
                return this;
            }
        }
    }

    public static CallbackMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CallbackMsg(), data);
    }

    public static CallbackMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CallbackMsg().mergeFrom(input);
    }
}
