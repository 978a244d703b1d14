package com.tencent.trpcprotocol.ilive.iliveLiveHistorySvr.iliveLiveHistorySvr;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import java.util.List;

/**
 * One figure shown on the end page.
 */
public final class MetricsItem extends GeneratedMessageLite<MetricsItem, MetricsItem.Builder> {
  private MetricsItem() {
    name_ = "";
  }

  private String name_;
  public String getName() {
    return name_;
  }
  private long totalNum_;
  public long getTotalNum() {
    return totalNum_;
  }

  public static MetricsItem parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static final class Builder extends GeneratedMessageLite.Builder<MetricsItem, Builder> {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }

  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new MetricsItem();
      case NEW_BUILDER:
        return new Builder();
      case BUILD_MESSAGE_INFO: {
        Object[] objects = new Object[] {"name_", "totalNum_"};
        String info = "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208\u0002\u0003";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER: {
        Parser<MetricsItem> parser = PARSER;
        if (parser == null) {
          synchronized (MetricsItem.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new DefaultInstanceBasedParser<MetricsItem>(DEFAULT_INSTANCE);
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

  private static final MetricsItem DEFAULT_INSTANCE;
  private static volatile Parser<MetricsItem> PARSER;

  static {
    DEFAULT_INSTANCE = new MetricsItem();
    GeneratedMessageLite.registerDefaultInstance(MetricsItem.class, DEFAULT_INSTANCE);
  }

  public static MetricsItem getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
}
