/*
 * Carries a reply made of an int code and a string msg, encoded as protobuf fields 2 and 3. clear
 * sets them to zero and empty, and these defaults are never written, so a reply with code 0 and an
 * empty msg adds no field bytes. mergeFrom reads tags 16 and 26 back into the same fields and
 * skips anything else.
 */
package com.tencent.trpcprotocol.ilive.iliveNewProgramSvr.iliveNewProgramSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeleteRsp extends MessageNano {

  public static volatile DeleteRsp[] _emptyArray;

  public static DeleteRsp[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new DeleteRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public int code;
  public String msg;

  public DeleteRsp() {
    clear();
  }

  public static DeleteRsp parseFrom(final byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new DeleteRsp(), data);
  }

  public static DeleteRsp parseFrom(final CodedInputByteBufferNano input)
      throws IOException {
    return new DeleteRsp().mergeFrom(input);
  }

  public DeleteRsp clear() {
    code = 0;
    msg = "";
    // Resetting cachedSize to -1 keeps a size computed before clear from being reused afterward.
    cachedSize = -1;
    return this;
  }

  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Only nonzero codes are counted in the size. writeTo uses the same test, so the computed size
    // equals the bytes written.
    if (this.code != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.code);
    }
    if (!this.msg.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.msg);
    }
    return size;
  }

  public void writeTo(final CodedOutputByteBufferNano output)
    throws IOException {
    if (this.code != 0) {
      output.writeInt32(2, this.code);
    }
    if (!this.msg.equals("")) {
      output.writeString(3, this.msg);
    }
    super.writeTo(output);
  }

  public DeleteRsp mergeFrom(final CodedInputByteBufferNano input)
      throws IOException {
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
        // Tag 16 is field 2 with the varint wire type, (2 << 3) | 0. Tag 26 below is field 3,
        // length-delimited, (3 << 3) | 2.
        case 16: {
          this.code = input.readInt32();
          break;
        }
        case 26: {
          this.msg = input.readString();
          break;
        }
      }
    }
  }
}
