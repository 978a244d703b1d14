/*
 * Wraps a change request for a scheduled broadcast: a nested ModifyInfo with the new values, a
 * repeated list of field-name strings, and a program id string. It is serialized and parsed in
 * protobuf wire format through the nano runtime. writeTo and computeSerializedSize cover the same
 * fields in the same order. mergeFrom merges a repeated info field into the same object and
 * appends to fields.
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
 ** 修改预约直播请求
 **/
public final class ModifyReq extends MessageNano {

  /**
   * Shared zero-length array, built once on demand in emptyArray.
   */
  public static volatile ModifyReq[] _emptyArray;
  /**
   ** 要修改的信息
   **/
  public ModifyInfo info;

  /**
   ** 要修改的字段
   **/
  public String[] fields;

  /**
   ** 节目id，预约直播的id
   **/
  public String programId;


  public ModifyReq() {
    clear();
  }

  public static ModifyReq[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ModifyReq[0];
        }
      }
    }
    return _emptyArray;
  }

  public static ModifyReq parseFrom(byte[] input)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ModifyReq(), input);
  }

  public static ModifyReq parseFrom(CodedInputByteBufferNano input)
      throws IOException {
    return new ModifyReq().mergeFrom(input);
  }

  public ModifyReq clear() {
    // A null info means the field is absent; it is not written at all.
    info = null;
    fields = WireFormatNano.EMPTY_STRING_ARRAY;
    programId = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Any non-null info is written, even one holding only defaults, as a field-1 tag with a
    // zero-length body.
    if (info != null) {
      output.writeMessage(1, info);
    }
    // Each non-null name is written under its own field-2 tag; null entries are skipped here and
    // in the size count.
    if (fields != null && fields.length > 0) {
      for (int i = 0; i < fields.length; i++) {
        String element = fields[i];
        if (element != null) {
          output.writeString(2, element);
        }
      }
    }
    if (!programId.equals("")) {
      output.writeString(3, programId);
    }
    super.writeTo(output);
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (info != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, info);
    }
    if (fields != null && fields.length > 0) {
      int dataCount = 0;
      int dataSize = 0;
      for (String element : fields) {
        if (element != null) {
          dataCount++;
          dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
        }
      }
      size += dataSize;
      // Field 2's tag is (2<<3)|2 = 18, under 128, so each element adds one tag byte.
      size += 1 * dataCount;
    }
    if (!programId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, programId);
    }
    return size;
  }

  @Override
  public ModifyReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        case 10: {
          // A second field-1 entry in the input is merged into the existing ModifyInfo rather than
          // replacing it, following protobuf rules for singular messages.
          if (info == null) {
            info = new ModifyInfo();
          }
          input.readMessage(info);
          break;
        }
        case 18: {
          // Counts the run of consecutive tag-18 entries so that all of them are appended in one
          // array resize, after any names already present.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
          int i = fields == null ? 0 : fields.length;
          String[] newArray = new String[i + arrayLength];
          if (i != 0) {
            java.lang.System.arraycopy(fields, 0, newArray, 0, i);
          }
          while (i < newArray.length - 1) {
            newArray[i] = input.readString();
            input.readTag();
            i++;
          }
          newArray[i] = input.readString();
          fields = newArray;
          break;
        }
        case 26: {
          programId = input.readString();
          break;
        }
      }
    }
  }
}
