/*
 * Carries one program record as a protobuf nano message: two strings, two repeated string lists
 * and four int values sent as uint32, field numbers 1 to 8. writeTo emits only non-default fields
 * in field-number order. computeSerializedSize must count exactly the same fields, so that a
 * length prefix for an enclosing message matches the bytes written. mergeFrom overwrites single
 * fields and appends to the lists, so parsing into a reused instance keeps earlier list entries
 * unless clear runs first.
 */
package com.tencent.trpcprotocol.ilive.iliveNewProgramSvr.iliveNewProgramSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ProgramInfo extends MessageNano {
    public static volatile ProgramInfo[] _emptyArray;
    public String title;
    public int startTs;
    public String desc;
    public String[] cover;
    public int endTs;
    public int cancelTs;
    public String[] tags;
    public int realStartTs;

    /**
     * Returns one shared zero-length array, built lazily under the library-wide lock; the volatile
     * field and the second null check keep two racing threads from storing different arrays.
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

    public ProgramInfo() {
        this.clear();
    }

    /**
     * Resets every field to the default that writeTo omits; the constructor relies on it to
     * initialise fields, and -1 in cachedSize marks the cached size as stale.
     */
    public ProgramInfo clear() {
        this.title = "";
        this.startTs = 0;
        this.desc = "";
        this.cover = WireFormatNano.EMPTY_STRING_ARRAY;
        this.endTs = 0;
        this.cancelTs = 0;
        this.tags = WireFormatNano.EMPTY_STRING_ARRAY;
        this.realStartTs = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields at their defaults are not written, so a reader sees an unset title and a default
        // one alike; a null string here throws NullPointerException.
        if (!this.title.equals("")) {
            output.writeString(1, this.title);
        }

        if (this.startTs != 0) {
            output.writeUInt32(2, this.startTs);
        }

        if (!this.desc.equals("")) {
            output.writeString(3, this.desc);
        }

        int i;
        // Each non-null element becomes its own field-4 record; null elements are skipped, so a
        // reader may get fewer entries than the array holds.
        if (this.cover != null && this.cover.length > 0) {
            for (i = 0; i < this.cover.length; ++i) {
                String element = this.cover[i];
                if (element != null) {
                    output.writeString(4, element);
                }
            }
        }

        if (this.endTs != 0) {
            output.writeUInt32(5, this.endTs);
        }

        if (this.cancelTs != 0) {
            output.writeUInt32(6, this.cancelTs);
        }

        if (this.tags != null && this.tags.length > 0) {
            for (i = 0; i < this.tags.length; ++i) {
                String element = this.tags[i];
                if (element != null) {
                    output.writeString(7, element);
                }
            }
        }

        if (this.realStartTs != 0) {
            output.writeUInt32(8, this.realStartTs);
        }

        super.writeTo(output);
    }

    /**
     * Must mirror writeTo field by field, or a nested copy of this message gets a wrong length
     * prefix.
     */
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
        }

        if (this.startTs != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(2, this.startTs);
        }

        if (!this.desc.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.desc);
        }

        int dataCount;
        int i;
        if (this.cover != null && this.cover.length > 0) {
            dataCount = 0;
            int dataSize = 0;

            for (i = 0; i < this.cover.length; ++i) {
                String element = this.cover[i];
                if (element != null) {
                    ++dataCount;
                    dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                }
            }

            size += dataSize;
            // One tag byte per written element: field 4 with wire type 2 gives (4 << 3) | 2 = 34,
            // a one-byte varint; computeStringSizeNoTag already counts each string's length
            // prefix.
            size += 1 * dataCount;
        }

        if (this.endTs != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(5, this.endTs);
        }

        if (this.cancelTs != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(6, this.cancelTs);
        }

        if (this.tags != null && this.tags.length > 0) {
            dataCount = 0;
            int dataSize = 0;

            for (i = 0; i < this.tags.length; ++i) {
                String element = this.tags[i];
                if (element != null) {
                    ++dataCount;
                    dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                }
            }

            size += dataSize;
            // Field 7 likewise: (7 << 3) | 2 = 58, one byte per element.
            size += 1 * dataCount;
        }

        if (this.realStartTs != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(8, this.realStartTs);
        }

        return size;
    }

    public ProgramInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag;
            int i;
            do {
                tag = input.readTag();
                // Tags are (field << 3) | wire type, e.g. title is (1 << 3) | 2 = 10 and startTs
                // is (2 << 3) | 0 = 16; 0 means end of input.
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.title = input.readString();
                        break;
                    case 16:
                        this.startTs = input.readUInt32();
                        break;
                    case 26:
                        this.desc = input.readString();
                        break;
                    case 34:
                        // Counts the run of consecutive field-4 records without consuming them, so
                        // the array grows once; e.g. 2 existing covers and 3 incoming give 5
                        // slots, the copy fills 0-1, the loop reads 2 and 3, and index 4 is read
                        // last.
                        i = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        String[] newCover = new String[(this.cover == null ? 0 : this.cover.length) + i];
                        i = 0;
                        if (this.cover != null) {
                            System.arraycopy(this.cover, 0, newCover, 0, this.cover.length);
                            i = this.cover.length;
                        }

                        while(i < newCover.length - 1) {
                            newCover[i] = input.readString();
                            // Consumes the next field-4 tag, which the count above guarantees is
                            // there.
                            input.readTag();
                            ++i;
                        }

                        // The last element is read without a following readTag, so the outer
                        // readTag sees the next field's tag.
                        newCover[i] = input.readString();
                        this.cover = newCover;
                        break;
                    case 40:
                        this.endTs = input.readUInt32();
                        break;
                    case 48:
                        this.cancelTs = input.readUInt32();
                        break;
                    case 58:
                        // Same grow-once append as the cover list, for field-7 tags.
                        i = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                        String[] newTags = new String[(this.tags == null ? 0 : this.tags.length) + i];
                        i = 0;
                        if (this.tags != null) {
                            System.arraycopy(this.tags, 0, newTags, 0, this.tags.length);
                            i = this.tags.length;
                        }

                        while(i < newTags.length - 1) {
                            newTags[i] = input.readString();
                            input.readTag();
                            ++i;
                        }

                        newTags[i] = input.readString();
                        this.tags = newTags;
                        break;
                    case 64:
                        this.realStartTs = input.readUInt32();
                        break;
                    default:
                        // Unknown fields are skipped and not stored, so re-serializing drops them;
                        // false signals an end-group tag, which ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            } while(true);
        }
    }

    /**
     * Parses a whole byte array into a fresh instance; malformed or truncated data throws
     * InvalidProtocolBufferNanoException.
     */
    public static ProgramInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ProgramInfo(), data);
    }

    /**
     * Reads from the stream's current position until end of input or an end-group tag.
     */
    public static ProgramInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new ProgramInfo()).mergeFrom(input);
    }
}
