/*
 * Wraps one unsigned 32-bit value, blockStat, as field 1 of a protobuf nano message, with the same
 * read and write paths as its request counterpart. Zero is the unset value: computeSerializedSize
 * and writeTo both leave it out, and an input without field 1 parses to 0.
 */
package com.tencent.trpcprotocol.tlive.linkMic.tliveLinkMicSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SetTliveLinkMicStatRsp extends MessageNano
{
    /**
     * Lazily built zero-length array returned by emptyArray; volatile so the lock-free first check
     * sees a completely built array.
     */
    public static volatile SetTliveLinkMicStatRsp[] _emptyArray;
    public int blockStat;
    
    public SetTliveLinkMicStatRsp() {
        this.clear();
    }
    
    public static SetTliveLinkMicStatRsp[] emptyArray() {
        if (SetTliveLinkMicStatRsp._emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (SetTliveLinkMicStatRsp._emptyArray == null) {
                    SetTliveLinkMicStatRsp._emptyArray = new SetTliveLinkMicStatRsp[0];
                }
            }
        }
        return SetTliveLinkMicStatRsp._emptyArray;
    }
    
    public static SetTliveLinkMicStatRsp parseFrom(final byte[] array) throws InvalidProtocolBufferNanoException {
        final SetTliveLinkMicStatRsp setTliveLinkMicStatRsp = new SetTliveLinkMicStatRsp();
        MessageNano.mergeFrom((MessageNano)setTliveLinkMicStatRsp, array);
        return setTliveLinkMicStatRsp;
    }
    
    public SetTliveLinkMicStatRsp clear() {
        this.blockStat = 0;
        // -1 tells the size cache that the size must be worked out again.
        this.cachedSize = -1;
        return this;
    }
    
    @Override
    public int computeSerializedSize() {
        int n = super.computeSerializedSize();
        if (this.blockStat != 0) {
            // Tag byte 8 plus the varint length of blockStat, e.g. 1 to 127 take 2 bytes in all.
            n += CodedOutputByteBufferNano.computeUInt32Size(1, this.blockStat);
        }
        return n;
    }
    
    @Override
    public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        // Written only when nonzero, matching the size check above.
        if (this.blockStat != 0) {
            codedOutputByteBufferNano.writeUInt32(1, this.blockStat);
        }
        super.writeTo(codedOutputByteBufferNano);
    }
    
    public static SetTliveLinkMicStatRsp parseFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new SetTliveLinkMicStatRsp().mergeFrom(codedInputByteBufferNano);
    }
    
    @Override
    public SetTliveLinkMicStatRsp mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            final int tag = codedInputByteBufferNano.readTag();
            if (tag == 0) {
                return this;
            }
            // Only tag 8 (field 1, varint) is read; tag 0, checked above, ends the input.
            if (tag != 8) {
                // Unknown fields are skipped and dropped; parsing stops early when skipping hits
                // an end-group tag.
                if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) {
                    return this;
                }
                continue;
            }
            else {
                // When field 1 repeats, the last value wins.
                this.blockStat = codedInputByteBufferNano.readUInt32();
            }
        }
    }
}
