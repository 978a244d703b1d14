/*
 * Holds one program's descriptive data as a protobuf nano message: title and description strings,
 * four unsigned 32-bit integer fields, and the repeated cover and tags string lists. The
 * constructor runs clear(), so no field starts null. writeTo and computeSerializedSize walk the
 * fields in the same order with the same default checks, and must be changed together so the
 * counted size matches the bytes written. mergeFrom reads tags until end of input and appends
 * repeated strings to any already held. Merging several buffers into one instance therefore
 * extends the lists while later scalars overwrite earlier ones.
 */
package com.tencent.trpcprotocol.ilive.iliveNewProgramSvr.iliveNewProgramSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class BaseInfo extends MessageNano {
    /**
     * One zero-length array shared by all callers of emptyArray(); volatile so a thread that sees
     * it non-null also sees the finished array.
     */
    public static volatile BaseInfo[] _emptyArray;
    /**
     * The four int fields travel as uint32 varints, so a negative Java value is sent and read back
     * as the same bit pattern.
     */
    public int cancelTs;
    /**
     * Repeated field 8. Null entries are skipped both when writing and when counting size, and
     * parsing appends to whatever array is already here.
     */
    public String[] cover;
    public String desc;
    public int endTs;
    public int realStartTs;
    public int startTs;
    public String[] tags;
    public String title;

    /**
     * The null check is repeated inside the lock so that two racing threads cannot both assign the
     * field; after the first call every caller gets the same instance.
     */
    public static BaseInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new BaseInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public BaseInfo() {
        clear();
    }

    /**
     * Resets each field to its proto default, so a cleared message writes no bytes. Both repeated
     * fields end up pointing at the one shared empty string array. Setting cachedSize to -1 marks
     * any cached size as stale. Returns this for chaining.
     */
    public BaseInfo clear() {
        this.title = "";
        this.startTs = 0;
        this.desc = "";
        this.endTs = 0;
        this.cancelTs = 0;
        this.realStartTs = 0;
        String[] emptyStrings = WireFormatNano.EMPTY_STRING_ARRAY;
        this.tags = emptyStrings;
        this.cover = emptyStrings;
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        // Defaults are left out here: an empty string, a zero int or an empty array writes
        // nothing. Because the base MessageNano writeTo adds nothing, a freshly cleared message
        // serializes to zero bytes.
        if (!this.title.equals("")) {
            codedOutputByteBufferNano.writeString(1, this.title);
        }
        // The field numbers are 2, 5, 6 and 7 for startTs, endTs, cancelTs and realStartTs; they
        // must match the tags that mergeFrom accepts.
        int startTsValue = this.startTs;
        if (startTsValue != 0) {
            codedOutputByteBufferNano.writeUInt32(2, startTsValue);
        }
        if (!this.desc.equals("")) {
            codedOutputByteBufferNano.writeString(3, this.desc);
        }
        int endTsValue = this.endTs;
        if (endTsValue != 0) {
            codedOutputByteBufferNano.writeUInt32(5, endTsValue);
        }
        int cancelTsValue = this.cancelTs;
        if (cancelTsValue != 0) {
            codedOutputByteBufferNano.writeUInt32(6, cancelTsValue);
        }
        int realStartTsValue = this.realStartTs;
        if (realStartTsValue != 0) {
            codedOutputByteBufferNano.writeUInt32(7, realStartTsValue);
        }
        String[] coverArr = this.cover;
        // tagIndex is only used by the tags loop below and starts at 0 whether or not the cover
        // loop runs.
        int tagIndex = 0;
        if (coverArr != null && coverArr.length > 0) {
            int coverIndex = 0;
            while (true) {
                // Each pass re-reads this.cover, and each non-null entry becomes its own field-8
                // record, since repeated strings have no packed form.
                String[] currentCover = this.cover;
                if (coverIndex >= currentCover.length) {
                    break;
                }
                String coverItem = currentCover[coverIndex];
                if (coverItem != null) {
                    codedOutputByteBufferNano.writeString(8, coverItem);
                }
                coverIndex++;
            }
        }
        String[] tagsArr = this.tags;
        if (tagsArr != null && tagsArr.length > 0) {
            while (true) {
                String[] currentTags = this.tags;
                if (tagIndex >= currentTags.length) {
                    break;
                }
                String tag = currentTags[tagIndex];
                if (tag != null) {
                    codedOutputByteBufferNano.writeString(9, tag);
                }
                tagIndex++;
            }
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        // Must add up exactly what writeTo emits, using the same field order and the same default
        // checks. When this message is nested, its length prefix is taken from this value, so any
        // mismatch corrupts the enclosing buffer.
        int computeSerializedSize = super.computeSerializedSize();
        if (!this.title.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.title);
        }
        int startTsValue = this.startTs;
        if (startTsValue != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(2, startTsValue);
        }
        if (!this.desc.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, this.desc);
        }
        int endTsValue = this.endTs;
        if (endTsValue != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(5, endTsValue);
        }
        int cancelTsValue = this.cancelTs;
        if (cancelTsValue != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(6, cancelTsValue);
        }
        int realStartTsValue = this.realStartTs;
        if (realStartTsValue != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(7, realStartTsValue);
        }
        // Each non-null repeated string costs its data plus a one-byte tag.
        String[] coverArr = this.cover;
        int tagIndex = 0;
        if (coverArr != null && coverArr.length > 0) {
            int coverIndex = 0;
            int coverDataSize = 0;
            int coverCount = 0;
            while (true) {
                String[] currentCover = this.cover;
                if (coverIndex >= currentCover.length) {
                    break;
                }
                String coverItem = currentCover[coverIndex];
                if (coverItem != null) {
                    coverCount++;
                    coverDataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(coverItem);
                }
                coverIndex++;
            }
            // Example: cover {"ab", null, "c"} gives data sizes 3 + 2 = 5 (one length byte plus
            // the characters each) and a count of 2, so 7 bytes are added; the null adds nothing.
            computeSerializedSize = computeSerializedSize + coverDataSize + (coverCount * 1);
        }
        String[] tagsArr = this.tags;
        // An empty or null tags array returns the total as it stands after the cover step.
        if (tagsArr == null || tagsArr.length <= 0) {
            return computeSerializedSize;
        }
        int tagsDataSize = 0;
        int tagsCount = 0;
        while (true) {
            String[] currentTags = this.tags;
            if (tagIndex >= currentTags.length) {
                break;
            }
            String tag = currentTags[tagIndex];
            if (tag != null) {
                tagsCount++;
                tagsDataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(tag);
            }
            tagIndex++;
        }
        return computeSerializedSize + tagsDataSize + (tagsCount * 1);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public BaseInfo mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            // readTag returns 0 at end of input, which ends a normal parse.
            if (readTag == 0) {
                return this;
            }
            if (readTag != 10) {
                if (readTag != 16) {
                    if (readTag != 26) {
                        if (readTag != 40) {
                            if (readTag != 48) {
                                if (readTag != 56) {
                                    if (readTag != 66) {
                                        if (readTag != 74) {
                                            // Any other tag is skipped. parseUnknownField returns
                                            // false on an end-group tag, which stops the parse of
                                            // this message.
                                            if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                                                return this;
                                            }
                                        } else {
                                            // getRepeatedFieldArrayLength counts how many tag-74
                                            // entries follow back to back and then rewinds, so the
                                            // array grows only once. Example: with 1 tag already
                                            // held and 2 in the stream, the new array has 3 slots;
                                            // slot 0 is copied, then slots 1 and 2 are read.
                                            int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 74);
                                            String[] oldTags = this.tags;
                                            int length = oldTags == null ? 0 : oldTags.length;
                                            String[] newTags = new String[repeatedFieldArrayLength + length];
                                            if (length != 0) {
                                                System.arraycopy(oldTags, 0, newTags, 0, length);
                                            }
                                            // Every entry but the last also consumes the following
                                            // tag, which is already known to be 74. The final read
                                            // leaves the next tag for the outer loop.
                                            while (length < newTags.length - 1) {
                                                newTags[length] = codedInputByteBufferNano.readString();
                                                codedInputByteBufferNano.readTag();
                                                length++;
                                            }
                                            newTags[length] = codedInputByteBufferNano.readString();
                                            this.tags = newTags;
                                        }
                                    } else {
                                        // Same append scheme as the tags branch, applied to the
                                        // field-8 cover strings.
                                        int repeatedFieldArrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 66);
                                        String[] oldCover = this.cover;
                                        int length2 = oldCover == null ? 0 : oldCover.length;
                                        String[] newCover = new String[repeatedFieldArrayLength2 + length2];
                                        if (length2 != 0) {
                                            System.arraycopy(oldCover, 0, newCover, 0, length2);
                                        }
                                        while (length2 < newCover.length - 1) {
                                            newCover[length2] = codedInputByteBufferNano.readString();
                                            codedInputByteBufferNano.readTag();
                                            length2++;
                                        }
                                        newCover[length2] = codedInputByteBufferNano.readString();
                                        this.cover = newCover;
                                    }
                                } else {
                                    this.realStartTs = codedInputByteBufferNano.readUInt32();
                                }
                            } else {
                                this.cancelTs = codedInputByteBufferNano.readUInt32();
                            }
                        } else {
                            this.endTs = codedInputByteBufferNano.readUInt32();
                        }
                    } else {
                        this.desc = codedInputByteBufferNano.readString();
                    }
                } else {
                    this.startTs = codedInputByteBufferNano.readUInt32();
                }
            } else {
                this.title = codedInputByteBufferNano.readString();
            }
        }
    }

    /**
     * Parses a complete byte array into a new instance; malformed input is reported as
     * InvalidProtocolBufferNanoException.
     */
    public static BaseInfo parseFrom(byte[] bArr) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new BaseInfo(), bArr);
    }

    /**
     * Reads from a stream positioned by the caller into a new instance; IOException from the
     * stream passes through.
     */
    public static BaseInfo parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new BaseInfo().mergeFrom(codedInputByteBufferNano);
    }
}
