/*
 * Protobuf nano message with ten scalar fields, numbered 1 to 10, carrying ids, a program id
 * string, type codes and a guid. computeSerializedSize and writeTo walk the fields in number order
 * and skip each zero or empty value. The two must stay in step, because the size is cached and
 * used to frame the message. mergeFrom maps each tag back to its field; later duplicates overwrite
 * earlier ones, and unknown tags are skipped.
 */
package com.tencent.trpcprotocol.tlive.tliveTencentCustomerService.tliveTencentCustomerService.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetJumpUrlReq extends MessageNano {
    public static volatile GetJumpUrlReq[] _emptyArray;
    public int actionFrom;
    public long anchorUid;
    public int clientType;
    /**
     * The three String fields must be non-null when sizing or writing, because both methods call
     * equals on them.
     */
    public String fromId;
    public String guid;
    public int platformType;
    public String programId;
    public long roomId;
    public int uidType;
    public long userUid;

    public static GetJumpUrlReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetJumpUrlReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetJumpUrlReq() {
        clear();
    }

    /**
     * Restores every field to its zero or empty default and marks the cached size stale with -1.
     */
    public GetJumpUrlReq clear() {
        this.anchorUid = 0;
        this.userUid = 0;
        this.programId = "";
        this.uidType = 0;
        this.roomId = 0;
        this.fromId = "";
        this.clientType = 0;
        this.guid = "";
        this.actionFrom = 0;
        this.platformType = 0;
        this.cachedSize = -1;
        return this;
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        long anchor = this.anchorUid;
        if (anchor != 0) {
            // anchorUid is encoded as int64 while the other longs use uint64; for a Java long both
            // give the same varint bytes, so the size is the same either way.
            size += CodedOutputByteBufferNano.computeInt64Size(1, anchor);
        }
        long user = this.userUid;
        if (user != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(2, user);
        }
        if (!this.programId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.programId);
        }
        int uidKind = this.uidType;
        if (uidKind != 0) {
            // uidType is sent as uint32, so a negative int is treated as unsigned and takes 5
            // varint bytes instead of the 10 that int32 would use.
            size += CodedOutputByteBufferNano.computeUInt32Size(4, uidKind);
        }
        long room = this.roomId;
        if (room != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(5, room);
        }
        if (!this.fromId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.fromId);
        }
        int client = this.clientType;
        if (client != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, client);
        }
        if (!this.guid.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.guid);
        }
        int action = this.actionFrom;
        if (action != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, action);
        }
        int platform = this.platformType;
        // Example: with only anchorUid 1 and platformType 3 set, the size is (1 + 1) + (1 + 1) = 4
        // bytes.
        return platform != 0 ? size + CodedOutputByteBufferNano.computeInt32Size(10, platform) : size;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        long anchor = this.anchorUid;
        if (anchor != 0) {
            // Writes follow the same field order and skip conditions as computeSerializedSize, so
            // the bytes produced match the cached size.
            output.writeInt64(1, anchor);
        }
        long user = this.userUid;
        if (user != 0) {
            output.writeUInt64(2, user);
        }
        if (!this.programId.equals("")) {
            output.writeString(3, this.programId);
        }
        int uidKind = this.uidType;
        if (uidKind != 0) {
            output.writeUInt32(4, uidKind);
        }
        long room = this.roomId;
        if (room != 0) {
            output.writeUInt64(5, room);
        }
        if (!this.fromId.equals("")) {
            output.writeString(6, this.fromId);
        }
        int client = this.clientType;
        if (client != 0) {
            output.writeInt32(7, client);
        }
        if (!this.guid.equals("")) {
            output.writeString(8, this.guid);
        }
        int action = this.actionFrom;
        if (action != 0) {
            output.writeInt32(9, action);
        }
        int platform = this.platformType;
        if (platform != 0) {
            output.writeInt32(10, platform);
        }
        super.writeTo(output);
    }

    public GetJumpUrlReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Each case is the field number shifted left 3 bits, ORed with the wire type: 26 is
            // field 3 (3 << 3 | 2, length-delimited) and 80 is field 10 (10 << 3 | 0, varint).
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    // Read as int64 to match how writeTo encodes field 1.
                    this.anchorUid = input.readInt64();
                    break;
                case 16:
                    this.userUid = input.readUInt64();
                    break;
                case 26:
                    this.programId = input.readString();
                    break;
                case 32:
                    // readUInt32 returns the raw 32 bits, so values above Integer.MAX_VALUE show
                    // up as negative ints.
                    this.uidType = input.readUInt32();
                    break;
                case 40:
                    this.roomId = input.readUInt64();
                    break;
                case 50:
                    this.fromId = input.readString();
                    break;
                case 56:
                    this.clientType = input.readInt32();
                    break;
                case 66:
                    this.guid = input.readString();
                    break;
                case 72:
                    this.actionFrom = input.readInt32();
                    break;
                case 80:
                    this.platformType = input.readInt32();
                    break;
                // Unknown tags are skipped; a false result means an end-group tag, which ends this
                // message.
                default:
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }

    public static GetJumpUrlReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetJumpUrlReq(), data);
    }

    /**
     * Reads from an existing stream until tag 0 or an end-group tag, without checking for missing
     * fields.
     */
    public static GetJumpUrlReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetJumpUrlReq().mergeFrom(input);
    }
}
