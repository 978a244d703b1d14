/*
 * Holds a repeated list of 64-bit ids as a protobuf nano message and converts it to and from the
 * wire format. writeTo emits every id as its own field-1 varint entry, and computeSerializedSize
 * counts that same layout so the two agree on the byte total. mergeFrom accepts both the unpacked
 * form (tag 8, one entry per id) and the packed form (tag 10, one length-prefixed run of varints).
 * In either form it appends the parsed ids after any already held instead of replacing them.
 */
package com.tencent.trpcprotocol.tlive.linkMic.tliveLinkMicSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class MuteList extends MessageNano
{
    /**
     * Zero-length array shared by all callers of emptyArray; volatile so a thread that reads it as
     * non-null also sees the finished array.
     */
    public static volatile MuteList[] _emptyArray;
    /**
     * Not null after clear, which points it at the library's shared empty long array; parsing
     * swaps in a new, larger array rather than growing this one in place.
     */
    public long[] uids;
    
    public MuteList() {
        this.clear();
    }
    
    /**
     * Double-checked lazy creation: the second null test inside the lock stops two threads that
     * both saw null from each building an array.
     */
    public static MuteList[] emptyArray() {
        if (MuteList._emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (MuteList._emptyArray == null) {
                    MuteList._emptyArray = new MuteList[0];
                }
            }
        }
        return MuteList._emptyArray;
    }
    
    public static MuteList parseFrom(final byte[] array) throws InvalidProtocolBufferNanoException {
        final MuteList muteList = new MuteList();
        MessageNano.mergeFrom((MessageNano)muteList, array);
        return muteList;
    }
    
    /**
     * A cachedSize of -1 marks the serialized size as unknown, so it is recomputed after the
     * reset; returns this for chaining.
     */
    public MuteList clear() {
        this.uids = WireFormatNano.EMPTY_LONG_ARRAY;
        this.cachedSize = -1;
        return this;
    }
    
    @Override
    public int computeSerializedSize() {
        int n2;
        final int n = n2 = super.computeSerializedSize();
        if (this.uids != null) {
            n2 = n;
            if (this.uids.length > 0) {
                int n3 = 0;
                int n4 = 0;
                while (true) {
                    n2 = n;
                    if (n4 >= this.uids.length) {
                        break;
                    }
                    // Varint length of each id without its tag, e.g. 1 takes one byte and 300
                    // takes two.
                    n3 += CodedOutputByteBufferNano.computeUInt64SizeNoTag(this.uids[n4]);
                    ++n4;
                }
                // Adds one byte per id for its tag, since field 1 with varint type encodes as the
                // single byte 8; ids {1, 300} give 1 + 2 + 2 = 5 bytes over the base size.
                n2 = n + n3 + 1 * this.uids.length;
            }
        }
        return n2;
    }
    
    @Override
    public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (this.uids != null && this.uids.length > 0) {
            for (int i = 0; i < this.uids.length; ++i) {
                // Unpacked output, one tag and varint per id, which is exactly what
                // computeSerializedSize counted.
                codedOutputByteBufferNano.writeUInt64(1, this.uids[i]);
            }
        }
        super.writeTo(codedOutputByteBufferNano);
    }
    
    public static MuteList parseFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new MuteList().mergeFrom(codedInputByteBufferNano);
    }
    
    @Override
    public MuteList mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            final int tag = codedInputByteBufferNano.readTag();
            // readTag returns 0 at the end of input, which ends the merge.
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 as one varint and tag 10 is field 1 length-delimited (packed);
            // other tags are skipped, and parsing stops if skipping reports an end-group tag.
            if (tag != 8) {
                if (tag != 10) {
                    if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) {
                        return this;
                    }
                    continue;
                }
                else {
                    // The varint read here is the byte length of the packed run, and pushLimit
                    // keeps the reads below from passing it.
                    final int pushLimit = codedInputByteBufferNano.pushLimit(codedInputByteBufferNano.readRawVarint32());
                    final int position = codedInputByteBufferNano.getPosition();
                    // The first pass only counts the varints so the array can be sized exactly;
                    // rewinding to the saved position lets the second pass read the same bytes
                    // into it.
                    int n = 0;
                    while (codedInputByteBufferNano.getBytesUntilLimit() > 0) {
                        codedInputByteBufferNano.readUInt64();
                        ++n;
                    }
                    codedInputByteBufferNano.rewindToPosition(position);
                    int length;
                    if (this.uids == null) {
                        length = 0;
                    }
                    else {
                        length = this.uids.length;
                    }
                    // The new array keeps the old ids first and the new ones after, so two lists
                    // in the input are concatenated; 2 held ids plus a run of 3 give length 5.
                    final long[] uids = new long[n + length];
                    if (length != 0) {
                        System.arraycopy(this.uids, 0, uids, 0, length);
                    }
                    while (length < uids.length) {
                        uids[length] = codedInputByteBufferNano.readUInt64();
                        ++length;
                    }
                    this.uids = uids;
                    // Restores the outer limit so fields after the packed run are read normally.
                    codedInputByteBufferNano.popLimit(pushLimit);
                    continue;
                }
            }
            else {
                // The library counts how many tag-8 entries follow back to back, starting with the
                // one just read, so the whole run fits a single allocation.
                final int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 8);
                int length2;
                if (this.uids == null) {
                    length2 = 0;
                }
                else {
                    length2 = this.uids.length;
                }
                final long[] uids2 = new long[repeatedFieldArrayLength + length2];
                int i;
                if ((i = length2) != 0) {
                    System.arraycopy(this.uids, 0, uids2, 0, length2);
                }
                // Each pass reads one value and then consumes the next tag, which the count makes
                // another 8; the last value is read after the loop so the tag after it is left for
                // the outer loop.
                while (i < uids2.length - 1) {
                    uids2[i] = codedInputByteBufferNano.readUInt64();
                    codedInputByteBufferNano.readTag();
                    ++i;
                }
                uids2[i] = codedInputByteBufferNano.readUInt64();
                this.uids = uids2;
            }
        }
    }
}
