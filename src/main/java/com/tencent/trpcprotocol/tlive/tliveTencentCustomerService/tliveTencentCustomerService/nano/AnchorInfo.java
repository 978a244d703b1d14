/*
 * Describes an anchor by uid, a QR code string and an integer type, encoded with protobuf nano as
 * fields 1, 2 and 3. Size calculation and writing follow the same order and the same
 * skip-if-default checks, so a uid of 0, an empty qrCode and a type of 0 are all left out.
 * mergeFrom fills the fields by tag and skips tags it does not know.
 */
package com.tencent.trpcprotocol.tlive.tliveTencentCustomerService.tliveTencentCustomerService.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AnchorInfo extends MessageNano {
    public static volatile AnchorInfo[] _emptyArray;
    /**
     * Must not be null, because computeSerializedSize and writeTo call qrCode.equals.
     */
    public String qrCode;
    public int type;
    /**
     * Sent as an unsigned varint. readUInt64 gives back the same 64 bits, so even a negative long
     * round-trips.
     */
    public long uid;

    public AnchorInfo() {
        clear();
    }

    public static AnchorInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AnchorInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public static AnchorInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AnchorInfo(), data);
    }

    public static AnchorInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AnchorInfo().mergeFrom(input);
    }

    public AnchorInfo clear() {
        this.uid = 0;
        this.qrCode = "";
        this.type = 0;
        // -1 invalidates the cached size so it is computed afresh.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        long uid = this.uid;
        if (uid != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(1, uid);
        }
        if (!this.qrCode.equals("")) {
            // A string costs a tag byte, a length varint and its UTF-8 bytes, so a 20-character
            // ASCII qrCode adds 1 + 1 + 20 = 22 bytes.
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.qrCode);
        }
        int type = this.type;
        // A type of 2 adds 2 bytes (tag 24 and value). A negative type adds 11, because the int32
        // varint is sign-extended.
        return type != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(3, type) : computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        long uid = this.uid;
        if (uid != 0) {
            output.writeUInt64(1, uid);
        }
        if (!this.qrCode.equals("")) {
            output.writeString(2, this.qrCode);
        }
        int type = this.type;
        if (type != 0) {
            output.writeInt32(3, type);
        }
        super.writeTo(output);
    }

    @Override
    public AnchorInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is uid (field 1, varint), tag 18 is qrCode (field 2, length-delimited) and tag
            // 24 is type (field 3, varint).
            if (tag == 8) {
                this.uid = input.readUInt64();
            } else if (tag == 18) {
                this.qrCode = input.readString();
            } else if (tag == 24) {
                this.type = input.readInt32();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
