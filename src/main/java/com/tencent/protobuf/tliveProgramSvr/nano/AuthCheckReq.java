/*
 * Serializes and parses a five-field protobuf message with the nano runtime: two unsigned 64-bit
 * ids, two unsigned 32-bit ints and a string. The constructor calls clear, so every field starts
 * at zero or the empty string. writeTo and computeSerializedSize skip the same default-valued
 * fields and must agree byte for byte, because the runtime sizes a message before writing it.
 * mergeFrom overwrites fields as their tags arrive, and both parseFrom helpers run it on a fresh
 * instance.
 */
package com.tencent.protobuf.tliveProgramSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AuthCheckReq extends MessageNano {
    /**
     * Shared zero-length array built lazily by emptyArray; volatile so a thread that sees it
     * non-null also sees the finished array.
     */
    public static volatile AuthCheckReq[] _emptyArray;
    public long anchorUid;
    public long audienceUid;
    public int roomGameType;
    public int roomid;
    public String sceneId;

    public static AuthCheckReq[] emptyArray() {
        // Checked once without the lock and again inside it, so concurrent first calls still
        // create only one array.
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AuthCheckReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public AuthCheckReq() {
        clear();
    }

    public AuthCheckReq clear() {
        this.anchorUid = 0;
        this.audienceUid = 0;
        this.roomid = 0;
        this.roomGameType = 0;
        this.sceneId = "";
        // -1 marks the cached serialized size as not yet computed, so the next size query
        // recomputes it after the reset.
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        long anchor = this.anchorUid;
        // A field equal to its default is omitted, as in proto3, so a reader gets 0 whether it was
        // absent or zero.
        if (anchor != 0) {
            output.writeUInt64(1, anchor);
        }
        long audience = this.audienceUid;
        if (audience != 0) {
            output.writeUInt64(2, audience);
        }
        int roomId = this.roomid;
        if (roomId != 0) {
            output.writeUInt32(3, roomId);
        }
        int gameType = this.roomGameType;
        if (gameType != 0) {
            output.writeUInt32(4, gameType);
        }
        if (!this.sceneId.equals("")) {
            output.writeString(5, this.sceneId);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        long anchor = this.anchorUid;
        if (anchor != 0) {
            // Example: anchorUid 300 costs one tag byte plus a two-byte varint, 3 bytes in all.
            size += CodedOutputByteBufferNano.computeUInt64Size(1, anchor);
        }
        long audience = this.audienceUid;
        if (audience != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(2, audience);
        }
        int roomId = this.roomid;
        if (roomId != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(3, roomId);
        }
        int gameType = this.roomGameType;
        if (gameType != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(4, gameType);
        }
        if (this.sceneId.equals("")) {
            return size;
        }
        // Example: sceneId "abc" adds one tag byte, one length byte and three data bytes, 5 bytes.
        return size + CodedOutputByteBufferNano.computeStringSize(5, this.sceneId);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public AuthCheckReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // readTag returns 0 at end of input, which ends the loop with whatever fields were
            // read.
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // A tag is the field number shifted left three bits plus the wire type: 8, 16, 24 and
            // 32 are fields 1 to 4 as varints, and 42 is field 5 length-delimited.
            if (tag == 8) {
                this.anchorUid = input.readUInt64();
            } else if (tag != 16) {
                if (tag != 24) {
                    if (tag != 32) {
                        if (tag != 42) {
                            // Unmatched fields are skipped; a false return, as for an end-group
                            // tag, stops parsing early.
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                        } else {
                            this.sceneId = input.readString();
                        }
                    } else {
                        this.roomGameType = input.readUInt32();
                    }
                } else {
                    this.roomid = input.readUInt32();
                }
            } else {
                this.audienceUid = input.readUInt64();
            }
        }
    }

    /**
     * Parses a complete byte array into a new instance; malformed input surfaces as
     * InvalidProtocolBufferNanoException.
     */
    public static AuthCheckReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AuthCheckReq(), data);
    }

    public static AuthCheckReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AuthCheckReq().mergeFrom(input);
    }
}
