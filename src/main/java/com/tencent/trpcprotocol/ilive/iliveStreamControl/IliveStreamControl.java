package com.tencent.trpcprotocol.ilive.iliveStreamControl;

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
   * Push 175: the anchor changed the stream's gear.
   */
  public static final class NotifyGearChange extends GeneratedMessageLite<NotifyGearChange, NotifyGearChange.Builder> {
    private NotifyGearChange() {
    }

    private long anchorId_;
    public long getAnchorId() {
      return anchorId_;
    }
    private long roomId_;
    public long getRoomId() {
      return roomId_;
    }
    private int rawLevel_;
    public int getRawLevel() {
      return rawLevel_;
    }

    public static NotifyGearChange parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<NotifyGearChange, Builder> {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new NotifyGearChange();
        case NEW_BUILDER:
          return new Builder();
        case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {"anchorId_", "roomId_", "rawLevel_"};
          String info = "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0003\u0002\u0003\u0003\u000b";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE:
          return DEFAULT_INSTANCE;
        case GET_PARSER: {
          Parser<NotifyGearChange> parser = PARSER;
          if (parser == null) {
            synchronized (NotifyGearChange.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new DefaultInstanceBasedParser<NotifyGearChange>(DEFAULT_INSTANCE);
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

    private static final NotifyGearChange DEFAULT_INSTANCE;
    private static volatile Parser<NotifyGearChange> PARSER;

    static {
      DEFAULT_INSTANCE = new NotifyGearChange();
      GeneratedMessageLite.registerDefaultInstance(NotifyGearChange.class, DEFAULT_INSTANCE);
    }

    public static NotifyGearChange getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }
  }
}
