/*
 * Carries one unsigned 64-bit charm value, field 1, as a protobuf nano message. clear sets it to 0
 * and invalidates the cached size. computeSerializedSize and writeTo both omit it when it is 0, so
 * a message holding 0 encodes as no bytes. mergeFrom sets it from each varint on tag 8 until the
 * input ends.
 */
package com.tencent.protobuf.ilivePayGiftForOpensdk.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * A gift pushed to a room, with the receiver's new charm.
 */
public final class BroadcastPersonGift extends MessageNano {
  public static volatile BroadcastPersonGift[] _emptyArray;
  /**
   * Read and written as unsigned: a negative long here stands for a value above Long.MAX_VALUE and
   * encodes in ten varint bytes.
   */
  public long charm;

  public BroadcastPersonGift() {
    clear();
  }

  public static BroadcastPersonGift[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new BroadcastPersonGift[0];
        }
      }
    }
    return _emptyArray;
  }

  public BroadcastPersonGift clear() {
    charm = 0L;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.charm != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(1, this.charm);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.charm != 0L) {
      output.writeUInt64(1, this.charm);
    }
    super.writeTo(output);
  }

  @Override
  public BroadcastPersonGift mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        // If field 1 appears more than once, the last value read wins.
        case 8: {
          this.charm = input.readUInt64();
          break;
        }
      }
    }
  }

  /**
   * Parses a whole byte array; malformed or truncated input surfaces as
   * InvalidProtocolBufferNanoException rather than as a partly filled object.
   */
  public static BroadcastPersonGift parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new BroadcastPersonGift(), data);
  }

  public static BroadcastPersonGift parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new BroadcastPersonGift().mergeFrom(input);
  }
}
