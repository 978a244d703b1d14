/*
 * A protobuf nano message with no declared fields. clear only resets the cached size, and the
 * serialized size and output come from the base class alone. mergeFrom reads the input to its end,
 * skipping every field it meets.
 */
package com.tencent.trpcprotocol.ilive.iliveFollowSvr.iliveFollowSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Fans and anchor of FollowMsg; nothing reads their fields.
 */
public final class User extends MessageNano {
  public static volatile User[] _emptyArray;

  public User() {
    clear();
  }

  public static User[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new User[0];
        }
      }
    }
    return _emptyArray;
  }

  public User clear() {
    // -1 marks the cached size as not yet computed.
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    // Nothing is added for fields, as none are declared.
    int size = super.computeSerializedSize();
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    super.writeTo(output);
  }

  @Override
  public User mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Every tag lands here; a false return from parseUnknownField ends parsing early, with
          // nothing kept from the input.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  public static User parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    // Parses a whole byte array into a fresh User; malformed bytes raise
    // InvalidProtocolBufferNanoException.
    return MessageNano.mergeFrom(new User(), data);
  }

  public static User parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new User().mergeFrom(input);
  }
}
