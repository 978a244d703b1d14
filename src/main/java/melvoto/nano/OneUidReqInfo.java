/*
 * Protobuf nano message naming one user: a uint64 uid in field 1 and a uint32 client type in field
 * 2. Both start at 0 and are left out when 0, so size and write agree field by field. mergeFrom
 * keeps the last value read for each field.
 */
package melvoto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * One user whose info is asked for.
 */
public final class OneUidReqInfo extends MessageNano {
  public static volatile OneUidReqInfo[] _emptyArray;
  public long uid;
  /**
   * uint32 is held in a Java int. Values above 2147483647 show as negative but are still sent as
   * the unsigned value.
   */
  public int clientType;

  public OneUidReqInfo() {
    clear();
  }

  public static OneUidReqInfo[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new OneUidReqInfo[0];
        }
      }
    }
    return _emptyArray;
  }

  public OneUidReqInfo clear() {
    uid = 0L;
    clientType = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.uid != 0L) {
      // For example, uid 1 costs 2 bytes: tag 8 and a 1-byte varint.
      size += CodedOutputByteBufferNano.computeUInt64Size(1, this.uid);
    }
    if (this.clientType != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(2, this.clientType);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.uid != 0L) {
      output.writeUInt64(1, this.uid);
    }
    if (this.clientType != 0) {
      output.writeUInt32(2, this.clientType);
    }
    super.writeTo(output);
  }

  @Override
  public OneUidReqInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Unknown tags are skipped one field at a time. A false return, which comes from an
          // end-group tag, ends this message's parse.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 8: {
          this.uid = input.readUInt64();
          break;
        }
        case 16: {
          // Tag 16 is field 2 as a varint. A field 2 sent with any other wire type is skipped by
          // default instead.
          this.clientType = input.readUInt32();
          break;
        }
      }
    }
  }

  public static OneUidReqInfo parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new OneUidReqInfo(), data);
  }

  public static OneUidReqInfo parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new OneUidReqInfo().mergeFrom(input);
  }
}
