/*
 * Holds one message of four optional fields (a string id, two nested messages and an int) and
 * converts it to and from the protocol buffer wire format. The constructor calls clear, which sets
 * every field to its default, so a fresh instance serializes to zero bytes. computeSerializedSize
 * and writeTo walk the fields in the same order and skip the same defaults, so the size reported
 * matches the bytes written. mergeFrom reads tags until end of input, overwriting scalars and
 * merging into nested messages it creates on first use.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class NewTaskSyncMsg extends MessageNano {
        /**
         * Shared zero-length array, created lazily by emptyArray; volatile so that a thread seeing
         * it non-null outside the lock also sees the finished array.
         */
        public static volatile NewTaskSyncMsg[] _emptyArray;
        public int appid;
        public String taskId;
        public TaskInfo taskInfo;
        public TaskSyncInfo taskSyncInfo;

        public NewTaskSyncMsg() {
                clear();
        }

        /**
         * Returns the same zero-length array on every call; the second null check inside the lock
         * stops two threads that both saw null from each creating one.
         */
        public static NewTaskSyncMsg[] emptyArray() {
                if (_emptyArray == null) {
                        synchronized (InternalNano.LAZY_INIT_LOCK) {
                                if (_emptyArray == null) {
                                        _emptyArray = new NewTaskSyncMsg[0];
                                }
                        }
                }
                return _emptyArray;
        }

        /**
         * Decodes a whole byte array into a new instance; malformed input raises
         * InvalidProtocolBufferNanoException rather than the plain IOException of the stream
         * overload.
         */
        public static NewTaskSyncMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new NewTaskSyncMsg(), data);
        }

        public static NewTaskSyncMsg parseFrom(CodedInputByteBufferNano input)
                throws IOException {
                return new NewTaskSyncMsg().mergeFrom(input);
        }

        /**
         * Resets each field to its wire default and sets cachedSize to -1 so any cached size is
         * recomputed. taskId becomes the empty string, not null, because computeSerializedSize and
         * writeTo call equals on it, and a null taskId would make them throw.
         */
        public NewTaskSyncMsg clear() {
                this.appid = 0;
                this.taskId = "";
                this.taskInfo = null;
                this.taskSyncInfo = null;
                this.cachedSize = -1;
                return this;
        }

        public int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (!this.taskId.equals("")) {
                        size += CodedOutputByteBufferNano.computeStringSize(1, this.taskId);
                }
                if (this.taskInfo != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, this.taskInfo);
                }
                if (this.taskSyncInfo != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, this.taskSyncInfo);
                }
                // Field 100 needs a two-byte tag (800 as a varint), and int32 encodes a negative
                // appid in ten bytes, so appid -1 adds 12 bytes while appid 5 adds 3.
                if (this.appid != 0) {
                        size += CodedOutputByteBufferNano.computeInt32Size(100, this.appid);
                }
                return size;
        }

        /**
         * Writes fields in the same order and under the same default checks as
         * computeSerializedSize; a field written here but not counted there would make the
         * precomputed size disagree with the bytes.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (!this.taskId.equals("")) {
                        output.writeString(1, this.taskId);
                }
                if (this.taskInfo != null) {
                        output.writeMessage(2, this.taskInfo);
                }
                if (this.taskSyncInfo != null) {
                        output.writeMessage(3, this.taskSyncInfo);
                }
                if (this.appid != 0) {
                        output.writeInt32(100, this.appid);
                }
                super.writeTo(output);
        }

        /**
         * Reads tags until readTag returns 0 at end of input. Each tag is the field number shifted
         * left three bits plus the wire type, so 10, 18 and 26 are fields 1 to 3 as
         * length-delimited data and 800 is field 100 as a varint. A repeated scalar field keeps
         * the last value read.
         */
        public NewTaskSyncMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
                for (; ; ){
                       int tag = input.readTag();
                       switch(tag) {
                               case 0:
                                return this;
                               default:
                                   // Any other tag is skipped; a false return, which the library
                                   // gives for an end-group tag, stops parsing and returns the
                                   // fields read so far.
                                   if(!WireFormatNano.parseUnknownField(input, tag)) {
                                       return this;
                                   }else {
                                       continue;
                                   }
                               case 10:
                                   this.taskId = input.readString();
                                   break;
                               case 18:
                                   // A nested message is created only the first time its field
                                   // appears; later occurrences merge into the same object, so two
                                   // field-2 entries combine rather than replace each other.
                                   if (this.taskInfo == null) {
                                       this.taskInfo = new TaskInfo();
                                   }
                                   input.readMessage(this.taskInfo);
                                   break;
                               case 26:
                                   if (this.taskSyncInfo == null) {
                                       this.taskSyncInfo = new TaskSyncInfo();
                                   }
                                   input.readMessage(this.taskSyncInfo);
                                   break;
                               // field 100, varint
                               case 800:
                                   this.appid = input.readInt32();
                                   break;
                       }
                }
        }
}
