/*
 * Holds a single-room request carrying one unsigned 64-bit room id in field 1, with protobuf nano
 * encoding and decoding. A zero id is the default and is neither sized nor written, so an empty
 * message and one with id zero produce the same bytes.
 */
package com.tencent.protobuf.iliveInformationFlowPopularitySvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetRoomPopularityValueReq extends MessageNano {
   public static volatile GetRoomPopularityValueReq[] _emptyArray;
   /**
    * Read with readUInt64, so a wire value above Long.MAX_VALUE lands here as a negative long with
    * the same bits.
    */
   public long roomId;

   public static GetRoomPopularityValueReq[] emptyArray() {
      if(_emptyArray == null) {
         synchronized(InternalNano.LAZY_INIT_LOCK) {
            if(_emptyArray == null) {
               _emptyArray = new GetRoomPopularityValueReq[0];
            }
         }
      }

      return _emptyArray;
   }

   public GetRoomPopularityValueReq() {
      this.clear();
   }

   public GetRoomPopularityValueReq clear() {
      this.roomId = 0L;
      this.cachedSize = -1;
      return this;
   }

   public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if(this.roomId != 0L) {
         // The size is the one-byte tag plus the varint length of the id; for example, 300 takes 1
         // + 2 = 3 bytes.
         size += CodedOutputByteBufferNano.computeUInt64Size(1, this.roomId);
      }

      return size;
   }

   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if(this.roomId != 0L) {
         output.writeUInt64(1, this.roomId);
      }

      super.writeTo(output);
   }

   /**
    * Returns from inside the loop on tag 0 (end of input) or an end-group tag. Repeated field-1
    * entries overwrite one another, so the last one wins.
    */
   public GetRoomPopularityValueReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
         case 0:
            return this;
         case 8:
            this.roomId = input.readUInt64();
            break;
         default:
            if(!WireFormatNano.parseUnknownField(input, tag)) {
               return this;
            }
         }
      }
   }

   /**
    * Read failures surface as InvalidProtocolBufferNanoException rather than a plain IOException.
    */
   public static GetRoomPopularityValueReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GetRoomPopularityValueReq(), data);
   }

   public static GetRoomPopularityValueReq parseFrom(CodedInputByteBufferNano input) throws IOException {
      return (new GetRoomPopularityValueReq()).mergeFrom(input);
   }
}
