/*
 * Holds two strings, vid and recordVid, as length-delimited protocol buffer fields 1 and 2. Empty
 * strings are left out when writing. mergeFrom fills whichever field it meets, so a missing field
 * stays "" after parseFrom.
 */
package com.tencent.protobuf.iliveBrowserStarSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class VideoId extends MessageNano {
    /**
     * Shared zero-length array, built once under the double-checked lock in emptyArray().
     */
    public static volatile VideoId[] _emptyArray;
    public String recordVid;
    public String vid;

    public static VideoId[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new VideoId[0];
                }
            }
        }
        return _emptyArray;
    }

    public VideoId() {
        clear();
    }

    public VideoId clear() {
        // Both fields start as "" because encoding calls equals on them, and a null would throw.
        this.vid = "";
        this.recordVid = "";
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (!this.vid.equals("")) {
            codedOutputByteBufferNano.writeString(1, this.vid);
        }
        if (!this.recordVid.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.recordVid);
        }
        // The base class's part comes after the two strings, matching the super call in
        // computeSerializedSize.
        super.writeTo(codedOutputByteBufferNano);
    }

    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (!this.vid.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.vid);
        }
        // Example: vid = "a1" and recordVid = "r22" give (1 + 1 + 2) + (1 + 1 + 3) = 9 bytes.
        return !this.recordVid.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(2, this.recordVid) : computeSerializedSize;
    }

    public VideoId mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag == 0) {
                return this;
            }
            // Tag 10 is field 1 and tag 18 is field 2, both length-delimited. A repeated tag keeps
            // the last string read.
            if (readTag == 10) {
                this.vid = codedInputByteBufferNano.readString();
            } else if (readTag != 18) {
                // A false result means an end-group tag, and the message is returned as read so
                // far.
                if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            } else {
                this.recordVid = codedInputByteBufferNano.readString();
            }
        }
    }

    public static VideoId parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Throws InvalidProtocolBufferNanoException when the bytes are malformed or parsing stops
        // early.
        return MessageNano.mergeFrom(new VideoId(), data);
    }

    public static VideoId parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new VideoId().mergeFrom(codedInputByteBufferNano);
    }
}
