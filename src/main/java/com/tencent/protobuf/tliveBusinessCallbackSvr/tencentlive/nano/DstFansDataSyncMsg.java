/*
 * Carries two string fields, downloadUrl at field 1 and ftime at field 2, to and from the protobuf
 * nano wire format. clear sets both to empty. computeSerializedSize and writeTo emit them in field
 * order and only when non-empty. mergeFrom overwrites each one as its tag arrives until the input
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

public final class DstFansDataSyncMsg extends MessageNano {
    public static volatile DstFansDataSyncMsg[] _emptyArray;
    public String downloadUrl;
    public String ftime;

    public static DstFansDataSyncMsg[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DstFansDataSyncMsg[0];
                }
            }
        }
        return _emptyArray;
    }

    public DstFansDataSyncMsg() {
        clear();
    }

    public static DstFansDataSyncMsg parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DstFansDataSyncMsg(), bytes);
    }

    public DstFansDataSyncMsg clear() {
        this.downloadUrl = "";
        this.ftime = "";
        // Resets the cached size so the next size query recomputes it.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        // A non-empty string costs a tag byte, a varint length and its UTF-8 bytes. For example,
        // downloadUrl "ab" adds 1+1+2 = 4 bytes. Both fields must be non-null here.
        if (!this.downloadUrl.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.downloadUrl);
        }
        // Field 2 is added only when ftime is non-empty, so a message with both strings empty
        // serializes to zero bytes.
        return !this.ftime.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(2, this.ftime) : computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        // Must follow the same order and skip rules as computeSerializedSize.
        if (!this.downloadUrl.equals("")) {
            codedOutputByteBufferNano.writeString(1, this.downloadUrl);
        }
        if (!this.ftime.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.ftime);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override
    public DstFansDataSyncMsg mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag == 0) {
                return this;
            }
            // Tag 10 is field 1 length-delimited (1*8+2), and tag 18 is field 2 length-delimited
            // (2*8+2). A repeated tag replaces the earlier string.
            if (readTag == 10) {
                this.downloadUrl = codedInputByteBufferNano.readString();
            } else if (readTag == 18) {
                this.ftime = codedInputByteBufferNano.readString();
            } else if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                return this;
            }
        }
    }

    public static DstFansDataSyncMsg parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new DstFansDataSyncMsg().mergeFrom(codedInputByteBufferNano);
    }
}
