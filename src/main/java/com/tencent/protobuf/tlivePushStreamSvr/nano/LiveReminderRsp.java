/*
 * Carries a reply made of a signed ret code and an err string, encoded as protobuf fields 1 and 2
 * through the nano runtime. writeTo and computeSerializedSize both skip a zero ret and an empty
 * err. mergeFrom restores them from tags 8 and 18 and stops at end of input.
 */
package com.tencent.protobuf.tlivePushStreamSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class LiveReminderRsp extends MessageNano {
    public static volatile LiveReminderRsp[] _emptyArray;
    public String err;
    public int ret;

    public static LiveReminderRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new LiveReminderRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public LiveReminderRsp() {
        clear();
    }

    public LiveReminderRsp clear() {
        this.ret = 0;
        // err must stay non-null, because writeTo and computeSerializedSize call equals on it.
        this.err = "";
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (this.ret != 0) {
            // ret is a signed int32, so a negative code such as -1 costs 1 tag byte plus 10 varint
            // bytes, 11 in all.
            codedOutputByteBufferNano.writeInt32(1, this.ret);
        }
        if (!this.err.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.err);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (this.ret != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, this.ret);
        }
        // Adds the err size only in the case where writeTo emits err, which keeps the cached size
        // equal to the written length.
        return !this.err.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(2, this.err) : computeSerializedSize;
    }

    /**
     * Tag 18 is field 2 shifted left by 3 (16) plus wire type 2 for a length-delimited string. An
     * unknown tag that parseUnknownField cannot skip, meaning an end-group tag, stops the read.
     */
    public LiveReminderRsp mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag == 0) {
                return this;
            }
            if (readTag == 8) {
                this.ret = codedInputByteBufferNano.readInt32();
            } else if (readTag == 18) {
                this.err = codedInputByteBufferNano.readString();
            } else if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                return this;
            }
        }
    }

    public static LiveReminderRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new LiveReminderRsp(), data);
    }

    public static LiveReminderRsp parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new LiveReminderRsp().mergeFrom(codedInputByteBufferNano);
    }
}
