/*
 * Holds one string, programId, as field 1 of a protocol buffer message and converts it to and from
 * wire bytes. The constructor's clear sets it to the empty string, which is never written, so a
 * new request serializes to zero bytes. computeSerializedSize and writeTo share that test, and
 * mergeFrom reads tag 10 into programId until end of input.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class QueryRedPackageListReq extends MessageNano {
        public static volatile QueryRedPackageListReq[] _emptyArray;
        public String programId;

        public QueryRedPackageListReq() {
                clear();
        }

        public static QueryRedPackageListReq[] emptyArray() {
                if (_emptyArray == null) {
                        synchronized (InternalNano.LAZY_INIT_LOCK) {
                                if (_emptyArray == null) {
                                        _emptyArray = new QueryRedPackageListReq[0];
                                }
                        }
                }
                return _emptyArray;
        }

        public static QueryRedPackageListReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new QueryRedPackageListReq(), data);
        }

        public static QueryRedPackageListReq parseFrom(CodedInputByteBufferNano input)
                throws IOException {
                return new QueryRedPackageListReq().mergeFrom(input);
        }

        /**
         * programId is reset to "" rather than null because the size and write methods call equals
         * on it; a null value would make both throw.
         */
        public QueryRedPackageListReq clear() {
                this.programId = "";
                this.cachedSize = -1;
                return this;
        }

        public int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // A 5-character ASCII programId costs 1 tag byte, 1 length byte and 5 data bytes,
                // 7 in all; non-ASCII text counts its UTF-8 bytes, and a long enough string needs
                // a multi-byte length prefix.
                if (!this.programId.equals("")) {
                        return size + CodedOutputByteBufferNano.computeStringSize(1, this.programId);
                }
                return size;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (!this.programId.equals("")) {
                        output.writeString(1, this.programId);
                }
                super.writeTo(output);
        }

        public QueryRedPackageListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
                for (; ; ){
                       int tag = input.readTag();
                       switch(tag) {
                               case 0:
                                return this;
                               default:
                                   // Skips unknown fields; a false return, as for an end-group
                                   // tag, ends the parse early. A repeated field-1 entry
                                   // overwrites the earlier programId.
                                   if(!WireFormatNano.parseUnknownField(input, tag)) {
                                       return this;
                                   }else {
                                       continue;
                                   }
                               case 10:
                                   this.programId = input.readString();
                                   break;
                       }
                }
        }
}
