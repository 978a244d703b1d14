/*
 * Holds one unsigned 64-bit popularity value, field 1, as a protobuf nano message and converts it
 * to and from the wire format. computeSerializedSize and writeTo both skip the field when it is
 * zero, so the size they report matches the bytes written. mergeFrom reads tags until the input
 * ends and fills the field, and the parseFrom helpers run mergeFrom on a fresh instance.
 */
package com.tencent.protobuf.iliveInformationFlowPopularitySvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Push 160: the room's new popularity value.
 */
public final class PushRoomPopularityMsg extends MessageNano {
  /**
   * Zero-length array created on first use and shared by every caller of emptyArray; it is
   * volatile so a thread that sees it non-null also sees the finished array.
   */
  public static volatile PushRoomPopularityMsg[] _emptyArray;
  public long popularityValue;

  public PushRoomPopularityMsg() {
    clear();
  }

  public static PushRoomPopularityMsg[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new PushRoomPopularityMsg[0];
        }
      }
    }
    return _emptyArray;
  }

  public PushRoomPopularityMsg clear() {
    popularityValue = 0L;
    // -1 marks the cached serialized size as unknown, so the next size query recomputes it after
    // the reset.
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // A zero value is left off the wire, and a reader then sees the default 0. Example: 300 costs
    // one tag byte plus two varint bytes, 3 in all.
    if (this.popularityValue != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(1, this.popularityValue);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.popularityValue != 0L) {
      output.writeUInt64(1, this.popularityValue);
    }
    super.writeTo(output);
  }

  @Override
  public PushRoomPopularityMsg mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
        // Tag 8 is field 1 with varint wire type (1 << 3 | 0); a repeated occurrence overwrites
        // the earlier value.
        case 8: {
          this.popularityValue = input.readUInt64();
          break;
        }
      }
    }
  }

  public static PushRoomPopularityMsg parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new PushRoomPopularityMsg(), data);
  }

  public static PushRoomPopularityMsg parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new PushRoomPopularityMsg().mergeFrom(input);
  }
}
