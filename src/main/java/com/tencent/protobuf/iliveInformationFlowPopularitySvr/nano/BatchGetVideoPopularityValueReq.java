/*
 * Carries a batch request made of a list of VideonId sub-messages (field 1) and an unsigned op
 * code (field 2), encoded and decoded in the protobuf nano format. writeTo emits the ids first,
 * then op only when it is non-zero. computeSerializedSize follows the same order and the same skip
 * rules, so its figure matches the bytes actually written. mergeFrom appends newly read VideonId
 * entries after the existing ones and overwrites op with the last value seen.
 */
package com.tencent.protobuf.iliveInformationFlowPopularitySvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class BatchGetVideoPopularityValueReq extends MessageNano {
   public static volatile BatchGetVideoPopularityValueReq[] _emptyArray;
   public VideonId[] vids;
   public int op;

   public static BatchGetVideoPopularityValueReq[] emptyArray() {
      if(_emptyArray == null) {
         synchronized(InternalNano.LAZY_INIT_LOCK) {
            if(_emptyArray == null) {
               _emptyArray = new BatchGetVideoPopularityValueReq[0];
            }
         }
      }

      return _emptyArray;
   }

   public BatchGetVideoPopularityValueReq() {
      this.clear();
   }

   public BatchGetVideoPopularityValueReq clear() {
      // Starts from VideonId's shared zero-length array rather than null, so the size and write
      // loops run zero times.
      this.vids = VideonId.emptyArray();
      this.op = 0;
      this.cachedSize = -1;
      return this;
   }

   public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if(this.vids != null && this.vids.length > 0) {
         for(int i = 0; i < this.vids.length; ++i) {
            VideonId element = this.vids[i];
            // A null entry adds nothing here, and writeTo skips it in the same way.
            if(element != null) {
               size += CodedOutputByteBufferNano.computeMessageSize(1, element);
            }
         }
      }

      // Zero is op's default and is left off the wire, so a reader sees zero whether it was sent
      // or not.
      if(this.op != 0) {
         size += CodedOutputByteBufferNano.computeUInt32Size(2, this.op);
      }

      return size;
   }

   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if(this.vids != null && this.vids.length > 0) {
         for(int i = 0; i < this.vids.length; ++i) {
            VideonId element = this.vids[i];
            if(element != null) {
               output.writeMessage(1, element);
            }
         }
      }

      if(this.op != 0) {
         output.writeUInt32(2, this.op);
      }

      super.writeTo(output);
   }

   public BatchGetVideoPopularityValueReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
      int lastWireFormatFieldEndPos;
      label46:
      while(true) {
         int tag = input.readTag();
         switch(tag) {
         case 0:
            break label46;
         case 10:
            // Tag 10 is field 1 with the length-delimited type. The helper counts the run of
            // identical tags that starts here and then rewinds to the first element.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            if(this.vids == null) {
               lastWireFormatFieldEndPos = 0;
            } else {
               lastWireFormatFieldEndPos = this.vids.length;
            }

            // Existing ids are copied to the front of the array, and the newly parsed ones fill
            // the remaining slots.
            VideonId[] newArray = new VideonId[arrayLength + lastWireFormatFieldEndPos];
            if(lastWireFormatFieldEndPos != 0) {
               System.arraycopy(this.vids, 0, newArray, 0, lastWireFormatFieldEndPos);
            }

            for(; lastWireFormatFieldEndPos < newArray.length - 1; ++lastWireFormatFieldEndPos) {
               newArray[lastWireFormatFieldEndPos] = new VideonId();
               input.readMessage(newArray[lastWireFormatFieldEndPos]);
               // Consumes the tag in front of the next element of the run. The tag after the final
               // element is left for the outer loop to read and dispatch.
               input.readTag();
            }

            newArray[lastWireFormatFieldEndPos] = new VideonId();
            input.readMessage(newArray[lastWireFormatFieldEndPos]);
            this.vids = newArray;
            break;
         case 16:
            // Tag 16 is field 2 with varint type; a later occurrence replaces an earlier one.
            this.op = input.readUInt32();
            break;
         default:
            // Stops on an end-group tag; any other unknown field is skipped.
            if(!WireFormatNano.parseUnknownField(input, tag)) {
               break label46;
            }
         }
      }

      return this;
   }

   public static BatchGetVideoPopularityValueReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new BatchGetVideoPopularityValueReq(), data);
   }

   public static BatchGetVideoPopularityValueReq parseFrom(CodedInputByteBufferNano input) throws IOException {
      return (new BatchGetVideoPopularityValueReq()).mergeFrom(input);
   }
}
