/*
 * Wraps an app command's body bytes (field 1) with an optional SdkData message (field 2) for the
 * wire. A null msgSdkData means absent and is not written, and an empty body is omitted too.
 * mergeFrom reads the body bytes and merges any SdkData into one object, creating it the first
 * time tag 18 appears.
 */
package com.tencent.ilivesdk.avmediaservice.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * An app command body with its sdk data.
 */
public final class AppCmdReqBody extends MessageNano {
  public static volatile AppCmdReqBody[] _emptyArray;
  public byte[] reqbody;
  /**
   * Null until set or parsed; clear resets it to null rather than to an empty message.
   */
  public SdkData msgSdkData;

  public AppCmdReqBody() {
    clear();
  }

  public static AppCmdReqBody[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new AppCmdReqBody[0];
        }
      }
    }
    return _emptyArray;
  }

  public AppCmdReqBody clear() {
    reqbody = WireFormatNano.EMPTY_BYTES;
    msgSdkData = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Content comparison, so any zero-length body is omitted, not just the shared empty constant.
    if (!java.util.Arrays.equals(this.reqbody, WireFormatNano.EMPTY_BYTES)) {
      size += CodedOutputByteBufferNano.computeBytesSize(1, this.reqbody);
    }
    if (this.msgSdkData != null) {
      // Adds the tag, the length prefix and the nested message's own size.
      size += CodedOutputByteBufferNano.computeMessageSize(2, this.msgSdkData);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (!java.util.Arrays.equals(this.reqbody, WireFormatNano.EMPTY_BYTES)) {
      output.writeBytes(1, this.reqbody);
    }
    if (this.msgSdkData != null) {
      output.writeMessage(2, this.msgSdkData);
    }
    super.writeTo(output);
  }

  @Override
  public AppCmdReqBody mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
          // A repeated tag 10 replaces the body; the last one wins.
          this.reqbody = input.readBytes();
          break;
        }
        case 18: {
          // Created only on first sight, so a repeated tag 18 merges into the same SdkData instead
          // of replacing it.
          if (this.msgSdkData == null) {
            this.msgSdkData = new SdkData();
          }
          input.readMessage(this.msgSdkData);
          break;
        }
      }
    }
  }

  public static AppCmdReqBody parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    // Throws InvalidProtocolBufferNanoException on malformed bytes.
    return MessageNano.mergeFrom(new AppCmdReqBody(), data);
  }

  public static AppCmdReqBody parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new AppCmdReqBody().mergeFrom(input);
  }
}
