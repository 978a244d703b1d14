/*
 * Carries the fans-chain event data with a nested Common message at field 1, which moves every
 * other field up by one number. It also has storeId at field 5 where DstFansChainEventMsg has
 * storeKey at field 4, so bytes of one type do not decode correctly as the other. clear sets the
 * defaults. computeSerializedSize and writeTo emit fields 1 to 7 in order and skip defaults.
 * mergeFrom overwrites scalar fields and merges into Common as tags arrive.
 */
package com.tencent.protobuf.tliveBusinessCallbackSvr.tencentlive.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DstFansChainEventReq extends MessageNano {
    public static volatile DstFansChainEventReq[] _emptyArray;
    public String anchorUid;
    /**
     * Null means absent; it is then left out of both the size and the output.
     */
    public Common common;
    public String dstUid;
    public int fansState;
    public String fansUid;
    public String programId;
    public String storeId;

    public static DstFansChainEventReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DstFansChainEventReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public DstFansChainEventReq() {
        clear();
    }

    public static DstFansChainEventReq parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DstFansChainEventReq(), bytes);
    }

    public DstFansChainEventReq clear() {
        // Only the reference is dropped. A Common object held elsewhere keeps its contents.
        this.common = null;
        this.fansUid = "";
        this.dstUid = "";
        this.anchorUid = "";
        this.storeId = "";
        this.fansState = 0;
        this.programId = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        // Reads the field into a local once, so the null test and the size computation see the
        // same object.
        Common common = this.common;
        if (common != null) {
            // Adds the tag, a varint length prefix and the nested message's own size.
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, common);
        }
        if (!this.fansUid.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.fansUid);
        }
        if (!this.dstUid.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, this.dstUid);
        }
        if (!this.anchorUid.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(4, this.anchorUid);
        }
        // Counts storeId under field 5, one number higher than DstFansChainEventMsg gives its
        // store field.
        if (!this.storeId.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(5, this.storeId);
        }
        if (this.fansState != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(6, this.fansState);
        }
        return !this.programId.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(7, this.programId) : computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        Common common = this.common;
        // Written first, matching the order used when computing the size.
        if (common != null) {
            codedOutputByteBufferNano.writeMessage(1, common);
        }
        if (!this.fansUid.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.fansUid);
        }
        if (!this.dstUid.equals("")) {
            codedOutputByteBufferNano.writeString(3, this.dstUid);
        }
        if (!this.anchorUid.equals("")) {
            codedOutputByteBufferNano.writeString(4, this.anchorUid);
        }
        if (!this.storeId.equals("")) {
            codedOutputByteBufferNano.writeString(5, this.storeId);
        }
        if (this.fansState != 0) {
            codedOutputByteBufferNano.writeInt32(6, this.fansState);
        }
        if (!this.programId.equals("")) {
            codedOutputByteBufferNano.writeString(7, this.programId);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override
    public DstFansChainEventReq mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag == 0) {
                return this;
            }
            if (readTag == 10) {
                // A Common is created only when field 1 first appears. Repeated field-1 entries
                // merge into that one instance instead of replacing it.
                if (this.common == null) {
                    this.common = new Common();
                }
                codedInputByteBufferNano.readMessage(this.common);
            } else if (readTag == 18) {
                this.fansUid = codedInputByteBufferNano.readString();
            } else if (readTag == 26) {
                this.dstUid = codedInputByteBufferNano.readString();
            } else if (readTag == 34) {
                this.anchorUid = codedInputByteBufferNano.readString();
            } else if (readTag == 42) {
                this.storeId = codedInputByteBufferNano.readString();
            } else if (readTag == 48) {
                this.fansState = codedInputByteBufferNano.readInt32();
            } else if (readTag == 58) {
                this.programId = codedInputByteBufferNano.readString();
            } else if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                return this;
            }
        }
    }

    public static DstFansChainEventReq parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new DstFansChainEventReq().mergeFrom(codedInputByteBufferNano);
    }
}
