/*
 * Carries a string key and two 64-bit integers as a protobuf nano message. Each field is counted
 * and written only when it differs from its default ("" or 0), in order 1 to 3. mergeFrom maps
 * tags 10, 16 and 24 back to those fields. computeSerializedSize and writeTo test the same
 * conditions, so the predicted size matches the bytes written.
 */
package com.tencent.protobuf.tliveBusinessCallbackSvr.tencentlive.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DstStoreSwitchEventMsg extends MessageNano {
  public static volatile DstStoreSwitchEventMsg[] _emptyArray;

  public String storeKey;

  public long switchState;

  public long timestamp;

  public static DstStoreSwitchEventMsg[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new DstStoreSwitchEventMsg[0];
        }
      }
    }
    return _emptyArray;
  }

  public DstStoreSwitchEventMsg() {
    clear();
  }

  public DstStoreSwitchEventMsg clear() {
    storeKey = "";
    switchState = 0L;
    timestamp = 0L;
    // Setting cachedSize back to -1 makes the size get computed again after the fields change.
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Example: storeKey "abc" adds 1 tag byte + 1 length byte + 3 = 5 bytes.
    if (!storeKey.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, storeKey);
    }
    // Example: switchState 1 adds 2 bytes, a tag byte and one varint byte; a negative value takes
    // 10 varint bytes because int64 is not zigzag-encoded.
    if (switchState != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(2, switchState);
    }
    if (timestamp != 0L) {
      // Example: timestamp 1000000 needs 20 bits, so 3 varint bytes plus 1 tag byte make 4.
      size += CodedOutputByteBufferNano.computeInt64Size(3, timestamp);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!storeKey.equals("")) {
      output.writeString(1, storeKey);
    }
    if (switchState != 0L) {
      output.writeInt64(2, switchState);
    }
    if (timestamp != 0L) {
      output.writeInt64(3, timestamp);
    }
    super.writeTo(output);
  }

  @Override
  public DstStoreSwitchEventMsg mergeFrom(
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
          storeKey = input.readString();
          break;
        }
        // Tag 16 is field 2 as a varint, (2 << 3) | 0; a later duplicate overwrites the earlier
        // value.
        case 16: {
          switchState = input.readInt64();
          break;
        }
        case 24: {
          timestamp = input.readInt64();
          break;
        }
      }
    }
  }

  public static DstStoreSwitchEventMsg parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new DstStoreSwitchEventMsg(), data);
  }

  public static DstStoreSwitchEventMsg parseFrom(CodedInputByteBufferNano input)
      throws IOException {
    return new DstStoreSwitchEventMsg().mergeFrom(input);
  }
}
