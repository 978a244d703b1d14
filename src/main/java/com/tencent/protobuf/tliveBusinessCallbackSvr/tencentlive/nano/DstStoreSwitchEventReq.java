/*
 * Builds a request that pairs a nested Common with a string id and two 64-bit integers, encoded
 * with the protobuf nano runtime. computeSerializedSize and writeTo test the same defaults (null,
 * "", 0), so the predicted size matches what is written, and mergeFrom reverses them by tag. The
 * Common instance is created on first read, and any further occurrences merge into it.
 */
package com.tencent.protobuf.tliveBusinessCallbackSvr.tencentlive.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DstStoreSwitchEventReq extends MessageNano {
  public static volatile DstStoreSwitchEventReq[] _emptyArray;

  /**
   * Null means absent, so the field is neither counted nor written.
   */
  public Common common;

  public String storeId;

  public long switchState;

  public long timestamp;

  public static DstStoreSwitchEventReq[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new DstStoreSwitchEventReq[0];
        }
      }
    }
    return _emptyArray;
  }

  public DstStoreSwitchEventReq() {
    clear();
  }

  public DstStoreSwitchEventReq clear() {
    common = null;
    storeId = "";
    switchState = 0L;
    timestamp = 0L;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Example: a common of size 4 costs 1 + 1 + 4 = 6 bytes.
    if (common != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, common);
    }
    if (!storeId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, storeId);
    }
    // Zero is not written, so a switchState of 0 cannot be told apart from one that was never set.
    if (switchState != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(3, switchState);
    }
    if (timestamp != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(4, timestamp);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (common != null) {
      output.writeMessage(1, common);
    }
    if (!storeId.equals("")) {
      output.writeString(2, storeId);
    }
    if (switchState != 0L) {
      output.writeInt64(3, switchState);
    }
    if (timestamp != 0L) {
      output.writeInt64(4, timestamp);
    }
    // The base-class writeTo runs after the four known fields.
    super.writeTo(output);
  }

  @Override
  public DstStoreSwitchEventReq mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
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
        case 10: {
          // Reusing the current instance merges its fields with the incoming ones instead of
          // discarding them.
          if (common == null) {
            common = new Common();
          }
          input.readMessage(common);
          break;
        }
        case 18: {
          storeId = input.readString();
          break;
        }
        // Tag 24 is field 3 as a varint, (3 << 3) | 0.
        case 24: {
          switchState = input.readInt64();
          break;
        }
        // Tag 32 is field 4 as a varint, (4 << 3) | 0.
        case 32: {
          timestamp = input.readInt64();
          break;
        }
      }
    }
  }

  public static DstStoreSwitchEventReq parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new DstStoreSwitchEventReq(), data);
  }

  public static DstStoreSwitchEventReq parseFrom(CodedInputByteBufferNano input)
      throws IOException {
    return new DstStoreSwitchEventReq().mergeFrom(input);
  }
}
