/*
 * Carries two unsigned 32-bit integers, stored in Java ints, as fields 14 and 15 of a protocol
 * buffer message. The constructor calls clear so both start at zero, and zero is never written, so
 * an all-zero instance serializes to no bytes. computeSerializedSize and writeTo test the same
 * conditions so the size matches the bytes, and mergeFrom reads tags until end of input, keeping
 * the last value seen for each field.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class NormalCouponMsg extends MessageNano {
        public static volatile NormalCouponMsg[] _emptyArray;
        public int couponAmount;
        /**
         * Both fields are uint32 on the wire: a value above Integer.MAX_VALUE reads back as a
         * negative int with the same 32 bits.
         */
        public int transactionMinimum;

        public NormalCouponMsg() {
                clear();
        }

        public static NormalCouponMsg[] emptyArray() {
                if (_emptyArray == null) {
                        synchronized (InternalNano.LAZY_INIT_LOCK) {
                                if (_emptyArray == null) {
                                        _emptyArray = new NormalCouponMsg[0];
                                }
                        }
                }
                return _emptyArray;
        }

        public static NormalCouponMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new NormalCouponMsg(), data);
        }

        public static NormalCouponMsg parseFrom(CodedInputByteBufferNano input)
                throws IOException {
                return new NormalCouponMsg().mergeFrom(input);
        }

        public NormalCouponMsg clear() {
                this.transactionMinimum = 0;
                this.couponAmount = 0;
                // -1 marks any cached size as stale so the next size request recomputes it from
                // the cleared fields.
                this.cachedSize = -1;
                return this;
        }

        public int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Fields 14 and 15 still fit a one-byte tag (112 and 120), so couponAmount 300
                // costs 1 tag byte plus 2 varint bytes, 3 in all; a negative int counts as a large
                // unsigned value and takes 5 value bytes.
                if (this.transactionMinimum != 0) {
                        size += CodedOutputByteBufferNano.computeUInt32Size(14, this.transactionMinimum);
                }
                if (this.couponAmount != 0) {
                        size += CodedOutputByteBufferNano.computeUInt32Size(15, this.couponAmount);
                }
                return size;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (this.transactionMinimum != 0) {
                        output.writeUInt32(14, this.transactionMinimum);
                }
                if (this.couponAmount != 0) {
                        output.writeUInt32(15, this.couponAmount);
                }
                super.writeTo(output);
        }

        /**
         * Tag 112 is field 14 and tag 120 is field 15, both varints; an unrecognized tag is
         * skipped, and one the library will not skip, such as an end-group tag, ends the parse
         * early.
         */
        public NormalCouponMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
                for (; ; ){
                       int tag = input.readTag();
                       switch(tag) {
                               case 0:
                                return this;
                               default:
                                   if(!WireFormatNano.parseUnknownField(input, tag)) {
                                       return this;
                                   }else {
                                       continue;
                                   }
                               case 112:
                                   this.transactionMinimum = input.readUInt32();
                                   break;
                               // Being the last case, it needs no break: control leaves the switch
                               // and the loop reads the next tag.
                               case 120:
                                   this.couponAmount = input.readUInt32();
                       }
                }
        }
}
