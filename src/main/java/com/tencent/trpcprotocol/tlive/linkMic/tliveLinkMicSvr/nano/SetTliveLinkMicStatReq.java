/*
 * Wraps one unsigned 32-bit value, blockStat, as field 1 of a protobuf nano message; parseFrom and
 * mergeFrom read it from bytes and writeTo writes it back. A value of 0 counts as unset: it is
 * neither sized nor written, and it reads back as 0 either way.
 */
package com.tencent.trpcprotocol.tlive.linkMic.tliveLinkMicSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SetTliveLinkMicStatReq extends MessageNano
{
    /**
     * Shared zero-length array handed out by emptyArray, built lazily under the library's init
     * lock; volatile so a thread that reads it as non-null sees the completed array.
     */
    public static volatile SetTliveLinkMicStatReq[] _emptyArray;
    public int blockStat;
    
    public SetTliveLinkMicStatReq() {
        this.clear();
    }
    
    public static SetTliveLinkMicStatReq[] emptyArray() {
        if (SetTliveLinkMicStatReq._emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (SetTliveLinkMicStatReq._emptyArray == null) {
                    SetTliveLinkMicStatReq._emptyArray = new SetTliveLinkMicStatReq[0];
                }
            }
        }
        return SetTliveLinkMicStatReq._emptyArray;
    }
    
    public static SetTliveLinkMicStatReq parseFrom(final byte[] array) throws InvalidProtocolBufferNanoException {
        final SetTliveLinkMicStatReq setTliveLinkMicStatReq = new SetTliveLinkMicStatReq();
        MessageNano.mergeFrom((MessageNano)setTliveLinkMicStatReq, array);
        return setTliveLinkMicStatReq;
    }
    
    public SetTliveLinkMicStatReq clear() {
        // Setting cachedSize to -1 makes the serialized size be recomputed after the reset.
        this.blockStat = 0;
        this.cachedSize = -1;
        return this;
    }
    
    @Override
    public int computeSerializedSize() {
        int n = super.computeSerializedSize();
        if (this.blockStat != 0) {
            // One tag byte plus the varint, e.g. 5 needs 2 bytes and 200 needs 3.
            n += CodedOutputByteBufferNano.computeUInt32Size(1, this.blockStat);
        }
        return n;
    }
    
    @Override
    public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        // Same zero check as computeSerializedSize, so the bytes written match the size reported.
        if (this.blockStat != 0) {
            codedOutputByteBufferNano.writeUInt32(1, this.blockStat);
        }
        super.writeTo(codedOutputByteBufferNano);
    }
    
    public static SetTliveLinkMicStatReq parseFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new SetTliveLinkMicStatReq().mergeFrom(codedInputByteBufferNano);
    }
    
    @Override
    public SetTliveLinkMicStatReq mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            // Tag 8 is field 1 with varint type; 0 means the input is used up.
            final int tag = codedInputByteBufferNano.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag != 8) {
                // Other fields are skipped, not kept; a false result means an end-group tag was
                // reached, and the merge stops there.
                if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) {
                    return this;
                }
                continue;
            }
            else {
                // A later occurrence of field 1 overwrites an earlier one.
                this.blockStat = codedInputByteBufferNano.readUInt32();
            }
        }
    }
}
