/*
 * Pairs a room id with its popularity value in a protobuf nano message, both as unsigned 64-bit
 * varints on fields 1 and 2. The size computation and writeTo apply the same nonzero checks in the
 * same field order, which keeps the size the base class caches in line with what is written.
 * mergeFrom fills fields from tags until the input ends and skips any field it does not know.
 */
package com.tencent.protobuf.iliveInformationFlowPopularitySvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * A room's popularity value.
 */
public final class RoomPopularity extends MessageNano {
  public static volatile RoomPopularity[] _emptyArray;
  public long roomId;
  public long popularityValue;

  public RoomPopularity() {
    clear();
  }

  public static RoomPopularity[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new RoomPopularity[0];
        }
      }
    }
    return _emptyArray;
  }

  public RoomPopularity clear() {
    roomId = 0L;
    popularityValue = 0L;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Each nonzero field costs one tag byte plus its varint; a long with the top bit set counts as
    // a large unsigned value and takes ten varint bytes.
    if (this.roomId != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(1, this.roomId);
    }
    if (this.popularityValue != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(2, this.popularityValue);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.roomId != 0L) {
      output.writeUInt64(1, this.roomId);
    }
    if (this.popularityValue != 0L) {
      output.writeUInt64(2, this.popularityValue);
    }
    super.writeTo(output);
  }

  @Override
  public RoomPopularity mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Unknown tags are skipped so senders with extra fields still parse; parseUnknownField
        // returns false on an end-group tag, which ends this message.
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 8: {
          this.roomId = input.readUInt64();
          break;
        }
        // Tag 16 is field 2 with varint wire type (2 << 3 | 0).
        case 16: {
          this.popularityValue = input.readUInt64();
          break;
        }
      }
    }
  }

  public static RoomPopularity parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new RoomPopularity(), data);
  }

  public static RoomPopularity parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new RoomPopularity().mergeFrom(input);
  }
}
