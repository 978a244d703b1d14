package com.tencent.trpcprotocol.ilive.iliveMetricsSvr.iliveMetricsSvr;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import java.util.List;

/**
 * The real-time figures of a live.
 */
public final class GetRealTimeMetricsRsp extends GeneratedMessageLite<GetRealTimeMetricsRsp, GetRealTimeMetricsRsp.Builder> {
  private GetRealTimeMetricsRsp() {
  }

  private IliveInfo metrics_;
  public IliveInfo getMetrics() {
    return metrics_ == null ? IliveInfo.getDefaultInstance() : metrics_;
  }

  public static GetRealTimeMetricsRsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static final class Builder extends GeneratedMessageLite.Builder<GetRealTimeMetricsRsp, Builder> {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }

  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new GetRealTimeMetricsRsp();
      case NEW_BUILDER:
        return new Builder();
      case BUILD_MESSAGE_INFO: {
        Object[] objects = new Object[] {"metrics_"};
        String info = "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0009";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER: {
        Parser<GetRealTimeMetricsRsp> parser = PARSER;
        if (parser == null) {
          synchronized (GetRealTimeMetricsRsp.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new DefaultInstanceBasedParser<GetRealTimeMetricsRsp>(DEFAULT_INSTANCE);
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

  private static final GetRealTimeMetricsRsp DEFAULT_INSTANCE;
  private static volatile Parser<GetRealTimeMetricsRsp> PARSER;

  static {
    DEFAULT_INSTANCE = new GetRealTimeMetricsRsp();
    GeneratedMessageLite.registerDefaultInstance(GetRealTimeMetricsRsp.class, DEFAULT_INSTANCE);
  }

  public static GetRealTimeMetricsRsp getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
}
