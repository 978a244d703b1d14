/*
 * Holds the reply to a share-coupon query: a return code, an error message and an optional nested
 * ShareTaskInfo, as protocol buffer fields 1, 2 and 3. clear() sets defaults, with the nested
 * message set to null to mean absent. computeSerializedSize and writeTo leave out zero, empty and
 * null values, so their sizes agree. mergeFrom reads tags until input ends, and a repeated field 3
 * merges into the nested message already present.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class QueryShareCouponInfoRsp extends MessageNano {
    public static volatile QueryShareCouponInfoRsp[] _emptyArray;
    public String errmsg;
    public int retcode;
    /**
     * Null means field 3 is absent; it is neither sized nor written.
     */
    public ShareTaskInfo shareTaskInfo;

    public static QueryShareCouponInfoRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new QueryShareCouponInfoRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public QueryShareCouponInfoRsp() {
        clear();
    }

    public QueryShareCouponInfoRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        this.shareTaskInfo = null;
        this.cachedSize = -1;
        // Returning this lets a caller clear and reuse the same object.
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        int retcode = this.retcode;
        if (retcode != 0) {
            // A retcode of 0 is omitted; a retcode of 7 costs 2 bytes, its tag plus one value
            // byte, and a negative value costs 11.
            size += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
        }
        if (!this.errmsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }
        ShareTaskInfo shareTaskInfo = this.shareTaskInfo;
        // The nested size includes the tag byte and the length prefix as well as the body.
        return shareTaskInfo != null ? size + CodedOutputByteBufferNano.computeMessageSize(3, shareTaskInfo) : size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        int retcode = this.retcode;
        if (retcode != 0) {
            codedOutputByteBufferNano.writeInt32(1, retcode);
        }
        if (!this.errmsg.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.errmsg);
        }
        ShareTaskInfo shareTaskInfo = this.shareTaskInfo;
        if (shareTaskInfo != null) {
            codedOutputByteBufferNano.writeMessage(3, shareTaskInfo);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override
    public QueryShareCouponInfoRsp mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag == 0) {
                return this;
            }
            // Tag 8 is field 1 as a varint; tag 18 is field 2 and tag 26 is field 3, both
            // length-delimited.
            if (readTag == 8) {
                this.retcode = codedInputByteBufferNano.readInt32();
            } else if (readTag == 18) {
                this.errmsg = codedInputByteBufferNano.readString();
            } else if (readTag != 26) {
                if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            } else {
                // The nested object is created only on first sight; a second field-3 record merges
                // into it rather than replacing it.
                if (this.shareTaskInfo == null) {
                    this.shareTaskInfo = new ShareTaskInfo();
                }
                codedInputByteBufferNano.readMessage(this.shareTaskInfo);
            }
        }
    }

    /**
     * Parses a complete byte array into a new reply; bad input raises
     * InvalidProtocolBufferNanoException.
     */
    public static QueryShareCouponInfoRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new QueryShareCouponInfoRsp(), data);
    }

    public static QueryShareCouponInfoRsp parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new QueryShareCouponInfoRsp().mergeFrom(codedInputByteBufferNano);
    }
}
