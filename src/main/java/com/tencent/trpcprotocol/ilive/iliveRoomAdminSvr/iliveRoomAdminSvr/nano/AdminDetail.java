/*
 * Carries one administrator record as a protobuf nano message: a 64-bit uid sent as uint64, four
 * strings and two booleans, field numbers 1 to 7. writeTo and computeSerializedSize skip exactly
 * the same default-valued fields (0, empty or false), which keeps the computed length equal to the
 * bytes written. mergeFrom overwrites each field it reads, so when a field occurs more than once
 * the last occurrence wins.
 */
package com.tencent.trpcprotocol.ilive.iliveRoomAdminSvr.iliveRoomAdminSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AdminDetail extends MessageNano {
    public static volatile AdminDetail[] _emptyArray;
    public long uid;
    public String nickname;
    public String face;
    public String sign;
    public boolean gender;
    public String faceUrl;
    public boolean isAdminInRoom;

    public static AdminDetail[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AdminDetail[0];
                }
            }
        }
        return _emptyArray;
    }

    public AdminDetail() {
        this.clear();
    }

    /**
     * Resets the fields to the defaults that writeTo omits; -1 in cachedSize forces the next size
     * query to recompute.
     */
    public AdminDetail clear() {
        this.uid = 0L;
        this.nickname = "";
        this.face = "";
        this.sign = "";
        this.gender = false;
        this.faceUrl = "";
        this.isAdminInRoom = false;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A zero uid is not written, so the reader sees 0 whether or not it was set.
        if (this.uid != 0L) {
            output.writeUInt64(1, this.uid);
        }

        if (!this.nickname.equals("")) {
            output.writeString(2, this.nickname);
        }

        if (!this.face.equals("")) {
            output.writeString(3, this.face);
        }

        if (!this.sign.equals("")) {
            output.writeString(4, this.sign);
        }

        // Booleans are written only when true; false is the default and produces no bytes.
        if (this.gender) {
            output.writeBool(5, this.gender);
        }

        if (!this.faceUrl.equals("")) {
            output.writeString(6, this.faceUrl);
        }

        if (this.isAdminInRoom) {
            output.writeBool(7, this.isAdminInRoom);
        }

        super.writeTo(output);
    }

    /**
     * Each check must match the one in writeTo for the same field; e.g. uid 300 adds a 1-byte tag
     * plus a 2-byte varint, 3 bytes in all.
     */
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.uid != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(1, this.uid);
        }

        if (!this.nickname.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.nickname);
        }

        if (!this.face.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.face);
        }

        if (!this.sign.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.sign);
        }

        if (this.gender) {
            size += CodedOutputByteBufferNano.computeBoolSize(5, this.gender);
        }

        if (!this.faceUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.faceUrl);
        }

        if (this.isAdminInRoom) {
            size += CodedOutputByteBufferNano.computeBoolSize(7, this.isAdminInRoom);
        }

        return size;
    }

    public AdminDetail mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            // Tags are (field << 3) | wire type: uid is (1 << 3) | 0 = 8, nickname is (2 << 3) | 2
            // = 18, gender is (5 << 3) | 0 = 40; 0 means end of input.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.uid = input.readUInt64();
                    break;
                case 18:
                    this.nickname = input.readString();
                    break;
                case 26:
                    this.face = input.readString();
                    break;
                case 34:
                    this.sign = input.readString();
                    break;
                case 40:
                    this.gender = input.readBool();
                    break;
                case 50:
                    this.faceUrl = input.readString();
                    break;
                case 56:
                    this.isAdminInRoom = input.readBool();
                    break;
                default:
                    // Unrecognised fields are skipped and not stored; false signals an end-group
                    // tag, which ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    /**
     * Parses a whole byte array into a fresh instance, throwing InvalidProtocolBufferNanoException
     * on malformed data.
     */
    public static AdminDetail parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AdminDetail(), data);
    }

    public static AdminDetail parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new AdminDetail()).mergeFrom(input);
    }
}
