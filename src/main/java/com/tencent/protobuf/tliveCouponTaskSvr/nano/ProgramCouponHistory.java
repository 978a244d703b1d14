/*
 * Wraps a repeated list of CouponInfo messages as field 1 of a protocol buffer message. clear,
 * called by the constructor, points the list at CouponInfo's shared empty array, so a new history
 * writes nothing. computeSerializedSize and writeTo each walk the list in order and skip null
 * entries. mergeFrom appends each run of consecutive field-1 entries to the existing list,
 * building a new CouponInfo for each and letting it parse its own bytes.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ProgramCouponHistory extends MessageNano {
        public static volatile ProgramCouponHistory[] _emptyArray;
        /**
         * Null slots are allowed in memory but are neither counted nor written, so they are lost
         * on a round trip.
         */
        public CouponInfo[] couponInfoList;

        public ProgramCouponHistory() {
                clear();
        }

        public static ProgramCouponHistory[] emptyArray() {
                if (_emptyArray == null) {
                        synchronized (InternalNano.LAZY_INIT_LOCK) {
                                if (_emptyArray == null) {
                                        _emptyArray = new ProgramCouponHistory[0];
                                }
                        }
                }
                return _emptyArray;
        }

        public static ProgramCouponHistory parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ProgramCouponHistory(), data);
        }

        public static ProgramCouponHistory parseFrom(CodedInputByteBufferNano input)
                throws IOException {
                return new ProgramCouponHistory().mergeFrom(input);
        }

        public ProgramCouponHistory clear() {
                // emptyArray returns one shared zero-length array, so many cleared histories hold
                // the same instance; it has no slots to change, and mergeFrom replaces it rather
                // than writing into it.
                this.couponInfoList = CouponInfo.emptyArray();
                this.cachedSize = -1;
                return this;
        }

        public int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.couponInfoList != null && this.couponInfoList.length > 0) {
                        for (int i = 0; i < this.couponInfoList.length; i++) {
                                CouponInfo element = this.couponInfoList[i];
                                if (element != null) {
                                        // computeMessageSize counts the tag, the length prefix and
                                        // the nested message's own size, so each element's
                                        // contribution comes from CouponInfo's serialization.
                                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                                }
                        }
                }
                return size;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (this.couponInfoList != null && this.couponInfoList.length > 0) {
                        for (int i = 0; i < this.couponInfoList.length; i++) {
                                CouponInfo element = this.couponInfoList[i];
                                if (element != null) {
                                        output.writeMessage(1, element);
                                }
                        }
                }
                super.writeTo(output);
        }

        public ProgramCouponHistory mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                               case 10:
                                   // Counts the consecutive tag-10 entries from the current one
                                   // and rewinds, so the array is allocated once per run; coupons
                                   // already present are copied to the front and the new ones
                                   // appended after them.
                                   int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                                   int i = this.couponInfoList == null ? 0 : this.couponInfoList.length;
                                   CouponInfo[] newArray = new CouponInfo[(arrayLength + i)];
                                   if (i != 0) {
                                       System.arraycopy(this.couponInfoList, 0, newArray, 0, i);
                                   }
                                   // All but the last element are followed by readTag to consume
                                   // the next tag, known to be 10 from the count; the last is read
                                   // without it so the outer loop reads the tag that follows the
                                   // run. Starting with one coupon and a run of two, the array
                                   // holds 3: slot 1 is filled here and slot 2 below.
                                   while (i < newArray.length - 1) {
                                       newArray[i] = new CouponInfo();
                                       // readMessage reads the length prefix and limits parsing to
                                       // that many bytes while the fresh CouponInfo merges them.
                                       input.readMessage(newArray[i]);
                                       input.readTag();
                                       i++;
                                   }
                                   newArray[i] = new CouponInfo();
                                   input.readMessage(newArray[i]);
                                   this.couponInfoList = newArray;
                       }
                }
        }
}
