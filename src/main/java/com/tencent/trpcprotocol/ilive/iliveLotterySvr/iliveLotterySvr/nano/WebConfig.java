/*
 * Holds three unsigned 64-bit values as fields 1 to 3 of a protobuf nano message. Instances start
 * zeroed via clear() or are built by parseFrom, which routes through mergeFrom. writeTo omits zero
 * fields with the same checks that computeSerializedSize uses, keeping the size prediction and the
 * written bytes in step.
 */
package com.tencent.trpcprotocol.ilive.iliveLotterySvr.iliveLotterySvr.nano;

import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

public final class WebConfig extends MessageNano {
  public static volatile WebConfig[] _emptyArray;
  // web宽
  public long width;

  // web高
  public long height;

  // 关闭按钮样式
  public long closeButtonStyle;

  public WebConfig() {
    clear();
  }

  public static WebConfig[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new WebConfig[0];
        }
      }
    }
    return _emptyArray;
  }

  public static WebConfig parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    // A zero-length array yields all three values at 0. Malformed data throws
    // InvalidProtocolBufferNanoException.
    return MessageNano.mergeFrom(new WebConfig(), data);
  }

  public WebConfig clear() {
    width = 0L;
    height = 0L;
    closeButtonStyle = 0L;
    // Resetting to -1 forces the serialized size to be recomputed after the reset.
    cachedSize = -1;
    return this;
  }

  @java.lang.Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // For example, width = 720 needs 10 bits, so it takes a 2-byte varint plus a 1-byte tag, 3
    // bytes. A zero value contributes nothing, and a negative long counts as a 10-byte unsigned
    // varint.
    if (width != 0L) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeUInt64Size(1, width);
    }
    if (height != 0L) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeUInt64Size(2, height);
    }
    if (closeButtonStyle != 0L) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeUInt64Size(3, closeButtonStyle);
    }
    return size;
  }

  @java.lang.Override
  public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
      throws java.io.IOException {
    if (width != 0L) {
      output.writeUInt64(1, width);
    }
    if (height != 0L) {
      output.writeUInt64(2, height);
    }
    if (closeButtonStyle != 0L) {
      output.writeUInt64(3, closeButtonStyle);
    }
    super.writeTo(output);
  }

  public static WebConfig parseFrom(
      com.google.protobuf.nano.CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new WebConfig().mergeFrom(input);
  }

  @java.lang.Override
  public WebConfig mergeFrom(
      com.google.protobuf.nano.CodedInputByteBufferNano input)
      throws java.io.IOException {
    // Tags 8, 16 and 24 are fields 1, 2 and 3 encoded as varints. Tag 0 ends the input, and a
    // field seen twice keeps its last value. Other tags are skipped unless the skipper signals an
    // end-group tag.
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 8: {
          width = input.readUInt64();
          break;
        }
        case 16: {
          height = input.readUInt64();
          break;
        }
        case 24: {
          closeButtonStyle = input.readUInt64();
          break;
        }
      }
    }
  }
}
