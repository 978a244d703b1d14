/*
 * Holds one blocked user's profile record: an unsigned 64-bit uid, a nickname string, logo and
 * signature bytes and an unsigned sex code, tagged 8, 18, 26, 34 and 40. Fields left at their
 * defaults are not written, and mergeFrom fills only the tags that appear, so a record missing a
 * field keeps the default clear set.
 */
package com.tencent.iliveblock.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * A blocked user as listed in the block history.
 */
public final class UserExt extends MessageNano {
  public static volatile UserExt[] _emptyArray;
  /**
   * Unsigned 64-bit on the wire in a signed long; a uid above Long.MAX_VALUE reads as negative.
   */
  public long uid;
  /**
   * readString decodes UTF-8; an empty nick is left off the wire.
   */
  public String nick;
  /**
   * Raw bytes; the class neither decodes nor checks them.
   */
  public byte[] logo;
  public byte[] signature;
  public int sex;

  public UserExt() {
    clear();
  }

  public static UserExt[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new UserExt[0];
        }
      }
    }
    return _emptyArray;
  }

  public UserExt clear() {
    uid = 0L;
    nick = "";
    logo = WireFormatNano.EMPTY_BYTES;
    signature = WireFormatNano.EMPTY_BYTES;
    sex = 0;
    // Resets the cached size so the next size query recomputes it for the cleared fields.
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.uid != 0L) {
      // Example: uid 300 costs three bytes, the tag 8 and the two-byte varint of 300.
      size += CodedOutputByteBufferNano.computeUInt64Size(1, this.uid);
    }
    if (!this.nick.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.nick);
    }
    if (!java.util.Arrays.equals(this.logo, WireFormatNano.EMPTY_BYTES)) {
      size += CodedOutputByteBufferNano.computeBytesSize(3, this.logo);
    }
    if (!java.util.Arrays.equals(this.signature, WireFormatNano.EMPTY_BYTES)) {
      size += CodedOutputByteBufferNano.computeBytesSize(4, this.signature);
    }
    if (this.sex != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(5, this.sex);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.uid != 0L) {
      output.writeUInt64(1, this.uid);
    }
    if (!this.nick.equals("")) {
      output.writeString(2, this.nick);
    }
    if (!java.util.Arrays.equals(this.logo, WireFormatNano.EMPTY_BYTES)) {
      output.writeBytes(3, this.logo);
    }
    if (!java.util.Arrays.equals(this.signature, WireFormatNano.EMPTY_BYTES)) {
      output.writeBytes(4, this.signature);
    }
    if (this.sex != 0) {
      output.writeUInt32(5, this.sex);
    }
    super.writeTo(output);
  }

  @Override
  public UserExt mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Unknown tags are skipped so extra fields don't stop the parse; an end-group tag
          // returns instead.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 8: {
          this.uid = input.readUInt64();
          break;
        }
        case 18: {
          this.nick = input.readString();
          break;
        }
        case 26: {
          this.logo = input.readBytes();
          break;
        }
        case 34: {
          this.signature = input.readBytes();
          break;
        }
        // Tag 40 is field 5 as a varint.
        case 40: {
          this.sex = input.readUInt32();
          break;
        }
      }
    }
  }

  public static UserExt parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    // Throws InvalidProtocolBufferNanoException when the bytes are not a valid message.
    return MessageNano.mergeFrom(new UserExt(), data);
  }

  public static UserExt parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    // Reads from the stream's current position until tag 0.
    return new UserExt().mergeFrom(input);
  }
}
