/*
 * Holds an integer code and a text msg and turns them into protobuf wire bytes and back through
 * the nano runtime. The constructor calls clear to set the defaults. computeSerializedSize and
 * writeTo leave out any field still at its default. mergeFrom reads tags until the input ends, so
 * a default instance round-trips as zero bytes.
 */
package com.tencent.trpcprotocol.tlive.tliveProductIntroduce.tliveProductIntroduce.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class HaveSeenRsp extends MessageNano {
  /**
   * Shared zero-length array, built once under the library's lazy-init lock; the volatile field
   * plus the second null check let threads see the finished array without each taking the lock.
   */
  public static volatile HaveSeenRsp[] _emptyArray;

  public int code;

  public String msg;

  public HaveSeenRsp() {
    clear();
  }

  public static HaveSeenRsp[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new HaveSeenRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public static HaveSeenRsp parseFrom(byte[] input)
      throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new HaveSeenRsp(), input);
  }

  public HaveSeenRsp clear() {
    code = 0;
    msg = "";
    // -1 marks the cached byte size as stale, so the next getCachedSize call recomputes it.
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    // Tests the same conditions as writeTo so that a size prefix matches the bytes that follow;
    // example: code 5 and msg "ok" give 2 bytes for field 1 plus 4 for field 2, 6 in all.
    int tSize = super.computeSerializedSize();
    if (code != 0) {
      tSize += CodedOutputByteBufferNano.computeInt32Size(1, code);
    }
    if (!msg.equals("")) {
      tSize += CodedOutputByteBufferNano.computeStringSize(2, msg);
    }
    return tSize;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (code != 0) {
      output.writeInt32(1, code);
    }
    if (!msg.equals("")) {
      output.writeString(2, msg);
    }
    super.writeTo(output);
  }

  public static HaveSeenRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new HaveSeenRsp().mergeFrom(input);
  }

  @Override
  public HaveSeenRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
    for (; ; ) {
      int tag = input.readTag();
      switch (tag) {
        case 0: {
          return this;
        }

        // Tag 8 is field 1 as a varint and tag 18 is field 2 as a length-delimited string; a later
        // copy of either field overwrites the earlier value.
        case 8: {
          code = input.readInt32();
          break;
        }
        case 18: {
          msg = input.readString();
          break;
        }
        // Other tags are skipped; parseUnknownField returns false on an end-group tag, which ends
        // this message.
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }
}
