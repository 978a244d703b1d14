/*
 * Carries an int status ret (field 1), an error text err (field 2) and a payload string data
 * (field 3), serialized through the nano runtime. Each field is written only when it differs from
 * its default of 0 or the empty string. computeSerializedSize checks the same conditions in the
 * same order, so the cached size matches what writeTo emits. mergeFrom overwrites each field with
 * the last value seen for its tag.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetServiceDataRsp extends MessageNano {
   public static volatile GetServiceDataRsp[] _emptyArray;
   public String data;
   public String err;
   public int ret;

   public GetServiceDataRsp() {
      this.clear();
   }

   public static GetServiceDataRsp[] emptyArray() {
      if (_emptyArray == null) {
         synchronized(InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
               _emptyArray = new GetServiceDataRsp[0];
            }
         }
      }

      return _emptyArray;
   }

   public static GetServiceDataRsp parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
      GetServiceDataRsp message = new GetServiceDataRsp();
      MessageNano.mergeFrom(message, bytes);
      return message;
   }

   public static GetServiceDataRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new GetServiceDataRsp().mergeFrom(input);
   }

   public GetServiceDataRsp clear() {
      this.ret = 0;
      this.err = "";
      this.data = "";
      this.cachedSize = -1;
      return this;
   }

   public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      int ret = this.ret;
      int result = size;
      // A negative ret still encodes as a sign-extended 10-byte varint, so ret = -1 adds 11 bytes
      // including its 1-byte tag.
      if (ret != 0) {
         result = size + CodedOutputByteBufferNano.computeInt32Size(1, ret);
      }

      String text = this.err;
      size = result;
      if (!text.equals("")) {
         size = result + CodedOutputByteBufferNano.computeStringSize(2, text);
      }

      text = this.data;
      result = size;
      if (!text.equals("")) {
         result = size + CodedOutputByteBufferNano.computeStringSize(3, text);
      }

      return result;
   }

   public GetServiceDataRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while(true) {
         int tag = input.readTag();
         if (tag == 0) {
            return this;
         }

         // 8, 18 and 26 are fields 1, 2 and 3, the first as a varint and the other two
         // length-delimited; a repeated occurrence replaces the earlier value.
         if (tag != 8) {
            if (tag != 18) {
               if (tag != 26) {
                  if (!WireFormatNano.parseUnknownField(input, tag)) {
                     return this;
                  }
               } else {
                  this.data = input.readString();
               }
            } else {
               this.err = input.readString();
            }
         } else {
            this.ret = input.readInt32();
         }
      }
   }

   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      int ret = this.ret;
      if (ret != 0) {
         output.writeInt32(1, ret);
      }

      String text = this.err;
      // err and data must be non-null; clear() and mergeFrom only ever assign strings to them.
      if (!text.equals("")) {
         output.writeString(2, text);
      }

      text = this.data;
      if (!text.equals("")) {
         output.writeString(3, text);
      }

      super.writeTo(output);
   }
}
