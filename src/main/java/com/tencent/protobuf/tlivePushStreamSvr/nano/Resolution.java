/*
 * Holds a width and height pair as signed int32 protobuf fields 1 and 2, and serves as the nested
 * message behind LiveReminderReq field 11. clear zeroes both values, and writeTo and
 * computeSerializedSize omit zero values in the same way. mergeFrom reads tags 8 and 16 until the
 * input or the enclosing message's length runs out.
 */
package com.tencent.protobuf.tlivePushStreamSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Resolution extends MessageNano {
    public static volatile Resolution[] _emptyArray;
    public int height;
    public int width;

    public static Resolution[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Resolution[0];
                }
            }
        }
        return _emptyArray;
    }

    public Resolution() {
        clear();
    }

    public Resolution clear() {
        this.width = 0;
        this.height = 0;
        this.cachedSize = -1;
        return this;
    }

    /**
     * A zero width or height is not written; writeInt32 sign-extends a negative value to 10 varint
     * bytes.
     */
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (this.width != 0) {
            codedOutputByteBufferNano.writeInt32(1, this.width);
        }
        if (this.height != 0) {
            codedOutputByteBufferNano.writeInt32(2, this.height);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    /**
     * Example: width 1280 adds 1 tag byte and 2 varint bytes, 3 in total, while a height of 0 adds
     * nothing.
     */
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (this.width != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, this.width);
        }
        return this.height != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(2, this.height) : computeSerializedSize;
    }

    /**
     * When the enclosing message reads this one through readMessage, readTag returns 0 at the end
     * of this message's length, which ends the loop here.
     */
    public Resolution mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag == 0) {
                return this;
            }
            if (readTag == 8) {
                this.width = codedInputByteBufferNano.readInt32();
            } else if (readTag == 16) {
                this.height = codedInputByteBufferNano.readInt32();
            } else if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                return this;
            }
        }
    }

    public static Resolution parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Resolution(), data);
    }

    public static Resolution parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new Resolution().mergeFrom(codedInputByteBufferNano);
    }
}
