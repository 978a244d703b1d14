/*
 * An empty nano protobuf message type. mergeFrom skips every field it meets until tag 0 marks the
 * end, computeSerializedSize returns only the base class's size, and writeTo only calls the base
 * class, so the message keeps and emits nothing of its own.
 */
package com.tencent.protobuf.tliveProgramSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Held by GetProgramRecordRsp; nothing reads its fields.
 */
public final class RecordJoint extends MessageNano {
  public static volatile RecordJoint[] _emptyArray;

  public RecordJoint() {
    clear();
  }

  /**
   * Double-checked lazy creation of one shared zero-length array; the volatile field makes the
   * outer check reliable.
   */
  public static RecordJoint[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new RecordJoint[0];
        }
      }
    }
    return _emptyArray;
  }

  public RecordJoint clear() {
    // -1 means "size not computed"; a size query after clear recomputes it.
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    super.writeTo(output);
  }

  @Override
  public RecordJoint mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // parseUnknownField returns false when the tag cannot be skipped (an end-group tag), and
          // parsing then stops.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  public static RecordJoint parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new RecordJoint(), data);
  }

  public static RecordJoint parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new RecordJoint().mergeFrom(input);
  }
}
