/*
 * Holds a fuller program record as a protobuf nano message: the same leading scalar fields as
 * Program, plus nested ProgramInfo, ProgramVideo, ProgramVoice and CustomData messages, several
 * extra flags and counters, a shop id, and a repeated KeyValue list. Field numbers run 1 to 11 and
 * then 21 to 30. writeTo and computeSerializedSize walk these fields in the same ascending order
 * and skip every field that holds its default, so the size they report must match the bytes
 * written. mergeFrom decodes tags back into the fields, merging nested messages into existing
 * instances and appending repeated entries. The parseFrom helpers wrap mergeFrom around a new
 * instance.
 */
package com.tencent.trpcprotocol.ilive.iliveNewProgramSvr.iliveNewProgramSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ProgramData extends MessageNano {
    /**
     * Volatile so that the double-checked initialisation in emptyArray() makes the shared
     * zero-length array visible to every thread; it stays null until first use.
     */
    public static volatile ProgramData[] _emptyArray;
    public int clientType;
    public int clientVersion;
    public CustomData customData;
    public int ebuySource;
    /**
     * Repeated field 29. clear() sets it to KeyValue.emptyArray(); the encoders also skip a null
     * array and null entries.
     */
    public KeyValue[] exts;
    public int flowSwitch;
    public int isPrivate;
    public String programId;
    public ProgramInfo programInfo;
    public int pushStream;
    public int recordStatus;
    public long roomId;
    public int shield;
    /**
     * Encoded as signed int64, unlike uid and roomId, which use uint64. Either way a negative
     * value takes ten bytes as a varint.
     */
    public long shopId;
    public int status;
    public int streamType;
    public int type;
    public ProgramVideo typeVideo;
    public ProgramVoice typeVoice;
    /**
     * Unsigned 64-bit on the wire but held in a signed long, so wire values above Long.MAX_VALUE
     * come back negative.
     */
    public long uid;
    public int wxpub;

    public ProgramData() {
        clear();
    }

    public static ProgramData[] emptyArray() {
        // Double-checked locking on the library-wide lazy-init lock, so only one zero-length array
        // is created and later calls skip the lock.
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ProgramData[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Resets every field to the value the encoders treat as absent: empty string, zero, null, or
     * the KeyValue empty array. After this call the message has no fields to write.
     */
    public ProgramData clear() {
        this.programId = "";
        this.type = 0;
        this.status = 0;
        this.uid = 0;
        this.roomId = 0;
        this.clientType = 0;
        this.clientVersion = 0;
        this.programInfo = null;
        this.typeVideo = null;
        this.typeVoice = null;
        this.recordStatus = 0;
        this.shield = 0;
        this.pushStream = 0;
        this.streamType = 0;
        this.ebuySource = 0;
        this.shopId = 0;
        this.customData = null;
        this.flowSwitch = 0;
        this.wxpub = 0;
        this.exts = KeyValue.emptyArray();
        this.isPrivate = 0;
        // -1 marks the cached size as stale, so the next size query recomputes it rather than
        // reusing a value measured before the reset.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutput) throws IOException {
        // Default-valued fields are omitted from the output. programId must be non-null here;
        // clear() sets it to "".
        if (!this.programId.equals("")) {
            codedOutput.writeString(1, this.programId);
        }
        int type = this.type;
        if (type != 0) {
            codedOutput.writeUInt32(2, type);
        }
        int status = this.status;
        if (status != 0) {
            codedOutput.writeUInt32(3, status);
        }
        long uid = this.uid;
        if (uid != 0) {
            codedOutput.writeUInt64(4, uid);
        }
        long roomId = this.roomId;
        if (roomId != 0) {
            codedOutput.writeUInt64(5, roomId);
        }
        int clientType = this.clientType;
        if (clientType != 0) {
            codedOutput.writeUInt32(6, clientType);
        }
        int clientVersion = this.clientVersion;
        if (clientVersion != 0) {
            codedOutput.writeUInt32(7, clientVersion);
        }
        // Each nested message is written only when non-null and is length-prefixed using its own
        // computed size, so a present but empty nested message still emits its tag and a zero
        // length.
        ProgramInfo programInfo = this.programInfo;
        if (programInfo != null) {
            codedOutput.writeMessage(8, programInfo);
        }
        ProgramVideo programVideo = this.typeVideo;
        if (programVideo != null) {
            codedOutput.writeMessage(9, programVideo);
        }
        ProgramVoice programVoice = this.typeVoice;
        if (programVoice != null) {
            codedOutput.writeMessage(10, programVoice);
        }
        int recordStatus = this.recordStatus;
        if (recordStatus != 0) {
            codedOutput.writeUInt32(11, recordStatus);
        }
        int shield = this.shield;
        if (shield != 0) {
            // Field numbers jump from 11 to 21 here, and the order of writes follows the field
            // numbers, so any new field must be placed by number in both this method and
            // computeSerializedSize.
            codedOutput.writeUInt32(21, shield);
        }
        int pushStream = this.pushStream;
        if (pushStream != 0) {
            codedOutput.writeUInt32(22, pushStream);
        }
        int streamType = this.streamType;
        if (streamType != 0) {
            codedOutput.writeUInt32(23, streamType);
        }
        int ebuySource = this.ebuySource;
        if (ebuySource != 0) {
            codedOutput.writeUInt32(24, ebuySource);
        }
        long shopId = this.shopId;
        if (shopId != 0) {
            // writeInt64 rather than writeUInt64, which matches readInt64 in mergeFrom and
            // computeInt64Size below.
            codedOutput.writeInt64(25, shopId);
        }
        CustomData customData = this.customData;
        if (customData != null) {
            codedOutput.writeMessage(26, customData);
        }
        int flowSwitch = this.flowSwitch;
        if (flowSwitch != 0) {
            codedOutput.writeUInt32(27, flowSwitch);
        }
        int wxpub = this.wxpub;
        if (wxpub != 0) {
            codedOutput.writeUInt32(28, wxpub);
        }
        KeyValue[] exts = this.exts;
        // Writes each non-null KeyValue as a separate field-29 record, in array order; a null slot
        // produces no bytes.
        if (exts != null && exts.length > 0) {
            int index = 0;
            while (true) {
                KeyValue[] currentExts = this.exts;
                if (index >= currentExts.length) {
                    break;
                }
                KeyValue keyValue = currentExts[index];
                if (keyValue != null) {
                    codedOutput.writeMessage(29, keyValue);
                }
                index++;
            }
        }
        int isPrivate = this.isPrivate;
        if (isPrivate != 0) {
            codedOutput.writeUInt32(30, isPrivate);
        }
        // Writes whatever the base class holds after the known fields.
        super.writeTo(codedOutput);
    }

    @Override
    public int computeSerializedSize() {
        // Mirrors writeTo term for term. Any field added to or removed from one method must be
        // changed in the other, or a parent message would frame this one with the wrong length.
        int computeSerializedSize = super.computeSerializedSize();
        if (!this.programId.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.programId);
        }
        int type = this.type;
        if (type != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(2, type);
        }
        int status = this.status;
        if (status != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(3, status);
        }
        long uid = this.uid;
        if (uid != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(4, uid);
        }
        long roomId = this.roomId;
        if (roomId != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(5, roomId);
        }
        int clientType = this.clientType;
        if (clientType != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(6, clientType);
        }
        int clientVersion = this.clientVersion;
        if (clientVersion != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(7, clientVersion);
        }
        ProgramInfo programInfo = this.programInfo;
        if (programInfo != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(8, programInfo);
        }
        ProgramVideo programVideo = this.typeVideo;
        if (programVideo != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(9, programVideo);
        }
        ProgramVoice programVoice = this.typeVoice;
        if (programVoice != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(10, programVoice);
        }
        int recordStatus = this.recordStatus;
        if (recordStatus != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(11, recordStatus);
        }
        int shield = this.shield;
        if (shield != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(21, shield);
        }
        int pushStream = this.pushStream;
        if (pushStream != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(22, pushStream);
        }
        int streamType = this.streamType;
        if (streamType != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(23, streamType);
        }
        int ebuySource = this.ebuySource;
        if (ebuySource != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(24, ebuySource);
        }
        long shopId = this.shopId;
        if (shopId != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(25, shopId);
        }
        CustomData customData = this.customData;
        if (customData != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(26, customData);
        }
        int flowSwitch = this.flowSwitch;
        if (flowSwitch != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(27, flowSwitch);
        }
        int wxpub = this.wxpub;
        if (wxpub != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(28, wxpub);
        }
        KeyValue[] exts = this.exts;
        if (exts != null && exts.length > 0) {
            int index = 0;
            while (true) {
                KeyValue[] currentExts = this.exts;
                if (index >= currentExts.length) {
                    break;
                }
                KeyValue keyValue = currentExts[index];
                if (keyValue != null) {
                    computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(29, keyValue);
                }
                index++;
            }
        }
        int isPrivate = this.isPrivate;
        // Field 30 is added only when non-zero.
        return isPrivate != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeUInt32Size(30, isPrivate) : computeSerializedSize;
    }

    @Override
    public ProgramData mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // The tag packs field number and wire type: 168 is field 21 varint (21<<3|0), 210 is
            // field 26 length-delimited (26<<3|2), and 240 is field 30 varint. Tags for fields 12
            // to 20 reach the default branch.
            int tag = input.readTag();
            switch (tag) {
                // Tag 0 signals end of input and returns the merged message.
                case 0:
                    return this;
                case 10:
                    this.programId = input.readString();
                    break;
                case 16:
                    this.type = input.readUInt32();
                    break;
                case 24:
                    this.status = input.readUInt32();
                    break;
                case 32:
                    this.uid = input.readUInt64();
                    break;
                case 40:
                    this.roomId = input.readUInt64();
                    break;
                case 48:
                    this.clientType = input.readUInt32();
                    break;
                case 56:
                    this.clientVersion = input.readUInt32();
                    break;
                case 66:
                    // A repeated field 8 merges into the existing ProgramInfo instead of replacing
                    // it; fields 9, 10 and 26 work the same way.
                    if (this.programInfo == null) {
                        this.programInfo = new ProgramInfo();
                    }
                    input.readMessage(this.programInfo);
                    break;
                case 74:
                    if (this.typeVideo == null) {
                        this.typeVideo = new ProgramVideo();
                    }
                    input.readMessage(this.typeVideo);
                    break;
                case 82:
                    if (this.typeVoice == null) {
                        this.typeVoice = new ProgramVoice();
                    }
                    input.readMessage(this.typeVoice);
                    break;
                case 88:
                    this.recordStatus = input.readUInt32();
                    break;
                case 168:
                    this.shield = input.readUInt32();
                    break;
                case 176:
                    this.pushStream = input.readUInt32();
                    break;
                case 184:
                    this.streamType = input.readUInt32();
                    break;
                case 192:
                    this.ebuySource = input.readUInt32();
                    break;
                case 200:
                    // Read as a signed int64 to match how writeTo encodes field 25.
                    this.shopId = input.readInt64();
                    break;
                case 210:
                    if (this.customData == null) {
                        this.customData = new CustomData();
                    }
                    input.readMessage(this.customData);
                    break;
                case 216:
                    this.flowSwitch = input.readUInt32();
                    break;
                case 224:
                    this.wxpub = input.readUInt32();
                    break;
                case 234:
                    // Counts the consecutive field-29 entries starting here and sizes a new array
                    // to hold the existing entries plus those. For example, 1 existing entry and 2
                    // incoming ones give a 3-slot array in which slots 1 and 2 are parsed. Entries
                    // are appended, so merging twice keeps both sets.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 234);
                    KeyValue[] existing = this.exts;
                    int i = existing == null ? 0 : existing.length;
                    KeyValue[] newArray = new KeyValue[(arrayLength + i)];
                    if (i != 0) {
                        System.arraycopy(this.exts, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = new KeyValue();
                        input.readMessage(newArray[i]);
                        // Consumes the next field-29 tag, which the count guarantees is present
                        // before the last entry.
                        input.readTag();
                        i++;
                    }
                    // The final entry is read without consuming a tag, leaving the next field's
                    // tag for the outer loop.
                    newArray[i] = new KeyValue();
                    input.readMessage(newArray[i]);
                    this.exts = newArray;
                    break;
                case 240:
                    this.isPrivate = input.readUInt32();
                    break;
                default:
                    // Unknown tags, including fields 12 to 20, are skipped; false means an
                    // end-group tag ended this message.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }

    /**
     * Builds a new instance from a complete byte array and throws
     * InvalidProtocolBufferNanoException on malformed input.
     */
    public static ProgramData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ProgramData(), data);
    }

    /**
     * Parses from the stream's current position until end of input or an end-group tag.
     */
    public static ProgramData parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ProgramData().mergeFrom(input);
    }
}
