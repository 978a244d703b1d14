/*
 * Holds one unsigned 64-bit room id as field 1 of a protobuf nano message. parseFrom builds a
 * fresh cleared instance and fills it through mergeFrom. writeTo and computeSerializedSize must
 * skip the same zero value so that the reported size matches the bytes written.
 */
package com.tencent.trpcprotocol.tlive.tliveMsgAggreate.tliveMsgAggreate.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SendShareMsgReq extends MessageNano
{
    /**
     * Shared zero-length array, created once under the library's lazy-init lock; it is volatile so
     * the double-checked read in emptyArray sees a fully built array.
     */
    public static volatile SendShareMsgReq[] _emptyArray;
    public long roomId;
    
    public SendShareMsgReq() {
        this.clear();
    }
    
    public static SendShareMsgReq[] emptyArray() {
        if (SendShareMsgReq._emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (SendShareMsgReq._emptyArray == null) {
                    SendShareMsgReq._emptyArray = new SendShareMsgReq[0];
                }
            }
        }
        return SendShareMsgReq._emptyArray;
    }
    
    public static SendShareMsgReq parseFrom(final byte[] array) throws InvalidProtocolBufferNanoException {
        return MessageNano.<SendShareMsgReq>mergeFrom(new SendShareMsgReq(), array);
    }
    
    public SendShareMsgReq clear() {
        this.roomId = 0L;
        // -1 marks any cached serialized size as stale, so the next size query recomputes it.
        this.cachedSize = -1;
        return this;
    }
    
    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        final long roomId = this.roomId;
        // Zero is the default and is not written. For roomId 5 the field costs 2 bytes: tag byte 8
        // plus a one-byte varint.
        if (roomId != 0L) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(1, roomId);
        }
        return computeSerializedSize;
    }
    
    @Override
    public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        final long roomId = this.roomId;
        if (roomId != 0L) {
            codedOutputByteBufferNano.writeUInt64(1, roomId);
        }
        super.writeTo(codedOutputByteBufferNano);
    }
    
    public static SendShareMsgReq parseFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new SendShareMsgReq().mergeFrom(codedInputByteBufferNano);
    }
    
    public SendShareMsgReq mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            final int tag = codedInputByteBufferNano.readTag();
            if (tag == 0) {
                break;
            }
            // Tag 8 is field 1 with the varint wire type (1 << 3 | 0). Any other tag is skipped,
            // and a false result from parseUnknownField ends the loop.
            if (tag != 8) {
                if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) {
                    continue;
                }
                break;
            }
            else {
                this.roomId = codedInputByteBufferNano.readUInt64();
            }
        }
        return this;
    }
}
