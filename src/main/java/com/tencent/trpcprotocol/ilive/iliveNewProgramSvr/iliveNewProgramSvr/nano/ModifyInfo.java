/*
 * Carries the live-broadcast attributes to change, and serializes them in protobuf wire format:
 * scalar fields, two repeated string lists and a repeated list of nested KeyValue extensions.
 * clear resets every field to its default. writeTo emits only fields that differ from it, and
 * computeSerializedSize must add up exactly the bytes writeTo produces, field by field, skipping
 * the same null array elements. mergeFrom reads until tag 0 or an end-group tag, and it appends to
 * the repeated arrays instead of replacing them. ModifyReq nests one of these as its info field.
 */
package com.tencent.trpcprotocol.ilive.iliveNewProgramSvr.iliveNewProgramSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * 需要修改的直播信息
 **/
public final class ModifyInfo extends MessageNano {

  /**
   * Shared zero-length array, created lazily under the library lock in emptyArray.
   */
  public static volatile ModifyInfo[] _emptyArray;
  /**
   ** 修改的场景类型
   **/
  public int type;

  /**
   ** 修改后的状态
   **/
  public int status;

  /**
   ** 房间id
   **/
  public long roomId;

  /**
   ** 客户端类型
   **/
  public int clientType;

  /**
   ** 客户端版本
   **/
  public int clientVersion;

  /**
   ** 修改后的标题
   **/
  public String title;

  /**
   ** 修改后的开始预约时间
   **/
  public int startTs;

  /**
   ** 修改后的描述
   **/
  public String desc;

  /**
   ** 修改后的结束预约时间
   **/
  public int endTs;

  /**
   ** 取消预约的时间
   **/
  public int cancelTs;

  /**
   ** 实际开播的时间
   **/
  public int realStartTs;

  /**
   ** 封面图urls
   **/
  public String[] cover;

  /**
   ** 标签名列表
   **/
  public String[] tags;

  /**
   ** 推流标记
   **/
  public int pushStream;

  /**
   ** 直播流类型
   **/
  public int streamType;

  /**
   ** 扩展字段
   **/
  public KeyValue[] exts;

  /**
   ** 直播是否私密
   **/
  public int isPrivate;


  public ModifyInfo() {
    clear();
  }

