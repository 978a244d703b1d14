package com.tencent.trpcprotocol.ilive.iliveMetricsSvr.iliveMetricsSvr;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import java.util.List;

/**
 * The real-time figures of a live, also pushed.
 */
public final class IliveInfo extends GeneratedMessageLite<IliveInfo, IliveInfo.Builder> {
  private IliveInfo() {
    metricsData_ = emptyProtobufList();
  }

  private Internal.ProtobufList<DataItem> metricsData_;
  public List<DataItem> getMetricsDataList() {
    return metricsData_;
  }

  public static IliveInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static final class Builder extends GeneratedMessageLite.Builder<IliveInfo, Builder> {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }

  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new IliveInfo();
      case NEW_BUILDER:
        return new Builder();
      case BUILD_MESSAGE_INFO: {
        Object[] objects = new Object[] {"metricsData_", DataItem.class};
        String info = "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER: {
        Parser<IliveInfo> parser = PARSER;
        if (parser == null) {
          synchronized (IliveInfo.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new DefaultInstanceBasedParser<IliveInfo>(DEFAULT_INSTANCE);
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

  private static final IliveInfo DEFAULT_INSTANCE;
  private static volatile Parser<IliveInfo> PARSER;

  static {
    DEFAULT_INSTANCE = new IliveInfo();
    GeneratedMessageLite.registerDefaultInstance(IliveInfo.class, DEFAULT_INSTANCE);
  }

  public static IliveInfo getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
}
