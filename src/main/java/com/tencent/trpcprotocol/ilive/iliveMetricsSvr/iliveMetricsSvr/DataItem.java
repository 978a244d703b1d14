package com.tencent.trpcprotocol.ilive.iliveMetricsSvr.iliveMetricsSvr;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import java.util.List;

/**
 * One real-time figure and whether it is shown.
 */
public final class DataItem extends GeneratedMessageLite<DataItem, DataItem.Builder> {
  private DataItem() {
    name_ = "";
  }

  private int type_;
  public int getTypeValue() {
    return type_;
  }
  private String name_;
  public String getName() {
    return name_;
  }
  private long value_;
  public long getValue() {
    return value_;
  }
  private boolean isShow_;
  public boolean getIsShow() {
    return isShow_;
  }

  public static DataItem parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static final class Builder extends GeneratedMessageLite.Builder<DataItem, Builder> {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }

  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new DataItem();
      case NEW_BUILDER:
        return new Builder();
      case BUILD_MESSAGE_INFO: {
        Object[] objects = new Object[] {"type_", "name_", "value_", "isShow_"};
        String info = "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u000c\u0002\u0208\u0003\u0003\u0004\u0007";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER: {
        Parser<DataItem> parser = PARSER;
        if (parser == null) {
          synchronized (DataItem.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new DefaultInstanceBasedParser<DataItem>(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED:
        return (byte) 1;
      case SET_MEMOIZED_IS_INITIALIZED:
        return null;
    }
    throw new UnsupportedOperationException();
  }

  private static final DataItem DEFAULT_INSTANCE;
  private static volatile Parser<DataItem> PARSER;

  static {
    DEFAULT_INSTANCE = new DataItem();
    GeneratedMessageLite.registerDefaultInstance(DataItem.class, DEFAULT_INSTANCE);
  }

  public static DataItem getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
}
