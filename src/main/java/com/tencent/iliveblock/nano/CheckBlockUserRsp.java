/*
 * Carries the reply to a block check: a signed result in field 1 and two unsigned flags, ignored
 * and hidden, in fields 2 and 3. Only nonzero fields reach the wire, so an all-zero reply
 * serializes to no bytes at all, and mergeFrom fills the fields from tags 8, 16 and 24 while
 * skipping any other tag.
 */
package com.tencent.iliveblock.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Whether the user is blocked: ignored or hidden set to 1.
 */
public final class CheckBlockUserRsp extends MessageNano {
  public static volatile CheckBlockUserRsp[] _emptyArray;
  public int result;
  /**
   * Unsigned 32-bit on the wire but held in a Java int, so a value above Integer.MAX_VALUE shows
   * as negative.
   */
  public int ignored;
  public int hidden;

  public CheckBlockUserRsp() {
    clear();
  }

  public static CheckBlockUserRsp[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new CheckBlockUserRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public CheckBlockUserRsp clear() {
    result = 0;
    ignored = 0;
    hidden = 0;
    // Forces the cached size to be recomputed after the reset.
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.result != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.result);
    }
    if (this.ignored != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(2, this.ignored);
    }
    if (this.hidden != 0) {
      // Example: hidden = 1 costs two bytes, the tag 24 and the varint 1.
      size += CodedOutputByteBufferNano.computeUInt32Size(3, this.hidden);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.result != 0) {
      output.writeInt32(1, this.result);
    }
    if (this.ignored != 0) {
      output.writeUInt32(2, this.ignored);
    }
    if (this.hidden != 0) {
      output.writeUInt32(3, this.hidden);
    }
    // Called after the known fields so whatever the base class writes comes last.
    super.writeTo(output);
  }

  @Override
  public CheckBlockUserRsp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
        case 8: {
          this.result = input.readInt32();
          break;
        }
        case 16: {
          this.ignored = input.readUInt32();
          break;
        }
        case 24: {
          // A later tag 24 replaces an earlier one; the last value read wins.
          this.hidden = input.readUInt32();
          break;
        }
      }
    }
  }

  public static CheckBlockUserRsp parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new CheckBlockUserRsp(), data);
  }

  public static CheckBlockUserRsp parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    // Reads until tag 0 or an end-group tag, so it can also parse an embedded message from a
    // shared stream.
    return new CheckBlockUserRsp().mergeFrom(input);
  }
}
