package com.tencent.trpcprotocol.ilive.iliveLiveHistorySvr.iliveLiveHistorySvr;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import java.util.List;

/**
 * How long the live lasted.
 */
public final class LiveTime extends GeneratedMessageLite<LiveTime, LiveTime.Builder> {
  private LiveTime() {
  }

  private long timeLong_;
  public long getTimeLong() {
    return timeLong_;
  }

  public static LiveTime parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static final class Builder extends GeneratedMessageLite.Builder<LiveTime, Builder> {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }

  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new LiveTime();
      case NEW_BUILDER:
        return new Builder();
      case BUILD_MESSAGE_INFO: {
        Object[] objects = new Object[] {"timeLong_"};
        String info = "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0003";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER: {
        Parser<LiveTime> parser = PARSER;
        if (parser == null) {
          synchronized (LiveTime.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new DefaultInstanceBasedParser<LiveTime>(DEFAULT_INSTANCE);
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

  private static final LiveTime DEFAULT_INSTANCE;
  private static volatile Parser<LiveTime> PARSER;

  static {
    DEFAULT_INSTANCE = new LiveTime();
    GeneratedMessageLite.registerDefaultInstance(LiveTime.class, DEFAULT_INSTANCE);
  }

  public static LiveTime getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
}
