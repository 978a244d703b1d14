/*
 * Holds a batch request for a list of room ids, stored as repeated unsigned 64-bit field 1, and
 * converts it to and from the protobuf nano wire format. clear resets the list to an empty array
 * and marks the cached size as stale. computeSerializedSize and writeTo must agree byte for byte,
 * and both emit each id as its own tagged varint. mergeFrom accepts both the unpacked encoding
 * (tag 8) and the packed encoding (tag 10). It appends to any ids already held, so parsing into a
 * reused instance keeps the earlier ids unless clear runs first.
 */
package com.tencent.protobuf.iliveInformationFlowPopularitySvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class BatchGetRoomPopularityValueReq extends MessageNano {
   /**
    * Shared zero-length array, built on the first call to emptyArray. It is volatile so that a
    * thread seeing it non-null also sees the finished array.
    */
   public static volatile BatchGetRoomPopularityValueReq[] _emptyArray;
   public long[] roomIds;

   /**
    * Double-checked lazy init: the unlocked check skips the lock once the array exists, and the
    * second check under the shared lock stops two threads from each creating one.
    */
   public static BatchGetRoomPopularityValueReq[] emptyArray() {
      if(_emptyArray == null) {
         synchronized(InternalNano.LAZY_INIT_LOCK) {
            if(_emptyArray == null) {
               _emptyArray = new BatchGetRoomPopularityValueReq[0];
            }
         }
      }

      return _emptyArray;
   }

   public BatchGetRoomPopularityValueReq() {
      this.clear();
   }

   public BatchGetRoomPopularityValueReq clear() {
      this.roomIds = WireFormatNano.EMPTY_LONG_ARRAY;
      // -1 marks the cached size as stale, so the next size query recomputes it from the current
      // ids.
      this.cachedSize = -1;
      return this;
   }

   public int computeSerializedSize() {
      int result = super.computeSerializedSize();
      if(this.roomIds != null && this.roomIds.length > 0) {
         int dataSize = 0;

         for(int i = 0; i < this.roomIds.length; ++i) {
            long element = this.roomIds[i];
            dataSize += CodedOutputByteBufferNano.computeUInt64SizeNoTag(element);
         }

         result += dataSize;
         // In the unpacked form each element carries its own tag, and field 1 with varint type is
         // tag 8, which fits in one byte. Example: ids {1, 300} have varint sizes 1 + 2 = 3, plus
         // 2 tag bytes, for 5 in total.
         result += 1 * this.roomIds.length;
      }

      return result;
   }

   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if(this.roomIds != null && this.roomIds.length > 0) {
         for(int i = 0; i < this.roomIds.length; ++i) {
            output.writeUInt64(1, this.roomIds[i]);
         }
      }

      super.writeTo(output);
   }

   public BatchGetRoomPopularityValueReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
      int lastWireFormatFieldEndPos;
      label49:
      while(true) {
         int tag = input.readTag();
         switch(tag) {
         case 0:
            break label49;
         case 8:
            // The helper counts this entry and the consecutive tag-8 entries that follow it, then
            // rewinds so the first value is read next. One allocation can then hold the whole run.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
            if(this.roomIds == null) {
               lastWireFormatFieldEndPos = 0;
            } else {
               lastWireFormatFieldEndPos = this.roomIds.length;
            }

            // Ids already held stay at the front of the array, and the new run fills the tail.
            long[] newRoomIds = new long[lastWireFormatFieldEndPos + arrayLength];
            if(lastWireFormatFieldEndPos != 0) {
               System.arraycopy(this.roomIds, 0, newRoomIds, 0, lastWireFormatFieldEndPos);
            }

            // Each value except the last is followed by its repeated tag, which readTag consumes.
            // The last value's following tag is left for the outer loop.
            for(; lastWireFormatFieldEndPos < newRoomIds.length - 1; ++lastWireFormatFieldEndPos) {
               newRoomIds[lastWireFormatFieldEndPos] = input.readUInt64();
               input.readTag();
            }

            newRoomIds[lastWireFormatFieldEndPos] = input.readUInt64();
            this.roomIds = newRoomIds;
            break;
         case 10:
            // packed encoding: count the values first, then rewind and read them
            lastWireFormatFieldEndPos = input.pushLimit(input.readRawVarint32());
            int startPos = input.getPosition();

            int count;
            // Packed varints have no fixed width, so the count comes from reading every value up
            // to the limit before the array is sized.
            for(count = 0; input.getBytesUntilLimit() > 0; ++count) {
               input.readUInt64();
            }

            input.rewindToPosition(startPos);
            int index = this.roomIds == null?0:this.roomIds.length;
            long[] newArray = new long[count + index];
            if(index != 0) {
               System.arraycopy(this.roomIds, 0, newArray, 0, index);
            }

            while(index < newArray.length) {
               newArray[index] = input.readUInt64();
               ++index;
            }

            this.roomIds = newArray;
            // Restores the limit that was active before this packed block, so parsing continues
            // over the rest of the message.
            input.popLimit(lastWireFormatFieldEndPos);
            break;
         default:
            // Returns false on an end-group tag, which ends the message; any other unknown field
            // is skipped.
            if(!WireFormatNano.parseUnknownField(input, tag)) {
               break label49;
            }
         }
      }

      return this;
   }

   /**
    * Read failures surface as InvalidProtocolBufferNanoException rather than a plain IOException.
    */
   public static BatchGetRoomPopularityValueReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new BatchGetRoomPopularityValueReq(), data);
   }

   public static BatchGetRoomPopularityValueReq parseFrom(CodedInputByteBufferNano input) throws IOException {
      return (new BatchGetRoomPopularityValueReq()).mergeFrom(input);
   }
}
