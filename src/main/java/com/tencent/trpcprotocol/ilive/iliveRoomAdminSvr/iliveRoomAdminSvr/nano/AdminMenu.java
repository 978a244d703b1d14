/*
 * Pairs a numeric menu id, sent as uint32 field 1, with a message string in field 2, as a protobuf
 * nano message. Both writeTo and computeSerializedSize omit fields that hold their defaults.
 * mergeFrom overwrites the fields from the wire until end of input.
 */
package com.tencent.trpcprotocol.ilive.iliveRoomAdminSvr.iliveRoomAdminSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AdminMenu extends MessageNano {
    public static volatile AdminMenu[] _emptyArray;
    public int menuId;
    public String menuMsg;

    public static AdminMenu[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AdminMenu[0];
                }
            }
        }
        return _emptyArray;
    }

    public AdminMenu() {
        this.clear();
    }

    /**
     * Restores the defaults that writeTo omits and marks the cached size stale with -1.
     */
    public AdminMenu clear() {
        this.menuId = 0;
        this.menuMsg = "";
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A menuId of 0 is not sent, so a reader cannot tell 0 from an unset id.
        if (this.menuId != 0) {
            output.writeUInt32(1, this.menuId);
        }

        if (!this.menuMsg.equals("")) {
            output.writeString(2, this.menuMsg);
        }

        super.writeTo(output);
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Must match the writeTo checks; e.g. menuId 5 costs 2 bytes, a 1-byte tag of 8 and a
        // 1-byte varint.
        if (this.menuId != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.menuId);
        }

        if (!this.menuMsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.menuMsg);
        }

        return size;
    }

    public AdminMenu mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.menuId = input.readUInt32();
                    break;
                case 18:
                    this.menuMsg = input.readString();
                    break;
                default:
                    // Unknown fields are skipped and dropped; a false return marks an end-group
                    // tag and stops parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    public static AdminMenu parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AdminMenu(), data);
    }

    /**
     * Stops at end of input or an end-group tag, so the stream's limit bounds what is read.
     */
    public static AdminMenu parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new AdminMenu()).mergeFrom(input);
    }
}
