package com.tencent.trpcprotocol.ilive.iliveLiveHistorySvr.iliveLiveHistorySvr;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import java.util.List;

/**
 * What the end page shows about a live.
 */
public final class LiveInfo extends GeneratedMessageLite<LiveInfo, LiveInfo.Builder> {
  private LiveInfo() {
  }

  private LiveTime liveTime_;
  public LiveTime getLiveTime() {
    return liveTime_ == null ? LiveTime.getDefaultInstance() : liveTime_;
  }
  private LiveMetrics liveMetrics_;
  public LiveMetrics getLiveMetrics() {
    return liveMetrics_ == null ? LiveMetrics.getDefaultInstance() : liveMetrics_;
  }

  public static LiveInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static final class Builder extends GeneratedMessageLite.Builder<LiveInfo, Builder> {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }

  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new LiveInfo();
      case NEW_BUILDER:
        return new Builder();
      case BUILD_MESSAGE_INFO: {
        Object[] objects = new Object[] {"liveTime_", "liveMetrics_"};
        String info = "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0009\u0002\u0009";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER: {
        Parser<LiveInfo> parser = PARSER;
        if (parser == null) {
          synchronized (LiveInfo.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new DefaultInstanceBasedParser<LiveInfo>(DEFAULT_INSTANCE);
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

  private static final LiveInfo DEFAULT_INSTANCE;
  private static volatile Parser<LiveInfo> PARSER;

  static {
    DEFAULT_INSTANCE = new LiveInfo();
    GeneratedMessageLite.registerDefaultInstance(LiveInfo.class, DEFAULT_INSTANCE);
  }

  public static LiveInfo getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
}
