/*
 * Reads and writes the reply to a block request: a signed result in field 1 and message bytes in
 * field 2. clear resets both to defaults, computeSerializedSize and writeTo emit only fields that
 * differ from them, and mergeFrom reads tags until the input ends, letting a repeated tag
 * overwrite the earlier value.
 */
package com.tencent.iliveblock.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Reply to blocking a user; errmsg is UTF-8.
 */
public final class BlockUserRsp extends MessageNano {
  /**
   * Shared zero-length array; volatile so a thread that sees it set also sees the finished array.
   */
  public static volatile BlockUserRsp[] _emptyArray;
  public int result;
  public byte[] errmsg;

  public BlockUserRsp() {
    clear();
  }

  public static BlockUserRsp[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        // Checked again under the lock so two racing threads still create only one array.
        if (_emptyArray == null) {
          _emptyArray = new BlockUserRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public BlockUserRsp clear() {
    result = 0;
    errmsg = WireFormatNano.EMPTY_BYTES;
    // -1 marks the size as not yet computed, so the next size query recomputes it for the cleared
    // fields.
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.result != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.result);
    }
    // Arrays.equals compares contents, so any empty array is left off the wire, not only the
    // shared constant.
    if (!java.util.Arrays.equals(this.errmsg, WireFormatNano.EMPTY_BYTES)) {
      size += CodedOutputByteBufferNano.computeBytesSize(2, this.errmsg);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.result != 0) {
      output.writeInt32(1, this.result);
    }
    if (!java.util.Arrays.equals(this.errmsg, WireFormatNano.EMPTY_BYTES)) {
      output.writeBytes(2, this.errmsg);
    }
    super.writeTo(output);
  }

  @Override
  public BlockUserRsp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Unknown tags are skipped; false means an end-group tag, which ends this message.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 8: {
          this.result = input.readInt32();
          break;
        }
        case 18: {
          this.errmsg = input.readBytes();
          break;
        }
      }
    }
  }

  public static BlockUserRsp parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new BlockUserRsp(), data);
  }

  public static BlockUserRsp parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new BlockUserRsp().mergeFrom(input);
  }
}
