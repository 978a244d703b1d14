/*
 * Holds one star-count increment record with room, video, user, client and timing fields, and
 * converts it to and from the protocol buffer wire format. clear() resets all eleven fields to
 * zero or the empty string. writeTo and computeSerializedSize walk the same fields in field-number
 * order and skip zero and empty values. mergeFrom reads tags until the input ends and overwrites
 * only the fields it finds. Both parseFrom methods start from a fresh instance, so any field not
 * in the input keeps its cleared default.
 */
package com.tencent.protobuf.iliveBrowserStarSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class IncrRoomOrVideoStarHippo extends MessageNano {
    /**
     * Shared zero-length array created on first use by emptyArray(); volatile so the
     * double-checked lock there hands other threads a fully built array.
     */
    public static volatile IncrRoomOrVideoStarHippo[] _emptyArray;
    public int clientIp;
    public int clientType;
    public String guid;
    public long newNum;
    public long num;
    public long roomId;
    public int starType;
    public long timestamp;
    public long uid;
    public int version;
    public String vid;

    public static IncrRoomOrVideoStarHippo[] emptyArray() {
        // The first check skips the lock once the array exists. The second check inside the lock
        // covers a thread that built it while this one waited. The lock object is the same one
        // every other message here uses.
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new IncrRoomOrVideoStarHippo[0];
                }
            }
        }
        return _emptyArray;
    }

    public IncrRoomOrVideoStarHippo() {
        // Going through clear() sets the strings to "" instead of null, which the equals checks in
        // writeTo and computeSerializedSize depend on.
        clear();
    }

    public IncrRoomOrVideoStarHippo clear() {
        this.starType = 0;
        this.roomId = 0;
        this.vid = "";
        this.num = 0;
        this.uid = 0;
        this.clientType = 0;
        this.guid = "";
        this.clientIp = 0;
        this.version = 0;
        this.timestamp = 0;
        this.newNum = 0;
        // -1 marks the cached serialized size as stale, so the next size query recomputes it
        // instead of returning a size from before the reset.
        this.cachedSize = -1;
        return this;
    }

    /**
     * Writes only fields that are set, in ascending field number. A zero number or empty string is
     * not written, so a reader cannot tell it from an absent field. vid and guid must not be null,
     * because equals is called on them.
     */
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        int intValue = this.starType;
        if (intValue != 0) {
            // Field 1 as a varint has tag (1 << 3) | 0 = 8, the value mergeFrom switches on.
            codedOutputByteBufferNano.writeUInt32(1, intValue);
        }
        long longValue = this.roomId;
        if (longValue != 0) {
            // writeUInt64 treats the long as unsigned, so a negative roomId is still written, as a
            // ten-byte varint.
            codedOutputByteBufferNano.writeUInt64(2, longValue);
        }
        if (!this.vid.equals("")) {
            codedOutputByteBufferNano.writeString(3, this.vid);
        }
        longValue = this.num;
        if (longValue != 0) {
            codedOutputByteBufferNano.writeUInt64(4, longValue);
        }
        longValue = this.uid;
        if (longValue != 0) {
            codedOutputByteBufferNano.writeUInt64(5, longValue);
        }
        intValue = this.clientType;
        if (intValue != 0) {
            codedOutputByteBufferNano.writeUInt32(6, intValue);
        }
        if (!this.guid.equals("")) {
            codedOutputByteBufferNano.writeString(7, this.guid);
        }
        intValue = this.clientIp;
        if (intValue != 0) {
            // An int with its top bit set is written as a five-byte unsigned varint, and
            // readUInt32 turns it back into the same negative int.
            codedOutputByteBufferNano.writeUInt32(8, intValue);
        }
        intValue = this.version;
        if (intValue != 0) {
            codedOutputByteBufferNano.writeUInt32(9, intValue);
        }
        longValue = this.timestamp;
        if (longValue != 0) {
            codedOutputByteBufferNano.writeUInt64(10, longValue);
        }
        longValue = this.newNum;
        if (longValue != 0) {
            codedOutputByteBufferNano.writeUInt64(11, longValue);
        }
        // Adds whatever the base class contributes after the known fields; it matches the super
        // call at the start of computeSerializedSize.
        super.writeTo(codedOutputByteBufferNano);
    }

    /**
     * Must match writeTo field for field. The base class stores this result as the cached size and
     * uses it as the length prefix when the message is embedded, so any mismatch corrupts the
     * output.
     */
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        int intValue = this.starType;
        if (intValue != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(1, intValue);
        }
        long longValue = this.roomId;
        if (longValue != 0) {
            // Example: roomId = 300 costs one tag byte plus a two-byte varint, 3 bytes in all.
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(2, longValue);
        }
        if (!this.vid.equals("")) {
            // Example: vid = "abc" costs one byte for tag 26, one length byte and 3 data bytes, 5
            // in all.
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, this.vid);
        }
        longValue = this.num;
        if (longValue != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(4, longValue);
        }
        longValue = this.uid;
        if (longValue != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(5, longValue);
        }
        intValue = this.clientType;
        if (intValue != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(6, intValue);
        }
        if (!this.guid.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(7, this.guid);
        }
        intValue = this.clientIp;
        if (intValue != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(8, intValue);
        }
        intValue = this.version;
        if (intValue != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(9, intValue);
        }
        longValue = this.timestamp;
        if (longValue != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(10, longValue);
        }
        longValue = this.newNum;
        if (longValue != 0) {
            // The last field returns the sum directly, which gives the same result as falling
            // through to the final return.
            return computeSerializedSize + CodedOutputByteBufferNano.computeUInt64Size(11, longValue);
        }
        return computeSerializedSize;
    }

    public IncrRoomOrVideoStarHippo mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            // readTag returns 0 at the end of input, which ends the loop.
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag != 0) {
                // Each case value is (field number << 3) | wire type. Varint fields use type 0, so
                // 8 is field 1 and 88 is field 11. The two strings use type 2, so 26 is field 3
                // and 58 is field 7. If a tag repeats, the later value overwrites the earlier one.
                switch (readTag) {
                    case 8:
                        this.starType = codedInputByteBufferNano.readUInt32();
                        break;
                    case 16:
                        this.roomId = codedInputByteBufferNano.readUInt64();
                        break;
                    case 26:
                        this.vid = codedInputByteBufferNano.readString();
                        break;
                    case 32:
                        this.num = codedInputByteBufferNano.readUInt64();
                        break;
                    case 40:
                        this.uid = codedInputByteBufferNano.readUInt64();
                        break;
                    case 48:
                        this.clientType = codedInputByteBufferNano.readUInt32();
                        break;
                    case 58:
                        this.guid = codedInputByteBufferNano.readString();
                        break;
                    case 64:
                        this.clientIp = codedInputByteBufferNano.readUInt32();
                        break;
                    case 72:
                        this.version = codedInputByteBufferNano.readUInt32();
                        break;
                    case 80:
                        this.timestamp = codedInputByteBufferNano.readUInt64();
                        break;
                    case 88:
                        this.newNum = codedInputByteBufferNano.readUInt64();
                        break;
                    default:
                        // Unknown tags are skipped, so input with extra fields still parses.
                        // parseUnknownField returns false on an end-group tag, and parsing then
                        // stops here without an error.
                        if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                            break;
                        }
                        return this;
                }
                continue;
            }
            return this;
        }
    }

    /**
     * Wraps read errors in InvalidProtocolBufferNanoException. It also rejects input that stops on
     * an end-group tag before the whole array is read.
     */
    public static IncrRoomOrVideoStarHippo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new IncrRoomOrVideoStarHippo(), data);
    }

    public static IncrRoomOrVideoStarHippo parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        // Reads until the stream ends or an end-group tag appears, with no final-tag check, so a
        // caller that needs that check must make it.
        return new IncrRoomOrVideoStarHippo().mergeFrom(codedInputByteBufferNano);
    }
}
