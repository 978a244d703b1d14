/*
 * Carries the same bind-event data as DstBindEventMsg, prefixed by a nested Common message at
 * field 1. That prefix shifts every other field number up by one: dstUid is field 2 here but field
 * 1 in DstBindEventMsg, so bytes of one type do not decode correctly as the other. clear,
 * computeSerializedSize, writeTo and mergeFrom follow the usual nano pattern: defaults stay off
 * the wire, fields go out in number order 1 to 6, and parsing overwrites matching fields until the
 * input ends.
 */
package com.tencent.protobuf.tliveBusinessCallbackSvr.tencentlive.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DstBindEventReq extends MessageNano {
    public static volatile DstBindEventReq[] _emptyArray;
    public String anchorUid;
    public int bindResult;
    public long bindTime;
    /**
     * Null means absent; a null value is neither counted in the size nor written.
     */
    public Common common;
    public String dstUid;
    public String programId;

    public static DstBindEventReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DstBindEventReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public DstBindEventReq() {
        clear();
    }

    public static DstBindEventReq parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DstBindEventReq(), bytes);
    }

    public DstBindEventReq clear() {
        // Dropping the reference, rather than clearing the nested object, leaves untouched any
        // Common instance a caller still holds.
        this.common = null;
        this.dstUid = "";
        this.anchorUid = "";
        this.bindTime = 0;
        this.bindResult = 0;
        this.programId = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        // Reads the field into a local once, so the null check and the size call use the same
        // reference.
        Common common = this.common;
        if (common != null) {
            // Counts the tag, the length prefix and the nested message's own serialized size.
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, common);
        }
        if (!this.dstUid.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.dstUid);
        }
        if (!this.anchorUid.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, this.anchorUid);
        }
        if (this.bindTime != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(4, this.bindTime);
        }
        if (this.bindResult != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(5, this.bindResult);
        }
        return !this.programId.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(6, this.programId) : computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        Common common = this.common;
        if (common != null) {
            // Written first, in the same place computeSerializedSize counted it, so the reported
            // size matches the output.
            codedOutputByteBufferNano.writeMessage(1, common);
        }
        if (!this.dstUid.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.dstUid);
        }
        if (!this.anchorUid.equals("")) {
            codedOutputByteBufferNano.writeString(3, this.anchorUid);
        }
        if (this.bindTime != 0) {
            codedOutputByteBufferNano.writeInt64(4, this.bindTime);
        }
        if (this.bindResult != 0) {
            codedOutputByteBufferNano.writeInt32(5, this.bindResult);
        }
        if (!this.programId.equals("")) {
            codedOutputByteBufferNano.writeString(6, this.programId);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override
    public DstBindEventReq mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag == 0) {
                return this;
            }
            if (readTag == 10) {
                // A Common is created only on the first field-1 entry. Any later entry merges into
                // the existing instance, following protobuf merge rules for embedded messages.
                if (this.common == null) {
                    this.common = new Common();
                }
                codedInputByteBufferNano.readMessage(this.common);
            } else if (readTag == 18) {
                this.dstUid = codedInputByteBufferNano.readString();
            } else if (readTag == 26) {
                this.anchorUid = codedInputByteBufferNano.readString();
            } else if (readTag == 32) {
                this.bindTime = codedInputByteBufferNano.readInt64();
            } else if (readTag == 40) {
                this.bindResult = codedInputByteBufferNano.readInt32();
            } else if (readTag == 50) {
                this.programId = codedInputByteBufferNano.readString();
            } else if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                return this;
            }
        }
    }

    public static DstBindEventReq parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new DstBindEventReq().mergeFrom(codedInputByteBufferNano);
    }
}
