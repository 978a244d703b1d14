/*
 * Carries one string, programId, as field 1 and provides the nano runtime's parse, size and write
 * methods for it. An empty programId is not encoded, so an empty value and an absent one decode
 * the same way. clear() restores the empty default and marks the cached size as unknown.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetServiceDataReq extends MessageNano {
   public static volatile GetServiceDataReq[] _emptyArray;
   public String programId;

   public GetServiceDataReq() {
      this.clear();
   }

   public static GetServiceDataReq[] emptyArray() {
      if (_emptyArray == null) {
         synchronized(InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
               _emptyArray = new GetServiceDataReq[0];
            }
         }
      }

      return _emptyArray;
   }

   public static GetServiceDataReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      GetServiceDataReq message = new GetServiceDataReq();
      MessageNano.mergeFrom(message, data);
      return message;
   }

   public static GetServiceDataReq parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new GetServiceDataReq().mergeFrom(input);
   }

   public GetServiceDataReq clear() {
      this.programId = "";
      this.cachedSize = -1;
      return this;
   }

   public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      String programId = this.programId;
      int result = size;
      // The empty default costs no bytes; otherwise it counts a tag byte, a length varint and the
      // UTF-8 bytes. Example: "abc" gives 1 + 1 + 3 = 5.
      if (!programId.equals("")) {
         result = size + CodedOutputByteBufferNano.computeStringSize(1, programId);
      }

      return result;
   }

   public GetServiceDataReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while(true) {
         int tag = input.readTag();
         if (tag == 0) {
            return this;
         }

         // Tag 10 is field 1, length-delimited; any other tag is skipped, and a false return from
         // parseUnknownField stops reading with the value read so far.
         if (tag != 10) {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
               return this;
            }
         } else {
            this.programId = input.readString();
         }
      }
   }

   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      String programId = this.programId;
      // programId must be non-null here; clear() and mergeFrom only ever assign strings to it.
      if (!programId.equals("")) {
         output.writeString(1, programId);
      }

      super.writeTo(output);
   }
}
