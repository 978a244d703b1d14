package com.tencent.trpcprotocol.ilive.iliveMetricsSvr.iliveMetricsSvr;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import java.util.List;

/**
 * Asks for a live's real-time figures.
 */
public final class GetRealTimeMetricsReq extends GeneratedMessageLite<GetRealTimeMetricsReq, GetRealTimeMetricsReq.Builder> {
  private GetRealTimeMetricsReq() {
    programID_ = ByteString.EMPTY;
  }

  private long roomID_;
  private void setRoomID(long value) {
    roomID_ = value;
  }
  private ByteString programID_;
  private void setProgramID(ByteString value) {
    value.getClass();
    programID_ = value;
  }

  public static GetRealTimeMetricsReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }

  public static final class Builder extends GeneratedMessageLite.Builder<GetRealTimeMetricsReq, Builder> {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    public Builder setRoomID(long value) {
      copyOnWrite();
      instance.setRoomID(value);
      return this;
    }

    public Builder setProgramID(ByteString value) {
      copyOnWrite();
      instance.setProgramID(value);
      return this;
    }
  }

  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new GetRealTimeMetricsReq();
      case NEW_BUILDER:
        return new Builder();
      case BUILD_MESSAGE_INFO: {
        Object[] objects = new Object[] {"roomID_", "programID_"};
        String info = "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0003\u0002\n";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER: {
        Parser<GetRealTimeMetricsReq> parser = PARSER;
        if (parser == null) {
          synchronized (GetRealTimeMetricsReq.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new DefaultInstanceBasedParser<GetRealTimeMetricsReq>(DEFAULT_INSTANCE);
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

  private static final GetRealTimeMetricsReq DEFAULT_INSTANCE;
  private static volatile Parser<GetRealTimeMetricsReq> PARSER;

  static {
    DEFAULT_INSTANCE = new GetRealTimeMetricsReq();
    GeneratedMessageLite.registerDefaultInstance(GetRealTimeMetricsReq.class, DEFAULT_INSTANCE);
  }

  public static GetRealTimeMetricsReq getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
}
