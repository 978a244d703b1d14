/*
 * Holds a two-field response message, a numeric retcode and an errmsg string, and converts it to
 * and from the protobuf nano wire format. A field is neither counted nor written while it holds
 * its default, 0 or the empty string, so a cleared message serializes to zero bytes.
 * computeSerializedSize and writeTo test the same conditions so the counted size matches the bytes
 * written, and mergeFrom reads the fields back by tag.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class FinishDurationTaskRsp extends MessageNano {
    /**
     * Shared zero-length array, created once under the library's lazy-init lock; volatile plus the
     * second null check keeps concurrent callers from seeing a partly published value.
     */
    public static volatile FinishDurationTaskRsp[] _emptyArray;
    public String errmsg;
    public int retcode;

    public static FinishDurationTaskRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new FinishDurationTaskRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public FinishDurationTaskRsp() {
        clear();
    }

    public FinishDurationTaskRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        // -1 marks the cached serialized size as unknown, so it is recomputed after the fields
        // change.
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
        // Example: retcode 5 and errmsg "ok" cost 2 bytes for field 1 (tag plus one-byte varint)
        // and 4 for field 2 (tag, length, two characters), 6 bytes in all.
        return !this.errmsg.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(2, this.errmsg) : size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int retcode = this.retcode;
        if (retcode != 0) {
            output.writeInt32(1, retcode);
        }
        if (!this.errmsg.equals("")) {
            output.writeString(2, this.errmsg);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public FinishDurationTaskRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 as a varint (1 << 3 | 0), and 18 is field 2 length-delimited (2 <<
            // 3 | 2); fields missing from the input keep their current values because nothing is
            // cleared first.
            if (tag == 8) {
                this.retcode = input.readInt32();
            } else if (tag == 18) {
                this.errmsg = input.readString();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static FinishDurationTaskRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new FinishDurationTaskRsp(), data);
    }

    public static FinishDurationTaskRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new FinishDurationTaskRsp().mergeFrom(input);
    }
}
