package com.tencent.trpcprotocol.ilive.iliveLiveHistorySvr.iliveLiveHistorySvr;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import java.util.List;

/**
 * The figures of a finished live.
 */
public final class LiveMetrics extends GeneratedMessageLite<LiveMetrics, LiveMetrics.Builder> {
  private LiveMetrics() {
    items_ = emptyProtobufList();
  }

  private Internal.ProtobufList<MetricsItem> items_;
  public List<MetricsItem> getItemsList() {
    return items_;
  }

  public static LiveMetrics parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static final class Builder extends GeneratedMessageLite.Builder<LiveMetrics, Builder> {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }

  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new LiveMetrics();
      case NEW_BUILDER:
        return new Builder();
      case BUILD_MESSAGE_INFO: {
        Object[] objects = new Object[] {"items_", MetricsItem.class};
        String info = "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER: {
        Parser<LiveMetrics> parser = PARSER;
        if (parser == null) {
          synchronized (LiveMetrics.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new DefaultInstanceBasedParser<LiveMetrics>(DEFAULT_INSTANCE);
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

  private static final LiveMetrics DEFAULT_INSTANCE;
  private static volatile Parser<LiveMetrics> PARSER;

  static {
    DEFAULT_INSTANCE = new LiveMetrics();
    GeneratedMessageLite.registerDefaultInstance(LiveMetrics.class, DEFAULT_INSTANCE);
  }

  public static LiveMetrics getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
}
