package com.tencent.trpcprotocol.pendant.ilivePendantSvr.ilivePendantSvr;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public  final class IlivePendantSvr {
  private IlivePendantSvr() {}
  public static final class PullViewInfoReq extends
      GeneratedMessageLite<
          PullViewInfoReq, PullViewInfoReq.Builder> implements
      PullViewInfoReqOrBuilder {
    private PullViewInfoReq() {
    }
    public static final int ROOMID_FIELD_NUMBER = 1;
    public long roomid_;
    @Override
    public long getRoomid() {
      return roomid_;
    }
    private void setRoomid(long value) {
      
      roomid_ = value;
    }
    private void clearRoomid() {
      
      roomid_ = 0L;
    }

    public static PullViewInfoReq parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static PullViewInfoReq parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PullViewInfoReq parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static PullViewInfoReq parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PullViewInfoReq parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static PullViewInfoReq parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PullViewInfoReq parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static PullViewInfoReq parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static PullViewInfoReq parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static PullViewInfoReq parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static PullViewInfoReq parseFrom(CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static PullViewInfoReq parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(PullViewInfoReq prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
            PullViewInfoReq, Builder> implements
        PullViewInfoReqOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @Override
      public long getRoomid() {
        return instance.getRoomid();
      }
      public Builder setRoomid(long value) {
        copyOnWrite();
        instance.setRoomid(value);
        return this;
      }
      public Builder clearRoomid() {
        copyOnWrite();
        instance.clearRoomid();
        return this;
      }
    }
    // Hooks the protobuf lite runtime calls for schema, builders and parsing.
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new PullViewInfoReq();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "roomid_",
            };
            String info =
                "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0003";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<PullViewInfoReq> parser = PARSER;
          if (parser == null) {
            synchronized (PullViewInfoReq.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<PullViewInfoReq>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    public static final PullViewInfoReq DEFAULT_INSTANCE;
    static {
      PullViewInfoReq defaultInstance = new PullViewInfoReq();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        PullViewInfoReq.class, defaultInstance);
    }

    public static PullViewInfoReq getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static volatile Parser<PullViewInfoReq> PARSER;

    public static Parser<PullViewInfoReq> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  public interface PullViewInfoReqOrBuilder extends
      MessageLiteOrBuilder {

    long getRoomid();
  }
  public static final class PullViewInfoRsp extends
      GeneratedMessageLite<
          PullViewInfoRsp, PullViewInfoRsp.Builder> implements
      PullViewInfoRspOrBuilder {
    private PullViewInfoRsp() {
      viewInfos_ = emptyProtobufList();
    }
    public static final int VIEW_INFOS_FIELD_NUMBER = 1;
    public Internal.ProtobufList<ViewInfo> viewInfos_;
    @Override
    public List<ViewInfo> getViewInfosList() {
      return viewInfos_;
    }
    public List<? extends ViewInfoOrBuilder>
        getViewInfosOrBuilderList() {
      return viewInfos_;
    }
    @Override
    public int getViewInfosCount() {
      return viewInfos_.size();
    }
    @Override
    public ViewInfo getViewInfos(int index) {
      return viewInfos_.get(index);
    }
    public ViewInfoOrBuilder getViewInfosOrBuilder(
        int index) {
      return viewInfos_.get(index);
    }
    private void ensureViewInfosIsMutable() {
      Internal.ProtobufList<ViewInfo> tmp = viewInfos_;
      if (!tmp.isModifiable()) {
        viewInfos_ =
            GeneratedMessageLite.mutableCopy(tmp);
       }
    }

    private void setViewInfos(
        int index, ViewInfo value) {
      value.getClass();
  ensureViewInfosIsMutable();
      viewInfos_.set(index, value);
    }
    private void addViewInfos(ViewInfo value) {
      value.getClass();
  ensureViewInfosIsMutable();
      viewInfos_.add(value);
    }
    private void addViewInfos(
        int index, ViewInfo value) {
      value.getClass();
  ensureViewInfosIsMutable();
      viewInfos_.add(index, value);
    }
    private void addAllViewInfos(
        Iterable<? extends ViewInfo> values) {
      ensureViewInfosIsMutable();
      AbstractMessageLite.addAll(
          values, viewInfos_);
    }
    private void clearViewInfos() {
      viewInfos_ = emptyProtobufList();
    }
    private void removeViewInfos(int index) {
      ensureViewInfosIsMutable();
      viewInfos_.remove(index);
    }

    public static final int FREQUENCY_FIELD_NUMBER = 2;
    public long frequency_;
    @Override
    public long getFrequency() {
      return frequency_;
    }
    private void setFrequency(long value) {
      
      frequency_ = value;
    }
    private void clearFrequency() {
      
      frequency_ = 0L;
    }

    public static PullViewInfoRsp parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static PullViewInfoRsp parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PullViewInfoRsp parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static PullViewInfoRsp parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PullViewInfoRsp parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static PullViewInfoRsp parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PullViewInfoRsp parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static PullViewInfoRsp parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static PullViewInfoRsp parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static PullViewInfoRsp parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static PullViewInfoRsp parseFrom(CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static PullViewInfoRsp parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(PullViewInfoRsp prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
            PullViewInfoRsp, Builder> implements
        PullViewInfoRspOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @Override
      public List<ViewInfo> getViewInfosList() {
        return Collections.unmodifiableList(
            instance.getViewInfosList());
      }
      @Override
      public int getViewInfosCount() {
        return instance.getViewInfosCount();
      }
      @Override
      public ViewInfo getViewInfos(int index) {
        return instance.getViewInfos(index);
      }
      public Builder setViewInfos(
          int index, ViewInfo value) {
        copyOnWrite();
        instance.setViewInfos(index, value);
        return this;
      }
      public Builder setViewInfos(
          int index, ViewInfo.Builder builderForValue) {
        copyOnWrite();
        instance.setViewInfos(index,
            builderForValue.build());
        return this;
      }
      public Builder addViewInfos(ViewInfo value) {
        copyOnWrite();
        instance.addViewInfos(value);
        return this;
      }
      public Builder addViewInfos(
          int index, ViewInfo value) {
        copyOnWrite();
        instance.addViewInfos(index, value);
        return this;
      }
      public Builder addViewInfos(
          ViewInfo.Builder builderForValue) {
        copyOnWrite();
        instance.addViewInfos(builderForValue.build());
        return this;
      }
      public Builder addViewInfos(
          int index, ViewInfo.Builder builderForValue) {
        copyOnWrite();
        instance.addViewInfos(index,
            builderForValue.build());
        return this;
      }
      public Builder addAllViewInfos(
          Iterable<? extends ViewInfo> values) {
        copyOnWrite();
        instance.addAllViewInfos(values);
        return this;
      }
      public Builder clearViewInfos() {
        copyOnWrite();
        instance.clearViewInfos();
        return this;
      }
      public Builder removeViewInfos(int index) {
        copyOnWrite();
        instance.removeViewInfos(index);
        return this;
      }

      @Override
      public long getFrequency() {
        return instance.getFrequency();
      }
      public Builder setFrequency(long value) {
        copyOnWrite();
        instance.setFrequency(value);
        return this;
      }
      public Builder clearFrequency() {
        copyOnWrite();
        instance.clearFrequency();
        return this;
      }
    }
    // Hooks the protobuf lite runtime calls for schema, builders and parsing.
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new PullViewInfoRsp();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "viewInfos_",
              ViewInfo.class,
              "frequency_",
            };
            String info =
                "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0001\u0000\u0001\u001b\u0002" +
                "\u0003";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<PullViewInfoRsp> parser = PARSER;
          if (parser == null) {
            synchronized (PullViewInfoRsp.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<PullViewInfoRsp>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    public static final PullViewInfoRsp DEFAULT_INSTANCE;
    static {
      PullViewInfoRsp defaultInstance = new PullViewInfoRsp();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        PullViewInfoRsp.class, defaultInstance);
    }

    public static PullViewInfoRsp getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static volatile Parser<PullViewInfoRsp> PARSER;

    public static Parser<PullViewInfoRsp> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  public interface PullViewInfoRspOrBuilder extends
      MessageLiteOrBuilder {

    List<ViewInfo> 
        getViewInfosList();
    ViewInfo getViewInfos(int index);
    int getViewInfosCount();

    long getFrequency();
  }
  public static final class ViewInfoList extends
      GeneratedMessageLite<
          ViewInfoList, ViewInfoList.Builder> implements
      ViewInfoListOrBuilder {
    private ViewInfoList() {
      list_ = emptyProtobufList();
    }
    public static final int LIST_FIELD_NUMBER = 1;
    public Internal.ProtobufList<ViewInfo> list_;
    @Override
    public List<ViewInfo> getListList() {
      return list_;
    }
    public List<? extends ViewInfoOrBuilder>
        getListOrBuilderList() {
      return list_;
    }
    @Override
    public int getListCount() {
      return list_.size();
    }
    @Override
    public ViewInfo getList(int index) {
      return list_.get(index);
    }
    public ViewInfoOrBuilder getListOrBuilder(
        int index) {
      return list_.get(index);
    }
    private void ensureListIsMutable() {
      Internal.ProtobufList<ViewInfo> tmp = list_;
      if (!tmp.isModifiable()) {
        list_ =
            GeneratedMessageLite.mutableCopy(tmp);
       }
    }

    private void setList(
        int index, ViewInfo value) {
      value.getClass();
  ensureListIsMutable();
      list_.set(index, value);
    }
    private void addList(ViewInfo value) {
      value.getClass();
  ensureListIsMutable();
      list_.add(value);
    }
    private void addList(
        int index, ViewInfo value) {
      value.getClass();
  ensureListIsMutable();
      list_.add(index, value);
    }
    private void addAllList(
        Iterable<? extends ViewInfo> values) {
      ensureListIsMutable();
      AbstractMessageLite.addAll(
          values, list_);
    }
    private void clearList() {
      list_ = emptyProtobufList();
    }
    private void removeList(int index) {
      ensureListIsMutable();
      list_.remove(index);
    }

    public static ViewInfoList parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ViewInfoList parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ViewInfoList parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ViewInfoList parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ViewInfoList parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ViewInfoList parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ViewInfoList parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ViewInfoList parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ViewInfoList parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static ViewInfoList parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ViewInfoList parseFrom(CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ViewInfoList parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(ViewInfoList prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
            ViewInfoList, Builder> implements
        ViewInfoListOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @Override
      public List<ViewInfo> getListList() {
        return Collections.unmodifiableList(
            instance.getListList());
      }
      @Override
      public int getListCount() {
        return instance.getListCount();
      }
      @Override
      public ViewInfo getList(int index) {
        return instance.getList(index);
      }
      public Builder setList(
          int index, ViewInfo value) {
        copyOnWrite();
        instance.setList(index, value);
        return this;
      }
      public Builder setList(
          int index, ViewInfo.Builder builderForValue) {
        copyOnWrite();
        instance.setList(index,
            builderForValue.build());
        return this;
      }
      public Builder addList(ViewInfo value) {
        copyOnWrite();
        instance.addList(value);
        return this;
      }
      public Builder addList(
          int index, ViewInfo value) {
        copyOnWrite();
        instance.addList(index, value);
        return this;
      }
      public Builder addList(
          ViewInfo.Builder builderForValue) {
        copyOnWrite();
        instance.addList(builderForValue.build());
        return this;
      }
      public Builder addList(
          int index, ViewInfo.Builder builderForValue) {
        copyOnWrite();
        instance.addList(index,
            builderForValue.build());
        return this;
      }
      public Builder addAllList(
          Iterable<? extends ViewInfo> values) {
        copyOnWrite();
        instance.addAllList(values);
        return this;
      }
      public Builder clearList() {
        copyOnWrite();
        instance.clearList();
        return this;
      }
      public Builder removeList(int index) {
        copyOnWrite();
        instance.removeList(index);
        return this;
      }
    }
    // Hooks the protobuf lite runtime calls for schema, builders and parsing.
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new ViewInfoList();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "list_",
              ViewInfo.class,
            };
            String info =
                "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<ViewInfoList> parser = PARSER;
          if (parser == null) {
            synchronized (ViewInfoList.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<ViewInfoList>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    public static final ViewInfoList DEFAULT_INSTANCE;
    static {
      ViewInfoList defaultInstance = new ViewInfoList();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        ViewInfoList.class, defaultInstance);
    }

    public static ViewInfoList getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static volatile Parser<ViewInfoList> PARSER;

    public static Parser<ViewInfoList> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  public interface ViewInfoListOrBuilder extends
      MessageLiteOrBuilder {

    List<ViewInfo> 
        getListList();
    ViewInfo getList(int index);
    int getListCount();
  }
  public static final class SetViewInfoRsp extends
      GeneratedMessageLite<
          SetViewInfoRsp, SetViewInfoRsp.Builder> implements
      SetViewInfoRspOrBuilder {
    private SetViewInfoRsp() {
    }
    public static final int UPDATE_INFO_FIELD_NUMBER = 1;
    public ViewInfo updateInfo_;
    @Override
    public boolean hasUpdateInfo() {
      return updateInfo_ != null;
    }
    @Override
    public ViewInfo getUpdateInfo() {
      return updateInfo_ == null ? ViewInfo.getDefaultInstance() : updateInfo_;
    }
    private void setUpdateInfo(ViewInfo value) {
      value.getClass();
  updateInfo_ = value;
      
      }
    private void mergeUpdateInfo(ViewInfo value) {
      value.getClass();
  if (updateInfo_ != null &&
          updateInfo_ != ViewInfo.getDefaultInstance()) {
        updateInfo_ =
          ViewInfo.newBuilder(updateInfo_).mergeFrom(value).buildPartial();
      } else {
        updateInfo_ = value;
      }
      
    }
    private void clearUpdateInfo() {  updateInfo_ = null;
      
    }

    public static SetViewInfoRsp parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static SetViewInfoRsp parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SetViewInfoRsp parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static SetViewInfoRsp parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SetViewInfoRsp parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static SetViewInfoRsp parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SetViewInfoRsp parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static SetViewInfoRsp parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SetViewInfoRsp parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static SetViewInfoRsp parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SetViewInfoRsp parseFrom(CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static SetViewInfoRsp parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(SetViewInfoRsp prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
            SetViewInfoRsp, Builder> implements
        SetViewInfoRspOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @Override
      public boolean hasUpdateInfo() {
        return instance.hasUpdateInfo();
      }
      @Override
      public ViewInfo getUpdateInfo() {
        return instance.getUpdateInfo();
      }
      public Builder setUpdateInfo(ViewInfo value) {
        copyOnWrite();
        instance.setUpdateInfo(value);
        return this;
        }
      public Builder setUpdateInfo(
          ViewInfo.Builder builderForValue) {
        copyOnWrite();
        instance.setUpdateInfo(builderForValue.build());
        return this;
      }
      public Builder mergeUpdateInfo(ViewInfo value) {
        copyOnWrite();
        instance.mergeUpdateInfo(value);
        return this;
      }
      public Builder clearUpdateInfo() {  copyOnWrite();
        instance.clearUpdateInfo();
        return this;
      }
    }
    // Hooks the protobuf lite runtime calls for schema, builders and parsing.
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new SetViewInfoRsp();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "updateInfo_",
            };
            String info =
                "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<SetViewInfoRsp> parser = PARSER;
          if (parser == null) {
            synchronized (SetViewInfoRsp.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<SetViewInfoRsp>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    public static final SetViewInfoRsp DEFAULT_INSTANCE;
    static {
      SetViewInfoRsp defaultInstance = new SetViewInfoRsp();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        SetViewInfoRsp.class, defaultInstance);
    }

    public static SetViewInfoRsp getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static volatile Parser<SetViewInfoRsp> PARSER;

    public static Parser<SetViewInfoRsp> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  public interface SetViewInfoRspOrBuilder extends
      MessageLiteOrBuilder {

    boolean hasUpdateInfo();
    ViewInfo getUpdateInfo();
  }
  public static final class WebViewExtend extends
      GeneratedMessageLite<
          WebViewExtend, WebViewExtend.Builder> implements
      WebViewExtendOrBuilder {
    private WebViewExtend() {
      meta_ = "";
      frequency_ = "";
    }
    public static final int TYPE_FIELD_NUMBER = 1;
    public long type_;
    @Override
    public long getType() {
      return type_;
    }
    private void setType(long value) {
      
      type_ = value;
    }
    private void clearType() {
      
      type_ = 0L;
    }

    public static final int POS_FIELD_NUMBER = 2;
    public long pos_;
    @Override
    public long getPos() {
      return pos_;
    }
    private void setPos(long value) {
      
      pos_ = value;
    }
    private void clearPos() {
      
      pos_ = 0L;
    }

    public static final int META_FIELD_NUMBER = 3;
    public String meta_;
    @Override
    public String getMeta() {
      return meta_;
    }
    @Override
    public ByteString
        getMetaBytes() {
      return ByteString.copyFromUtf8(meta_);
    }
    private void setMeta(
        String value) {
      value.getClass();
  
      meta_ = value;
    }
    private void clearMeta() {

      meta_ = getDefaultInstance().getMeta();
    }
    private void setMetaBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      meta_ = value.toStringUtf8();
      
    }

    public static final int VIEW_TL_FIELD_NUMBER = 4;
    public long viewTl_;
    @Override
    public long getViewTl() {
      return viewTl_;
    }
    private void setViewTl(long value) {
      
      viewTl_ = value;
    }
    private void clearViewTl() {
      
      viewTl_ = 0L;
    }

    public static final int FREQUENCY_FIELD_NUMBER = 5;
    public String frequency_;
    @Override
    public String getFrequency() {
      return frequency_;
    }
    @Override
    public ByteString
        getFrequencyBytes() {
      return ByteString.copyFromUtf8(frequency_);
    }
    private void setFrequency(
        String value) {
      value.getClass();
  
      frequency_ = value;
    }
    private void clearFrequency() {

      frequency_ = getDefaultInstance().getFrequency();
    }
    private void setFrequencyBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      frequency_ = value.toStringUtf8();
      
    }

    public static WebViewExtend parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static WebViewExtend parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static WebViewExtend parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static WebViewExtend parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static WebViewExtend parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static WebViewExtend parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static WebViewExtend parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static WebViewExtend parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static WebViewExtend parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static WebViewExtend parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static WebViewExtend parseFrom(CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static WebViewExtend parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(WebViewExtend prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
            WebViewExtend, Builder> implements
        WebViewExtendOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @Override
      public long getType() {
        return instance.getType();
      }
      public Builder setType(long value) {
        copyOnWrite();
        instance.setType(value);
        return this;
      }
      public Builder clearType() {
        copyOnWrite();
        instance.clearType();
        return this;
      }

      @Override
      public long getPos() {
        return instance.getPos();
      }
      public Builder setPos(long value) {
        copyOnWrite();
        instance.setPos(value);
        return this;
      }
      public Builder clearPos() {
        copyOnWrite();
        instance.clearPos();
        return this;
      }

      @Override
      public String getMeta() {
        return instance.getMeta();
      }
      @Override
      public ByteString
          getMetaBytes() {
        return instance.getMetaBytes();
      }
      public Builder setMeta(
          String value) {
        copyOnWrite();
        instance.setMeta(value);
        return this;
      }
      public Builder clearMeta() {
        copyOnWrite();
        instance.clearMeta();
        return this;
      }
      public Builder setMetaBytes(
          ByteString value) {
        copyOnWrite();
        instance.setMetaBytes(value);
        return this;
      }

      @Override
      public long getViewTl() {
        return instance.getViewTl();
      }
      public Builder setViewTl(long value) {
        copyOnWrite();
        instance.setViewTl(value);
        return this;
      }
      public Builder clearViewTl() {
        copyOnWrite();
        instance.clearViewTl();
        return this;
      }

      @Override
      public String getFrequency() {
        return instance.getFrequency();
      }
      @Override
      public ByteString
          getFrequencyBytes() {
        return instance.getFrequencyBytes();
      }
      public Builder setFrequency(
          String value) {
        copyOnWrite();
        instance.setFrequency(value);
        return this;
      }
      public Builder clearFrequency() {
        copyOnWrite();
        instance.clearFrequency();
        return this;
      }
      public Builder setFrequencyBytes(
          ByteString value) {
        copyOnWrite();
        instance.setFrequencyBytes(value);
        return this;
      }
    }
    // Hooks the protobuf lite runtime calls for schema, builders and parsing.
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new WebViewExtend();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "type_",
              "pos_",
              "meta_",
              "viewTl_",
              "frequency_",
            };
            String info =
                "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u0003\u0002" +
                "\u0003\u0003\u0208\u0004\u0003\u0005\u0208";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<WebViewExtend> parser = PARSER;
          if (parser == null) {
            synchronized (WebViewExtend.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<WebViewExtend>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    public static final WebViewExtend DEFAULT_INSTANCE;
    static {
      WebViewExtend defaultInstance = new WebViewExtend();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        WebViewExtend.class, defaultInstance);
    }

    public static WebViewExtend getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static volatile Parser<WebViewExtend> PARSER;

    public static Parser<WebViewExtend> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  public interface WebViewExtendOrBuilder extends
      MessageLiteOrBuilder {

    long getType();

    long getPos();

    String getMeta();
    ByteString
        getMetaBytes();

    long getViewTl();

    String getFrequency();
    ByteString
        getFrequencyBytes();
  }
  public static final class PicUrlNumExtend extends
      GeneratedMessageLite<
          PicUrlNumExtend, PicUrlNumExtend.Builder> implements
      PicUrlNumExtendOrBuilder {
    private PicUrlNumExtend() {
    }
    public static final int NUMBER_FIELD_NUMBER = 1;
    public long number_;
    @Override
    public long getNumber() {
      return number_;
    }
    private void setNumber(long value) {
      
      number_ = value;
    }
    private void clearNumber() {
      
      number_ = 0L;
    }

    public static PicUrlNumExtend parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static PicUrlNumExtend parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PicUrlNumExtend parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static PicUrlNumExtend parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PicUrlNumExtend parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static PicUrlNumExtend parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PicUrlNumExtend parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static PicUrlNumExtend parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static PicUrlNumExtend parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static PicUrlNumExtend parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static PicUrlNumExtend parseFrom(CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static PicUrlNumExtend parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(PicUrlNumExtend prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
            PicUrlNumExtend, Builder> implements
        PicUrlNumExtendOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @Override
      public long getNumber() {
        return instance.getNumber();
      }
      public Builder setNumber(long value) {
        copyOnWrite();
        instance.setNumber(value);
        return this;
      }
      public Builder clearNumber() {
        copyOnWrite();
        instance.clearNumber();
        return this;
      }
    }
    // Hooks the protobuf lite runtime calls for schema, builders and parsing.
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new PicUrlNumExtend();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "number_",
            };
            String info =
                "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0002";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<PicUrlNumExtend> parser = PARSER;
          if (parser == null) {
            synchronized (PicUrlNumExtend.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<PicUrlNumExtend>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    public static final PicUrlNumExtend DEFAULT_INSTANCE;
    static {
      PicUrlNumExtend defaultInstance = new PicUrlNumExtend();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        PicUrlNumExtend.class, defaultInstance);
    }

    public static PicUrlNumExtend getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static volatile Parser<PicUrlNumExtend> PARSER;

    public static Parser<PicUrlNumExtend> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  public interface PicUrlNumExtendOrBuilder extends
      MessageLiteOrBuilder {

    long getNumber();
  }
  public static final class ViewInfo extends
      GeneratedMessageLite<
          ViewInfo, ViewInfo.Builder> implements
      ViewInfoOrBuilder {
    private ViewInfo() {
      version_ = "";
      meta_ = "";
    }
    public static final int VIEW_ID_FIELD_NUMBER = 1;
    public long viewId_;
    @Override
    public long getViewId() {
      return viewId_;
    }
    private void setViewId(long value) {
      
      viewId_ = value;
    }
    private void clearViewId() {
      
      viewId_ = 0L;
    }

    public static final int VIEW_TYPE_FIELD_NUMBER = 2;
    public long viewType_;
    @Override
    public long getViewType() {
      return viewType_;
    }
    private void setViewType(long value) {
      
      viewType_ = value;
    }
    private void clearViewType() {
      
      viewType_ = 0L;
    }

    public static final int VERSION_FIELD_NUMBER = 3;
    public String version_;
    @Override
    public String getVersion() {
      return version_;
    }
    @Override
    public ByteString
        getVersionBytes() {
      return ByteString.copyFromUtf8(version_);
    }
    private void setVersion(
        String value) {
      value.getClass();
  
      version_ = value;
    }
    private void clearVersion() {

      version_ = getDefaultInstance().getVersion();
    }
    private void setVersionBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      version_ = value.toStringUtf8();
      
    }

    public static final int VISIBLE_FIELD_NUMBER = 4;
    public long visible_;
    @Override
    public long getVisible() {
      return visible_;
    }
    private void setVisible(long value) {
      
      visible_ = value;
    }
    private void clearVisible() {
      
      visible_ = 0L;
    }

    public static final int FREQUENCY_FIELD_NUMBER = 5;
    public UpdateFrequency frequency_;
    @Override
    public boolean hasFrequency() {
      return frequency_ != null;
    }
    @Override
    public UpdateFrequency getFrequency() {
      return frequency_ == null ? UpdateFrequency.getDefaultInstance() : frequency_;
    }
    private void setFrequency(UpdateFrequency value) {
      value.getClass();
  frequency_ = value;
      
      }
    private void mergeFrequency(UpdateFrequency value) {
      value.getClass();
  if (frequency_ != null &&
          frequency_ != UpdateFrequency.getDefaultInstance()) {
        frequency_ =
          UpdateFrequency.newBuilder(frequency_).mergeFrom(value).buildPartial();
      } else {
        frequency_ = value;
      }
      
    }
    private void clearFrequency() {  frequency_ = null;
      
    }

    public static final int META_FIELD_NUMBER = 6;
    public String meta_;
    @Override
    public String getMeta() {
      return meta_;
    }
    @Override
    public ByteString
        getMetaBytes() {
      return ByteString.copyFromUtf8(meta_);
    }
    private void setMeta(
        String value) {
      value.getClass();
  
      meta_ = value;
    }
    private void clearMeta() {

      meta_ = getDefaultInstance().getMeta();
    }
    private void setMetaBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      meta_ = value.toStringUtf8();
      
    }

    public static final int PRIORITY_FIELD_NUMBER = 7;
    public long priority_;
    @Override
    public long getPriority() {
      return priority_;
    }
    private void setPriority(long value) {
      
      priority_ = value;
    }
    private void clearPriority() {
      
      priority_ = 0L;
    }

    public static final int INFO_FIELD_NUMBER = 8;
    public ViewItemInfo info_;
    @Override
    public boolean hasInfo() {
      return info_ != null;
    }
    @Override
    public ViewItemInfo getInfo() {
      return info_ == null ? ViewItemInfo.getDefaultInstance() : info_;
    }
    private void setInfo(ViewItemInfo value) {
      value.getClass();
  info_ = value;
      
      }
    private void mergeInfo(ViewItemInfo value) {
      value.getClass();
  if (info_ != null &&
          info_ != ViewItemInfo.getDefaultInstance()) {
        info_ =
          ViewItemInfo.newBuilder(info_).mergeFrom(value).buildPartial();
      } else {
        info_ = value;
      }
      
    }
    private void clearInfo() {  info_ = null;
      
    }

    public static ViewInfo parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ViewInfo parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ViewInfo parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ViewInfo parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ViewInfo parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ViewInfo parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ViewInfo parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ViewInfo parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ViewInfo parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static ViewInfo parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ViewInfo parseFrom(CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ViewInfo parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(ViewInfo prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
            ViewInfo, Builder> implements
        ViewInfoOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @Override
      public long getViewId() {
        return instance.getViewId();
      }
      public Builder setViewId(long value) {
        copyOnWrite();
        instance.setViewId(value);
        return this;
      }
      public Builder clearViewId() {
        copyOnWrite();
        instance.clearViewId();
        return this;
      }

      @Override
      public long getViewType() {
        return instance.getViewType();
      }
      public Builder setViewType(long value) {
        copyOnWrite();
        instance.setViewType(value);
        return this;
      }
      public Builder clearViewType() {
        copyOnWrite();
        instance.clearViewType();
        return this;
      }

      @Override
      public String getVersion() {
        return instance.getVersion();
      }
      @Override
      public ByteString
          getVersionBytes() {
        return instance.getVersionBytes();
      }
      public Builder setVersion(
          String value) {
        copyOnWrite();
        instance.setVersion(value);
        return this;
      }
      public Builder clearVersion() {
        copyOnWrite();
        instance.clearVersion();
        return this;
      }
      public Builder setVersionBytes(
          ByteString value) {
        copyOnWrite();
        instance.setVersionBytes(value);
        return this;
      }

      @Override
      public long getVisible() {
        return instance.getVisible();
      }
      public Builder setVisible(long value) {
        copyOnWrite();
        instance.setVisible(value);
        return this;
      }
      public Builder clearVisible() {
        copyOnWrite();
        instance.clearVisible();
        return this;
      }

      @Override
      public boolean hasFrequency() {
        return instance.hasFrequency();
      }
      @Override
      public UpdateFrequency getFrequency() {
        return instance.getFrequency();
      }
      public Builder setFrequency(UpdateFrequency value) {
        copyOnWrite();
        instance.setFrequency(value);
        return this;
        }
      public Builder setFrequency(
          UpdateFrequency.Builder builderForValue) {
        copyOnWrite();
        instance.setFrequency(builderForValue.build());
        return this;
      }
      public Builder mergeFrequency(UpdateFrequency value) {
        copyOnWrite();
        instance.mergeFrequency(value);
        return this;
      }
      public Builder clearFrequency() {  copyOnWrite();
        instance.clearFrequency();
        return this;
      }

      @Override
      public String getMeta() {
        return instance.getMeta();
      }
      @Override
      public ByteString
          getMetaBytes() {
        return instance.getMetaBytes();
      }
      public Builder setMeta(
          String value) {
        copyOnWrite();
        instance.setMeta(value);
        return this;
      }
      public Builder clearMeta() {
        copyOnWrite();
        instance.clearMeta();
        return this;
      }
      public Builder setMetaBytes(
          ByteString value) {
        copyOnWrite();
        instance.setMetaBytes(value);
        return this;
      }

      @Override
      public long getPriority() {
        return instance.getPriority();
      }
      public Builder setPriority(long value) {
        copyOnWrite();
        instance.setPriority(value);
        return this;
      }
      public Builder clearPriority() {
        copyOnWrite();
        instance.clearPriority();
        return this;
      }

      @Override
      public boolean hasInfo() {
        return instance.hasInfo();
      }
      @Override
      public ViewItemInfo getInfo() {
        return instance.getInfo();
      }
      public Builder setInfo(ViewItemInfo value) {
        copyOnWrite();
        instance.setInfo(value);
        return this;
        }
      public Builder setInfo(
          ViewItemInfo.Builder builderForValue) {
        copyOnWrite();
        instance.setInfo(builderForValue.build());
        return this;
      }
      public Builder mergeInfo(ViewItemInfo value) {
        copyOnWrite();
        instance.mergeInfo(value);
        return this;
      }
      public Builder clearInfo() {  copyOnWrite();
        instance.clearInfo();
        return this;
      }
    }
    // Hooks the protobuf lite runtime calls for schema, builders and parsing.
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new ViewInfo();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "viewId_",
              "viewType_",
              "version_",
              "visible_",
              "frequency_",
              "meta_",
              "priority_",
              "info_",
            };
            String info =
                "\u0000\b\u0000\u0000\u0001\b\b\u0000\u0000\u0000\u0001\u0003\u0002\u0003\u0003" +
                "\u0208\u0004\u0003\u0005\t\u0006\u0208\u0007\u0003\b\t";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<ViewInfo> parser = PARSER;
          if (parser == null) {
            synchronized (ViewInfo.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<ViewInfo>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    public static final ViewInfo DEFAULT_INSTANCE;
    static {
      ViewInfo defaultInstance = new ViewInfo();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        ViewInfo.class, defaultInstance);
    }

    public static ViewInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static volatile Parser<ViewInfo> PARSER;

    public static Parser<ViewInfo> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  public interface ViewInfoOrBuilder extends
      MessageLiteOrBuilder {

    long getViewId();

    long getViewType();

    String getVersion();
    ByteString
        getVersionBytes();

    long getVisible();

    boolean hasFrequency();
    UpdateFrequency getFrequency();

    String getMeta();
    ByteString
        getMetaBytes();

    long getPriority();

    boolean hasInfo();
    ViewItemInfo getInfo();
  }
  public static final class ViewItemInfo extends
      GeneratedMessageLite<
          ViewItemInfo, ViewItemInfo.Builder> implements
      ViewItemInfoOrBuilder {
    private ViewItemInfo() {
      webActUrl_ = "";
      webData_ = "";
    }
    public static final int WEB_ACT_URL_FIELD_NUMBER = 1;
    public String webActUrl_;
    @Override
    public String getWebActUrl() {
      return webActUrl_;
    }
    @Override
    public ByteString
        getWebActUrlBytes() {
      return ByteString.copyFromUtf8(webActUrl_);
    }
    private void setWebActUrl(
        String value) {
      value.getClass();
  
      webActUrl_ = value;
    }
    private void clearWebActUrl() {

      webActUrl_ = getDefaultInstance().getWebActUrl();
    }
    private void setWebActUrlBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      webActUrl_ = value.toStringUtf8();
      
    }

    public static final int WEB_DATA_FIELD_NUMBER = 2;
    public String webData_;
    @Override
    public String getWebData() {
      return webData_;
    }
    @Override
    public ByteString
        getWebDataBytes() {
      return ByteString.copyFromUtf8(webData_);
    }
    private void setWebData(
        String value) {
      value.getClass();
  
      webData_ = value;
    }
    private void clearWebData() {

      webData_ = getDefaultInstance().getWebData();
    }
    private void setWebDataBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      webData_ = value.toStringUtf8();
      
    }

    public static final int PENDANT_DATA_FIELD_NUMBER = 3;
    public PendantInfoData pendantData_;
    @Override
    public boolean hasPendantData() {
      return pendantData_ != null;
    }
    @Override
    public PendantInfoData getPendantData() {
      return pendantData_ == null ? PendantInfoData.getDefaultInstance() : pendantData_;
    }
    private void setPendantData(PendantInfoData value) {
      value.getClass();
  pendantData_ = value;
      
      }
    private void mergePendantData(PendantInfoData value) {
      value.getClass();
  if (pendantData_ != null &&
          pendantData_ != PendantInfoData.getDefaultInstance()) {
        pendantData_ =
          PendantInfoData.newBuilder(pendantData_).mergeFrom(value).buildPartial();
      } else {
        pendantData_ = value;
      }
      
    }
    private void clearPendantData() {  pendantData_ = null;
      
    }

    public static ViewItemInfo parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ViewItemInfo parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ViewItemInfo parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ViewItemInfo parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ViewItemInfo parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ViewItemInfo parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ViewItemInfo parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ViewItemInfo parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ViewItemInfo parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static ViewItemInfo parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ViewItemInfo parseFrom(CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ViewItemInfo parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(ViewItemInfo prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
            ViewItemInfo, Builder> implements
        ViewItemInfoOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @Override
      public String getWebActUrl() {
        return instance.getWebActUrl();
      }
      @Override
      public ByteString
          getWebActUrlBytes() {
        return instance.getWebActUrlBytes();
      }
      public Builder setWebActUrl(
          String value) {
        copyOnWrite();
        instance.setWebActUrl(value);
        return this;
      }
      public Builder clearWebActUrl() {
        copyOnWrite();
        instance.clearWebActUrl();
        return this;
      }
      public Builder setWebActUrlBytes(
          ByteString value) {
        copyOnWrite();
        instance.setWebActUrlBytes(value);
        return this;
      }

      @Override
      public String getWebData() {
        return instance.getWebData();
      }
      @Override
      public ByteString
          getWebDataBytes() {
        return instance.getWebDataBytes();
      }
      public Builder setWebData(
          String value) {
        copyOnWrite();
        instance.setWebData(value);
        return this;
      }
      public Builder clearWebData() {
        copyOnWrite();
        instance.clearWebData();
        return this;
      }
      public Builder setWebDataBytes(
          ByteString value) {
        copyOnWrite();
        instance.setWebDataBytes(value);
        return this;
      }

      @Override
      public boolean hasPendantData() {
        return instance.hasPendantData();
      }
      @Override
      public PendantInfoData getPendantData() {
        return instance.getPendantData();
      }
      public Builder setPendantData(PendantInfoData value) {
        copyOnWrite();
        instance.setPendantData(value);
        return this;
        }
      public Builder setPendantData(
          PendantInfoData.Builder builderForValue) {
        copyOnWrite();
        instance.setPendantData(builderForValue.build());
        return this;
      }
      public Builder mergePendantData(PendantInfoData value) {
        copyOnWrite();
        instance.mergePendantData(value);
        return this;
      }
      public Builder clearPendantData() {  copyOnWrite();
        instance.clearPendantData();
        return this;
      }
    }
    // Hooks the protobuf lite runtime calls for schema, builders and parsing.
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new ViewItemInfo();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "webActUrl_",
              "webData_",
              "pendantData_",
            };
            String info =
                "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0208\u0002" +
                "\u0208\u0003\t";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<ViewItemInfo> parser = PARSER;
          if (parser == null) {
            synchronized (ViewItemInfo.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<ViewItemInfo>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    public static final ViewItemInfo DEFAULT_INSTANCE;
    static {
      ViewItemInfo defaultInstance = new ViewItemInfo();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        ViewItemInfo.class, defaultInstance);
    }

    public static ViewItemInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static volatile Parser<ViewItemInfo> PARSER;

    public static Parser<ViewItemInfo> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  public interface ViewItemInfoOrBuilder extends
      MessageLiteOrBuilder {

    String getWebActUrl();
    ByteString
        getWebActUrlBytes();

    String getWebData();
    ByteString
        getWebDataBytes();

    boolean hasPendantData();
    PendantInfoData getPendantData();
  }
  public static final class PendantInfoData extends
      GeneratedMessageLite<
          PendantInfoData, PendantInfoData.Builder> implements
      PendantInfoDataOrBuilder {
    private PendantInfoData() {
      infos_ = emptyProtobufList();
      businessData_ = "";
    }
    public static final int INFOS_FIELD_NUMBER = 1;
    public Internal.ProtobufList<PendantInfo> infos_;
    @Override
    public List<PendantInfo> getInfosList() {
      return infos_;
    }
    public List<? extends PendantInfoOrBuilder>
        getInfosOrBuilderList() {
      return infos_;
    }
    @Override
    public int getInfosCount() {
      return infos_.size();
    }
    @Override
    public PendantInfo getInfos(int index) {
      return infos_.get(index);
    }
    public PendantInfoOrBuilder getInfosOrBuilder(
        int index) {
      return infos_.get(index);
    }
    private void ensureInfosIsMutable() {
      Internal.ProtobufList<PendantInfo> tmp = infos_;
      if (!tmp.isModifiable()) {
        infos_ =
            GeneratedMessageLite.mutableCopy(tmp);
       }
    }

    private void setInfos(
        int index, PendantInfo value) {
      value.getClass();
  ensureInfosIsMutable();
      infos_.set(index, value);
    }
    private void addInfos(PendantInfo value) {
      value.getClass();
  ensureInfosIsMutable();
      infos_.add(value);
    }
    private void addInfos(
        int index, PendantInfo value) {
      value.getClass();
  ensureInfosIsMutable();
      infos_.add(index, value);
    }
    private void addAllInfos(
        Iterable<? extends PendantInfo> values) {
      ensureInfosIsMutable();
      AbstractMessageLite.addAll(
          values, infos_);
    }
    private void clearInfos() {
      infos_ = emptyProtobufList();
    }
    private void removeInfos(int index) {
      ensureInfosIsMutable();
      infos_.remove(index);
    }

    public static final int BUSINESS_DATA_FIELD_NUMBER = 2;
    public String businessData_;
    @Override
    public String getBusinessData() {
      return businessData_;
    }
    @Override
    public ByteString
        getBusinessDataBytes() {
      return ByteString.copyFromUtf8(businessData_);
    }
    private void setBusinessData(
        String value) {
      value.getClass();
  
      businessData_ = value;
    }
    private void clearBusinessData() {

      businessData_ = getDefaultInstance().getBusinessData();
    }
    private void setBusinessDataBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      businessData_ = value.toStringUtf8();
      
    }

    public static PendantInfoData parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static PendantInfoData parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PendantInfoData parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static PendantInfoData parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PendantInfoData parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static PendantInfoData parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PendantInfoData parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static PendantInfoData parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static PendantInfoData parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static PendantInfoData parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static PendantInfoData parseFrom(CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static PendantInfoData parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(PendantInfoData prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
            PendantInfoData, Builder> implements
        PendantInfoDataOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @Override
      public List<PendantInfo> getInfosList() {
        return Collections.unmodifiableList(
            instance.getInfosList());
      }
      @Override
      public int getInfosCount() {
        return instance.getInfosCount();
      }
      @Override
      public PendantInfo getInfos(int index) {
        return instance.getInfos(index);
      }
      public Builder setInfos(
          int index, PendantInfo value) {
        copyOnWrite();
        instance.setInfos(index, value);
        return this;
      }
      public Builder setInfos(
          int index, PendantInfo.Builder builderForValue) {
        copyOnWrite();
        instance.setInfos(index,
            builderForValue.build());
        return this;
      }
      public Builder addInfos(PendantInfo value) {
        copyOnWrite();
        instance.addInfos(value);
        return this;
      }
      public Builder addInfos(
          int index, PendantInfo value) {
        copyOnWrite();
        instance.addInfos(index, value);
        return this;
      }
      public Builder addInfos(
          PendantInfo.Builder builderForValue) {
        copyOnWrite();
        instance.addInfos(builderForValue.build());
        return this;
      }
      public Builder addInfos(
          int index, PendantInfo.Builder builderForValue) {
        copyOnWrite();
        instance.addInfos(index,
            builderForValue.build());
        return this;
      }
      public Builder addAllInfos(
          Iterable<? extends PendantInfo> values) {
        copyOnWrite();
        instance.addAllInfos(values);
        return this;
      }
      public Builder clearInfos() {
        copyOnWrite();
        instance.clearInfos();
        return this;
      }
      public Builder removeInfos(int index) {
        copyOnWrite();
        instance.removeInfos(index);
        return this;
      }

      @Override
      public String getBusinessData() {
        return instance.getBusinessData();
      }
      @Override
      public ByteString
          getBusinessDataBytes() {
        return instance.getBusinessDataBytes();
      }
      public Builder setBusinessData(
          String value) {
        copyOnWrite();
        instance.setBusinessData(value);
        return this;
      }
      public Builder clearBusinessData() {
        copyOnWrite();
        instance.clearBusinessData();
        return this;
      }
      public Builder setBusinessDataBytes(
          ByteString value) {
        copyOnWrite();
        instance.setBusinessDataBytes(value);
        return this;
      }
    }
    // Hooks the protobuf lite runtime calls for schema, builders and parsing.
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new PendantInfoData();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "infos_",
              PendantInfo.class,
              "businessData_",
            };
            String info =
                "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0001\u0000\u0001\u001b\u0002" +
                "\u0208";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<PendantInfoData> parser = PARSER;
          if (parser == null) {
            synchronized (PendantInfoData.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<PendantInfoData>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    public static final PendantInfoData DEFAULT_INSTANCE;
    static {
      PendantInfoData defaultInstance = new PendantInfoData();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        PendantInfoData.class, defaultInstance);
    }

    public static PendantInfoData getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static volatile Parser<PendantInfoData> PARSER;

    public static Parser<PendantInfoData> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  public interface PendantInfoDataOrBuilder extends
      MessageLiteOrBuilder {

    List<PendantInfo> 
        getInfosList();
    PendantInfo getInfos(int index);
    int getInfosCount();

    String getBusinessData();
    ByteString
        getBusinessDataBytes();
  }
  public static final class PendantInfo extends
      GeneratedMessageLite<
          PendantInfo, PendantInfo.Builder> implements
      PendantInfoOrBuilder {
    private PendantInfo() {
      pid_ = "";
      url_ = "";
      redirectUrl_ = "";
    }
    public static final int PID_FIELD_NUMBER = 1;
    public String pid_;
    @Override
    public String getPid() {
      return pid_;
    }
    @Override
    public ByteString
        getPidBytes() {
      return ByteString.copyFromUtf8(pid_);
    }
    private void setPid(
        String value) {
      value.getClass();
  
      pid_ = value;
    }
    private void clearPid() {

      pid_ = getDefaultInstance().getPid();
    }
    private void setPidBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      pid_ = value.toStringUtf8();
      
    }

    public static final int URL_FIELD_NUMBER = 2;
    public String url_;
    @Override
    public String getUrl() {
      return url_;
    }
    @Override
    public ByteString
        getUrlBytes() {
      return ByteString.copyFromUtf8(url_);
    }
    private void setUrl(
        String value) {
      value.getClass();
  
      url_ = value;
    }
    private void clearUrl() {

      url_ = getDefaultInstance().getUrl();
    }
    private void setUrlBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      url_ = value.toStringUtf8();
      
    }

    public static final int REDIRECT_URL_FIELD_NUMBER = 3;
    public String redirectUrl_;
    @Override
    public String getRedirectUrl() {
      return redirectUrl_;
    }
    @Override
    public ByteString
        getRedirectUrlBytes() {
      return ByteString.copyFromUtf8(redirectUrl_);
    }
    private void setRedirectUrl(
        String value) {
      value.getClass();
  
      redirectUrl_ = value;
    }
    private void clearRedirectUrl() {

      redirectUrl_ = getDefaultInstance().getRedirectUrl();
    }
    private void setRedirectUrlBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      redirectUrl_ = value.toStringUtf8();
      
    }

    public static final int VISIBLE_FIELD_NUMBER = 4;
    public int visible_;
    @Override
    public int getVisible() {
      return visible_;
    }
    private void setVisible(int value) {
      
      visible_ = value;
    }
    private void clearVisible() {
      
      visible_ = 0;
    }

    public static final int START_TS_FIELD_NUMBER = 5;
    public long startTs_;
    @Override
    public long getStartTs() {
      return startTs_;
    }
    private void setStartTs(long value) {
      
      startTs_ = value;
    }
    private void clearStartTs() {
      
      startTs_ = 0L;
    }

    public static final int END_TS_FIELD_NUMBER = 6;
    public long endTs_;
    @Override
    public long getEndTs() {
      return endTs_;
    }
    private void setEndTs(long value) {
      
      endTs_ = value;
    }
    private void clearEndTs() {
      
      endTs_ = 0L;
    }

    public static final int SVR_TS_FIELD_NUMBER = 7;
    public long svrTs_;
    @Override
    public long getSvrTs() {
      return svrTs_;
    }
    private void setSvrTs(long value) {
      
      svrTs_ = value;
    }
    private void clearSvrTs() {
      
      svrTs_ = 0L;
    }

    public static final int PIC_URL_NUM_EXTEND_FIELD_NUMBER = 8;
    public PicUrlNumExtend picUrlNumExtend_;
    @Override
    public boolean hasPicUrlNumExtend() {
      return picUrlNumExtend_ != null;
    }
    @Override
    public PicUrlNumExtend getPicUrlNumExtend() {
      return picUrlNumExtend_ == null ? PicUrlNumExtend.getDefaultInstance() : picUrlNumExtend_;
    }
    private void setPicUrlNumExtend(PicUrlNumExtend value) {
      value.getClass();
  picUrlNumExtend_ = value;
      
      }
    private void mergePicUrlNumExtend(PicUrlNumExtend value) {
      value.getClass();
  if (picUrlNumExtend_ != null &&
          picUrlNumExtend_ != PicUrlNumExtend.getDefaultInstance()) {
        picUrlNumExtend_ =
          PicUrlNumExtend.newBuilder(picUrlNumExtend_).mergeFrom(value).buildPartial();
      } else {
        picUrlNumExtend_ = value;
      }
      
    }
    private void clearPicUrlNumExtend() {  picUrlNumExtend_ = null;
      
    }

    public static final int WEB_VIEW_EXTEND_FIELD_NUMBER = 9;
    public WebViewExtend webViewExtend_;
    @Override
    public boolean hasWebViewExtend() {
      return webViewExtend_ != null;
    }
    @Override
    public WebViewExtend getWebViewExtend() {
      return webViewExtend_ == null ? WebViewExtend.getDefaultInstance() : webViewExtend_;
    }
    private void setWebViewExtend(WebViewExtend value) {
      value.getClass();
  webViewExtend_ = value;
      
      }
    private void mergeWebViewExtend(WebViewExtend value) {
      value.getClass();
  if (webViewExtend_ != null &&
          webViewExtend_ != WebViewExtend.getDefaultInstance()) {
        webViewExtend_ =
          WebViewExtend.newBuilder(webViewExtend_).mergeFrom(value).buildPartial();
      } else {
        webViewExtend_ = value;
      }
      
    }
    private void clearWebViewExtend() {  webViewExtend_ = null;
      
    }

    public static final int ACTION_LIMIT_FIELD_NUMBER = 101;
    public long actionLimit_;
    @Override
    public long getActionLimit() {
      return actionLimit_;
    }
    private void setActionLimit(long value) {
      
      actionLimit_ = value;
    }
    private void clearActionLimit() {
      
      actionLimit_ = 0L;
    }

    public static PendantInfo parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static PendantInfo parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PendantInfo parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static PendantInfo parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PendantInfo parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static PendantInfo parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PendantInfo parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static PendantInfo parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static PendantInfo parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static PendantInfo parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static PendantInfo parseFrom(CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static PendantInfo parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(PendantInfo prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
            PendantInfo, Builder> implements
        PendantInfoOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @Override
      public String getPid() {
        return instance.getPid();
      }
      @Override
      public ByteString
          getPidBytes() {
        return instance.getPidBytes();
      }
      public Builder setPid(
          String value) {
        copyOnWrite();
        instance.setPid(value);
        return this;
      }
      public Builder clearPid() {
        copyOnWrite();
        instance.clearPid();
        return this;
      }
      public Builder setPidBytes(
          ByteString value) {
        copyOnWrite();
        instance.setPidBytes(value);
        return this;
      }

      @Override
      public String getUrl() {
        return instance.getUrl();
      }
      @Override
      public ByteString
          getUrlBytes() {
        return instance.getUrlBytes();
      }
      public Builder setUrl(
          String value) {
        copyOnWrite();
        instance.setUrl(value);
        return this;
      }
      public Builder clearUrl() {
        copyOnWrite();
        instance.clearUrl();
        return this;
      }
      public Builder setUrlBytes(
          ByteString value) {
        copyOnWrite();
        instance.setUrlBytes(value);
        return this;
      }

      @Override
      public String getRedirectUrl() {
        return instance.getRedirectUrl();
      }
      @Override
      public ByteString
          getRedirectUrlBytes() {
        return instance.getRedirectUrlBytes();
      }
      public Builder setRedirectUrl(
          String value) {
        copyOnWrite();
        instance.setRedirectUrl(value);
        return this;
      }
      public Builder clearRedirectUrl() {
        copyOnWrite();
        instance.clearRedirectUrl();
        return this;
      }
      public Builder setRedirectUrlBytes(
          ByteString value) {
        copyOnWrite();
        instance.setRedirectUrlBytes(value);
        return this;
      }

      @Override
      public int getVisible() {
        return instance.getVisible();
      }
      public Builder setVisible(int value) {
        copyOnWrite();
        instance.setVisible(value);
        return this;
      }
      public Builder clearVisible() {
        copyOnWrite();
        instance.clearVisible();
        return this;
      }

      @Override
      public long getStartTs() {
        return instance.getStartTs();
      }
      public Builder setStartTs(long value) {
        copyOnWrite();
        instance.setStartTs(value);
        return this;
      }
      public Builder clearStartTs() {
        copyOnWrite();
        instance.clearStartTs();
        return this;
      }

      @Override
      public long getEndTs() {
        return instance.getEndTs();
      }
      public Builder setEndTs(long value) {
        copyOnWrite();
        instance.setEndTs(value);
        return this;
      }
      public Builder clearEndTs() {
        copyOnWrite();
        instance.clearEndTs();
        return this;
      }

      @Override
      public long getSvrTs() {
        return instance.getSvrTs();
      }
      public Builder setSvrTs(long value) {
        copyOnWrite();
        instance.setSvrTs(value);
        return this;
      }
      public Builder clearSvrTs() {
        copyOnWrite();
        instance.clearSvrTs();
        return this;
      }

      @Override
      public boolean hasPicUrlNumExtend() {
        return instance.hasPicUrlNumExtend();
      }
      @Override
      public PicUrlNumExtend getPicUrlNumExtend() {
        return instance.getPicUrlNumExtend();
      }
      public Builder setPicUrlNumExtend(PicUrlNumExtend value) {
        copyOnWrite();
        instance.setPicUrlNumExtend(value);
        return this;
        }
      public Builder setPicUrlNumExtend(
          PicUrlNumExtend.Builder builderForValue) {
        copyOnWrite();
        instance.setPicUrlNumExtend(builderForValue.build());
        return this;
      }
      public Builder mergePicUrlNumExtend(PicUrlNumExtend value) {
        copyOnWrite();
        instance.mergePicUrlNumExtend(value);
        return this;
      }
      public Builder clearPicUrlNumExtend() {  copyOnWrite();
        instance.clearPicUrlNumExtend();
        return this;
      }

      @Override
      public boolean hasWebViewExtend() {
        return instance.hasWebViewExtend();
      }
      @Override
      public WebViewExtend getWebViewExtend() {
        return instance.getWebViewExtend();
      }
      public Builder setWebViewExtend(WebViewExtend value) {
        copyOnWrite();
        instance.setWebViewExtend(value);
        return this;
        }
      public Builder setWebViewExtend(
          WebViewExtend.Builder builderForValue) {
        copyOnWrite();
        instance.setWebViewExtend(builderForValue.build());
        return this;
      }
      public Builder mergeWebViewExtend(WebViewExtend value) {
        copyOnWrite();
        instance.mergeWebViewExtend(value);
        return this;
      }
      public Builder clearWebViewExtend() {  copyOnWrite();
        instance.clearWebViewExtend();
        return this;
      }

      @Override
      public long getActionLimit() {
        return instance.getActionLimit();
      }
      public Builder setActionLimit(long value) {
        copyOnWrite();
        instance.setActionLimit(value);
        return this;
      }
      public Builder clearActionLimit() {
        copyOnWrite();
        instance.clearActionLimit();
        return this;
      }
    }
    // Hooks the protobuf lite runtime calls for schema, builders and parsing.
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new PendantInfo();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "pid_",
              "url_",
              "redirectUrl_",
              "visible_",
              "startTs_",
              "endTs_",
              "svrTs_",
              "picUrlNumExtend_",
              "webViewExtend_",
              "actionLimit_",
            };
            String info =
                "\u0000\n\u0000\u0000\u0001e\n\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003\u0208" +
                "\u0004\u000b\u0005\u0002\u0006\u0002\u0007\u0002\b\t\t\te\u0003";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<PendantInfo> parser = PARSER;
          if (parser == null) {
            synchronized (PendantInfo.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<PendantInfo>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    public static final PendantInfo DEFAULT_INSTANCE;
    static {
      PendantInfo defaultInstance = new PendantInfo();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        PendantInfo.class, defaultInstance);
    }

    public static PendantInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static volatile Parser<PendantInfo> PARSER;

    public static Parser<PendantInfo> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  public interface PendantInfoOrBuilder extends
      MessageLiteOrBuilder {

    String getPid();
    ByteString
        getPidBytes();

    String getUrl();
    ByteString
        getUrlBytes();

    String getRedirectUrl();
    ByteString
        getRedirectUrlBytes();

    int getVisible();

    long getStartTs();

    long getEndTs();

    long getSvrTs();

    boolean hasPicUrlNumExtend();
    PicUrlNumExtend getPicUrlNumExtend();

    boolean hasWebViewExtend();
    WebViewExtend getWebViewExtend();

    long getActionLimit();
  }
  public static final class PushPendantInfoData extends
      GeneratedMessageLite<
          PushPendantInfoData, PushPendantInfoData.Builder> implements
      PushPendantInfoDataOrBuilder {
    private PushPendantInfoData() {
    }
    public static final int DATA_FIELD_NUMBER = 1;
    public PendantInfoData data_;
    @Override
    public boolean hasData() {
      return data_ != null;
    }
    @Override
    public PendantInfoData getData() {
      return data_ == null ? PendantInfoData.getDefaultInstance() : data_;
    }
    private void setData(PendantInfoData value) {
      value.getClass();
  data_ = value;
      
      }
    private void mergeData(PendantInfoData value) {
      value.getClass();
  if (data_ != null &&
          data_ != PendantInfoData.getDefaultInstance()) {
        data_ =
          PendantInfoData.newBuilder(data_).mergeFrom(value).buildPartial();
      } else {
        data_ = value;
      }
      
    }
    private void clearData() {  data_ = null;
      
    }

    public static final int CMD_FIELD_NUMBER = 2;
    public long cmd_;
    @Override
    public long getCmd() {
      return cmd_;
    }
    private void setCmd(long value) {
      
      cmd_ = value;
    }
    private void clearCmd() {
      
      cmd_ = 0L;
    }

    public static final int VIEW_ID_FIELD_NUMBER = 3;
    public long viewId_;
    @Override
    public long getViewId() {
      return viewId_;
    }
    private void setViewId(long value) {
      
      viewId_ = value;
    }
    private void clearViewId() {
      
      viewId_ = 0L;
    }

    public static PushPendantInfoData parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static PushPendantInfoData parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PushPendantInfoData parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static PushPendantInfoData parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PushPendantInfoData parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static PushPendantInfoData parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PushPendantInfoData parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static PushPendantInfoData parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static PushPendantInfoData parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static PushPendantInfoData parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static PushPendantInfoData parseFrom(CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static PushPendantInfoData parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(PushPendantInfoData prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
            PushPendantInfoData, Builder> implements
        PushPendantInfoDataOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @Override
      public boolean hasData() {
        return instance.hasData();
      }
      @Override
      public PendantInfoData getData() {
        return instance.getData();
      }
      public Builder setData(PendantInfoData value) {
        copyOnWrite();
        instance.setData(value);
        return this;
        }
      public Builder setData(
          PendantInfoData.Builder builderForValue) {
        copyOnWrite();
        instance.setData(builderForValue.build());
        return this;
      }
      public Builder mergeData(PendantInfoData value) {
        copyOnWrite();
        instance.mergeData(value);
        return this;
      }
      public Builder clearData() {  copyOnWrite();
        instance.clearData();
        return this;
      }

      @Override
      public long getCmd() {
        return instance.getCmd();
      }
      public Builder setCmd(long value) {
        copyOnWrite();
        instance.setCmd(value);
        return this;
      }
      public Builder clearCmd() {
        copyOnWrite();
        instance.clearCmd();
        return this;
      }

      @Override
      public long getViewId() {
        return instance.getViewId();
      }
      public Builder setViewId(long value) {
        copyOnWrite();
        instance.setViewId(value);
        return this;
      }
      public Builder clearViewId() {
        copyOnWrite();
        instance.clearViewId();
        return this;
      }
    }
    // Hooks the protobuf lite runtime calls for schema, builders and parsing.
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new PushPendantInfoData();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "data_",
              "cmd_",
              "viewId_",
            };
            String info =
                "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\t\u0002\u0003" +
                "\u0003\u0003";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<PushPendantInfoData> parser = PARSER;
          if (parser == null) {
            synchronized (PushPendantInfoData.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<PushPendantInfoData>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    public static final PushPendantInfoData DEFAULT_INSTANCE;
    static {
      PushPendantInfoData defaultInstance = new PushPendantInfoData();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        PushPendantInfoData.class, defaultInstance);
    }

    public static PushPendantInfoData getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static volatile Parser<PushPendantInfoData> PARSER;

    public static Parser<PushPendantInfoData> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  public interface PushPendantInfoDataOrBuilder extends
      MessageLiteOrBuilder {

    boolean hasData();
    PendantInfoData getData();

    long getCmd();

    long getViewId();
  }
  public static final class PendantData extends
      GeneratedMessageLite<
          PendantData, PendantData.Builder> implements
      PendantDataOrBuilder {
    private PendantData() {
      pid_ = "";
      actData_ = "";
    }
    public static final int PID_FIELD_NUMBER = 1;
    public String pid_;
    @Override
    public String getPid() {
      return pid_;
    }
    @Override
    public ByteString
        getPidBytes() {
      return ByteString.copyFromUtf8(pid_);
    }
    private void setPid(
        String value) {
      value.getClass();
  
      pid_ = value;
    }
    private void clearPid() {

      pid_ = getDefaultInstance().getPid();
    }
    private void setPidBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      pid_ = value.toStringUtf8();
      
    }

    public static final int ACT_DATA_FIELD_NUMBER = 2;
    public String actData_;
    @Override
    public String getActData() {
      return actData_;
    }
    @Override
    public ByteString
        getActDataBytes() {
      return ByteString.copyFromUtf8(actData_);
    }
    private void setActData(
        String value) {
      value.getClass();
  
      actData_ = value;
    }
    private void clearActData() {

      actData_ = getDefaultInstance().getActData();
    }
    private void setActDataBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      actData_ = value.toStringUtf8();
      
    }

    public static PendantData parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static PendantData parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PendantData parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static PendantData parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PendantData parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static PendantData parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PendantData parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static PendantData parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static PendantData parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static PendantData parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static PendantData parseFrom(CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static PendantData parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(PendantData prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
            PendantData, Builder> implements
        PendantDataOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @Override
      public String getPid() {
        return instance.getPid();
      }
      @Override
      public ByteString
          getPidBytes() {
        return instance.getPidBytes();
      }
      public Builder setPid(
          String value) {
        copyOnWrite();
        instance.setPid(value);
        return this;
      }
      public Builder clearPid() {
        copyOnWrite();
        instance.clearPid();
        return this;
      }
      public Builder setPidBytes(
          ByteString value) {
        copyOnWrite();
        instance.setPidBytes(value);
        return this;
      }

      @Override
      public String getActData() {
        return instance.getActData();
      }
      @Override
      public ByteString
          getActDataBytes() {
        return instance.getActDataBytes();
      }
      public Builder setActData(
          String value) {
        copyOnWrite();
        instance.setActData(value);
        return this;
      }
      public Builder clearActData() {
        copyOnWrite();
        instance.clearActData();
        return this;
      }
      public Builder setActDataBytes(
          ByteString value) {
        copyOnWrite();
        instance.setActDataBytes(value);
        return this;
      }
    }
    // Hooks the protobuf lite runtime calls for schema, builders and parsing.
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new PendantData();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "pid_",
              "actData_",
            };
            String info =
                "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208\u0002" +
                "\u0208";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<PendantData> parser = PARSER;
          if (parser == null) {
            synchronized (PendantData.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<PendantData>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    public static final PendantData DEFAULT_INSTANCE;
    static {
      PendantData defaultInstance = new PendantData();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        PendantData.class, defaultInstance);
    }

    public static PendantData getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static volatile Parser<PendantData> PARSER;

    public static Parser<PendantData> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  public interface PendantDataOrBuilder extends
      MessageLiteOrBuilder {

    String getPid();
    ByteString
        getPidBytes();

    String getActData();
    ByteString
        getActDataBytes();
  }
  public static final class PushPendantData extends
      GeneratedMessageLite<
          PushPendantData, PushPendantData.Builder> implements
      PushPendantDataOrBuilder {
    private PushPendantData() {
      webData_ = "";
    }
    public static final int WEB_DATA_FIELD_NUMBER = 2;
    public String webData_;
    @Override
    public String getWebData() {
      return webData_;
    }
    @Override
    public ByteString
        getWebDataBytes() {
      return ByteString.copyFromUtf8(webData_);
    }
    private void setWebData(
        String value) {
      value.getClass();
  
      webData_ = value;
    }
    private void clearWebData() {

      webData_ = getDefaultInstance().getWebData();
    }
    private void setWebDataBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      webData_ = value.toStringUtf8();
      
    }

    public static final int VIEW_ID_FIELD_NUMBER = 4;
    public long viewId_;
    @Override
    public long getViewId() {
      return viewId_;
    }
    private void setViewId(long value) {
      
      viewId_ = value;
    }
    private void clearViewId() {
      
      viewId_ = 0L;
    }

    public static final int CMD_FIELD_NUMBER = 5;
    public long cmd_;
    @Override
    public long getCmd() {
      return cmd_;
    }
    private void setCmd(long value) {
      
      cmd_ = value;
    }
    private void clearCmd() {
      
      cmd_ = 0L;
    }

    public static PushPendantData parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static PushPendantData parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PushPendantData parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static PushPendantData parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PushPendantData parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static PushPendantData parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PushPendantData parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static PushPendantData parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static PushPendantData parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static PushPendantData parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static PushPendantData parseFrom(CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static PushPendantData parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(PushPendantData prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
            PushPendantData, Builder> implements
        PushPendantDataOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @Override
      public String getWebData() {
        return instance.getWebData();
      }
      @Override
      public ByteString
          getWebDataBytes() {
        return instance.getWebDataBytes();
      }
      public Builder setWebData(
          String value) {
        copyOnWrite();
        instance.setWebData(value);
        return this;
      }
      public Builder clearWebData() {
        copyOnWrite();
        instance.clearWebData();
        return this;
      }
      public Builder setWebDataBytes(
          ByteString value) {
        copyOnWrite();
        instance.setWebDataBytes(value);
        return this;
      }

      @Override
      public long getViewId() {
        return instance.getViewId();
      }
      public Builder setViewId(long value) {
        copyOnWrite();
        instance.setViewId(value);
        return this;
      }
      public Builder clearViewId() {
        copyOnWrite();
        instance.clearViewId();
        return this;
      }

      @Override
      public long getCmd() {
        return instance.getCmd();
      }
      public Builder setCmd(long value) {
        copyOnWrite();
        instance.setCmd(value);
        return this;
      }
      public Builder clearCmd() {
        copyOnWrite();
        instance.clearCmd();
        return this;
      }
    }
    // Hooks the protobuf lite runtime calls for schema, builders and parsing.
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new PushPendantData();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "webData_",
              "viewId_",
              "cmd_",
            };
            String info =
                "\u0000\u0003\u0000\u0000\u0002\u0005\u0003\u0000\u0000\u0000\u0002\u0208\u0004" +
                "\u0003\u0005\u0003";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<PushPendantData> parser = PARSER;
          if (parser == null) {
            synchronized (PushPendantData.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<PushPendantData>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    public static final PushPendantData DEFAULT_INSTANCE;
    static {
      PushPendantData defaultInstance = new PushPendantData();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        PushPendantData.class, defaultInstance);
    }

    public static PushPendantData getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static volatile Parser<PushPendantData> PARSER;

    public static Parser<PushPendantData> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  public interface PushPendantDataOrBuilder extends
      MessageLiteOrBuilder {

    String getWebData();
    ByteString
        getWebDataBytes();

    long getViewId();

    long getCmd();
  }
  public static final class UpdateArea extends
      GeneratedMessageLite<
          UpdateArea, UpdateArea.Builder> implements
      UpdateAreaOrBuilder {
    private UpdateArea() {
    }
    public static final int TYPE_FIELD_NUMBER = 1;
    public long type_;
    @Override
    public long getType() {
      return type_;
    }
    private void setType(long value) {
      
      type_ = value;
    }
    private void clearType() {
      
      type_ = 0L;
    }

    public static final int ID_FIELD_NUMBER = 2;
    public long id_;
    @Override
    public long getId() {
      return id_;
    }
    private void setId(long value) {
      
      id_ = value;
    }
    private void clearId() {
      
      id_ = 0L;
    }

    public static UpdateArea parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static UpdateArea parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UpdateArea parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static UpdateArea parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UpdateArea parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static UpdateArea parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UpdateArea parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static UpdateArea parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static UpdateArea parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static UpdateArea parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static UpdateArea parseFrom(CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static UpdateArea parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(UpdateArea prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
            UpdateArea, Builder> implements
        UpdateAreaOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @Override
      public long getType() {
        return instance.getType();
      }
      public Builder setType(long value) {
        copyOnWrite();
        instance.setType(value);
        return this;
      }
      public Builder clearType() {
        copyOnWrite();
        instance.clearType();
        return this;
      }

      @Override
      public long getId() {
        return instance.getId();
      }
      public Builder setId(long value) {
        copyOnWrite();
        instance.setId(value);
        return this;
      }
      public Builder clearId() {
        copyOnWrite();
        instance.clearId();
        return this;
      }
    }
    // Hooks the protobuf lite runtime calls for schema, builders and parsing.
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new UpdateArea();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "type_",
              "id_",
            };
            String info =
                "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0003\u0002" +
                "\u0003";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<UpdateArea> parser = PARSER;
          if (parser == null) {
            synchronized (UpdateArea.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<UpdateArea>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    public static final UpdateArea DEFAULT_INSTANCE;
    static {
      UpdateArea defaultInstance = new UpdateArea();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        UpdateArea.class, defaultInstance);
    }

    public static UpdateArea getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static volatile Parser<UpdateArea> PARSER;

    public static Parser<UpdateArea> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  public interface UpdateAreaOrBuilder extends
      MessageLiteOrBuilder {

    long getType();

    long getId();
  }
  public static final class UpdateFrequency extends
      GeneratedMessageLite<
          UpdateFrequency, UpdateFrequency.Builder> implements
      UpdateFrequencyOrBuilder {
    private UpdateFrequency() {
    }
    public static final int MIN_DURATION_FIELD_NUMBER = 1;
    public long minDuration_;
    @Override
    public long getMinDuration() {
      return minDuration_;
    }
    private void setMinDuration(long value) {
      
      minDuration_ = value;
    }
    private void clearMinDuration() {
      
      minDuration_ = 0L;
    }

    public static final int MAX_DURATION_FIELD_NUMBER = 2;
    public long maxDuration_;
    @Override
    public long getMaxDuration() {
      return maxDuration_;
    }
    private void setMaxDuration(long value) {
      
      maxDuration_ = value;
    }
    private void clearMaxDuration() {
      
      maxDuration_ = 0L;
    }

    public static UpdateFrequency parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static UpdateFrequency parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UpdateFrequency parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static UpdateFrequency parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UpdateFrequency parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static UpdateFrequency parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UpdateFrequency parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static UpdateFrequency parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static UpdateFrequency parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static UpdateFrequency parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static UpdateFrequency parseFrom(CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static UpdateFrequency parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(UpdateFrequency prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
            UpdateFrequency, Builder> implements
        UpdateFrequencyOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @Override
      public long getMinDuration() {
        return instance.getMinDuration();
      }
      public Builder setMinDuration(long value) {
        copyOnWrite();
        instance.setMinDuration(value);
        return this;
      }
      public Builder clearMinDuration() {
        copyOnWrite();
        instance.clearMinDuration();
        return this;
      }

      @Override
      public long getMaxDuration() {
        return instance.getMaxDuration();
      }
      public Builder setMaxDuration(long value) {
        copyOnWrite();
        instance.setMaxDuration(value);
        return this;
      }
      public Builder clearMaxDuration() {
        copyOnWrite();
        instance.clearMaxDuration();
        return this;
      }
    }
    // Hooks the protobuf lite runtime calls for schema, builders and parsing.
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new UpdateFrequency();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "minDuration_",
              "maxDuration_",
            };
            String info =
                "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0003\u0002" +
                "\u0003";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<UpdateFrequency> parser = PARSER;
          if (parser == null) {
            synchronized (UpdateFrequency.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<UpdateFrequency>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    public static final UpdateFrequency DEFAULT_INSTANCE;
    static {
      UpdateFrequency defaultInstance = new UpdateFrequency();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        UpdateFrequency.class, defaultInstance);
    }

    public static UpdateFrequency getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static volatile Parser<UpdateFrequency> PARSER;

    public static Parser<UpdateFrequency> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  public interface UpdateFrequencyOrBuilder extends
      MessageLiteOrBuilder {

    long getMinDuration();

    long getMaxDuration();
  }

  public enum ErrCode
      implements Internal.EnumLite {
    ERR_OK(0),
    ERR_PARAM(10000),
    ERR_PUSH_VIEW(10001),
    ERR_PUSH_PENDANT(10002),
    ERR_APPEND_VIEW(10003),
    ERR_NO_ACT_EXIST(10004),
    UNRECOGNIZED(-1),
    ;

    public static final int ERR_OK_VALUE = 0;
    public static final int ERR_PARAM_VALUE = 10000;
    public static final int ERR_PUSH_VIEW_VALUE = 10001;
    public static final int ERR_PUSH_PENDANT_VALUE = 10002;
    public static final int ERR_APPEND_VIEW_VALUE = 10003;
    public static final int ERR_NO_ACT_EXIST_VALUE = 10004;


    @Override
    public final int getNumber() {
      if (this == UNRECOGNIZED) {
        throw new IllegalArgumentException(
            "Can't get the number of an unknown enum value.");
      }
      return value;
    }

    /**
     * @param value The number of the enum to look for.
     * @return The enum associated with the given number.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static ErrCode valueOf(int value) {
      return forNumber(value);
    }

    public static ErrCode forNumber(int value) {
      switch (value) {
        case 0: return ERR_OK;
        case 10000: return ERR_PARAM;
        case 10001: return ERR_PUSH_VIEW;
        case 10002: return ERR_PUSH_PENDANT;
        case 10003: return ERR_APPEND_VIEW;
        case 10004: return ERR_NO_ACT_EXIST;
        default: return null;
      }
    }

    public static Internal.EnumLiteMap<ErrCode>
        internalGetValueMap() {
      return internalValueMap;
    }
    public static final Internal.EnumLiteMap<
        ErrCode> internalValueMap =
          new Internal.EnumLiteMap<ErrCode>() {
            @Override
            public ErrCode findValueByNumber(int number) {
              return ErrCode.forNumber(number);
            }
          };

    public static Internal.EnumVerifier 
        internalGetVerifier() {
      return ErrCodeVerifier.INSTANCE;
    }

    private static final class ErrCodeVerifier implements 
         Internal.EnumVerifier { 
            public static final Internal.EnumVerifier            INSTANCE = new ErrCodeVerifier();

            public ErrCodeVerifier() {}

            @Override
            public boolean isInRange(int number) {
              return ErrCode.forNumber(number) != null;
            }
          };

    public final int value;

    private ErrCode(int value) {
      this.value = value;
    }
  }

  public enum ActionLimit
      implements Internal.EnumLite {
    ACT_DEFAULT(0),
    ACT_LOGIN_JUMP(1),
    UNRECOGNIZED(-1),
    ;

    public static final int ACT_DEFAULT_VALUE = 0;
    public static final int ACT_LOGIN_JUMP_VALUE = 1;


    @Override
    public final int getNumber() {
      if (this == UNRECOGNIZED) {
        throw new IllegalArgumentException(
            "Can't get the number of an unknown enum value.");
      }
      return value;
    }

    /**
     * @param value The number of the enum to look for.
     * @return The enum associated with the given number.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static ActionLimit valueOf(int value) {
      return forNumber(value);
    }

    public static ActionLimit forNumber(int value) {
      switch (value) {
        case 0: return ACT_DEFAULT;
        case 1: return ACT_LOGIN_JUMP;
        default: return null;
      }
    }

    public static Internal.EnumLiteMap<ActionLimit>
        internalGetValueMap() {
      return internalValueMap;
    }
    public static final Internal.EnumLiteMap<
        ActionLimit> internalValueMap =
          new Internal.EnumLiteMap<ActionLimit>() {
            @Override
            public ActionLimit findValueByNumber(int number) {
              return ActionLimit.forNumber(number);
            }
          };

    public static Internal.EnumVerifier 
        internalGetVerifier() {
      return ActionLimitVerifier.INSTANCE;
    }

    private static final class ActionLimitVerifier implements 
         Internal.EnumVerifier { 
            public static final Internal.EnumVerifier            INSTANCE = new ActionLimitVerifier();

            public ActionLimitVerifier() {}

            @Override
            public boolean isInRange(int number) {
              return ActionLimit.forNumber(number) != null;
            }
          };

    public final int value;

    private ActionLimit(int value) {
      this.value = value;
    }
  }

  public enum ViewType
      implements Internal.EnumLite {
    DEFAULT(0),
    WEBVIEW(1),
    PIC_URL(2),
    PIC_URL_NUM(3),
    UNRECOGNIZED(-1),
    ;

    public static final int DEFAULT_VALUE = 0;
    public static final int WEBVIEW_VALUE = 1;
    public static final int PIC_URL_VALUE = 2;
    public static final int PIC_URL_NUM_VALUE = 3;


    @Override
    public final int getNumber() {
      if (this == UNRECOGNIZED) {
        throw new IllegalArgumentException(
            "Can't get the number of an unknown enum value.");
      }
      return value;
    }

    /**
     * @param value The number of the enum to look for.
     * @return The enum associated with the given number.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static ViewType valueOf(int value) {
      return forNumber(value);
    }

    public static ViewType forNumber(int value) {
      switch (value) {
        case 0: return DEFAULT;
        case 1: return WEBVIEW;
        case 2: return PIC_URL;
        case 3: return PIC_URL_NUM;
        default: return null;
      }
    }

    public static Internal.EnumLiteMap<ViewType>
        internalGetValueMap() {
      return internalValueMap;
    }
    public static final Internal.EnumLiteMap<
        ViewType> internalValueMap =
          new Internal.EnumLiteMap<ViewType>() {
            @Override
            public ViewType findValueByNumber(int number) {
              return ViewType.forNumber(number);
            }
          };

    public static Internal.EnumVerifier 
        internalGetVerifier() {
      return ViewTypeVerifier.INSTANCE;
    }

    private static final class ViewTypeVerifier implements 
         Internal.EnumVerifier { 
            public static final Internal.EnumVerifier            INSTANCE = new ViewTypeVerifier();

            public ViewTypeVerifier() {}

            @Override
            public boolean isInRange(int number) {
              return ViewType.forNumber(number) != null;
            }
          };

    public final int value;

    private ViewType(int value) {
      this.value = value;
    }
  }
}
