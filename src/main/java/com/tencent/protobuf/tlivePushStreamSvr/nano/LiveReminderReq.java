/*
 * Holds a reminder request of eleven fields and converts it to and from protobuf bytes through the
 * nano runtime. clear resets every field to its default. writeTo emits only the fields that differ
 * from that default. computeSerializedSize must count exactly the same fields with the same
 * encodings, because the runtime caches that size and relies on it when writing. mergeFrom reads
 * tags until input ends, and the static parseFrom methods run it on a fresh instance. The
 * resolution field nests a Resolution message under field 11.
 */
package com.tencent.protobuf.tlivePushStreamSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class LiveReminderReq extends MessageNano {
    /**
     * Shared zero-length array created lazily by emptyArray; it is volatile so that the unlocked
     * first read sees a fully published array.
     */
    public static volatile LiveReminderReq[] _emptyArray;
    public int contentType;
    public int enableLinkMic;
    public int enableVideo;
    public int enableVoice;
    public int fullOp;
    public long masterUid;
    /**
     * Null when absent: writeTo skips it while it is null, and mergeFrom creates it the first time
     * it sees field 11.
     */
    public Resolution resolution;
    public long roomid;
    /**
     * Must be non-null whenever writeTo or computeSerializedSize runs, since both call equals on
     * it; clear sets it to the empty string.
     */
    public String sceneId;
    public int type;
    public long uid;

    /**
     * Returns the same array on every call after the first; the second null check inside the lock
     * stops two racing threads from each creating one.
     */
    public static LiveReminderReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new LiveReminderReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public LiveReminderReq() {
        // Runs clear so the strings start empty rather than null, which the serializers depend on.
        clear();
    }

    public LiveReminderReq clear() {
        this.type = 0;
        this.uid = 0;
        this.roomid = 0;
        this.enableLinkMic = 0;
        this.enableVideo = 0;
        this.enableVoice = 0;
        this.masterUid = 0;
        this.fullOp = 0;
        this.contentType = 0;
        this.sceneId = "";
        this.resolution = null;
        // -1 marks the cached size as not yet computed, so the next size query recomputes it after
        // a reset.
        this.cachedSize = -1;
        return this;
    }

    /**
     * Writes fields in ascending field number. A field holding 0, an empty sceneId or a null
     * resolution produces no bytes and so reads back as its default.
     */
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (this.type != 0) {
            // Field 1 is a signed int32, so a negative type is sign-extended to 10 varint bytes,
            // while the uint32 fields below encode an int's bit pattern in at most 5 bytes.
            codedOutputByteBufferNano.writeInt32(1, this.type);
        }
        if (this.uid != 0) {
            codedOutputByteBufferNano.writeUInt64(2, this.uid);
        }
        if (this.roomid != 0) {
            codedOutputByteBufferNano.writeUInt64(3, this.roomid);
        }
        if (this.enableLinkMic != 0) {
            codedOutputByteBufferNano.writeUInt32(4, this.enableLinkMic);
        }
        if (this.enableVideo != 0) {
            codedOutputByteBufferNano.writeUInt32(5, this.enableVideo);
        }
        if (this.enableVoice != 0) {
            codedOutputByteBufferNano.writeUInt32(6, this.enableVoice);
        }
        if (this.masterUid != 0) {
            codedOutputByteBufferNano.writeUInt64(7, this.masterUid);
        }
        if (this.fullOp != 0) {
            codedOutputByteBufferNano.writeUInt32(8, this.fullOp);
        }
        if (this.contentType != 0) {
            codedOutputByteBufferNano.writeUInt32(9, this.contentType);
        }
        if (!this.sceneId.equals("")) {
            codedOutputByteBufferNano.writeString(10, this.sceneId);
        }
        if (this.resolution != null) {
            codedOutputByteBufferNano.writeMessage(11, this.resolution);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    /**
     * Mirrors writeTo condition for condition; a field counted here but not written, or the
     * reverse, makes the cached size disagree with the bytes produced. Example: uid = 300 adds 1
     * tag byte plus 2 varint bytes, 3 in total.
     */
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (this.type != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
        }
        if (this.uid != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(2, this.uid);
        }
        if (this.roomid != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(3, this.roomid);
        }
        if (this.enableLinkMic != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(4, this.enableLinkMic);
        }
        if (this.enableVideo != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(5, this.enableVideo);
        }
        if (this.enableVoice != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(6, this.enableVoice);
        }
        if (this.masterUid != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(7, this.masterUid);
        }
        if (this.fullOp != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(8, this.fullOp);
        }
        if (this.contentType != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(9, this.contentType);
        }
        if (!this.sceneId.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(10, this.sceneId);
        }
        return this.resolution != null ? computeSerializedSize + CodedOutputByteBufferNano.computeMessageSize(11, this.resolution) : computeSerializedSize;
    }

    /**
     * Each tag is the field number shifted left by 3 plus the wire type, so 8 is field 1 as a
     * varint and 82 is field 10 (80) plus type 2, length-delimited. Fields are not cleared first,
     * so when a scalar appears twice the last value read wins.
     */
    public LiveReminderReq mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            switch (readTag) {
                case 0:
                    return this;
                case 8:
                    this.type = codedInputByteBufferNano.readInt32();
                    break;
                case 16:
                    this.uid = codedInputByteBufferNano.readUInt64();
                    break;
                case 24:
                    this.roomid = codedInputByteBufferNano.readUInt64();
                    break;
                case 32:
                    this.enableLinkMic = codedInputByteBufferNano.readUInt32();
                    break;
                case 40:
                    this.enableVideo = codedInputByteBufferNano.readUInt32();
                    break;
                case 48:
                    this.enableVoice = codedInputByteBufferNano.readUInt32();
                    break;
                case 56:
                    this.masterUid = codedInputByteBufferNano.readUInt64();
                    break;
                case 64:
                    this.fullOp = codedInputByteBufferNano.readUInt32();
                    break;
                case 72:
                    this.contentType = codedInputByteBufferNano.readUInt32();
                    break;
                case 82:
                    this.sceneId = codedInputByteBufferNano.readString();
                    break;
                case 90:
                    // Reuses an existing resolution, so readMessage merges into it instead of
                    // replacing it when field 11 repeats or the instance already held one.
                    if (this.resolution == null) {
                        this.resolution = new Resolution();
                    }
                    codedInputByteBufferNano.readMessage(this.resolution);
                    break;
                default:
                    // Skips fields with unknown tags; a false result means an end-group tag, which
                    // ends this message.
                    if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    /**
     * Parses a whole byte array into a new instance and throws InvalidProtocolBufferNanoException
     * when the bytes are not a valid encoding.
     */
    public static LiveReminderReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new LiveReminderReq(), data);
    }

    public static LiveReminderReq parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        // Uses a fresh instance so that no stale field values carry over into the result.
        return new LiveReminderReq().mergeFrom(codedInputByteBufferNano);
    }
}
