/*
 * Holds a string nick (field 1), an unsigned 64-bit explicitUid (field 2) and a signed 64-bit uid
 * (field 3) as a protobuf nano message. clear sets the defaults. computeSerializedSize and writeTo
 * emit only non-default fields, in field order. mergeFrom reads tags until the input ends or an
 * unknown field cannot be skipped.
 */
package com.tencent.trpcprotocol.tlive.tliveMsgAggreate.tliveMsgAggreate.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ShareMsg extends MessageNano
{
    /**
     * Shared by every caller of emptyArray; volatile makes the double-checked null test see the
     * finished array.
     */
    public static volatile ShareMsg[] _emptyArray;
    public long explicitUid;
    public String nick;
    public long uid;
    
    public ShareMsg() {
        this.clear();
    }
    
    public static ShareMsg[] emptyArray() {
        if (ShareMsg._emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (ShareMsg._emptyArray == null) {
                    ShareMsg._emptyArray = new ShareMsg[0];
                }
            }
        }
        return ShareMsg._emptyArray;
    }
    
    public static ShareMsg parseFrom(final byte[] array) throws InvalidProtocolBufferNanoException {
        return MessageNano.<ShareMsg>mergeFrom(new ShareMsg(), array);
    }
    
    public ShareMsg clear() {
        this.nick = "";
        this.explicitUid = 0L;
        this.uid = 0L;
        // Invalidates any cached size so it is recomputed after the field values change.
        this.cachedSize = -1;
        return this;
    }
    
    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (!this.nick.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.nick);
        }
        final long explicitUid = this.explicitUid;
        // explicitUid (uint64) and uid (int64) are both plain varints of the same 64 bits. A value
        // of 300 costs 3 bytes with the tag, and any negative value costs 11.
        if (explicitUid != 0L) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(2, explicitUid);
        }
        final long uid = this.uid;
        if (uid != 0L) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(3, uid);
        }
        return computeSerializedSize;
    }
    
    @Override
    public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        // The write order and default tests mirror computeSerializedSize; a mismatch would make
        // the precomputed size disagree with the bytes written.
        if (!this.nick.equals("")) {
            codedOutputByteBufferNano.writeString(1, this.nick);
        }
        final long explicitUid = this.explicitUid;
        if (explicitUid != 0L) {
            codedOutputByteBufferNano.writeUInt64(2, explicitUid);
        }
        final long uid = this.uid;
        if (uid != 0L) {
            codedOutputByteBufferNano.writeInt64(3, uid);
        }
        super.writeTo(codedOutputByteBufferNano);
    }
    
    public static ShareMsg parseFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new ShareMsg().mergeFrom(codedInputByteBufferNano);
    }
    
    public ShareMsg mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            final int tag = codedInputByteBufferNano.readTag();
            if (tag == 0) {
                break;
            }
            // 10 is field 1 length-delimited, 16 is field 2 varint and 24 is field 3 varint, each
            // formed as the field number << 3 | the wire type.
            if (tag != 10) {
                if (tag != 16) {
                    if (tag != 24) {
                        if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) {
                            continue;
                        }
                        break;
                    }
                    else {
                        // A later duplicate tag replaces the earlier value. A field missing from
                        // the input keeps its current value, which is the default only after
                        // clear.
                        this.uid = codedInputByteBufferNano.readInt64();
                    }
                }
                else {
                    this.explicitUid = codedInputByteBufferNano.readUInt64();
                }
            }
            else {
                this.nick = codedInputByteBufferNano.readString();
            }
        }
        return this;
    }
}
