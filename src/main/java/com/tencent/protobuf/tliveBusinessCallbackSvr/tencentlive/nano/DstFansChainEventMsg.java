/*
 * Holds a fans-chain event of six proto fields, five strings and one int32, and converts it to and
 * from the protobuf nano wire format. The constructor calls clear to set the defaults.
 * computeSerializedSize and writeTo walk fields 1 to 6 in the same order and omit empty strings
 * and a zero fansState. mergeFrom overwrites each field as its tag appears until the input ends.
 * Both static parseFrom methods start from a fresh instance.
 */
package com.tencent.protobuf.tliveBusinessCallbackSvr.tencentlive.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DstFansChainEventMsg extends MessageNano {
    public static volatile DstFansChainEventMsg[] _emptyArray;
    public String anchorUid;
    public String dstUid;
    /**
     * Sent as an int32 varint in field 5. Zero is the default and is never written, so an explicit
     * 0 cannot be told apart from absent.
     */
    public int fansState;
    public String fansUid;
    public String programId;
    /**
     * Field 4 here. DstFansChainEventReq has no storeKey; it has a storeId at field 5 instead.
     */
    public String storeKey;

    public static DstFansChainEventMsg[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DstFansChainEventMsg[0];
                }
            }
        }
        return _emptyArray;
    }

    public DstFansChainEventMsg() {
        clear();
    }

    public static DstFansChainEventMsg parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DstFansChainEventMsg(), bytes);
    }

    public DstFansChainEventMsg clear() {
        this.fansUid = "";
        this.dstUid = "";
        this.anchorUid = "";
        this.storeKey = "";
        this.fansState = 0;
        this.programId = "";
        // Resets the cached size, so a later size query reflects the cleared fields.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        // Each non-empty string costs a tag byte, a varint length and its UTF-8 bytes. For
        // example, fansUid "u1" adds 1+1+2 = 4 bytes. The string fields must be non-null here.
        if (!this.fansUid.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.fansUid);
        }
        if (!this.dstUid.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.dstUid);
        }
        if (!this.anchorUid.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, this.anchorUid);
        }
        if (!this.storeKey.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(4, this.storeKey);
        }
        // A negative fansState is sign-extended to a 10-byte varint.
        if (this.fansState != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(5, this.fansState);
        }
        return !this.programId.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(6, this.programId) : computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        // The order and skip rules must match computeSerializedSize exactly, so the size computed
        // beforehand equals the bytes produced.
        if (!this.fansUid.equals("")) {
            codedOutputByteBufferNano.writeString(1, this.fansUid);
        }
        if (!this.dstUid.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.dstUid);
        }
        if (!this.anchorUid.equals("")) {
            codedOutputByteBufferNano.writeString(3, this.anchorUid);
        }
        if (!this.storeKey.equals("")) {
            codedOutputByteBufferNano.writeString(4, this.storeKey);
        }
        if (this.fansState != 0) {
            codedOutputByteBufferNano.writeInt32(5, this.fansState);
        }
        if (!this.programId.equals("")) {
            codedOutputByteBufferNano.writeString(6, this.programId);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override
    public DstFansChainEventMsg mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            // Tag 0 marks the end of input.
            if (readTag == 0) {
                return this;
            }
            if (readTag == 10) {
                this.fansUid = codedInputByteBufferNano.readString();
            } else if (readTag == 18) {
                this.dstUid = codedInputByteBufferNano.readString();
            } else if (readTag == 26) {
                this.anchorUid = codedInputByteBufferNano.readString();
            } else if (readTag == 34) {
                this.storeKey = codedInputByteBufferNano.readString();
            } else if (readTag == 40) {
                this.fansState = codedInputByteBufferNano.readInt32();
            } else if (readTag == 50) {
                this.programId = codedInputByteBufferNano.readString();
            } else if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                return this;
            }
        }
    }

    public static DstFansChainEventMsg parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new DstFansChainEventMsg().mergeFrom(codedInputByteBufferNano);
    }
}
