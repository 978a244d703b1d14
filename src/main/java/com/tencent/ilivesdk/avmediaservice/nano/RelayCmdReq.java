/*
 * Protobuf nano request message carrying an id, a command name with its payload bytes, an app id
 * and a nested auth message as fields 1 to 5. clear sets every field to its default.
 * computeSerializedSize and writeTo must skip exactly the same defaults in the same order, or the
 * size would not match what is written. mergeFrom reads tags until end of input, and parseFrom
 * runs it on a new instance.
 */
package com.tencent.ilivesdk.avmediaservice.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * A command relayed to the media server.
 */
public final class RelayCmdReq extends MessageNano {
  public static volatile RelayCmdReq[] _emptyArray;
  /**
   * Stored in a signed long: uint64 values above Long.MAX_VALUE read as negative but are written
   * back bit for bit.
   */
  public long tinyid;
  public String cmdName;
  public byte[] request;
  /**
   * An unsigned 32-bit value kept in an int; readUInt32 and writeUInt32 keep the bits, so values
   * above 2^31 - 1 show as negative in Java.
   */
  public int sdkappid;
  public com.tencent.ilivesdk.opensdkplayerservice.nano.AuthMsgInfo authInfo;

  public RelayCmdReq() {
    clear();
  }

  public static RelayCmdReq[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new RelayCmdReq[0];
        }
      }
    }
    return _emptyArray;
  }

  public RelayCmdReq clear() {
    tinyid = 0L;
    cmdName = "";
    request = WireFormatNano.EMPTY_BYTES;
    sdkappid = 0;
    // null means absent, and field 5 is then neither sized nor written.
    authInfo = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.tinyid != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(1, this.tinyid);
    }
    // cmdName must not be null here or in writeTo, since calling equals on it would throw
    // NullPointerException.
    if (!this.cmdName.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.cmdName);
    }
    if (!java.util.Arrays.equals(this.request, WireFormatNano.EMPTY_BYTES)) {
      size += CodedOutputByteBufferNano.computeBytesSize(3, this.request);
    }
    if (this.sdkappid != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(4, this.sdkappid);
    }
    if (this.authInfo != null) {
      // Costs the tag, a length varint and the nested message's own serialized size.
      size += CodedOutputByteBufferNano.computeMessageSize(5, this.authInfo);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.tinyid != 0L) {
      output.writeUInt64(1, this.tinyid);
    }
    if (!this.cmdName.equals("")) {
      output.writeString(2, this.cmdName);
    }
    if (!java.util.Arrays.equals(this.request, WireFormatNano.EMPTY_BYTES)) {
      output.writeBytes(3, this.request);
    }
    if (this.sdkappid != 0) {
      output.writeUInt32(4, this.sdkappid);
    }
    if (this.authInfo != null) {
      output.writeMessage(5, this.authInfo);
    }
    super.writeTo(output);
  }

  @Override
  public RelayCmdReq mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
          this.tinyid = input.readUInt64();
          break;
        }
        case 18: {
          this.cmdName = input.readString();
          break;
        }
        case 26: {
          this.request = input.readBytes();
          break;
        }
        // Tag 32 is field 4 as a varint, (4 << 3) | 0.
        case 32: {
          this.sdkappid = input.readUInt32();
          break;
        }
        // Tag 42 is field 5, length-delimited. A repeated occurrence merges into the existing
        // authInfo instead of replacing it, the protobuf rule for embedded messages.
        case 42: {
          if (this.authInfo == null) {
            this.authInfo = new com.tencent.ilivesdk.opensdkplayerservice.nano.AuthMsgInfo();
          }
          input.readMessage(this.authInfo);
          break;
        }
      }
    }
  }

  public static RelayCmdReq parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new RelayCmdReq(), data);
  }

  public static RelayCmdReq parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new RelayCmdReq().mergeFrom(input);
  }
}
