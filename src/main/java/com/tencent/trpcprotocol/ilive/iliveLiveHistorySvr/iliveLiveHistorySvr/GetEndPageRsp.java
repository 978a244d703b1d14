package com.tencent.trpcprotocol.ilive.iliveLiveHistorySvr.iliveLiveHistorySvr;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import java.util.List;

/**
 * The end page of a finished live.
 */
public final class GetEndPageRsp extends GeneratedMessageLite<GetEndPageRsp, GetEndPageRsp.Builder> {
  private GetEndPageRsp() {
  }

  private LiveInfo liveInfo_;
  public LiveInfo getLiveInfo() {
    return liveInfo_ == null ? LiveInfo.getDefaultInstance() : liveInfo_;
  }

  public static GetEndPageRsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static final class Builder extends GeneratedMessageLite.Builder<GetEndPageRsp, Builder> {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }

  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new GetEndPageRsp();
      case NEW_BUILDER:
        return new Builder();
      case BUILD_MESSAGE_INFO: {
        Object[] objects = new Object[] {"liveInfo_"};
        String info = "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0009";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER: {
        Parser<GetEndPageRsp> parser = PARSER;
        if (parser == null) {
          synchronized (GetEndPageRsp.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new DefaultInstanceBasedParser<GetEndPageRsp>(DEFAULT_INSTANCE);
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

  private static final GetEndPageRsp DEFAULT_INSTANCE;
  private static volatile Parser<GetEndPageRsp> PARSER;

  static {
    DEFAULT_INSTANCE = new GetEndPageRsp();
    GeneratedMessageLite.registerDefaultInstance(GetEndPageRsp.class, DEFAULT_INSTANCE);
  }

  public static GetEndPageRsp getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
}
