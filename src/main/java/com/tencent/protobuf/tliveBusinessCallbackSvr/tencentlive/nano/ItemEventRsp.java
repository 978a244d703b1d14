/*
 * Protobuf nano response holding a signed error code, an error message and an optional nested
 * Confs block. The size and write methods share the same skip tests, leaving out a zero code, an
 * empty message and a null Confs, so a cleared response adds no bytes of its own. mergeFrom reads
 * tags until the input ends.
 */
package com.tencent.protobuf.tliveBusinessCallbackSvr.tencentlive.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ItemEventRsp extends MessageNano {
    public static volatile ItemEventRsp[] _emptyArray;
    public int errCode;
    public String errMsg;
    public Confs tmpConfs;

    public static ItemEventRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ItemEventRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public ItemEventRsp() {
        clear();
    }

    public ItemEventRsp clear() {
        errCode = 0;
        errMsg = "";
        tmpConfs = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int tmpResult = super.computeSerializedSize();
        // Negative codes encode as ten varint bytes plus the tag, since int32 values are
        // sign-extended. For example, errCode 1 with errMsg "ok" totals 2 + 4 = 6 bytes.
        if (errCode != 0) {
            tmpResult += CodedOutputByteBufferNano.computeInt32Size(1, errCode);
        }
        if (!errMsg.equals("")) {
            tmpResult += CodedOutputByteBufferNano.computeStringSize(2, errMsg);
        }
        if (tmpConfs != null) {
            tmpResult += CodedOutputByteBufferNano.computeMessageSize(3, tmpConfs);
        }
        return tmpResult;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Same order and tests as computeSerializedSize; the two must change together or the
        // reported size will not match the bytes written.
        if (errCode != 0) {
            output.writeInt32(1, errCode);
        }
        if (!errMsg.equals("")) {
            output.writeString(2, errMsg);
        }
        if (tmpConfs != null) {
            output.writeMessage(3, tmpConfs);
        }
        super.writeTo(output);
    }

    @Override
    public ItemEventRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint; 18 and 26 are fields 2 and 3, both
                // length-delimited.
                case 8:
                    errCode = input.readInt32();
                    break;
                case 18:
                    errMsg = input.readString();
                    break;
                case 26:
                    // A repeated field 3 merges into the existing Confs rather than replacing it.
                    if (tmpConfs == null) {
                        tmpConfs = new Confs();
                    }
                    input.readMessage(tmpConfs);
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Runs mergeFrom on a fresh instance over the whole array.
     */
    public static ItemEventRsp parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ItemEventRsp(), data);
    }

    public static ItemEventRsp parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new ItemEventRsp().mergeFrom(input);
    }
}
