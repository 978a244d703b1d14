/*
 * Holds a single unsigned 32-bit result code, ret, as field 1 of a protocol buffer message. The
 * constructor clears it to 0, and 0 is never written, so a zero result serializes to no bytes and
 * an absent field parses back as 0. computeSerializedSize and writeTo apply the same nonzero test,
 * and mergeFrom reads varint tag 8 into ret until end of input.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class OverTimeCallBackRsp extends MessageNano {
        public static volatile OverTimeCallBackRsp[] _emptyArray;
        /**
         * Unsigned on the wire; a value above Integer.MAX_VALUE is kept as a negative int with the
         * same 32 bits.
         */
        public int ret;

        public OverTimeCallBackRsp() {
                clear();
        }

        public static OverTimeCallBackRsp[] emptyArray() {
                if (_emptyArray == null) {
                        synchronized (InternalNano.LAZY_INIT_LOCK) {
                                if (_emptyArray == null) {
                                        _emptyArray = new OverTimeCallBackRsp[0];
                                }
                        }
                }
                return _emptyArray;
        }

        public static OverTimeCallBackRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new OverTimeCallBackRsp(), data);
        }

        public static OverTimeCallBackRsp parseFrom(CodedInputByteBufferNano input)
                throws IOException {
                return new OverTimeCallBackRsp().mergeFrom(input);
        }

        public OverTimeCallBackRsp clear() {
                this.ret = 0;
                this.cachedSize = -1;
                return this;
        }

        public int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.ret != 0) {
                        // ret 1 costs 1 tag byte plus 1 varint byte, 2 in all; any negative ret
                        // counts as a large unsigned number and takes 5 value bytes.
                        return size + CodedOutputByteBufferNano.computeUInt32Size(1, this.ret);
                }
                return size;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (this.ret != 0) {
                        output.writeUInt32(1, this.ret);
                }
                super.writeTo(output);
        }

        public OverTimeCallBackRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
                for (; ; ){
                       int tag = input.readTag();
                       switch(tag) {
                               case 0:
                                return this;
                               // Uses continue rather than break; with no code after the switch,
                               // both go straight on to read the next tag.
                               case 8:
                                   this.ret = input.readUInt32();
                                   continue;
                               default:
                                   // Unknown fields are skipped; a false result, given for an
                                   // end-group tag, stops parsing and keeps whatever ret was read.
                                   if(!WireFormatNano.parseUnknownField(input, tag)) {
                                       return this;
                                   }else {
                                       continue;
                                   }
                       }
                }
        }
}
