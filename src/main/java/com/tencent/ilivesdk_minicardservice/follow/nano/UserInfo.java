/*
 * Serializes and parses a user record in protobuf nano wire format. clear() sets every field to
 * the value the writer treats as absent. computeSerializedSize and writeTo then emit only
 * non-default fields, in field-number order 1 to 11. mergeFrom reads tags until the input ends,
 * stores the known fields and skips unknown ones. Both parseFrom helpers start from a freshly
 * cleared instance, so fields missing from the input keep their defaults. The size and write
 * methods must skip exactly the same fields, because a parent message writes the computed size as
 * this message's length prefix.
 */
package com.tencent.ilivesdk_minicardservice.follow.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.tencent.protobuf.iliveUserBasicInfo1.nano.UserExtraInfo;

import java.io.IOException;
import java.util.Arrays;

public final class UserInfo
        extends MessageNano {
    /**
     * Volatile, so a thread that sees this non-null also sees the finished array.
     */
    public static volatile UserInfo[] _emptyArray;

    public UserInfo() {
        clear();
    }

    /**
     * Double-checked init on the library's lazy-init lock. The outer check avoids locking once the
     * array exists. The inner check stops two threads that both saw null from each creating an
     * array.
     */
    public static UserInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null)
                    _emptyArray = new UserInfo[0];
            }
        }
        return _emptyArray;
    }

    public static UserInfo parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new UserInfo(), data);
    }

    public static UserInfo parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new UserInfo().mergeFrom(input);
    }

    /**
     * Zero numbers, the shared empty byte array and a null nested message are exactly what
     * computeSerializedSize and writeTo skip. Setting cachedSize to -1 marks the size as not
     * computed yet.
     */
    public UserInfo clear() {
        this.uin = 0L;
        this.nickName = WireFormatNano.EMPTY_BYTES;
        this.headUrl = WireFormatNano.EMPTY_BYTES;
        this.sex = 0;
        this.signName = WireFormatNano.EMPTY_BYTES;
        this.logoTimestamp = 0L;
        this.isListened = 0;
        this.isFan = 0;
        this.isSubscribe = 0;
        this.userExtraInfo = null;
        this.fullHeadUrl = WireFormatNano.EMPTY_BYTES;
        this.cachedSize = -1;
        return this;
    }

    /**
     * Adds the base size and, for each non-default field, its tag plus payload. Example: uin = 300
     * with every other field default gives 1 tag byte plus a 2-byte varint, so 3 bytes.
     */
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.uin != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(1, this.uin);
        }
        // Compared by content, so any zero-length array counts as unset, not only the shared
        // constant.
        if (!Arrays.equals(this.nickName, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(2, this.nickName);
        }
        if (!Arrays.equals(this.headUrl, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(3, this.headUrl);
        }
        if (this.sex != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(4, this.sex);
        }
        if (!Arrays.equals(this.signName, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(5, this.signName);
        }
        if (this.logoTimestamp != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(6, this.logoTimestamp);
        }
        if (this.isListened != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(7, this.isListened);
        }
        if (this.isFan != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(8, this.isFan);
        }
        if (this.isSubscribe != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(9, this.isSubscribe);
        }
        // A non-null nested message is counted even if all its fields are default; it then costs 2
        // bytes, a tag and a zero length.
        if (this.userExtraInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(10, this.userExtraInfo);
        }
        if (!Arrays.equals(this.fullHeadUrl, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(11, this.fullHeadUrl);
        }
        return size;
    }

    /**
     * Uses the same skip rules and field order as computeSerializedSize, then lets the base class
     * write whatever it adds.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (this.uin != 0L) {
            output.writeUInt64(1, this.uin);
        }
        if (!Arrays.equals(this.nickName, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(2, this.nickName);
        }
        if (!Arrays.equals(this.headUrl, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(3, this.headUrl);
        }
        if (this.sex != 0) {
            output.writeUInt32(4, this.sex);
        }
        if (!Arrays.equals(this.signName, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(5, this.signName);
        }
        if (this.logoTimestamp != 0L) {
            output.writeUInt64(6, this.logoTimestamp);
        }
        if (this.isListened != 0) {
            output.writeUInt32(7, this.isListened);
        }
        if (this.isFan != 0) {
            output.writeUInt32(8, this.isFan);
        }
        if (this.isSubscribe != 0) {
            output.writeUInt32(9, this.isSubscribe);
        }
        if (this.userExtraInfo != null) {
            output.writeMessage(10, this.userExtraInfo);
        }
        if (!Arrays.equals(this.fullHeadUrl, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(11, this.fullHeadUrl);
        }
        super.writeTo(output);
    }

    /**
     * Each tag is the field number shifted left 3 bits, plus the wire type. For example, 82 = 10
     * << 3 | 2 is the length-delimited nested message in field 10. A scalar or bytes field seen
     * twice keeps the last value read.
     */
    @Override
    public UserInfo mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        for (; ; ) {
            int tag = input.readTag();
            switch (tag) {
                // Unknown fields are skipped. If the helper returns false, as it does for an
                // end-group tag, control falls into case 0 and parsing stops.
                default:
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        continue;
                    }
                case 0:
                    return this;
                case 8:
                    this.uin = input.readUInt64();
                    break;
                case 18:
                    this.nickName = input.readBytes();
                    break;
                case 26:
                    this.headUrl = input.readBytes();
                    break;
                case 32:
                    this.sex = input.readUInt32();
                    break;
                case 42:
                    this.signName = input.readBytes();
                    break;
                case 48:
                    this.logoTimestamp = input.readUInt64();
                    break;
                case 56:
                    this.isListened = input.readUInt32();
                    break;
                case 64:
                    this.isFan = input.readUInt32();
                    break;
                case 72:
                    this.isSubscribe = input.readUInt32();
                    break;
                case 82:
                    // Reuses an existing nested instance, so a second occurrence of field 10
                    // merges into it instead of replacing it.
                    if (this.userExtraInfo == null) {
                        this.userExtraInfo = new UserExtraInfo();
                    }
                    input.readMessage(this.userExtraInfo);
                    break;
                case 90:
                    this.fullHeadUrl = input.readBytes();
                    break;
            }
        }
    }

    /**
     * Fields hold raw wire values; byte fields are not decoded to text here.
     */
    public byte[] headUrl;
    public int isFan;
    public int isListened;
    public int isSubscribe;
    public long logoTimestamp;
    public byte[] nickName;
    public int sex;
    public byte[] signName;
    public long uin;
    public UserExtraInfo userExtraInfo;
    public byte[] fullHeadUrl;
}
