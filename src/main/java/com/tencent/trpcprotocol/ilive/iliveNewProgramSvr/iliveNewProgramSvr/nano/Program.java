/*
 * Holds one program record as a protobuf nano message, including an optional nested BaseInfo and a
 * repeated list of KeyValue entries, and converts it to and from the protobuf wire format. clear()
 * resets every field to the value that writeTo treats as absent, so a freshly built or cleared
 * instance serializes to no field bytes. writeTo and computeSerializedSize visit the same fields
 * in the same order under the same skip rules, and the two must stay in step because the computed
 * size is used to frame this message when it is nested. mergeFrom reads tags until end of input or
 * an end-group tag, and the static parseFrom methods wrap it around a new instance.
 */
package com.tencent.trpcprotocol.ilive.iliveNewProgramSvr.iliveNewProgramSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Program extends MessageNano {
    /**
     * Volatile so that the double-checked initialisation in emptyArray() publishes the array
     * safely to other threads; it stays null until that method is first called.
     */
    public static volatile Program[] _emptyArray;
    public BaseInfo base;
    public int clientType;
    public int clientVersion;
    /**
     * Repeated field 11. clear() sets it to KeyValue.emptyArray(); the encoders also accept a null
     * array and skip null entries.
     */
    public KeyValue[] exts;
    public int isPrivate;
    public String programId;
    public int pushStream;
    /**
     * Carried as unsigned 64-bit on the wire but stored in a signed long, so wire values above
     * Long.MAX_VALUE read back as negative numbers; roomId is held the same way.
     */
    public long roomId;
    public int status;
    public int streamType;
    public int type;
    public long uid;

    public Program() {
        clear();
    }

    public static Program[] emptyArray() {
        // Double-checked locking on the library-wide lazy-init lock, so at most one zero-length
        // array is kept and later calls return it without locking.
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Program[0];
                }
            }
        }
        return _emptyArray;
    }

    public Program clear() {
        this.programId = "";
        this.type = 0;
        this.status = 0;
        this.uid = 0;
        this.roomId = 0;
        this.clientType = 0;
        this.clientVersion = 0;
        this.base = null;
        this.pushStream = 0;
        this.streamType = 0;
        this.exts = KeyValue.emptyArray();
        this.isPrivate = 0;
        // -1 marks the cached serialized size as not computed, so the next size query recomputes
        // it instead of reusing a value from before the reset.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutput) throws IOException {
        // Fields equal to their default (empty string, zero, null) are not written, matching the
        // proto3 rule that defaults are absent. programId must be non-null here; clear() sets it
        // to "".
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
        BaseInfo baseInfo = this.base;
        if (baseInfo != null) {
            codedOutput.writeMessage(8, baseInfo);
        }
        int pushStream = this.pushStream;
        if (pushStream != 0) {
            codedOutput.writeUInt32(9, pushStream);
        }
        int streamType = this.streamType;
        if (streamType != 0) {
            codedOutput.writeUInt32(10, streamType);
        }
        KeyValue[] exts = this.exts;
        // Each non-null entry is written as its own length-delimited field 11. A null entry is
        // skipped, and computeSerializedSize skips it too, so the two stay consistent.
        if (exts != null && exts.length > 0) {
            int index = 0;
            while (true) {
                KeyValue[] currentExts = this.exts;
                if (index >= currentExts.length) {
                    break;
                }
                KeyValue keyValue = currentExts[index];
                if (keyValue != null) {
                    codedOutput.writeMessage(11, keyValue);
                }
                index++;
            }
        }
        int isPrivate = this.isPrivate;
        if (isPrivate != 0) {
            codedOutput.writeUInt32(12, isPrivate);
        }
        // Writes whatever the base class holds after the known fields.
        super.writeTo(codedOutput);
    }

    @Override
    public int computeSerializedSize() {
        // Begins with the base class's share, then adds one term per field that writeTo would
        // emit, under the same non-default tests.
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
        BaseInfo baseInfo = this.base;
        if (baseInfo != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(8, baseInfo);
        }
        int pushStream = this.pushStream;
        if (pushStream != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(9, pushStream);
        }
        int streamType = this.streamType;
        if (streamType != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(10, streamType);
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
                    computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(11, keyValue);
                }
                index++;
            }
        }
        int isPrivate = this.isPrivate;
        // The last field is folded into the return; a zero isPrivate adds nothing.
        return isPrivate != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeUInt32Size(12, isPrivate) : computeSerializedSize;
    }

    @Override
    public Program mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Each tag is (field number << 3) | wire type, so 10 is field 1 length-delimited
            // (1<<3|2) and 16 is field 2 varint (2<<3|0).
            int tag = input.readTag();
            switch (tag) {
                // A tag of 0 means the input is used up, so the merged message is returned.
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
                    // A second occurrence of field 8 merges into the existing BaseInfo rather than
                    // replacing it; scalar fields instead keep the last value read.
                    if (this.base == null) {
                        this.base = new BaseInfo();
                    }
                    input.readMessage(this.base);
                    break;
                case 72:
                    this.pushStream = input.readUInt32();
                    break;
                case 80:
                    this.streamType = input.readUInt32();
                    break;
                case 90:
                    // Counts how many field-11 entries appear back to back from here, then grows
                    // the array to hold them after any entries already present. For example, with
                    // 2 existing entries and 3 consecutive field-11 entries the new array has 5
                    // slots and slots 2 to 4 are filled.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 90);
                    KeyValue[] existing = this.exts;
                    int i = existing == null ? 0 : existing.length;
                    KeyValue[] newArray = new KeyValue[(arrayLength + i)];
                    if (i != 0) {
                        System.arraycopy(this.exts, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = new KeyValue();
                        input.readMessage(newArray[i]);
                        // Consumes the next field-11 tag that the count above proved is present.
                        input.readTag();
                        i++;
                    }
                    // The last entry is read without consuming a following tag, so the outer
                    // loop's readTag sees whatever field comes next.
                    newArray[i] = new KeyValue();
                    input.readMessage(newArray[i]);
                    this.exts = newArray;
                    break;
                case 96:
                    this.isPrivate = input.readUInt32();
                    break;
                default:
                    // Unrecognised tags are skipped; a false result means an end-group tag was
                    // reached, which ends this message.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }

    /**
     * Parses a whole byte array into a new instance and throws InvalidProtocolBufferNanoException
     * if the bytes are not a well-formed message.
     */
    public static Program parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Program(), data);
    }

    /**
     * Reads from the stream's current position until end of input or an end-group tag.
     */
    public static Program parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new Program().mergeFrom(input);
    }
}
