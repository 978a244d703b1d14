/*
 * Holds a request to create a program and converts it to and from protobuf wire format. The
 * request has a type code, up to three nested messages, several integer codes and flags, a 64-bit
 * id, a list of strings and a list of KeyValue entries. The constructor calls clear, which leaves
 * the nested messages null and both lists as shared zero-length arrays. computeSerializedSize and
 * writeTo walk the fields in field-number order under the same presence rules, skipping zero
 * values, null messages and null list elements, so the counted size matches the bytes written.
 * mergeFrom merges into nested messages already present and appends to the lists rather than
 * replacing them.
 */
package com.tencent.protobuf.tliveProgramSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class CreateProgramReq extends MessageNano {
    public static volatile CreateProgramReq[] _emptyArray;
    public int type;
    public ProgramInfo programInfo;
    public ProgramVideo typeVideo;
    public ProgramVoice typeVoice;
    public int temporaryProgram;
    public int shield;
    /**
     * Repeated string field 7. Each non-null element goes on the wire as its own tagged entry.
     */
    public String[] itemKey;
    public int pushStream;
    public int streamType;
    public int ebuySource;
    public long shopId;
    public int flowSwitch;
    public int wxpub;
    /**
     * Repeated message field 14. Null elements are skipped both when sizing and when writing.
     */
    public KeyValue[] exts;

    public CreateProgramReq() {
        clear();
    }

    public static CreateProgramReq[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                // Second null test under the lock, so only one shared empty array is ever
                // assigned.
                if (_emptyArray == null) {
                    _emptyArray = new CreateProgramReq[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Parses the given bytes as a CreateProgramReq.
     */
    public static CreateProgramReq parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CreateProgramReq(), data);
    }

    /**
     * Parses the given input as a CreateProgramReq.
     */
    public static CreateProgramReq parseFrom(
            CodedInputByteBufferNano
                    input)
            throws java.io.IOException {
        return new CreateProgramReq().mergeFrom(input);
    }

    public CreateProgramReq clear() {
        type = 0;
        programInfo = null;
        typeVideo = null;
        typeVoice = null;
        temporaryProgram = 0;
        shield = 0;
        // A zero-length array holds no elements, so one instance can serve every message.
        // mergeFrom allocates a new array instead of writing into this one.
        itemKey = WireFormatNano.EMPTY_STRING_ARRAY;
        pushStream = 0;
        streamType = 0;
        ebuySource = 0;
        shopId = 0L;
        flowSwitch = 0;
        wxpub = 0;
        exts = KeyValue.emptyArray();
        // -1 marks the cached size as not yet computed for the cleared state.
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (type != 0) {
            size += CodedOutputByteBufferNano
                    .computeUInt32Size(1, type);
        }
        // A nested message counts as present whenever the reference is non-null, even if it holds
        // only defaults. An empty nested message still costs 2 bytes: one tag byte and one zero
        // length byte.
        if (programInfo != null) {
            size += CodedOutputByteBufferNano
                    .computeMessageSize(2, programInfo);
        }
        if (typeVideo != null) {
            size += CodedOutputByteBufferNano
                    .computeMessageSize(3, typeVideo);
        }
        if (typeVoice != null) {
            size += CodedOutputByteBufferNano
                    .computeMessageSize(4, typeVoice);
        }
        if (temporaryProgram != 0) {
            size += CodedOutputByteBufferNano
                    .computeUInt32Size(5, temporaryProgram);
        }
        if (shield != 0) {
            size += CodedOutputByteBufferNano
                    .computeUInt32Size(6, shield);
        }
        // The null check lets a caller set itemKey to null without the sizing failing.
        if (itemKey != null && itemKey.length > 0) {
            int dataCount = 0;
            int dataSize = 0;
            for (int i = 0; i < itemKey.length; i++) {
                String element = itemKey[i];
                if (element != null) {
                    dataCount++;
                    dataSize += CodedOutputByteBufferNano
                            .computeStringSizeNoTag(element);
                }
            }
            // Tag 58 (7 << 3 | 2) fits in one byte, so the tags add one byte per non-null element.
            // With keys "ab" and "xyz", the data is 3 + 4 length-prefixed bytes, plus 2 tag bytes,
            // 9 in all.
            size += dataSize;
            size += 1 * dataCount;
        }
        if (pushStream != 0) {
            size += CodedOutputByteBufferNano
                    .computeUInt32Size(8, pushStream);
        }
        if (streamType != 0) {
            size += CodedOutputByteBufferNano
                    .computeUInt32Size(9, streamType);
        }
        if (ebuySource != 0) {
            size += CodedOutputByteBufferNano
                    .computeUInt32Size(10, ebuySource);
        }
        // shopId is a signed int64 varint, so a negative id takes 10 bytes plus its tag.
        if (shopId != 0L) {
            size += CodedOutputByteBufferNano
                    .computeInt64Size(11, shopId);
        }
        if (flowSwitch != 0) {
            size += CodedOutputByteBufferNano
                    .computeUInt32Size(12, flowSwitch);
        }
        if (wxpub != 0) {
            size += CodedOutputByteBufferNano
                    .computeUInt32Size(13, wxpub);
        }
        if (exts != null && exts.length > 0) {
            // Unlike the string list, each element's size comes from computeMessageSize, which
            // already includes that element's tag and length prefix.
            for (int i2 = 0; i2 < exts.length; i2++) {
                KeyValue element2 = exts[i2];
                if (element2 != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(14, element2);
                }
            }
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if (type != 0) {
            output.writeUInt32(1, type);
        }
        // Fields are written in ascending field-number order, the same order and conditions the
        // sizing method uses.
        if (programInfo != null) {
            output.writeMessage(2, programInfo);
        }
        if (typeVideo != null) {
            output.writeMessage(3, typeVideo);
        }
        if (typeVoice != null) {
            output.writeMessage(4, typeVoice);
        }
        if (temporaryProgram != 0) {
            output.writeUInt32(5, temporaryProgram);
        }
        if (shield != 0) {
            output.writeUInt32(6, shield);
        }
        // Writes one tag-58 entry per non-null key. A null slot produces nothing, which matches
        // the count in computeSerializedSize.
        if (itemKey != null && itemKey.length > 0) {
            for (int i = 0; i < itemKey.length; i++) {
                String element = itemKey[i];
                if (element != null) {
                    output.writeString(7, element);
                }
            }
        }
        if (pushStream != 0) {
            output.writeUInt32(8, pushStream);
        }
        if (streamType != 0) {
            output.writeUInt32(9, streamType);
        }
        if (ebuySource != 0) {
            output.writeUInt32(10, ebuySource);
        }
        if (shopId != 0L) {
            output.writeInt64(11, shopId);
        }
        if (flowSwitch != 0) {
            output.writeUInt32(12, flowSwitch);
        }
        if (wxpub != 0) {
            output.writeUInt32(13, wxpub);
        }
        if (exts != null && exts.length > 0) {
            for (int i2 = 0; i2 < exts.length; i2++) {
                KeyValue element2 = exts[i2];
                if (element2 != null) {
                    output.writeMessage(14, element2);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    public CreateProgramReq mergeFrom(
            CodedInputByteBufferNano
                    input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown fields are skipped. A false result, given for an end-group tag,
                    // returns the message with whatever has been read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    type = input.readUInt32();
                    break;
                }
                case 18: {
                    // A repeated occurrence of field 2 merges into the existing ProgramInfo
                    // instead of replacing it; only the first occurrence creates the object. The
                    // same holds for typeVideo and typeVoice below.
                    if (programInfo == null) {
                        programInfo = new ProgramInfo();
                    }
                    input.readMessage(programInfo);
                    break;
                }
                case 26: {
                    if (typeVideo == null) {
                        typeVideo = new ProgramVideo();
                    }
                    input.readMessage(typeVideo);
                    break;
                }
                case 34: {
                    if (typeVoice == null) {
                        typeVoice = new ProgramVoice();
                    }
                    input.readMessage(typeVoice);
                    break;
                }
                case 40: {
                    temporaryProgram = input.readUInt32();
                    break;
                }
                case 48: {
                    shield = input.readUInt32();
                    break;
                }
                case 58: {
                    // Looks ahead to count how many consecutive entries carry tag 58, including
                    // the one just read, so the array is grown once for the whole run.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                    // Existing keys are kept and new ones appended. With 2 keys already held and a
                    // run of 3 entries, the new array has 5 slots: the first 2 are copied and the
                    // other 3 are read.
                    int i = itemKey == null ? 0 : itemKey.length;
                    String[] newArray = new String[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(itemKey, 0, newArray, 0, i);
                    }
                    // Each pass reads one string and then consumes the next tag, which the
                    // look-ahead count guarantees is another 58. The last string is read after the
                    // loop without reading a tag, so the outer loop's readTag sees the field that
                    // follows the run.
                    while (i < newArray.length - 1) {
                        newArray[i] = input.readString();
                        input.readTag();
                        i++;
                    }
                    newArray[i] = input.readString();
                    itemKey = newArray;
                    break;
                }
                case 64: {
                    pushStream = input.readUInt32();
                    break;
                }
                case 72: {
                    streamType = input.readUInt32();
                    break;
                }
                case 80: {
                    ebuySource = input.readUInt32();
                    break;
                }
                // Tag 88 is field 11 as a varint; readInt64 keeps the full 64-bit id.
                case 88: {
                    shopId = input.readInt64();
                    break;
                }
                case 96: {
                    flowSwitch = input.readUInt32();
                    break;
                }
                case 104: {
                    wxpub = input.readUInt32();
                    break;
                }
                // Tag 114 is field 14 length-delimited (14 << 3 | 2). Entries are appended the
                // same way as the string list, after a look-ahead count of the run.
                case 114: {
                    int arrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(input, 114);
                    int i2 = exts == null ? 0 : exts.length;
                    KeyValue[] newArray2 = new KeyValue[i2 + arrayLength2];
                    if (i2 != 0) {
                        System.arraycopy(exts, 0, newArray2, 0, i2);
                    }
                    // Every slot from the old length onward gets a fresh KeyValue before
                    // readMessage fills it, so no appended slot is left null.
                    while (i2 < newArray2.length - 1) {
                        newArray2[i2] = new KeyValue();
                        input.readMessage(newArray2[i2]);
                        input.readTag();
                        i2++;
                    }
                    newArray2[i2] = new KeyValue();
                    input.readMessage(newArray2[i2]);
                    exts = newArray2;
                    break;
                }
            }
        }
    }
}
