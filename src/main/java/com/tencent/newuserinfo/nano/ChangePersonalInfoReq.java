/*
 * Carries a request made of an embedded UserBasicInfo (field 1), a UserDetailInfo (field 2), an
 * int32 isSyncQqPic flag (field 3) and an A2Key (field 4), and serializes them in that field
 * order. A field is written only when it is non-null or non-zero, and computeSerializedSize tests
 * the same conditions so it reports the exact byte count writeTo produces. mergeFrom fills the
 * fields tag by tag until the input ends, merging into existing sub-messages rather than replacing
 * them.
 */
package com.tencent.newuserinfo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ChangePersonalInfoReq extends MessageNano {
    public static volatile ChangePersonalInfoReq[] _emptyArray;
    public A2Key a2;
    public int isSyncQqPic;
    public UserBasicInfo userBasicInfo;
    public UserDetailInfo userDetailInfo;

    public static ChangePersonalInfoReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ChangePersonalInfoReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public ChangePersonalInfoReq() {
        clear();
    }

    public ChangePersonalInfoReq clear() {
        // Message fields default to null, meaning absent; writeTo leaves them out entirely.
        this.userBasicInfo = null;
        this.userDetailInfo = null;
        this.isSyncQqPic = 0;
        this.a2 = null;
        // Resetting the cached size forces a recount after fields change.
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        UserBasicInfo basicInfo = this.userBasicInfo;
        if (basicInfo != null) {
            output.writeMessage(1, basicInfo);
        }
        UserDetailInfo detailInfo = this.userDetailInfo;
        if (detailInfo != null) {
            output.writeMessage(2, detailInfo);
        }
        int syncQqPic = this.isSyncQqPic;
        // Zero is the default and is never written, so a receiver cannot tell an explicit 0 from
        // an unset flag.
        if (syncQqPic != 0) {
            output.writeInt32(3, syncQqPic);
        }
        A2Key a2Key = this.a2;
        if (a2Key != null) {
            output.writeMessage(4, a2Key);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        UserBasicInfo basicInfo = this.userBasicInfo;
        if (basicInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, basicInfo);
        }
        UserDetailInfo detailInfo = this.userDetailInfo;
        if (detailInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, detailInfo);
        }
        int syncQqPic = this.isSyncQqPic;
        if (syncQqPic != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, syncQqPic);
        }
        A2Key a2Key = this.a2;
        // The A2Key size is added only when it is present, matching the null check in writeTo.
        return a2Key != null ? size + CodedOutputByteBufferNano.computeMessageSize(4, a2Key) : size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public ChangePersonalInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tags are (field << 3) | wire type: 10, 18 and 34 are fields 1, 2 and 4 as
            // length-delimited messages, and 24 is field 3 as a varint.
            if (tag == 10) {
                // An existing sub-message is reused, so a repeated field 1 merges into it instead
                // of replacing it; fields 2 and 4 work the same way.
                if (this.userBasicInfo == null) {
                    this.userBasicInfo = new UserBasicInfo();
                }
                input.readMessage(this.userBasicInfo);
            } else if (tag == 18) {
                if (this.userDetailInfo == null) {
                    this.userDetailInfo = new UserDetailInfo();
                }
                input.readMessage(this.userDetailInfo);
            } else if (tag == 24) {
                // A scalar is overwritten, so the last occurrence of field 3 wins.
                this.isSyncQqPic = input.readInt32();
            } else if (tag == 34) {
                if (this.a2 == null) {
                    this.a2 = new A2Key();
                }
                input.readMessage(this.a2);
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    /**
     * Throws InvalidProtocolBufferNanoException when the bytes are not a well-formed message.
     */
    public static ChangePersonalInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ChangePersonalInfoReq(), data);
    }

    public static ChangePersonalInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ChangePersonalInfoReq().mergeFrom(input);
    }
}
