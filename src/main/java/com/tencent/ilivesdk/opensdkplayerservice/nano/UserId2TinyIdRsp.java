/*
 * Holds a protobuf-nano response with an int result (field 1) and two repeated 64-bit id lists,
 * tinyid (field 2) and userid (field 3). computeSerializedSize and writeTo both emit each list
 * element with its own tag, so they must change together. mergeFrom accepts both that unpacked
 * form and the packed form, and appends to whatever arrays the message already holds. clear resets
 * to defaults and is run by the constructor, so a new message starts with empty, non-null arrays.
 */
package com.tencent.ilivesdk.opensdkplayerservice.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class UserId2TinyIdRsp extends MessageNano {
    /**
     * Shared zero-length array handed out by emptyArray; volatile so the double-checked
     * initialisation below publishes a fully built array to other threads.
     */
    public static volatile UserId2TinyIdRsp[] _emptyArray;
    public int result;
    public long[] tinyid;
    public long[] userid;

    /**
     * The unsynchronised null check keeps later calls lock-free, and the second check inside the
     * library-wide lock stops two racing threads from each creating an array.
     */
    public static UserId2TinyIdRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UserId2TinyIdRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public UserId2TinyIdRsp() {
        clear();
    }

    public UserId2TinyIdRsp clear() {
        this.result = 0;
        // Both lists point at one shared empty constant; mergeFrom always copies into a newly
        // allocated array and never writes into the old one, so the sharing is harmless.
        long[] emptyIds = WireFormatNano.EMPTY_LONG_ARRAY;
        this.tinyid = emptyIds;
        this.userid = emptyIds;
        // -1 marks the cached serialized size as not yet computed, so the next size query
        // recomputes it.
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        int resultValue = this.result;
        // Zero is skipped, matching writeTo, so a default result adds no bytes.
        if (resultValue != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, resultValue);
        }
        long[] tinyids = this.tinyid;
        if (tinyids != null && tinyids.length > 0) {
            int index = 0;
            int dataSize = 0;
            long[] currentTinyids;
            while (true) {
                currentTinyids = this.tinyid;
                if (index >= currentTinyids.length) {
                    break;
                }
                // computeUInt64SizeNoTag gives the varint length only; for example, 1 takes 1 byte
                // and 300 takes 2.
                dataSize += CodedOutputByteBufferNano.computeUInt64SizeNoTag(currentTinyids[index]);
                index++;
            }
            // One extra byte per element for its tag, because the tags for field numbers 2 and 3
            // fit in a single byte; for tinyid {1, 300} that is 3 data bytes plus 2 tag bytes, 5
            // in all.
            computeSerializedSize = computeSerializedSize + dataSize + (currentTinyids.length * 1);
        }
        long[] userids = this.userid;
        if (userids == null || userids.length <= 0) {
            return computeSerializedSize;
        }
        int index = 0;
        int dataSize = 0;
        while (true) {
            long[] currentUserids = this.userid;
            if (index >= currentUserids.length) {
                return computeSerializedSize + dataSize + (currentUserids.length * 1);
            }
            dataSize += CodedOutputByteBufferNano.computeUInt64SizeNoTag(currentUserids[index]);
            index++;
        }
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        int resultValue = this.result;
        if (resultValue != 0) {
            codedOutputByteBufferNano.writeInt32(1, resultValue);
        }
        long[] tinyids = this.tinyid;
        if (tinyids != null && tinyids.length > 0) {
            int index = 0;
            while (true) {
                long[] currentTinyids = this.tinyid;
                if (index >= currentTinyids.length) {
                    break;
                }
                // Each element is written with its own field-2 tag (unpacked), the layout the size
                // computation assumes.
                codedOutputByteBufferNano.writeUInt64(2, currentTinyids[index]);
                index++;
            }
        }
        long[] userids = this.userid;
        if (userids != null && userids.length > 0) {
            int index = 0;
            while (true) {
                long[] currentUserids = this.userid;
                if (index >= currentUserids.length) {
                    break;
                }
                codedOutputByteBufferNano.writeUInt64(3, currentUserids[index]);
                index++;
            }
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    /**
     * Parses into a fresh message, so nothing is appended to earlier data.
     */
    public static UserId2TinyIdRsp parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new UserId2TinyIdRsp().mergeFrom(codedInputByteBufferNano);
    }

    /**
     * Malformed bytes surface as InvalidProtocolBufferNanoException rather than a plain
     * IOException.
     */
    public static UserId2TinyIdRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new UserId2TinyIdRsp(), data);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public UserId2TinyIdRsp mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            // Tag 0 means the input is exhausted, which ends the merge.
            if (readTag == 0) {
                return this;
            }
            // A tag is field number times 8 plus wire type: 8 is field 1 as a varint, 16 and 24
            // are fields 2 and 3 as single varints, and 18 and 26 are the same fields as packed
            // length-delimited blocks.
            if (readTag == 8) {
                this.result = codedInputByteBufferNano.readInt32();
            } else if (readTag == 16) {
                // Counts how many field-2 tags follow back to back, starting with the one already
                // read, so the array grows once instead of once per element.
                int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 16);
                long[] oldTinyids = this.tinyid;
                // Appends to the ids already held: with 2 existing ids and 3 consecutive tag-16
                // entries, the new array has 5 slots, with the old 2 copied to the front.
                int length = oldTinyids == null ? 0 : oldTinyids.length;
                long[] newTinyids = new long[repeatedFieldArrayLength + length];
                if (length != 0) {
                    System.arraycopy(this.tinyid, 0, newTinyids, 0, length);
                }
                // Each element but the last is followed by reading the next tag, known from the
                // count to be 16. The last element is read after the loop, so the tag after it is
                // left for the outer loop.
                while (length < newTinyids.length - 1) {
                    newTinyids[length] = codedInputByteBufferNano.readUInt64();
                    codedInputByteBufferNano.readTag();
                    length++;
                }
                newTinyids[length] = codedInputByteBufferNano.readUInt64();
                this.tinyid = newTinyids;
            } else if (readTag == 18) {
                // packed encoding: count the values first, then read them
                int pushLimit = codedInputByteBufferNano.pushLimit(codedInputByteBufferNano.readRawVarint32());
                // The block length read above becomes a limit, so getBytesUntilLimit reaches zero
                // at the end of the block. The start position is saved so the values can be read
                // again after counting.
                int position = codedInputByteBufferNano.getPosition();
                int count = 0;
                while (codedInputByteBufferNano.getBytesUntilLimit() > 0) {
                    codedInputByteBufferNano.readUInt64();
                    count++;
                }
                // Rewinds to the start of the block for a second pass that fills the correctly
                // sized array.
                codedInputByteBufferNano.rewindToPosition(position);
                long[] oldTinyids = this.tinyid;
                int length = oldTinyids == null ? 0 : oldTinyids.length;
                long[] newTinyids = new long[count + length];
                if (length != 0) {
                    System.arraycopy(this.tinyid, 0, newTinyids, 0, length);
                }
                while (length < newTinyids.length) {
                    newTinyids[length] = codedInputByteBufferNano.readUInt64();
                    length++;
                }
                this.tinyid = newTinyids;
                // Restores the outer limit so parsing continues after the block.
                codedInputByteBufferNano.popLimit(pushLimit);
            } else if (readTag == 24) {
                int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 24);
                long[] oldUserids = this.userid;
                int length = oldUserids == null ? 0 : oldUserids.length;
                long[] newUserids = new long[repeatedFieldArrayLength + length];
                if (length != 0) {
                    System.arraycopy(this.userid, 0, newUserids, 0, length);
                }
                while (length < newUserids.length - 1) {
                    newUserids[length] = codedInputByteBufferNano.readUInt64();
                    codedInputByteBufferNano.readTag();
                    length++;
                }
                newUserids[length] = codedInputByteBufferNano.readUInt64();
                this.userid = newUserids;
            } else if (readTag != 26) {
                // Unknown fields are skipped; a false result, as for an end-group tag, ends the
                // merge.
                if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            } else {
                int pushLimit = codedInputByteBufferNano.pushLimit(codedInputByteBufferNano.readRawVarint32());
                int position = codedInputByteBufferNano.getPosition();
                int count = 0;
                while (codedInputByteBufferNano.getBytesUntilLimit() > 0) {
                    codedInputByteBufferNano.readUInt64();
                    count++;
                }
                codedInputByteBufferNano.rewindToPosition(position);
                long[] oldUserids = this.userid;
                int length = oldUserids == null ? 0 : oldUserids.length;
                long[] newUserids = new long[count + length];
                if (length != 0) {
                    System.arraycopy(this.userid, 0, newUserids, 0, length);
                }
                while (length < newUserids.length) {
                    newUserids[length] = codedInputByteBufferNano.readUInt64();
                    length++;
                }
                this.userid = newUserids;
                codedInputByteBufferNano.popLimit(pushLimit);
            }
        }
    }
}
