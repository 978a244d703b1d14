/*
 * Models a batch response made of an error code (field 1), an error message (field 2) and a list
 * of RoomPopularity sub-messages (field 3), with protobuf nano encoding in both directions. Fields
 * equal to their defaults (zero code, empty message, empty list) are left out of the output.
 * computeSerializedSize mirrors every choice writeTo makes, so the computed size matches the bytes
 * written. mergeFrom overwrites the two scalars but appends decoded RoomPopularity entries after
 * any already present. RoomPopularity supplies the element instances, their parsing and the shared
 * empty array used after clear.
 */
package com.tencent.protobuf.iliveInformationFlowPopularitySvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class BatchGetRoomPopularityValueRsp extends MessageNano {
   public static volatile BatchGetRoomPopularityValueRsp[] _emptyArray;
   public int errCode;
   public String errMsg;
   public RoomPopularity[] roomPopularitys;

   public static BatchGetRoomPopularityValueRsp[] emptyArray() {
      if(_emptyArray == null) {
         synchronized(InternalNano.LAZY_INIT_LOCK) {
            if(_emptyArray == null) {
               _emptyArray = new BatchGetRoomPopularityValueRsp[0];
            }
         }
      }

      return _emptyArray;
   }

   public BatchGetRoomPopularityValueRsp() {
      this.clear();
   }

   public BatchGetRoomPopularityValueRsp clear() {
      this.errCode = 0;
      this.errMsg = "";
      // Uses RoomPopularity's shared empty array, so a cleared response allocates nothing for the
      // list.
      this.roomPopularitys = RoomPopularity.emptyArray();
      this.cachedSize = -1;
      return this;
   }

   public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if(this.errCode != 0) {
         size += CodedOutputByteBufferNano.computeUInt32Size(1, this.errCode);
      }

      // errMsg must be non-null here because equals is called on it. clear and readString both
      // leave it holding a string.
      if(!this.errMsg.equals("")) {
         size += CodedOutputByteBufferNano.computeStringSize(2, this.errMsg);
      }

      if(this.roomPopularitys != null && this.roomPopularitys.length > 0) {
         for(int i = 0; i < this.roomPopularitys.length; ++i) {
            RoomPopularity element = this.roomPopularitys[i];
            // Null slots are skipped in both the size pass and the write pass, which keeps the two
            // in step.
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

      if(this.roomPopularitys != null && this.roomPopularitys.length > 0) {
         for(int i = 0; i < this.roomPopularitys.length; ++i) {
            RoomPopularity element = this.roomPopularitys[i];
            if(element != null) {
               output.writeMessage(3, element);
            }
         }
      }

      super.writeTo(output);
   }

   public BatchGetRoomPopularityValueRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
      int lastWireFormatFieldEndPos;
      label60:
      while(true) {
         int tag = input.readTag();
         switch(tag) {
         case 0:
            break label60;
         case 8:
            // A repeated field-1 entry overwrites rather than merges, so the last one wins.
            this.errCode = input.readUInt32();
            break;
         case 18:
            this.errMsg = input.readString();
            break;
         case 26:
            // Tag 26 is field 3 with the length-delimited type. The helper counts the run of
            // consecutive identical tags and rewinds, so one array can hold the whole run.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
            if(this.roomPopularitys == null) {
               lastWireFormatFieldEndPos = 0;
            } else {
               lastWireFormatFieldEndPos = this.roomPopularitys.length;
            }

            RoomPopularity[] newArray = new RoomPopularity[lastWireFormatFieldEndPos + arrayLength];
            if(lastWireFormatFieldEndPos != 0) {
               System.arraycopy(this.roomPopularitys, 0, newArray, 0, lastWireFormatFieldEndPos);
            }

            // Each element gets a fresh RoomPopularity filled from its length-prefixed bytes, and
            // readTag consumes the tag of the next element. Example: 2 existing entries plus 3 on
            // the wire give an array of 5; the loop fills indexes 2 and 3, and the statement after
            // it fills index 4.
            for(; lastWireFormatFieldEndPos < newArray.length - 1; ++lastWireFormatFieldEndPos) {
               newArray[lastWireFormatFieldEndPos] = new RoomPopularity();
               input.readMessage(newArray[lastWireFormatFieldEndPos]);
               input.readTag();
            }

            newArray[lastWireFormatFieldEndPos] = new RoomPopularity();
            input.readMessage(newArray[lastWireFormatFieldEndPos]);
            this.roomPopularitys = newArray;
            break;
         default:
            // An end-group tag stops parsing; any other unrecognised field is skipped and the loop
            // reads on.
            if(!WireFormatNano.parseUnknownField(input, tag)) {
               break label60;
            }
         }
      }

      return this;
   }

   public static BatchGetRoomPopularityValueRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new BatchGetRoomPopularityValueRsp(), data);
   }

   public static BatchGetRoomPopularityValueRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
      return (new BatchGetRoomPopularityValueRsp()).mergeFrom(input);
   }
}
