package com.tencent.trpcprotocol.ilive.iliveLiveHistorySvr.iliveLiveHistorySvr;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import java.util.List;

/**
 * Asks for the end page of a finished live.
 */
public final class GetEndPageReq extends GeneratedMessageLite<GetEndPageReq, GetEndPageReq.Builder> {
  private GetEndPageReq() {
    programID_ = "";
  }

  private String programID_;
  private void setProgramID(String value) {
    value.getClass();
    programID_ = value;
  }
  private long anchorUID_;
  private void setAnchorUID(long value) {
    anchorUID_ = value;
  }

  public static GetEndPageReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }

  public static final class Builder extends GeneratedMessageLite.Builder<GetEndPageReq, Builder> {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    public Builder setProgramID(String value) {
      copyOnWrite();
      instance.setProgramID(value);
      return this;
    }

    public Builder setAnchorUID(long value) {
      copyOnWrite();
      instance.setAnchorUID(value);
      return this;
    }
  }

  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new GetEndPageReq();
      case NEW_BUILDER:
        return new Builder();
      case BUILD_MESSAGE_INFO: {
        Object[] objects = new Object[] {"programID_", "anchorUID_"};
        String info = "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208\u0002\u0003";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER: {
        Parser<GetEndPageReq> parser = PARSER;
        if (parser == null) {
          synchronized (GetEndPageReq.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new DefaultInstanceBasedParser<GetEndPageReq>(DEFAULT_INSTANCE);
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

  private static final GetEndPageReq DEFAULT_INSTANCE;
  private static volatile Parser<GetEndPageReq> PARSER;

  static {
    DEFAULT_INSTANCE = new GetEndPageReq();
    GeneratedMessageLite.registerDefaultInstance(GetEndPageReq.class, DEFAULT_INSTANCE);
  }

  public static GetEndPageReq getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
}
