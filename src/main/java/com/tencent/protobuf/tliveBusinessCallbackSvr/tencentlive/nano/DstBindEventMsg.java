/*
 * Holds a bind event of five proto fields and converts it to and from the protobuf nano wire
 * format. The constructor calls clear, so every field starts at its default. computeSerializedSize
 * and writeTo walk fields 1 to 5 in the same order and skip any field still at its default.
 * mergeFrom reads tags until the input ends and overwrites the matching field. Both static
 * parseFrom methods build a fresh instance and hand it to mergeFrom.
 */
package com.tencent.protobuf.tliveBusinessCallbackSvr.tencentlive.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DstBindEventMsg extends MessageNano {
    /**
     * Zero-length array shared by all callers of emptyArray and created on first request. It is
     * volatile, so a thread that sees it non-null also sees the finished array.
     */
    public static volatile DstBindEventMsg[] _emptyArray;
    public String anchorUid;
    public int bindResult;
    public long bindTime;
    public String dstUid;
    public String programId;

    public static DstBindEventMsg[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                // The second null check, inside the lock, stops two racing threads from each
                // creating and publishing their own array.
                if (_emptyArray == null) {
                    _emptyArray = new DstBindEventMsg[0];
                }
            }
        }
        return _emptyArray;
    }

    public DstBindEventMsg() {
        clear();
    }

    public static DstBindEventMsg parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DstBindEventMsg(), bytes);
    }

    public DstBindEventMsg clear() {
        this.dstUid = "";
        this.anchorUid = "";
        this.bindTime = 0;
        this.bindResult = 0;
        this.programId = "";
        // Marks the cached size as unknown, so the next size query recomputes it from the reset
        // fields.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        // Default values are left off the wire, so an all-default message sizes to zero bytes. For
        // example, dstUid "abc" adds 1 tag byte, 1 length byte and 3 UTF-8 bytes, 5 bytes in all.
        // The string fields must be non-null here, which clear ensures for a new instance.
        if (!this.dstUid.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.dstUid);
        }
        if (!this.anchorUid.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.anchorUid);
        }
        // Int64 and int32 values are sent as varints. A negative bindTime or bindResult costs 10
        // bytes plus the tag, while a value of 1 costs 1 byte plus the tag.
        if (this.bindTime != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(3, this.bindTime);
        }
        if (this.bindResult != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(4, this.bindResult);
        }
        return !this.programId.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(5, this.programId) : computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        // The write order and skip conditions must mirror computeSerializedSize, or the size
        // reported for this message would not match the bytes actually written.
        if (!this.dstUid.equals("")) {
            codedOutputByteBufferNano.writeString(1, this.dstUid);
        }
        if (!this.anchorUid.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.anchorUid);
        }
        if (this.bindTime != 0) {
            codedOutputByteBufferNano.writeInt64(3, this.bindTime);
        }
        if (this.bindResult != 0) {
            codedOutputByteBufferNano.writeInt32(4, this.bindResult);
        }
        if (!this.programId.equals("")) {
            codedOutputByteBufferNano.writeString(5, this.programId);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override
    public DstBindEventMsg mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            // Tag 0 means the input has no more bytes, so parsing stops with the fields read so
            // far.
            if (readTag == 0) {
                return this;
            }
            // Each tag is the field number times 8 plus the wire type. Tag 10 is field 1
            // length-delimited, and tag 24 is field 3 varint (3*8+0). A repeated tag overwrites
            // the earlier value.
            if (readTag == 10) {
                this.dstUid = codedInputByteBufferNano.readString();
            } else if (readTag == 18) {
                this.anchorUid = codedInputByteBufferNano.readString();
            } else if (readTag == 24) {
                this.bindTime = codedInputByteBufferNano.readInt64();
            } else if (readTag == 32) {
                this.bindResult = codedInputByteBufferNano.readInt32();
            } else if (readTag == 42) {
                this.programId = codedInputByteBufferNano.readString();
            } else if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                return this;
            }
        }
    }

    public static DstBindEventMsg parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new DstBindEventMsg().mergeFrom(codedInputByteBufferNano);
    }
}
