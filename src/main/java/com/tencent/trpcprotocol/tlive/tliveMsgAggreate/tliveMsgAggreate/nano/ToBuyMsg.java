/*
 * Wire form of a two-field protobuf nano message: nick is field 1 (string) and count is field 2
 * (uint32). computeSerializedSize and writeTo skip a field still at its default (empty string or
 * zero), so both must test the same conditions or the computed length will not match the bytes
 * written. mergeFrom sets fields from their matching tags and skips unknown ones, and a tag that
 * repeats keeps its last value.
 */
package com.tencent.trpcprotocol.tlive.tliveMsgAggreate.tliveMsgAggreate.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Push: viewers going to buy; nick is the first of count viewers.
 */
public final class ToBuyMsg extends MessageNano {
  public static volatile ToBuyMsg[] _emptyArray;
  public String nick;
  public int count;

  public ToBuyMsg() {
    clear();
  }

  public static ToBuyMsg[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ToBuyMsg[0];
        }
      }
    }
    return _emptyArray;
  }

  public ToBuyMsg clear() {
    nick = "";
    count = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // nick must not be null here; clear sets it to the empty string.
    if (!this.nick.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.nick);
    }
    if (this.count != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(2, this.count);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (!this.nick.equals("")) {
      output.writeString(1, this.nick);
    }
    if (this.count != 0) {
      output.writeUInt32(2, this.count);
    }
    super.writeTo(output);
  }

  @Override
  public ToBuyMsg mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
        // Tag 10 is field 1 with the length-delimited wire type (1 << 3 | 2), and tag 16 is field
        // 2 as a varint (2 << 3 | 0). The default branch comes first, but Java matches cases by
        // value, not by order.
        case 10: {
          this.nick = input.readString();
          break;
        }
        case 16: {
          // A uint32 above 2147483647 lands negative in the int: 3000000000 reads as -1294967296.
          this.count = input.readUInt32();
          break;
        }
      }
    }
  }

  public static ToBuyMsg parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ToBuyMsg(), data);
  }

  public static ToBuyMsg parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new ToBuyMsg().mergeFrom(input);
  }
}
