/*
 * Holds the set-admin push as a nano protobuf message with plain fields. The constructor calls
 * clear() so every field starts at its default. computeSerializedSize and writeTo both skip fields
 * still at their default, so the two must agree on which fields get written. mergeFrom reads tags
 * until the input ends, filling the fields it knows and skipping the rest. parseFrom builds a
 * fresh message and merges the input into it.
 */
package com.tencent.livechatcheck.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Push 0xfd: the user was made (or no longer is) a room admin.
 */
public final class PushMsg_SetAdmin extends MessageNano {
  /**
   * volatile makes the double-checked lazy init in emptyArray publish the finished array.
   */
  public static volatile PushMsg_SetAdmin[] _emptyArray;
  public boolean setAdmin;
  public byte[] msg;
  public int rightsMask;
  public byte[] sig;

  public PushMsg_SetAdmin() {
    clear();
  }

  public static PushMsg_SetAdmin[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new PushMsg_SetAdmin[0];
        }
      }
    }
    return _emptyArray;
  }

  public PushMsg_SetAdmin clear() {
    setAdmin = false;
    msg = WireFormatNano.EMPTY_BYTES;
    rightsMask = 0;
    sig = WireFormatNano.EMPTY_BYTES;
    // -1 marks the cached size as stale, so the next size query computes it again.
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    // Example: with setAdmin true, rightsMask 3 and the rest empty, field 1 takes 2 bytes (tag and
    // value) and field 3 takes 2, so 4 bytes in all.
    int size = super.computeSerializedSize();
    if (this.setAdmin) {
      size += CodedOutputByteBufferNano.computeBoolSize(1, this.setAdmin);
    }
    if (!java.util.Arrays.equals(this.msg, WireFormatNano.EMPTY_BYTES)) {
      size += CodedOutputByteBufferNano.computeBytesSize(2, this.msg);
    }
    if (this.rightsMask != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(3, this.rightsMask);
    }
    if (!java.util.Arrays.equals(this.sig, WireFormatNano.EMPTY_BYTES)) {
      size += CodedOutputByteBufferNano.computeBytesSize(4, this.sig);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.setAdmin) {
      output.writeBool(1, this.setAdmin);
    }
    if (!java.util.Arrays.equals(this.msg, WireFormatNano.EMPTY_BYTES)) {
      output.writeBytes(2, this.msg);
    }
    if (this.rightsMask != 0) {
      output.writeUInt32(3, this.rightsMask);
    }
    if (!java.util.Arrays.equals(this.sig, WireFormatNano.EMPTY_BYTES)) {
      output.writeBytes(4, this.sig);
    }
    super.writeTo(output);
  }

  @Override
  public PushMsg_SetAdmin mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      // Tag 0 means the input is used up.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Unknown fields are skipped; parseUnknownField returning false (an end-group tag) stops
          // reading.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 8: {
          this.setAdmin = input.readBool();
          break;
        }
        case 18: {
          this.msg = input.readBytes();
          break;
        }
        case 24: {
          this.rightsMask = input.readUInt32();
          break;
        }
        case 34: {
          this.sig = input.readBytes();
          break;
        }
      }
    }
  }

  public static PushMsg_SetAdmin parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    // Malformed bytes throw InvalidProtocolBufferNanoException instead of returning a partly
    // filled message.
    return MessageNano.mergeFrom(new PushMsg_SetAdmin(), data);
  }

  public static PushMsg_SetAdmin parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new PushMsg_SetAdmin().mergeFrom(input);
  }
}
