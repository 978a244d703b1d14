/*
 * Describes a notification outcome with a type code, a web activity URL string and a nested
 * WebConfig at fields 1 to 3. Size computation and writing share the same skip rules, leaving out
 * a zero type, an empty URL and a null config. Parsing fills the same fields, merging repeated
 * WebConfig occurrences and keeping the last URL.
 */
package com.tencent.trpcprotocol.ilive.iliveLotterySvr.iliveLotterySvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class NotifyResult extends MessageNano {
  public static volatile NotifyResult[] _emptyArray;
  /**
   * Sent as uint64. Zero is never written, so it is also what a reader gets when the field is
   * absent.
   */
  public long type;

  public String webActUrl;

  public WebConfig webConfig;

  public NotifyResult() {
    clear();
  }

  public static NotifyResult[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new NotifyResult[0];
        }
      }
    }
    return _emptyArray;
  }

  public static NotifyResult parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new NotifyResult(), data);
  }

  public static NotifyResult parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new NotifyResult().mergeFrom(input);
  }

  public NotifyResult clear() {
    this.type = 0L;
    this.webActUrl = "";
    this.webConfig = null;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.type != 0L) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt64Size(
          1, this.type);
    }
    if (!this.webActUrl.equals("")) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(
          2, this.webActUrl);
    }
    if (this.webConfig != null) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(
          3, this.webConfig);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.type != 0L) {
      output.writeUInt64(1, this.type);
    }
    if (!this.webActUrl.equals("")) {
      output.writeString(2, this.webActUrl);
    }
    if (this.webConfig != null) {
      output.writeMessage(3, this.webConfig);
    }
    super.writeTo(output);
  }

  @Override
  public NotifyResult mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      // Tag 8 is field 1 as a varint. Tags 18 and 26 are fields 2 and 3, both length-delimited.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Skips unknown fields. A false return stops parsing and returns what has been read so
          // far.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 8: {
          this.type = input.readUInt64();
          break;
        }
        case 18: {
          this.webActUrl = input.readString();
          break;
        }
        case 26: {
          // Created only when field 3 appears, so an absent config stays null after parsing.
          if (this.webConfig == null) {
            this.webConfig = new WebConfig();
          }
          input.readMessage(this.webConfig);
          break;
        }
      }
    }
  }
}
