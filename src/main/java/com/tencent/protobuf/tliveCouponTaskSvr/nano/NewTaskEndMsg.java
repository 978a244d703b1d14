/*
 * Carries a string taskId (field 1), an embedded TaskInfo (field 2) and an int appid under field
 * number 100, encoded with the nano runtime. taskInfo uses null to mean absent, so it is sized and
 * written only when set. taskId and appid are skipped at their empty and zero defaults. If field 2
 * occurs more than once, mergeFrom merges each occurrence into one TaskInfo instance instead of
 * replacing it.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class NewTaskEndMsg extends MessageNano {
   public static volatile NewTaskEndMsg[] _emptyArray;
   public int appid;
   public String taskId;
   public TaskInfo taskInfo;

   public NewTaskEndMsg() {
      this.clear();
   }

   public static NewTaskEndMsg[] emptyArray() {
      if (_emptyArray == null) {
         synchronized(InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
               _emptyArray = new NewTaskEndMsg[0];
            }
         }
      }

      return _emptyArray;
   }

   public static NewTaskEndMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      NewTaskEndMsg message = new NewTaskEndMsg();
      MessageNano.mergeFrom(message, data);
      return message;
   }

   public static NewTaskEndMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new NewTaskEndMsg().mergeFrom(input);
   }

   public NewTaskEndMsg clear() {
      this.appid = 0;
      this.taskId = "";
      this.taskInfo = null;
      this.cachedSize = -1;
      return this;
   }

   public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      String taskId = this.taskId;
      int result = size;
      if (!taskId.equals("")) {
         result = size + CodedOutputByteBufferNano.computeStringSize(1, taskId);
      }

      TaskInfo taskInfo = this.taskInfo;
      size = result;
      if (taskInfo != null) {
         size = result + CodedOutputByteBufferNano.computeMessageSize(2, taskInfo);
      }

      result = this.appid;
      int total = size;
      if (result != 0) {
         // Field 100 needs a two-byte tag because 100 × 8 = 800 takes two varint bytes, so appid =
         // 1 costs 3 bytes in total.
         total = size + CodedOutputByteBufferNano.computeInt32Size(100, result);
      }

      return total;
   }

   public NewTaskEndMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while(true) {
         int tag = input.readTag();
         if (tag == 0) {
            return this;
         }

         if (tag != 10) {
            if (tag != 18) {
               // 800 is field 100 with the varint wire type.
               if (tag != 800) {
                  if (!WireFormatNano.parseUnknownField(input, tag)) {
                     return this;
                  }
               } else {
                  this.appid = input.readInt32();
               }
            } else {
               // A TaskInfo is created only when none exists; an existing one is reused, so a
               // second field-2 occurrence merges into the first, as protobuf does for embedded
               // messages.
               if (this.taskInfo == null) {
                  this.taskInfo = new TaskInfo();
               }

               input.readMessage(this.taskInfo);
            }
         } else {
            this.taskId = input.readString();
         }
      }
   }

   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      String taskId = this.taskId;
      if (!taskId.equals("")) {
         output.writeString(1, taskId);
      }

      TaskInfo taskInfo = this.taskInfo;
      // A non-null but empty TaskInfo is still written as a tag and a zero length, so null and
      // empty stay distinct on the wire.
      if (taskInfo != null) {
         output.writeMessage(2, taskInfo);
      }

      int appid = this.appid;
      if (appid != 0) {
         output.writeInt32(100, appid);
      }

      super.writeTo(output);
   }
}