  public static ModifyInfo[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ModifyInfo[0];
        }
      }
    }
    return _emptyArray;
  }

  public static ModifyInfo parseFrom(byte[] input)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ModifyInfo(), input);
  }

  public static ModifyInfo parseFrom(CodedInputByteBufferNano input)
      throws IOException {
    return new ModifyInfo().mergeFrom(input);
  }

  public ModifyInfo clear() {
    type = 0;
    status = 0;
    roomId = 0L;
    clientType = 0;
    clientVersion = 0;
    title = "";
    startTs = 0;
    desc = "";
    endTs = 0;
    cancelTs = 0;
    realStartTs = 0;
    // The array fields start as shared zero-length arrays, so an unset list is empty, not null.
    cover = WireFormatNano.EMPTY_STRING_ARRAY;
    tags = WireFormatNano.EMPTY_STRING_ARRAY;
    pushStream = 0;
    streamType = 0;
    exts = KeyValue.emptyArray();
    isPrivate = 0;
    // -1 marks the cached size as stale after a reset.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // The uint32 fields are held in Java int, so a wire value above 2^31-1 reads back as a
    // negative int. A zero value is not written, and the reader gets 0 back from clear.
    if (type != 0) {
      output.writeUInt32(1, type);
    }
    if (status != 0) {
      output.writeUInt32(2, status);
    }
    // Field numbers run 1, 2, 4, 5 onward; number 3 is not used by this message.
    if (roomId != 0L) {
      output.writeUInt64(4, roomId);
    }
    if (clientType != 0) {
      output.writeUInt32(5, clientType);
    }
    if (clientVersion != 0) {
      output.writeUInt32(6, clientVersion);
    }
    // title and desc are compared with equals, so they must not be null when writing or measuring.
    if (!title.equals("")) {
      output.writeString(7, title);
    }
    if (startTs != 0) {
      output.writeUInt32(8, startTs);
    }
    if (!desc.equals("")) {
      output.writeString(9, desc);
    }
    if (endTs != 0) {
      output.writeUInt32(10, endTs);
    }
    if (cancelTs != 0) {
      output.writeUInt32(11, cancelTs);
    }
    if (realStartTs != 0) {
      output.writeUInt32(12, realStartTs);
    }
    // Each non-null string goes out with its own field-13 tag, not as one packed block; null
    // entries are skipped here and in computeSerializedSize alike.
    if (cover != null && cover.length > 0) {
      for (int i = 0; i < cover.length; i++) {
        String element = cover[i];
        if (element != null) {
          output.writeString(13, element);
        }
      }
    }
    if (tags != null && tags.length > 0) {
      for (int i = 0; i < tags.length; i++) {
        String element = tags[i];
        if (element != null) {
          output.writeString(14, element);
        }
      }
    }
    if (pushStream != 0) {
      output.writeUInt32(15, pushStream);
    }
    if (streamType != 0) {
      output.writeUInt32(16, streamType);
    }
    // Each extension is written as a length-prefixed nested message under field 17.
    if (exts != null && exts.length > 0) {
      for (int i = 0; i < exts.length; i++) {
        KeyValue element = exts[i];
        if (element != null) {
          output.writeMessage(17, element);
        }
      }
    }
    if (isPrivate != 0) {
      output.writeUInt32(18, isPrivate);
    }
    super.writeTo(output);
  }

  @Override
  public int computeSerializedSize() {
    // Must mirror writeTo field for field; a mismatch would make the length prefix given to a
    // parent message wrong.
    int size = super.computeSerializedSize();
    if (type != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(1, type);
    }
    if (status != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(2, status);
    }
    if (roomId != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(4, roomId);
    }
    if (clientType != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(5, clientType);
    }
    if (clientVersion != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(6, clientVersion);
    }
    if (!title.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(7, title);
    }
    if (startTs != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(8, startTs);
    }
    if (!desc.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(9, desc);
    }
    if (endTs != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(10, endTs);
    }
    if (cancelTs != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(11, cancelTs);
    }
    if (realStartTs != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(12, realStartTs);
    }
    if (cover != null && cover.length > 0) {
      int dataCount = 0;
      int dataSize = 0;
      for (String element : cover) {
        if (element != null) {
          dataCount++;
          dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
        }
      }
      size += dataSize;
      // One tag byte per written element: field 13's tag is (13<<3)|2 = 106, under 128, so it fits
      // in one varint byte. Example: cover {"ab", null, "c"} gives dataCount 2 and dataSize
      // (1+2)+(1+1) = 5, so 7 bytes are added.
      size += 1 * dataCount;
    }
    if (tags != null && tags.length > 0) {
      int dataCount = 0;
      int dataSize = 0;
      for (String element : tags) {
        if (element != null) {
          dataCount++;
          dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
        }
      }
      size += dataSize;
      // Field 14's tag is (14<<3)|2 = 114, also under 128, so one byte per element holds here too.
      size += 1 * dataCount;
    }
    if (pushStream != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(15, pushStream);
    }
    // Field 16's tag is 16<<3 = 128, which needs two varint bytes; computeUInt32Size counts the
    // tag at its true width.
    if (streamType != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(16, streamType);
    }
    if (exts != null && exts.length > 0) {
      for (int i = 0; i < exts.length; i++) {
        KeyValue element = exts[i];
        if (element != null) {
          // computeMessageSize counts the two-byte tag for field 17, the length prefix and the
          // nested message's own size.
          size += CodedOutputByteBufferNano.computeMessageSize(17, element);
        }
      }
    }
    if (isPrivate != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(18, isPrivate);
    }
    return size;
  }

  @Override
  public ModifyInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      // Case values are the full tags: for example, 8 is field 1 varint, 58 is field 7
      // length-delimited, and 106 is field 13 length-delimited.
      switch (tag) {
        case 0:
          return this;
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 8: {
          type = input.readUInt32();
          break;
        }
        case 16: {
          status = input.readUInt32();
          break;
        }
        case 32: {
          roomId = input.readUInt64();
          break;
        }
        case 40: {
          clientType = input.readUInt32();
          break;
        }
        case 48: {
          clientVersion = input.readUInt32();
          break;
        }
        case 58: {
          title = input.readString();
          break;
        }
        case 64: {
          startTs = input.readUInt32();
          break;
        }
        case 74: {
          desc = input.readString();
          break;
        }
        case 80: {
          endTs = input.readUInt32();
          break;
        }
        case 88: {
          cancelTs = input.readUInt32();
          break;
        }
        case 96: {
          realStartTs = input.readUInt32();
          break;
        }
        case 106: {
          // getRepeatedFieldArrayLength counts how many field-13 entries follow back to back,
          // starting with the one just read, and then returns the input to where it was.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 106);
          // Existing entries are kept and the new ones are appended, so merging twice accumulates
          // both lists.
          int i = cover == null ? 0 : cover.length;
          String[] newArray = new String[i + arrayLength];
          if (i != 0) {
            java.lang.System.arraycopy(cover, 0, newArray, 0, i);
          }
          // Every element except the last is followed by a readTag that consumes the next 106 tag.
          // The last is read without one, so the outer loop reads the following tag. Example:
          // cover already holds 1 entry and three entries follow, so newArray has length 4; slots
          // 1 and 2 are read in the loop and slot 3 after it.
          while (i < newArray.length - 1) {
            newArray[i] = input.readString();
            input.readTag();
            i++;
          }
          newArray[i] = input.readString();
          cover = newArray;
          break;
        }
        case 114: {
          // Same append-and-batch read as cover, for field 14's tag 114.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 114);
          int i = tags == null ? 0 : tags.length;
          String[] newArray = new String[i + arrayLength];
          if (i != 0) {
            java.lang.System.arraycopy(tags, 0, newArray, 0, i);
          }
          while (i < newArray.length - 1) {
            newArray[i] = input.readString();
            input.readTag();
            i++;
          }
          newArray[i] = input.readString();
          tags = newArray;
          break;
        }
        case 120: {
          pushStream = input.readUInt32();
          break;
        }
        // 128 is field 16 varint; its tag is two bytes on the wire and is read as one int.
        case 128: {
          streamType = input.readUInt32();
          break;
        }
        case 138: {
          // 138 is (17<<3)|2; each extension gets a fresh KeyValue, which readMessage fills from
          // its length-prefixed bytes before the next tag is consumed.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 138);
          int i = exts == null ? 0 : exts.length;
          KeyValue[] newArray = new KeyValue[i + arrayLength];
          if (i != 0) {
            java.lang.System.arraycopy(exts, 0, newArray, 0, i);
          }
          while (i < newArray.length - 1) {
            newArray[i] = new KeyValue();
            input.readMessage(newArray[i]);
            input.readTag();
            i++;
          }
          newArray[i] = new KeyValue();
          input.readMessage(newArray[i]);
          exts = newArray;
          break;
        }
        case 144: {
          isPrivate = input.readUInt32();
          break;
        }
      }
    }
  }
}
