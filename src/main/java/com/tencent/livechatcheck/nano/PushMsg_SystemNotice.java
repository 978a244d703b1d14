/*
 * Protobuf nano message with one bytes field, msg, as field number 1. Parsing reads tags until the
 * input ends or the unknown-field parser says to stop, and keeps the last msg it read.
 * Serialization writes msg only when it differs from the empty array, so a cleared message encodes
 * as nothing beyond the base class output. clear resets cachedSize so that a size computed for old
 * contents is not reused.
 */
package com.tencent.livechatcheck.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Push 0xff: a system notice, UTF-8 text.
 */
public final class PushMsg_SystemNotice extends MessageNano {
  /**
   * Shared zero-length array, created lazily with double-checked locking under the library's lock;
   * volatile makes the published reference visible to other threads.
   */
  public static volatile PushMsg_SystemNotice[] _emptyArray;
  public byte[] msg;

  public PushMsg_SystemNotice() {
    clear();
  }

  public static PushMsg_SystemNotice[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new PushMsg_SystemNotice[0];
        }
      }
    }
    return _emptyArray;
  }

  public PushMsg_SystemNotice clear() {
    // An empty array means unset: serialization compares contents with Arrays.equals, so any
    // zero-length msg, including one read from the wire, writes no field.
    msg = WireFormatNano.EMPTY_BYTES;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!java.util.Arrays.equals(this.msg, WireFormatNano.EMPTY_BYTES)) {
      size += CodedOutputByteBufferNano.computeBytesSize(1, this.msg);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (!java.util.Arrays.equals(this.msg, WireFormatNano.EMPTY_BYTES)) {
      output.writeBytes(1, this.msg);
    }
    super.writeTo(output);
  }

  @Override
  public PushMsg_SystemNotice mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Fields this message doesn't declare are skipped; when parseUnknownField returns false,
          // such as on an end-group tag, parsing stops and keeps what was read so far.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        // 10 is field 1 with wire type 2, length-delimited: (1 << 3) | 2 = 10. If field 1 appears
        // twice, the second value replaces the first.
        case 10: {
          this.msg = input.readBytes();
          break;
        }
      }
    }
  }

  public static PushMsg_SystemNotice parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new PushMsg_SystemNotice(), data);
  }

  public static PushMsg_SystemNotice parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new PushMsg_SystemNotice().mergeFrom(input);
  }
}
