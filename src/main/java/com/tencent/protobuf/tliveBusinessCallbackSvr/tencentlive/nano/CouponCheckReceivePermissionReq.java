/*
 * Holds a nested Common header (id, signature, timestamp) and four strings as a protobuf nano
 * message. Encoding writes the header first when it is non-null, then each non-empty string in
 * field order 2 to 5. mergeFrom routes tags 10, 18, 26, 34 and 42 to fields 1 to 5. The header
 * defaults to null while the strings default to "", so the header's presence is tracked apart from
 * its contents.
 */
package com.tencent.protobuf.tliveBusinessCallbackSvr.tencentlive.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class CouponCheckReceivePermissionReq extends MessageNano {
    public static volatile CouponCheckReceivePermissionReq[] _emptyArray;
    public Common common;
    public String ext;
    public String identifer;
    public String stockId;
    public String uniqueId;

    public static CouponCheckReceivePermissionReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CouponCheckReceivePermissionReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public CouponCheckReceivePermissionReq() {
        clear();
    }

    public CouponCheckReceivePermissionReq clear() {
        // Null rather than a new Common, so an unset header adds no bytes; a caller must assign an
        // instance before setting its fields.
        this.common = null;
        this.identifer = "";
        this.stockId = "";
        this.ext = "";
        this.uniqueId = "";
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.common != null) {
            // A nested message is written length-delimited: tag 10, then the size of the encoded
            // Common, then its bytes.
            output.writeMessage(1, this.common);
        }
        if (!this.identifer.equals("")) {
            output.writeString(2, this.identifer);
        }
        if (!this.stockId.equals("")) {
            output.writeString(3, this.stockId);
        }
        if (!this.ext.equals("")) {
            output.writeString(4, this.ext);
        }
        if (!this.uniqueId.equals("")) {
            output.writeString(5, this.uniqueId);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.common != null) {
            // computeMessageSize asks the nested message for its serialized size, which also
            // caches that size for the writeTo that follows.
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.common);
        }
        if (!this.identifer.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.identifer);
        }
        if (!this.stockId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.stockId);
        }
        if (!this.ext.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.ext);
        }
        // With only uniqueId = "abc" set, the result is 5 bytes: tag 42, a length byte of 3, and
        // three bytes of text.
        if (this.uniqueId.equals("")) {
            return size;
        }
        return size + CodedOutputByteBufferNano.computeStringSize(5, this.uniqueId);
    }

    public CouponCheckReceivePermissionReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                if (tag != 10) {
                    if (tag != 18) {
                        if (tag != 26) {
                            if (tag != 34) {
                                if (tag != 42) {
                                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                                        return this;
                                    }
                                } else {
                                    this.uniqueId = input.readString();
                                }
                            } else {
                                this.ext = input.readString();
                            }
                        } else {
                            this.stockId = input.readString();
                        }
                    } else {
                        this.identifer = input.readString();
                    }
                } else {
                    // An existing header is reused, so a second field-1 occurrence merges into the
                    // first instead of replacing it. Fields present in both take the later value;
                    // the other fields survive.
                    if (this.common == null) {
                        this.common = new Common();
                    }
                    // readMessage reads the length prefix and limits the nested parse to that many
                    // bytes, so the header cannot consume the fields that follow it.
                    input.readMessage(this.common);
                }
            } else {
                return this;
            }
        }
    }

    public static CouponCheckReceivePermissionReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CouponCheckReceivePermissionReq(), data);
    }

    public static CouponCheckReceivePermissionReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CouponCheckReceivePermissionReq().mergeFrom(input);
    }
}
