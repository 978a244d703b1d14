/*
 * Carries a 64-bit count plus nested UserInfo and GoodInfo messages as protobuf fields 1 to 3.
 * clear resets count to zero and both nested references to null. The size and write steps leave
 * out a zero count and any null nested message. mergeFrom rebuilds the fields from a tag stream
 * until the input ends, creating nested objects only when their tag appears.
 */
package com.tencent.trpcprotocol.tlive.tliveProductIntroduce.tliveProductIntroduce.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class PushMsg extends MessageNano {
  public static volatile PushMsg[] _emptyArray;

  public long count;

  public UserInfo userInfo;

  public GoodInfo goodInfo;

  public PushMsg() {
    clear();
  }

  public static PushMsg[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new PushMsg[0];
        }
      }
    }
    return _emptyArray;
  }

  public static PushMsg parseFrom(byte[] input)
      throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new PushMsg(), input);
  }

  public PushMsg clear() {
    count = 0L;
    // Null means absent: a null nested field is neither sized nor written, and mergeFrom creates
    // it the first time its tag is read.
    userInfo = null;
    goodInfo = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int tSize = super.computeSerializedSize();
    // Each nested message adds a tag byte, a length varint and its own serialized size; the
    // conditions mirror writeTo so that the computed size equals the bytes written.
    if (count != 0L) {
      tSize += CodedOutputByteBufferNano.computeInt64Size(1, count);
    }
    if (userInfo != null) {
      tSize += CodedOutputByteBufferNano.computeMessageSize(2, userInfo);
    }
    if (goodInfo != null) {
      tSize += CodedOutputByteBufferNano.computeMessageSize(3, goodInfo);
    }
    return tSize;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (count != 0L) {
      output.writeInt64(1, count);
    }
    if (userInfo != null) {
      output.writeMessage(2, userInfo);
    }
    if (goodInfo != null) {
      output.writeMessage(3, goodInfo);
    }
    super.writeTo(output);
  }

  public static PushMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new PushMsg().mergeFrom(input);
  }

  @Override
  public PushMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
    for (; ; ) {
      int tag = input.readTag();
      switch (tag) {
        case 0: {
          return this;
        }

        // Tag 8 is field 1, a varint read as a signed 64-bit value.
        case 8: {
          count = input.readInt64();
          break;
        }
        // Tags 18 and 26 are fields 2 and 3, length-delimited; an existing instance is reused, so
        // a repeated occurrence merges into it instead of replacing it.
        case 18: {
          if (userInfo == null) {
            userInfo = new UserInfo();
          }
          input.readMessage(userInfo);
          break;
        }
        case 26: {
          if (goodInfo == null) {
            goodInfo = new GoodInfo();
          }
          input.readMessage(goodInfo);
          break;
        }
        // Unrecognised tags are skipped; a false result from parseUnknownField, given on an
        // end-group tag, stops the loop.
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }
}
