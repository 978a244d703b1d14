/*
 * Represents a batch response holding an error code (field 1), an error message (field 2) and a
 * list of VideoPopularity sub-messages (field 3), with protobuf nano serialization in both
 * directions. clear restores every default and invalidates the cached size. computeSerializedSize
 * and writeTo apply the same rules: a zero code, an empty message, an empty list and null list
 * slots are all omitted. mergeFrom reads the tags in a loop until the input ends, replacing the
 * scalars and appending any decoded VideoPopularity elements to the existing list.
 */
package com.tencent.protobuf.iliveInformationFlowPopularitySvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class BatchGetVideoPopularityValueRsp extends MessageNano {
   public static volatile BatchGetVideoPopularityValueRsp[] _emptyArray;
   public int errCode;
   public String errMsg;
   public VideoPopularity[] videoPopularitys;

   public static BatchGetVideoPopularityValueRsp[] emptyArray() {
      if(_emptyArray == null) {
         synchronized(InternalNano.LAZY_INIT_LOCK) {
            if(_emptyArray == null) {
               _emptyArray = new BatchGetVideoPopularityValueRsp[0];
            }
         }
      }

      return _emptyArray;
   }

   public BatchGetVideoPopularityValueRsp() {
      this.clear();
   }

   public BatchGetVideoPopularityValueRsp clear() {
      this.errCode = 0;
      this.errMsg = "";
      // The shared VideoPopularity empty array keeps the list non-null after clear without a new
      // allocation.
      this.videoPopularitys = VideoPopularity.emptyArray();
      this.cachedSize = -1;
      return this;
   }

   public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if(this.errCode != 0) {
         size += CodedOutputByteBufferNano.computeUInt32Size(1, this.errCode);
      }

      // Calls equals on errMsg, so the field has to hold a string. The default from clear and any
      // value from readString satisfy this.
      if(!this.errMsg.equals("")) {
         size += CodedOutputByteBufferNano.computeStringSize(2, this.errMsg);
      }

      if(this.videoPopularitys != null && this.videoPopularitys.length > 0) {
         for(int i = 0; i < this.videoPopularitys.length; ++i) {
            VideoPopularity element = this.videoPopularitys[i];
            // Skipping nulls here must stay in step with the identical check in writeTo, or the
            // cached size would disagree with the output.
            if(element != null) {
               size += CodedOutputByteBufferNano.computeMessageSize(3, element);
            }
         }
      }

      return size;
   }

   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if(this.errCode != 0) {
         output.writeUInt32(1, this.errCode);
      }

      if(!this.errMsg.equals("")) {
         output.writeString(2, this.errMsg);
      }

      if(this.videoPopularitys != null && this.videoPopularitys.length > 0) {
         for(int i = 0; i < this.videoPopularitys.length; ++i) {
            VideoPopularity element = this.videoPopularitys[i];
            if(element != null) {
               output.writeMessage(3, element);
            }
         }
      }

      // Runs after the declared fields and adds whatever the base class writes.
      super.writeTo(output);
   }

   public BatchGetVideoPopularityValueRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
      int lastWireFormatFieldEndPos;
      label60:
      while(true) {
         int tag = input.readTag();
         switch(tag) {
         case 0:
            break label60;
         case 8:
            this.errCode = input.readUInt32();
            break;
         case 18:
            this.errMsg = input.readString();
            break;
         case 26:
            // Tag 26 is field 3, length-delimited. The count covers only consecutive repeats, so a
            // later, separated run enters this case again and grows the array further.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
            if(this.videoPopularitys == null) {
               lastWireFormatFieldEndPos = 0;
            } else {
               lastWireFormatFieldEndPos = this.videoPopularitys.length;
            }

            // The new array is sized as the current length plus the counted run, so earlier
            // elements are kept ahead of the new ones.
            VideoPopularity[] newArray = new VideoPopularity[lastWireFormatFieldEndPos + arrayLength];
            if(lastWireFormatFieldEndPos != 0) {
               System.arraycopy(this.videoPopularitys, 0, newArray, 0, lastWireFormatFieldEndPos);
            }

            // Every element except the last is parsed and followed by a readTag that consumes the
            // next repeated tag. Example: an empty list and a run of 1 skip the loop entirely and
            // fill index 0 below.
            for(; lastWireFormatFieldEndPos < newArray.length - 1; ++lastWireFormatFieldEndPos) {
               newArray[lastWireFormatFieldEndPos] = new VideoPopularity();
               input.readMessage(newArray[lastWireFormatFieldEndPos]);
               input.readTag();
            }

            newArray[lastWireFormatFieldEndPos] = new VideoPopularity();
            input.readMessage(newArray[lastWireFormatFieldEndPos]);
            this.videoPopularitys = newArray;
            break;
         default:
            // False means an end-group tag, which ends this message; otherwise the unknown field
            // is skipped.
            if(!WireFormatNano.parseUnknownField(input, tag)) {
               break label60;
            }
         }
      }

      return this;
   }

   public static BatchGetVideoPopularityValueRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new BatchGetVideoPopularityValueRsp(), data);
   }

   public static BatchGetVideoPopularityValueRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
      return (new BatchGetVideoPopularityValueRsp()).mergeFrom(input);
   }
}
