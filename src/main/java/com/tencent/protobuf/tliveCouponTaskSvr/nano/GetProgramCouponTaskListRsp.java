/*
 * Holds a list reply and converts it to and from the protobuf wire format through the nano
 * runtime: a status code, an error text, two repeated embedded-message lists and three paging
 * integers. The constructor calls clear(), which resets every field to its proto default, so the
 * string and both arrays start non-null. computeSerializedSize and writeTo visit the seven fields
 * in field-number order. They skip the same defaults (zero ints, an empty string, null array
 * slots), which keeps the cached size equal to the bytes written. mergeFrom reads tags until the
 * input ends, overwriting scalar fields and appending repeated entries to the arrays the message
 * already holds.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetProgramCouponTaskListRsp extends MessageNano {
   /**
    * Zero-length array shared by all callers of emptyArray(); it is volatile so a thread that sees
    * it non-null also sees the finished array.
    */
   public static volatile GetProgramCouponTaskListRsp[] _emptyArray;
   public CouponTaskInfo[] couponTaskInfo;
   public String errmsg;
   public int isEnd;
   public int nextIndex;
   public int retcode;
   public TaskInfo[] taskInfoList;
   public int total;

   public GetProgramCouponTaskListRsp() {
      this.clear();
   }

   /**
    * Checks the field once without the lock and again inside InternalNano.LAZY_INIT_LOCK, so
    * concurrent first calls allocate at most one array and later calls take no lock.
    */
   public static GetProgramCouponTaskListRsp[] emptyArray() {
      if (_emptyArray == null) {
         synchronized(InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
               _emptyArray = new GetProgramCouponTaskListRsp[0];
            }
         }
      }

      return _emptyArray;
   }

   /**
    * Parses one complete encoded message into a fresh instance; malformed bytes raise
    * InvalidProtocolBufferNanoException.
    */
   public static GetProgramCouponTaskListRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      GetProgramCouponTaskListRsp message = new GetProgramCouponTaskListRsp();
      MessageNano.mergeFrom(message, data);
      return message;
   }

   public static GetProgramCouponTaskListRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new GetProgramCouponTaskListRsp().mergeFrom(input);
   }

   public GetProgramCouponTaskListRsp clear() {
      this.retcode = 0;
      this.errmsg = "";
      this.couponTaskInfo = CouponTaskInfo.emptyArray();
      this.nextIndex = 0;
      this.total = 0;
      this.isEnd = 0;
      this.taskInfoList = TaskInfo.emptyArray();
      // -1 marks the cached serialized size as unknown, so the next size query recomputes it after
      // the reset.
      this.cachedSize = -1;
      return this;
   }

   /**
    * Adds the encoded length of each non-default field and must skip exactly what writeTo skips,
    * or a length prefix computed from it would disagree with the bytes. Example: with only retcode
    * = 5 set, it counts 1 tag byte plus 1 value byte, so 2.
    */
   public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      int result = this.retcode;
      if (result != 0) {
         size += CodedOutputByteBufferNano.computeInt32Size(1, result);
      }

      String errmsg = this.errmsg;
      int current = size;
      if (!errmsg.equals("")) {
         current = size + CodedOutputByteBufferNano.computeStringSize(2, errmsg);
      }

      CouponTaskInfo[] couponTaskInfos = this.couponTaskInfo;
      result = current;
      int value;
      if (couponTaskInfos != null) {
         result = current;
         if (couponTaskInfos.length > 0) {
            // Each non-null coupon adds its tag, its length prefix and its own size; null slots
            // add nothing, matching writeTo.
            for(value = 0; value < this.couponTaskInfo.length; ++value) {
               CouponTaskInfo couponTask = this.couponTaskInfo[value];
               size = current;
               if (couponTask != null) {
                  size = current + CodedOutputByteBufferNano.computeMessageSize(3, couponTask);
               }

               current = size;
            }

            result = current;
         }
      }

      value = this.nextIndex;
      current = result;
      if (value != 0) {
         current = result + CodedOutputByteBufferNano.computeInt32Size(4, value);
      }

      value = this.total;
      result = current;
      if (value != 0) {
         result = current + CodedOutputByteBufferNano.computeInt32Size(5, value);
      }

      value = this.isEnd;
      current = result;
      if (value != 0) {
         current = result + CodedOutputByteBufferNano.computeInt32Size(6, value);
      }

      TaskInfo[] taskInfos = this.taskInfoList;
      result = current;
      if (taskInfos != null) {
         result = current;
         if (taskInfos.length > 0) {
            // Same sizing rule as the coupon loop, for the field-7 task entries.
            for(value = 0; value < this.taskInfoList.length; ++value) {
               TaskInfo task = this.taskInfoList[value];
               size = current;
               if (task != null) {
                  size = current + CodedOutputByteBufferNano.computeMessageSize(7, task);
               }

               current = size;
            }

            result = current;
         }
      }

      return result;
   }

   public GetProgramCouponTaskListRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while(true) {
         // readTag returns 0 at end of input, which ends the merge; any other tag is field number
         // times 8 plus wire type, so 8 is retcode as a varint and 18 is errmsg as
         // length-delimited.
         int tag = input.readTag();
         if (tag == 0) {
            return this;
         }

         if (tag != 8) {
            CouponTaskInfo[] existingCoupons;
            int index;
            if (tag != 18) {
               if (tag != 26) {
                  if (tag != 32) {
                     if (tag != 40) {
                        if (tag != 48) {
                           if (tag != 58) {
                              // Tags of unlisted fields are skipped; when parseUnknownField
                              // returns false the merge stops and keeps what was already read.
                              if (!WireFormatNano.parseUnknownField(input, tag)) {
                                 return this;
                              }
                              continue;
                           }

                           // Counts how many consecutive field-7 entries start here so one array
                           // of old plus new length can be allocated. Example: 2 existing tasks
                           // and 3 incoming give an array of 5, with slots 0-1 copied and slots
                           // 2-4 read.
                           index = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                           TaskInfo[] existingTasks = this.taskInfoList;
                           if (existingTasks == null) {
                              tag = 0;
                           } else {
                              tag = existingTasks.length;
                           }

                           TaskInfo[] tasks = new TaskInfo[index + tag];
                           index = tag;
                           if (tag != 0) {
                              System.arraycopy(this.taskInfoList, 0, tasks, 0, tag);
                              index = tag;
                           }

                           while(true) {
                              tag = index;
                              // Each element except the last is followed by readTag to step over
                              // the repeated tag in front of the next element; the last is read
                              // without it, so the outer loop's readTag sees the following field.
                              if (index >= tasks.length - 1) {
                                 tasks[index] = new TaskInfo();
                                 input.readMessage(tasks[index]);
                                 // The field is replaced only after the whole run is read, so an
                                 // exception partway leaves the previous array in place.
                                 this.taskInfoList = tasks;
                                 break;
                              }

                              tasks[index] = new TaskInfo();
                              input.readMessage(tasks[index]);
                              input.readTag();
                              ++index;
                           }
                        } else {
                           this.isEnd = input.readInt32();
                        }
                     } else {
                        this.total = input.readInt32();
                     }
                  } else {
                     this.nextIndex = input.readInt32();
                  }
               } else {
                  // Same append scheme as field 7, here for coupon entries under tag 26 (field 3).
                  index = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                  existingCoupons = this.couponTaskInfo;
                  if (existingCoupons == null) {
                     tag = 0;
                  } else {
                     tag = existingCoupons.length;
                  }

                  CouponTaskInfo[] coupons = new CouponTaskInfo[index + tag];
                  index = tag;
                  if (tag != 0) {
                     System.arraycopy(this.couponTaskInfo, 0, coupons, 0, tag);
                     index = tag;
                  }

                  while(true) {
                     tag = index;
                     if (index >= coupons.length - 1) {
                        coupons[index] = new CouponTaskInfo();
                        input.readMessage(coupons[index]);
                        this.couponTaskInfo = coupons;
                        break;
                     }

                     coupons[index] = new CouponTaskInfo();
                     input.readMessage(coupons[index]);
                     input.readTag();
                     ++index;
                  }
               }
            } else {
               this.errmsg = input.readString();
            }
         } else {
            this.retcode = input.readInt32();
         }
      }
   }

   /**
    * Writes fields in ascending field-number order, omitting zero ints, the empty string and null
    * array slots. errmsg must be non-null because equals is called on it.
    */
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      int value = this.retcode;
      if (value != 0) {
         output.writeInt32(1, value);
      }

      String errmsg = this.errmsg;
      if (!errmsg.equals("")) {
         output.writeString(2, errmsg);
      }

      CouponTaskInfo[] couponTaskInfos = this.couponTaskInfo;
      if (couponTaskInfos != null && couponTaskInfos.length > 0) {
         value = 0;

         while(true) {
            CouponTaskInfo[] coupons = this.couponTaskInfo;
            if (value >= coupons.length) {
               break;
            }

            CouponTaskInfo coupon = coupons[value];
            if (coupon != null) {
               output.writeMessage(3, coupon);
            }

            ++value;
         }
      }

      value = this.nextIndex;
      if (value != 0) {
         output.writeInt32(4, value);
      }

      value = this.total;
      if (value != 0) {
         output.writeInt32(5, value);
      }

      value = this.isEnd;
      if (value != 0) {
         output.writeInt32(6, value);
      }

      TaskInfo[] taskInfos = this.taskInfoList;
      if (taskInfos != null && taskInfos.length > 0) {
         value = 0;

         while(true) {
            TaskInfo[] tasks = this.taskInfoList;
            if (value >= tasks.length) {
               break;
            }

            TaskInfo task = tasks[value];
            if (task != null) {
               output.writeMessage(7, task);
            }

            ++value;
         }
      }

      super.writeTo(output);
   }
}
