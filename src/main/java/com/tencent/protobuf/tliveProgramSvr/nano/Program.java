/*
 * Holds one program record as a protocol-buffers message and converts it to and from the nano wire
 * format, using field numbers 1 to 11 and 21 to 29. It has four nested message fields of other
 * types from this package and a repeated list of KeyValue entries. The constructor runs clear,
 * which sets every field to its proto default, so parseFrom always starts from an empty instance
 * and mergeFrom then fills it tag by tag. writeTo and computeSerializedSize walk the same fields
 * in the same order and skip the same default values. They must stay in step, because a parent
 * message writes this one's length prefix from the computed size before calling writeTo.
 */
package com.tencent.protobuf.tliveProgramSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Program extends MessageNano {
    /**
     * Shared zero-length array returned by emptyArray; it is volatile so that the double-checked
     * initialisation there publishes a fully built array to other threads.
     */
    public static volatile Program[] _emptyArray;
    public int clientType;
    public int clientVersion;
    public CustomData customData;
    public int ebuySource;
    public KeyValue[] exts;
    public int flowSwitch;
    public String programId;
    public ProgramInfo programInfo;
    public int pushStream;
    public int recordStatus;
    public long roomId;
    public int shield;
    public long shopId;
    public int status;
    public int streamType;
    public int type;
    public ProgramVideo typeVideo;
    public ProgramVoice typeVoice;
    public long uid;
    public int wxpub;

    /**
     * Creates the array at most once. The unlocked null check keeps later calls free of locking,
     * and the second check under the library-wide lazy-init lock stops two threads that both saw
     * null from each creating their own.
     */
    public static Program[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Program[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Parses a complete byte array into a fresh instance; malformed input is reported as
     * InvalidProtocolBufferNanoException.
     */
    public static Program parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Program(), bytes);
    }

    /**
     * Reads from the stream's current position until mergeFrom sees tag 0 (the end of input or of
     * the current limit) or an end-group tag.
     */
    public static Program parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new Program().mergeFrom(codedInputByteBufferNano);
    }

    public Program() {
        // clear sets the non-null defaults that writeTo relies on, notably programId as an empty
        // string and exts as an empty array.
        clear();
    }

    /**
     * Resets every field and returns this so calls can be chained. Message fields become null, so
     * mergeFrom allocates them fresh and writeTo omits them.
     */
    public Program clear() {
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
        // -1 marks the cached size as unknown, so the next size query recomputes it instead of
        // reusing a value from before the reset.
        this.cachedSize = -1;
        return this;
    }

    /**
     * Emits fields in ascending field number and skips zero, empty and null values, so after a
     * round trip a field set to its default cannot be told apart from one never set. programId
     * must not be null here, because it is compared with equals.
     */
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (!this.programId.equals("")) {
            codedOutputByteBufferNano.writeString(1, this.programId);
        }
        if (this.type != 0) {
            codedOutputByteBufferNano.writeUInt32(2, this.type);
        }
        if (this.status != 0) {
            codedOutputByteBufferNano.writeUInt32(3, this.status);
        }
        if (this.uid != 0) {
            // uid and roomId are written as unsigned 64-bit varints and shopId as signed int64.
            // Both produce the same raw varint bytes for a given long, so the two differ only in
            // their declared type.
            codedOutputByteBufferNano.writeUInt64(4, this.uid);
        }
        if (this.roomId != 0) {
            codedOutputByteBufferNano.writeUInt64(5, this.roomId);
        }
        if (this.clientType != 0) {
            codedOutputByteBufferNano.writeUInt32(6, this.clientType);
        }
        if (this.clientVersion != 0) {
            codedOutputByteBufferNano.writeUInt32(7, this.clientVersion);
        }
        if (this.programInfo != null) {
            codedOutputByteBufferNano.writeMessage(8, this.programInfo);
        }
        if (this.typeVideo != null) {
            codedOutputByteBufferNano.writeMessage(9, this.typeVideo);
        }
        if (this.typeVoice != null) {
            codedOutputByteBufferNano.writeMessage(10, this.typeVoice);
        }
        if (this.recordStatus != 0) {
            codedOutputByteBufferNano.writeUInt32(11, this.recordStatus);
        }
        if (this.shield != 0) {
            codedOutputByteBufferNano.writeUInt32(21, this.shield);
        }
        if (this.pushStream != 0) {
            codedOutputByteBufferNano.writeUInt32(22, this.pushStream);
        }
        if (this.streamType != 0) {
            codedOutputByteBufferNano.writeUInt32(23, this.streamType);
        }
        if (this.ebuySource != 0) {
            codedOutputByteBufferNano.writeUInt32(24, this.ebuySource);
        }
        if (this.shopId != 0) {
            codedOutputByteBufferNano.writeInt64(25, this.shopId);
        }
        if (this.customData != null) {
            codedOutputByteBufferNano.writeMessage(26, this.customData);
        }
        if (this.flowSwitch != 0) {
            codedOutputByteBufferNano.writeUInt32(27, this.flowSwitch);
        }
        if (this.wxpub != 0) {
            codedOutputByteBufferNano.writeUInt32(28, this.wxpub);
        }
        // Each non-null entry becomes its own field-29 record and null slots are skipped;
        // computeSerializedSize skips the same slots, so the two totals agree.
        if (this.exts != null && this.exts.length > 0) {
            for (int i = 0; i < this.exts.length; i++) {
                KeyValue keyValue = this.exts[i];
                if (keyValue != null) {
                    codedOutputByteBufferNano.writeMessage(29, keyValue);
                }
            }
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    /**
     * Adds up the encoded size of exactly the fields writeTo would emit, starting from the base
     * class's figure. Each compute*Size call includes the tag, so a type of 5 in field 2 costs 1
     * tag byte plus 1 value byte, 2 in all.
     */
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (!this.programId.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.programId);
        }
        if (this.type != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(2, this.type);
        }
        if (this.status != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(3, this.status);
        }
        if (this.uid != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(4, this.uid);
        }
        if (this.roomId != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(5, this.roomId);
        }
        if (this.clientType != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(6, this.clientType);
        }
        if (this.clientVersion != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(7, this.clientVersion);
        }
        if (this.programInfo != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(8, this.programInfo);
        }
        if (this.typeVideo != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(9, this.typeVideo);
        }
        if (this.typeVoice != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(10, this.typeVoice);
        }
        if (this.recordStatus != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(11, this.recordStatus);
        }
        if (this.shield != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(21, this.shield);
        }
        if (this.pushStream != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(22, this.pushStream);
        }
        if (this.streamType != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(23, this.streamType);
        }
        if (this.ebuySource != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(24, this.ebuySource);
        }
        if (this.shopId != 0) {
            // Matches the writeInt64 used for shopId. A negative shopId encodes as a 10-byte
            // varint, plus a 2-byte tag because 25 times 8 is 200, which is above 127.
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(25, this.shopId);
        }
        if (this.customData != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(26, this.customData);
        }
        if (this.flowSwitch != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(27, this.flowSwitch);
        }
        if (this.wxpub != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(28, this.wxpub);
        }
        // Returns early when there are no ext entries; otherwise each non-null entry adds its own
        // tagged, length-prefixed size.
        if (this.exts == null || this.exts.length <= 0) {
            return computeSerializedSize;
        }
        for (int i = 0; i < this.exts.length; i++) {
            KeyValue keyValue = this.exts[i];
            if (keyValue != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(29, keyValue);
            }
        }
        return computeSerializedSize;
    }

    /**
     * Reads tags until 0 and switches on the full tag, which is the field number times 8 plus the
     * wire type: 10 is field 1 length-delimited, 168 is field 21 varint and 234 is field 29
     * length-delimited. Scalars are overwritten each time they occur, message fields merge into
     * any instance already present, and ext entries are appended. Calling this on a populated
     * object therefore combines old and new data.
     */
    public Program mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag != 0) {
                switch (readTag) {
                    case 10:
                        this.programId = codedInputByteBufferNano.readString();
                        continue;
                    case 16:
                        this.type = codedInputByteBufferNano.readUInt32();
                        continue;
                    case 24:
                        this.status = codedInputByteBufferNano.readUInt32();
                        continue;
                    case 32:
                        this.uid = codedInputByteBufferNano.readUInt64();
                        continue;
                    case 40:
                        this.roomId = codedInputByteBufferNano.readUInt64();
                        continue;
                    case 48:
                        this.clientType = codedInputByteBufferNano.readUInt32();
                        continue;
                    case 56:
                        this.clientVersion = codedInputByteBufferNano.readUInt32();
                        continue;
                    case 66:
                        // Reuses an existing programInfo, so a repeated field 8 merges into
                        // earlier data instead of replacing it; the same holds for typeVideo,
                        // typeVoice and customData.
                        if (this.programInfo == null) {
                            this.programInfo = new ProgramInfo();
                        }
                        codedInputByteBufferNano.readMessage(this.programInfo);
                        continue;
                    case 74:
                        if (this.typeVideo == null) {
                            this.typeVideo = new ProgramVideo();
                        }
                        codedInputByteBufferNano.readMessage(this.typeVideo);
                        continue;
                    case 82:
                        if (this.typeVoice == null) {
                            this.typeVoice = new ProgramVoice();
                        }
                        codedInputByteBufferNano.readMessage(this.typeVoice);
                        continue;
                    case 88:
                        this.recordStatus = codedInputByteBufferNano.readUInt32();
                        continue;
                    case 168:
                        this.shield = codedInputByteBufferNano.readUInt32();
                        continue;
                    case 176:
                        this.pushStream = codedInputByteBufferNano.readUInt32();
                        continue;
                    case 184:
                        this.streamType = codedInputByteBufferNano.readUInt32();
                        continue;
                    case 192:
                        this.ebuySource = codedInputByteBufferNano.readUInt32();
                        continue;
                    case 200:
                        this.shopId = codedInputByteBufferNano.readInt64();
                        continue;
                    case 210:
                        if (this.customData == null) {
                            this.customData = new CustomData();
                        }
                        codedInputByteBufferNano.readMessage(this.customData);
                        continue;
                    case 216:
                        this.flowSwitch = codedInputByteBufferNano.readUInt32();
                        continue;
                    case 224:
                        this.wxpub = codedInputByteBufferNano.readUInt32();
                        continue;
                    case 234:
                        // append the run of consecutive entries to the existing array
                        int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 234);
                        // getRepeatedFieldArrayLength has counted how many field-29 entries follow
                        // back to back and rewound to the first entry's payload, so the array
                        // grows once for the whole run.
                        int length = this.exts == null ? 0 : this.exts.length;
                        // For example, 2 existing entries and a run of 3 give a 5-slot array, with
                        // slots 0 and 1 copied over.
                        KeyValue[] values = new KeyValue[(length + repeatedFieldArrayLength)];
                        if (length != 0) {
                            System.arraycopy(this.exts, 0, values, 0, length);
                        }
                        // Fills every slot but the last and consumes the following field-29 tag
                        // after each one; in the example above this reads slots 2 and 3.
                        while (length < values.length - 1) {
                            values[length] = new KeyValue();
                            codedInputByteBufferNano.readMessage(values[length]);
                            codedInputByteBufferNano.readTag();
                            length++;
                        }
                        // The final entry is read without consuming a tag, which leaves the next
                        // tag for the readTag call at the top of the loop.
                        values[length] = new KeyValue();
                        codedInputByteBufferNano.readMessage(values[length]);
                        this.exts = values;
                        continue;
                    default:
                        // Unknown fields are skipped, not stored, so they are dropped if this
                        // message is written out again. A false result, from an end-group tag,
                        // breaks out of the switch and reaches the return, which ends parsing.
                        if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                            break;
                        } else {
                            continue;
                        }
                }
            }
            return this;
        }
    }
}
