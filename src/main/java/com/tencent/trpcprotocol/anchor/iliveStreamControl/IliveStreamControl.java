package com.tencent.trpcprotocol.anchor.iliveStreamControl;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import java.util.List;

/**
 * The messages of the IliveStreamControl protocol (protobuf lite).
 */
public final class IliveStreamControl {
  private IliveStreamControl() {
  }

  /**
   * Asks for the quality gears the anchor may stream at.
   */
  public static final class GetAnchorGearListReq extends GeneratedMessageLite<GetAnchorGearListReq, GetAnchorGearListReq.Builder> {
    private GetAnchorGearListReq() {
    }

    private long anchorId_;
    private void setAnchorId(long value) {
      anchorId_ = value;
    }
    private long roomId_;
    private void setRoomId(long value) {
      roomId_ = value;
    }

    public static GetAnchorGearListReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<GetAnchorGearListReq, Builder> {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public Builder setAnchorId(long value) {
        copyOnWrite();
        instance.setAnchorId(value);
        return this;
      }

      public Builder setRoomId(long value) {
        copyOnWrite();
        instance.setRoomId(value);
        return this;
      }
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new GetAnchorGearListReq();
        case NEW_BUILDER:
          return new Builder();
        case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {"anchorId_", "roomId_"};
          String info = "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0003\u0002\u0003";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE:
          return DEFAULT_INSTANCE;
        case GET_PARSER: {
          Parser<GetAnchorGearListReq> parser = PARSER;
          if (parser == null) {
            synchronized (GetAnchorGearListReq.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new DefaultInstanceBasedParser<GetAnchorGearListReq>(DEFAULT_INSTANCE);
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

    private static final GetAnchorGearListReq DEFAULT_INSTANCE;
    private static volatile Parser<GetAnchorGearListReq> PARSER;

    static {
      DEFAULT_INSTANCE = new GetAnchorGearListReq();
      GeneratedMessageLite.registerDefaultInstance(GetAnchorGearListReq.class, DEFAULT_INSTANCE);
    }

    public static GetAnchorGearListReq getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }
  }

  /**
   * A quality gear, its bitrate and its name.
   */
  public static final class GearInfo extends GeneratedMessageLite<GearInfo, GearInfo.Builder> {
    private GearInfo() {
      name_ = "";
    }

    private int level_;
    public int getLevel() {
      return level_;
    }
    private int bitrate_;
    public int getBitrate() {
      return bitrate_;
    }
    private String name_;
    public String getName() {
      return name_;
    }

    public static GearInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<GearInfo, Builder> {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new GearInfo();
        case NEW_BUILDER:
          return new Builder();
        case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {"level_", "bitrate_", "name_"};
          String info = "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u000b\u0002\u000b\u0003\u0208";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE:
          return DEFAULT_INSTANCE;
        case GET_PARSER: {
          Parser<GearInfo> parser = PARSER;
          if (parser == null) {
            synchronized (GearInfo.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new DefaultInstanceBasedParser<GearInfo>(DEFAULT_INSTANCE);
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

    private static final GearInfo DEFAULT_INSTANCE;
    private static volatile Parser<GearInfo> PARSER;

    static {
      DEFAULT_INSTANCE = new GearInfo();
      GeneratedMessageLite.registerDefaultInstance(GearInfo.class, DEFAULT_INSTANCE);
    }

    public static GearInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }
  }

  /**
   * The gears on offer.
   */
  public static final class GetAnchorGearListRsp extends GeneratedMessageLite<GetAnchorGearListRsp, GetAnchorGearListRsp.Builder> {
    private GetAnchorGearListRsp() {
      gearList_ = emptyProtobufList();
    }

    private Internal.ProtobufList<GearInfo> gearList_;
    public List<GearInfo> getGearListList() {
      return gearList_;
    }

    public static GetAnchorGearListRsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<GetAnchorGearListRsp, Builder> {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new GetAnchorGearListRsp();
        case NEW_BUILDER:
          return new Builder();
        case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {"gearList_", GearInfo.class};
          String info = "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE:
          return DEFAULT_INSTANCE;
        case GET_PARSER: {
          Parser<GetAnchorGearListRsp> parser = PARSER;
          if (parser == null) {
            synchronized (GetAnchorGearListRsp.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new DefaultInstanceBasedParser<GetAnchorGearListRsp>(DEFAULT_INSTANCE);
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

    private static final GetAnchorGearListRsp DEFAULT_INSTANCE;
    private static volatile Parser<GetAnchorGearListRsp> PARSER;

    static {
      DEFAULT_INSTANCE = new GetAnchorGearListRsp();
      GeneratedMessageLite.registerDefaultInstance(GetAnchorGearListRsp.class, DEFAULT_INSTANCE);
    }

    public static GetAnchorGearListRsp getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }
  }
}
