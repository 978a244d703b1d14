/*
 * Carries a request with an unsigned 64-bit user id, a program id string and an int platform type,
 * and encodes or decodes it in protobuf wire format via the nano runtime. clear(), run by the
 * constructor, zeroes all three fields. Zero or empty values are omitted when sizing and writing,
 * and mergeFrom restores them from tagged input. An empty byte array therefore parses to all
 * defaults.
 */
package com.tencent.trpcprotocol.tlive.tliveTencentCustomerService.tliveTencentCustomerService.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ReportWXShortLinkReq extends MessageNano {
    /**
     * Single zero-length array, created on the first call to emptyArray() under the shared nano
     * lock and reused afterwards.
     */
    public static volatile ReportWXShortLinkReq[] _emptyArray;
    public int platformType;
    public String programId;
    public long userUid;

    public ReportWXShortLinkReq() {
        clear();
    }

    public static ReportWXShortLinkReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ReportWXShortLinkReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static ReportWXShortLinkReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ReportWXShortLinkReq(), data);
    }

    public ReportWXShortLinkReq clear() {
        this.userUid = 0;
        this.programId = "";
        this.platformType = 0;
        // -1 tells the base class that the cached size is stale.
        this.cachedSize = -1;
        return this;
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        long userUid = this.userUid;
        // userUid goes out as uint64, so 300 costs 3 bytes (a tag byte plus two varint bytes).
        // Values above Long.MAX_VALUE are held in the long as negative numbers and encode as
        // 10-byte varints.
        if (userUid != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(1, userUid);
        }
        if (!this.programId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.programId);
        }
        int platformType = this.platformType;
        // platformType uses int32, so a negative value costs 11 bytes (the tag plus a
        // sign-extended 10-byte varint), while 1 costs 2.
        return platformType != 0 ? size + CodedOutputByteBufferNano.computeInt32Size(3, platformType) : size;
    }

    /**
     * Writes fields in ascending field-number order with the same skip rules as
     * computeSerializedSize, so the output length matches the computed size.
     */
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        long userUid = this.userUid;
        if (userUid != 0) {
            output.writeUInt64(1, userUid);
        }
        if (!this.programId.equals("")) {
            output.writeString(2, this.programId);
        }
        int platformType = this.platformType;
        if (platformType != 0) {
            output.writeInt32(3, platformType);
        }
        super.writeTo(output);
    }

    public static ReportWXShortLinkReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ReportWXShortLinkReq().mergeFrom(input);
    }

    public ReportWXShortLinkReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // 8, 18 and 24 are fields 1 to 3 with wire types varint, length-delimited and varint.
            // A field that appears twice keeps the last value read.
            if (tag == 8) {
                this.userUid = input.readUInt64();
            } else if (tag == 18) {
                this.programId = input.readString();
            } else if (tag == 24) {
                this.platformType = input.readInt32();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
