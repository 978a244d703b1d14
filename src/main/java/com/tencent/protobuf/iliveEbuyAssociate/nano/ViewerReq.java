/*
 * Builds a request of one string and two unsigned 32-bit numbers as protobuf nano fields 1 to 3,
 * with the string first on the wire. An empty associatedId or a zero number is not written, so the
 * receiver cannot tell 0 from absent for identity and clientType. With the defaults set by clear,
 * the encoding is empty. mergeFrom overwrites each field with the last value seen for it.
 */
package com.tencent.protobuf.iliveEbuyAssociate.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Asks for a room's goods as a viewer (identity 1) or the anchor (0).
 */
public final class ViewerReq extends MessageNano {
  public static volatile ViewerReq[] _emptyArray;
  /**
   * Must not be null when sizing or writing, since both call equals on it; clear sets it to the
   * empty string.
   */
  public String associatedId;
  public int identity;
  public int clientType;

  public ViewerReq() {
    clear();
  }

  public static ViewerReq[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ViewerReq[0];
        }
      }
    }
    return _emptyArray;
  }

  public ViewerReq clear() {
    associatedId = "";
    identity = 0;
    clientType = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // This check mirrors writeTo exactly; changing one condition without the other makes the
    // reported size disagree with the bytes written.
    if (!this.associatedId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.associatedId);
    }
    if (this.identity != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(2, this.identity);
    }
    if (this.clientType != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(3, this.clientType);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (!this.associatedId.equals("")) {
      output.writeString(1, this.associatedId);
    }
    if (this.identity != 0) {
      output.writeUInt32(2, this.identity);
    }
    if (this.clientType != 0) {
      output.writeUInt32(3, this.clientType);
    }
    super.writeTo(output);
  }

  @Override
  public ViewerReq mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
        // Tag 10 is field 1, length-delimited (1 << 3 | 2); tags 16 and 24 are fields 2 and 3 as
        // varints.
        case 10: {
          this.associatedId = input.readString();
          break;
        }
        case 16: {
          this.identity = input.readUInt32();
          break;
        }
        case 24: {
          this.clientType = input.readUInt32();
          break;
        }
      }
    }
  }

  public static ViewerReq parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ViewerReq(), data);
  }

  public static ViewerReq parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new ViewerReq().mergeFrom(input);
  }
}
