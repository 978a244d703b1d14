/*
 * Holds the same three fields as NewTaskEndMsg with the same field numbers: a string taskId (field
 * 1), an embedded TaskInfo (field 2) and an int appid (field 100). The nano runtime parses, sizes
 * and writes them. Defaults are left out of the encoding: an empty taskId, a null taskInfo and a
 * zero appid. clear() restores those defaults and marks the cached size as unknown.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class NewTaskStartMsg extends MessageNano {
   public static volatile NewTaskStartMsg[] _emptyArray;
   public int appid;
   public String taskId;
   public TaskInfo taskInfo;

   public NewTaskStartMsg() {
      this.clear();
   }

   public static NewTaskStartMsg[] emptyArray() {
      if (_emptyArray == null) {
         synchronized(InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
               _emptyArray = new NewTaskStartMsg[0];
            }
         }
      }

      return _emptyArray;
   }

   public static NewTaskStartMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      NewTaskStartMsg message = new NewTaskStartMsg();
      MessageNano.mergeFrom(message, data);
      return message;
   }

   public static NewTaskStartMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new NewTaskStartMsg().mergeFrom(input);
   }

   public NewTaskStartMsg clear() {
      this.appid = 0;
      this.taskId = "";
      this.taskInfo = null;
      // -1 forces the next size query to recompute rather than reuse a size from before the reset.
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
      // computeMessageSize counts the tag, the length prefix and the nested message's own size;
      // null adds nothing, matching writeTo.
      if (taskInfo != null) {
         size = result + CodedOutputByteBufferNano.computeMessageSize(2, taskInfo);
      }

      result = this.appid;
      int total = size;
      if (result != 0) {
         // Field 100 takes a two-byte tag (800 as a varint), so appid = 1 adds 3 bytes.
         total = size + CodedOutputByteBufferNano.computeInt32Size(100, result);
      }

      return total;
   }

   public NewTaskStartMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while(true) {
         int tag = input.readTag();
         if (tag == 0) {
            return this;
         }

         // 10, 18 and 800 are fields 1, 2 and 100; other tags are skipped, and a false return from
         // parseUnknownField stops the merge.
         if (tag != 10) {
            if (tag != 18) {
               if (tag != 800) {
                  if (!WireFormatNano.parseUnknownField(input, tag)) {
                     return this;
                  }
               } else {
                  this.appid = input.readInt32();
               }
            } else {
               // A TaskInfo is allocated only on first sight; later occurrences of field 2 merge
               // into that same instance.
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
      // taskId must be non-null because equals is called on it; clear() and mergeFrom only ever
      // assign strings to it.
      if (!taskId.equals("")) {
         output.writeString(1, taskId);
      }

      TaskInfo taskInfo = this.taskInfo;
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
