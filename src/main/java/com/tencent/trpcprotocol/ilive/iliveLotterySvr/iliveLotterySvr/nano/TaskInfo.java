/*
 * Holds four unsigned 64-bit values as fields 1 to 4 of a protobuf nano message. The constructor
 * zeroes them through clear(). parseFrom decodes into a fresh instance with mergeFrom. writeTo
 * emits fields in ascending number order and skips zeros, and computeSerializedSize mirrors those
 * checks so the buffer it sizes fits the write exactly.
 */
package com.tencent.trpcprotocol.ilive.iliveLotterySvr.iliveLotterySvr.nano;

import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

public final class TaskInfo extends MessageNano {
  /**
   * Shared zero-length array returned by emptyArray(). It is set once under
   * InternalNano.LAZY_INIT_LOCK using double-checked locking.
   */
  public static volatile TaskInfo[] _emptyArray;
  // 进度
  public long pace;

  // 目标值
  public long limit;

  // 任务状态
  public long status;

  // 倍数
  public long multiple;

  public TaskInfo() {
    clear();
  }

  public static TaskInfo[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new TaskInfo[0];
        }
      }
    }
    return _emptyArray;
  }

  public static TaskInfo parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    // Empty input leaves all four values at 0. Malformed bytes throw
    // InvalidProtocolBufferNanoException.
    return MessageNano.mergeFrom(new TaskInfo(), data);
  }

  public TaskInfo clear() {
    pace = 0L;
    limit = 0L;
    status = 0L;
    multiple = 0L;
    // The cached size is reset to -1 so it is not reused after the fields are zeroed.
    cachedSize = -1;
    return this;
  }

  @java.lang.Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Each non-zero field adds a 1-byte tag and a varint. For example, multiple = 1 adds 2 bytes
    // and multiple = 128 adds 3. A negative long, treated as unsigned, needs 10 varint bytes.
    if (pace != 0L) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeUInt64Size(1, pace);
    }
    if (limit != 0L) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeUInt64Size(2, limit);
    }
    if (status != 0L) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeUInt64Size(3, status);
    }
    if (multiple != 0L) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeUInt64Size(4, multiple);
    }
    return size;
  }

  @java.lang.Override
  public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
      throws java.io.IOException {
    if (pace != 0L) {
      output.writeUInt64(1, pace);
    }
    if (limit != 0L) {
      output.writeUInt64(2, limit);
    }
    if (status != 0L) {
      output.writeUInt64(3, status);
    }
    if (multiple != 0L) {
      output.writeUInt64(4, multiple);
    }
    super.writeTo(output);
  }

  public static TaskInfo parseFrom(
      com.google.protobuf.nano.CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new TaskInfo().mergeFrom(input);
  }

  @java.lang.Override
  public TaskInfo mergeFrom(
      com.google.protobuf.nano.CodedInputByteBufferNano input)
      throws java.io.IOException {
    // Tags 8, 16, 24 and 32 are fields 1 to 4 with wire type 0. readTag gives 0 at end of input,
    // and duplicates overwrite earlier values. Unknown fields are skipped, and parsing stops early
    // only when the skipper returns false.
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 8: {
          pace = input.readUInt64();
          break;
        }
        case 16: {
          limit = input.readUInt64();
          break;
        }
        case 24: {
          status = input.readUInt64();
          break;
        }
        case 32: {
          multiple = input.readUInt64();
          break;
        }
      }
    }
  }
}
