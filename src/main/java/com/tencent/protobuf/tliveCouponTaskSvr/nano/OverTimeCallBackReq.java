/*
 * Serializes a single repeated string field, key, as field 1, with one tagged length-delimited
 * entry per string. clear, run by the constructor, sets key to the library's shared empty array,
 * so an empty request writes no bytes. computeSerializedSize and writeTo both skip null entries,
 * which therefore vanish on a round trip. mergeFrom appends each run of consecutive field-1
 * entries to whatever key already holds, sizing the new array once per run instead of growing it
 * per element.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class OverTimeCallBackReq extends MessageNano {
        public static volatile OverTimeCallBackReq[] _emptyArray;
        /**
         * mergeFrom replaces this array rather than filling it in place, so code still holding the
         * old array does not see appended entries.
         */
        public String[] key;

        public OverTimeCallBackReq() {
                clear();
        }

        public static OverTimeCallBackReq[] emptyArray() {
                if (_emptyArray == null) {
                        synchronized (InternalNano.LAZY_INIT_LOCK) {
                                if (_emptyArray == null) {
                                        _emptyArray = new OverTimeCallBackReq[0];
                                }
                        }
                }
                return _emptyArray;
        }

        public static OverTimeCallBackReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new OverTimeCallBackReq(), data);
        }

        public static OverTimeCallBackReq parseFrom(CodedInputByteBufferNano input)
                throws IOException {
                return new OverTimeCallBackReq().mergeFrom(input);
        }

        public OverTimeCallBackReq clear() {
                this.key = WireFormatNano.EMPTY_STRING_ARRAY;
                this.cachedSize = -1;
                return this;
        }

        public int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.key != null && this.key.length > 0) {
                        int dataCount = 0;
                        int dataSize = 0;
                        for (int i = 0; i < this.key.length; i++) {
                                String element = this.key[i];
                                if (element != null) {
                                        dataCount++;
                                        // For key {"ab", null, "xyz"}: "ab" costs 3 bytes without
                                        // its tag (1 length plus 2 data) and "xyz" 4, so dataSize
                                        // is 7, dataCount is 2 and the field adds 9 bytes.
                                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                                }
                        }
                        // one tag byte per non-null element
                        return size + dataSize + dataCount * 1;
                }
                return size;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // Writes the non-null entries in array order, each with its own field-1 tag,
                // matching what computeSerializedSize counted.
                if (this.key != null && this.key.length > 0) {
                        for (int i = 0; i < this.key.length; i++) {
                                String element = this.key[i];
                                if (element != null) {
                                        output.writeString(1, element);
                                }
                        }
                }
                super.writeTo(output);
        }

        public OverTimeCallBackReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
                for (; ; ){
                       int tag = input.readTag();
                       switch(tag) {
                               case 0:
                                return this;
                               default:
                                   if(!WireFormatNano.parseUnknownField(input, tag)) {
                                       return this;
                                   }else {
                                       continue;
                                   }
                               case 10:
                                   // getRepeatedFieldArrayLength counts the consecutive tag-10
                                   // entries starting at the current one and then rewinds the
                                   // input, so the array is allocated once for the whole run and
                                   // existing keys are copied to its front.
                                   int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                                   int i = this.key == null ? 0 : this.key.length;
                                   String[] newArray = new String[(arrayLength + i)];
                                   if (i != 0) {
                                       System.arraycopy(this.key, 0, newArray, 0, i);
                                   }
                                   // Each entry but the last is followed by readTag to consume the
                                   // next entry's tag, which the count guarantees is another 10;
                                   // the last is read without it so the tag after the run is left
                                   // for the outer loop. With two existing keys and a run of
                                   // three, the array has 5 slots: slots 2 and 3 are filled here
                                   // and slot 4 below.
                                   while (i < newArray.length - 1) {
                                       newArray[i] = input.readString();
                                       input.readTag();
                                       i++;
                                   }
                                   newArray[i] = input.readString();
                                   this.key = newArray;
                       }
                }
        }
}
