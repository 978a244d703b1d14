/*
 * Holds two single strings, two repeated string lists and four 32-bit integers, and converts them
 * to and from the nano wire format as fields 1 to 8. clear gives the strings empty values and the
 * lists the library's shared empty array. writeTo and computeSerializedSize depend on that, since
 * they call equals on title and desc. mergeFrom appends each run of cover or tags entries to what
 * the lists already hold, while every other field takes the last value read.
 */
package com.tencent.protobuf.tliveProgramSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ProgramInfo extends MessageNano {
    public static volatile ProgramInfo[] _emptyArray;
    public int cancelTs;
    public String[] cover;
    public String desc;
    public int endTs;
    public int realStartTs;
    public int startTs;
    public String[] tags;
    public String title;

    /**
     * Same double-checked lazy creation as in the sibling message classes, under the library-wide
     * lock.
     */
    public static ProgramInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ProgramInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public static ProgramInfo parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ProgramInfo(), bytes);
    }

    public static ProgramInfo parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new ProgramInfo().mergeFrom(codedInputByteBufferNano);
    }

    public ProgramInfo() {
        clear();
    }

    public ProgramInfo clear() {
        this.title = "";
        this.startTs = 0;
        this.desc = "";
        // The shared empty array is never written into, because mergeFrom always allocates a new
        // array before adding entries.
        this.cover = WireFormatNano.EMPTY_STRING_ARRAY;
        this.endTs = 0;
        this.cancelTs = 0;
        this.tags = WireFormatNano.EMPTY_STRING_ARRAY;
        this.realStartTs = 0;
        this.cachedSize = -1;
        return this;
    }

    /**
     * Writes fields in number order, each cover and tags element as its own field-4 or field-7
     * record. Null elements are skipped, and title and desc must be non-null.
     */
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (!this.title.equals("")) {
            codedOutputByteBufferNano.writeString(1, this.title);
        }
        if (this.startTs != 0) {
            codedOutputByteBufferNano.writeUInt32(2, this.startTs);
        }
        if (!this.desc.equals("")) {
            codedOutputByteBufferNano.writeString(3, this.desc);
        }
        if (this.cover != null && this.cover.length > 0) {
            for (int i = 0; i < this.cover.length; i++) {
                String str = this.cover[i];
                if (str != null) {
                    codedOutputByteBufferNano.writeString(4, str);
                }
            }
        }
        if (this.endTs != 0) {
            codedOutputByteBufferNano.writeUInt32(5, this.endTs);
        }
        if (this.cancelTs != 0) {
            codedOutputByteBufferNano.writeUInt32(6, this.cancelTs);
        }
        if (this.tags != null && this.tags.length > 0) {
            for (int i2 = 0; i2 < this.tags.length; i2++) {
                String str2 = this.tags[i2];
                if (str2 != null) {
                    codedOutputByteBufferNano.writeString(7, str2);
                }
            }
        }
        if (this.realStartTs != 0) {
            codedOutputByteBufferNano.writeUInt32(8, this.realStartTs);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    /**
     * From the cover list onward the running total lives in i, and computeSerializedSize is reused
     * as a count of the non-null tags elements.
     */
    public int computeSerializedSize() {
        int i;
        int computeSerializedSize = super.computeSerializedSize();
        if (!this.title.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.title);
        }
        if (this.startTs != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(2, this.startTs);
        }
        if (!this.desc.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, this.desc);
        }
        if (this.cover == null || this.cover.length <= 0) {
            i = computeSerializedSize;
        } else {
            // Element sizes here exclude tags. For cover = {"ab", null, "xyz"} the two strings
            // cost 3 and 4 bytes (a length byte plus content), giving 7, and the two non-null
            // elements add 2 tag bytes, for 9.
            i = 0;
            int i2 = 0;
            for (int i3 = 0; i3 < this.cover.length; i3++) {
                String str = this.cover[i3];
                if (str != null) {
                    i2++;
                    i += CodedOutputByteBufferNano.computeStringSizeNoTag(str);
                }
            }
            // one tag byte per non-null element
            i = computeSerializedSize + i + i2 * 1;
        }
        if (this.endTs != 0) {
            i += CodedOutputByteBufferNano.computeUInt32Size(5, this.endTs);
        }
        if (this.cancelTs != 0) {
            i += CodedOutputByteBufferNano.computeUInt32Size(6, this.cancelTs);
        }
        // Counts the same way as for cover. Field 7's tag, 7 times 8 plus 2 = 58, is also below
        // 128, which is why each element adds exactly 1 tag byte.
        if (this.tags != null && this.tags.length > 0) {
            int i4 = 0;
            computeSerializedSize = 0;
            for (int i5 = 0; i5 < this.tags.length; i5++) {
                String str2 = this.tags[i5];
                if (str2 != null) {
                    computeSerializedSize++;
                    i4 += CodedOutputByteBufferNano.computeStringSizeNoTag(str2);
                }
            }
            i = i + i4 + computeSerializedSize * 1;
        }
        // realStartTs is added last, so the figure covers the same fields writeTo emits, in the
        // same order.
        return this.realStartTs != 0 ? i + CodedOutputByteBufferNano.computeUInt32Size(8, this.realStartTs) : i;
    }

    /**
     * Reads tags until 0. 10 and 26 map to title and desc; 16, 40, 48 and 64 to the four integer
     * fields; 34 and 58 to the cover and tags lists. Unknown tags are skipped, and an end-group
     * tag ends parsing through the break.
     */
    public ProgramInfo mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag == 0) {
                return this;
            }
            if (readTag != 10) {
                if (readTag != 16) {
                    if (readTag != 26) {
                        if (readTag != 34) {
                            if (readTag != 40) {
                                if (readTag != 48) {
                                    if (readTag != 58) {
                                        if (readTag != 64) {
                                            if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                                                break;
                                            }
                                        } else {
                                            this.realStartTs = codedInputByteBufferNano.readUInt32();
                                        }
                                    } else {
                                        // Counts the consecutive field-7 strings and rewinds to
                                        // the first, so the array grows once per run; for example,
                                        // 1 existing tag plus a run of 2 gives 3 slots.
                                        int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 58);
                                        int length = this.tags == null ? 0 : this.tags.length;
                                        String[] tagValues = new String[(length + repeatedFieldArrayLength)];
                                        if (length != 0) {
                                            System.arraycopy(this.tags, 0, tagValues, 0, length);
                                        }
                                        // Every string but the last is followed by reading the
                                        // next tag, which is known to be 58. The last one leaves
                                        // the following tag for the outer loop.
                                        while (length < tagValues.length - 1) {
                                            tagValues[length] = codedInputByteBufferNano.readString();
                                            codedInputByteBufferNano.readTag();
                                            length++;
                                        }
                                        tagValues[length] = codedInputByteBufferNano.readString();
                                        this.tags = tagValues;
                                    }
                                } else {
                                    this.cancelTs = codedInputByteBufferNano.readUInt32();
                                }
                            } else {
                                this.endTs = codedInputByteBufferNano.readUInt32();
                            }
                        } else {
                            // Same append scheme for cover under tag 34, which is field 4
                            // length-delimited; existing entries keep their positions ahead of the
                            // new run.
                            int repeatedFieldArrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 34);
                            int length2 = this.cover == null ? 0 : this.cover.length;
                            String[] coverValues = new String[(length2 + repeatedFieldArrayLength2)];
                            if (length2 != 0) {
                                System.arraycopy(this.cover, 0, coverValues, 0, length2);
                            }
                            while (length2 < coverValues.length - 1) {
                                coverValues[length2] = codedInputByteBufferNano.readString();
                                codedInputByteBufferNano.readTag();
                                length2++;
                            }
                            coverValues[length2] = codedInputByteBufferNano.readString();
                            this.cover = coverValues;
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
        return this;
    }
}
