package com.tencent.ilivesdk.roompushservice.impl.proto.roomMsg;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class RoomMsg {

    public static final class ClientVersionPolicy extends GeneratedMessageLite<ClientVersionPolicy, ClientVersionPolicy.Builder> implements ClientVersionPolicyOrBuilder {
        public static final ClientVersionPolicy DEFAULT_INSTANCE;
        public static final int MAX_VERSION_FIELD_NUMBER = 2;
        public static final int MIN_VERSION_FIELD_NUMBER = 1;
        public static volatile Parser<ClientVersionPolicy> PARSER;
        public int maxVersion_;
        public int minVersion_;

        static {
            ClientVersionPolicy clientVersionPolicy = new ClientVersionPolicy();
            DEFAULT_INSTANCE = clientVersionPolicy;
            GeneratedMessageLite.registerDefaultInstance(ClientVersionPolicy.class, clientVersionPolicy);
        }

        private void clearMaxVersion() {
            this.maxVersion_ = 0;
        }

        private void clearMinVersion() {
            this.minVersion_ = 0;
        }

        public static ClientVersionPolicy getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static ClientVersionPolicy parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static ClientVersionPolicy parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static Parser<ClientVersionPolicy> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void setMaxVersion(int i) {
            this.maxVersion_ = i;
        }

        private void setMinVersion(int i) {
            this.minVersion_ = i;
        }

        @Override
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new ClientVersionPolicy();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u000b\u0002\u000b", new Object[]{"minVersion_", "maxVersion_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<ClientVersionPolicy> parser = PARSER;
                    if (parser == null) {
                        synchronized (ClientVersionPolicy.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        @Override
        public int getMaxVersion() {
            return this.maxVersion_;
        }

        @Override
        public int getMinVersion() {
            return this.minVersion_;
        }

        public static Builder newBuilder(ClientVersionPolicy clientVersionPolicy) {
            return DEFAULT_INSTANCE.createBuilder(clientVersionPolicy);
        }

        public static ClientVersionPolicy parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static ClientVersionPolicy parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<ClientVersionPolicy, Builder> implements ClientVersionPolicyOrBuilder {
            @Override
            public int getMaxVersion() {
                return this.instance.getMaxVersion();
            }

            @Override
            public int getMinVersion() {
                return this.instance.getMinVersion();
            }

            private Builder() {
                super(ClientVersionPolicy.DEFAULT_INSTANCE);
            }

            public Builder clearMaxVersion() {
                copyOnWrite();
                this.instance.clearMaxVersion();
                return this;
            }

            public Builder clearMinVersion() {
                copyOnWrite();
                this.instance.clearMinVersion();
                return this;
            }

            public Builder setMaxVersion(int i) {
                copyOnWrite();
                this.instance.setMaxVersion(i);
                return this;
            }

            public Builder setMinVersion(int i) {
                copyOnWrite();
                this.instance.setMinVersion(i);
                return this;
            }
        }

        public static ClientVersionPolicy parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        }

        public static ClientVersionPolicy parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        }

        public static ClientVersionPolicy parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
        }

        public static ClientVersionPolicy parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
        }

        public static ClientVersionPolicy parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static ClientVersionPolicy parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static ClientVersionPolicy parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        }

        public static ClientVersionPolicy parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        }
    }

    public interface ClientVersionPolicyOrBuilder extends MessageLiteOrBuilder {
        int getMaxVersion();

        int getMinVersion();
    }

    public static final class ClientTypeAndVersion extends GeneratedMessageLite<ClientTypeAndVersion, ClientTypeAndVersion.Builder> implements ClientTypeAndVersionOrBuilder {
        public static final int CLIENT_TYPE_FIELD_NUMBER = 1;
        public static final ClientTypeAndVersion DEFAULT_INSTANCE;
        public static volatile Parser<ClientTypeAndVersion> PARSER;
        public static final int VERSION_FIELD_NUMBER = 2;
        public int clientType_;
        public ClientVersionPolicy version_;

        static {
            ClientTypeAndVersion clientTypeAndVersion = new ClientTypeAndVersion();
            DEFAULT_INSTANCE = clientTypeAndVersion;
            GeneratedMessageLite.registerDefaultInstance(ClientTypeAndVersion.class, clientTypeAndVersion);
        }

        private void clearClientType() {
            this.clientType_ = 0;
        }

        private void clearVersion() {
            this.version_ = null;
        }

        public static ClientTypeAndVersion getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private void mergeVersion(ClientVersionPolicy clientVersionPolicy) {
            clientVersionPolicy.getClass();
            ClientVersionPolicy clientVersionPolicy2 = this.version_;
            if (clientVersionPolicy2 == null || clientVersionPolicy2 == ClientVersionPolicy.getDefaultInstance()) {
                this.version_ = clientVersionPolicy;
            } else {
                this.version_ = ClientVersionPolicy.newBuilder(this.version_).mergeFrom(clientVersionPolicy).buildPartial();
            }
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static ClientTypeAndVersion parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static ClientTypeAndVersion parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static Parser<ClientTypeAndVersion> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void setClientType(int i) {
            this.clientType_ = i;
        }

        private void setVersion(ClientVersionPolicy clientVersionPolicy) {
            clientVersionPolicy.getClass();
            this.version_ = clientVersionPolicy;
        }

        @Override
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new ClientTypeAndVersion();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u000b\u0002\t", new Object[]{"clientType_", "version_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<ClientTypeAndVersion> parser = PARSER;
                    if (parser == null) {
                        synchronized (ClientTypeAndVersion.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        @Override
        public int getClientType() {
            return this.clientType_;
        }

        @Override
        public ClientVersionPolicy getVersion() {
            ClientVersionPolicy clientVersionPolicy = this.version_;
            return clientVersionPolicy == null ? ClientVersionPolicy.getDefaultInstance() : clientVersionPolicy;
        }

        @Override
        public boolean hasVersion() {
            return this.version_ != null;
        }

        public static Builder newBuilder(ClientTypeAndVersion clientTypeAndVersion) {
            return DEFAULT_INSTANCE.createBuilder(clientTypeAndVersion);
        }

        public static ClientTypeAndVersion parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static ClientTypeAndVersion parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<ClientTypeAndVersion, Builder> implements ClientTypeAndVersionOrBuilder {
            @Override
            public int getClientType() {
                return this.instance.getClientType();
            }

            @Override
            public ClientVersionPolicy getVersion() {
                return this.instance.getVersion();
            }

            @Override
            public boolean hasVersion() {
                return this.instance.hasVersion();
            }

            private Builder() {
                super(ClientTypeAndVersion.DEFAULT_INSTANCE);
            }

            public Builder clearClientType() {
                copyOnWrite();
                this.instance.clearClientType();
                return this;
            }

            public Builder clearVersion() {
                copyOnWrite();
                this.instance.clearVersion();
                return this;
            }

            public Builder setClientType(int i) {
                copyOnWrite();
                this.instance.setClientType(i);
                return this;
            }

            public Builder setVersion(ClientVersionPolicy clientVersionPolicy) {
                copyOnWrite();
                this.instance.setVersion(clientVersionPolicy);
                return this;
            }

            public Builder setVersion(ClientVersionPolicy.Builder builder) {
                copyOnWrite();
                this.instance.setVersion(builder.build());
                return this;
            }

            public Builder mergeVersion(ClientVersionPolicy clientVersionPolicy) {
                copyOnWrite();
                this.instance.mergeVersion(clientVersionPolicy);
                return this;
            }
        }

        public static ClientTypeAndVersion parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        }

        public static ClientTypeAndVersion parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        }

        public static ClientTypeAndVersion parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
        }

        public static ClientTypeAndVersion parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
        }

        public static ClientTypeAndVersion parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static ClientTypeAndVersion parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static ClientTypeAndVersion parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        }

        public static ClientTypeAndVersion parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        }
    }

    public interface ClientTypeAndVersionOrBuilder extends MessageLiteOrBuilder {
        int getClientType();

        ClientVersionPolicy getVersion();

        boolean hasVersion();
    }

    public static final class MsgPolicy extends GeneratedMessageLite<MsgPolicy, MsgPolicy.Builder> implements MsgPolicyOrBuilder {
        public static final int CLIENT_TYPE_AND_VERSION_FIELD_NUMBER = 2;
        public static final MsgPolicy DEFAULT_INSTANCE;
        public static volatile Parser<MsgPolicy> PARSER;
        public static final int SHIELD_TYPES_FIELD_NUMBER = 1;
        public Internal.ProtobufList<ClientTypeAndVersion> clientTypeAndVersion_ = GeneratedMessageLite.emptyProtobufList();
        public int shieldTypesMemoizedSerializedSize = -1;
        public Internal.IntList shieldTypes_ = GeneratedMessageLite.emptyIntList();

        static {
            MsgPolicy msgPolicy = new MsgPolicy();
            DEFAULT_INSTANCE = msgPolicy;
            GeneratedMessageLite.registerDefaultInstance(MsgPolicy.class, msgPolicy);
        }

        private void addAllClientTypeAndVersion(Iterable<? extends ClientTypeAndVersion> iterable) {
            ensureClientTypeAndVersionIsMutable();
            AbstractMessageLite.addAll(iterable, this.clientTypeAndVersion_);
        }

        private void addAllShieldTypes(Iterable<? extends Integer> iterable) {
            ensureShieldTypesIsMutable();
            AbstractMessageLite.addAll(iterable, this.shieldTypes_);
        }

        private void addClientTypeAndVersion(ClientTypeAndVersion clientTypeAndVersion) {
            clientTypeAndVersion.getClass();
            ensureClientTypeAndVersionIsMutable();
            this.clientTypeAndVersion_.add(clientTypeAndVersion);
        }

        private void addShieldTypes(int i) {
            ensureShieldTypesIsMutable();
            this.shieldTypes_.addInt(i);
        }

        private void clearClientTypeAndVersion() {
            this.clientTypeAndVersion_ = GeneratedMessageLite.emptyProtobufList();
        }

        private void clearShieldTypes() {
            this.shieldTypes_ = GeneratedMessageLite.emptyIntList();
        }

        private void ensureClientTypeAndVersionIsMutable() {
            Internal.ProtobufList<ClientTypeAndVersion> protobufList = this.clientTypeAndVersion_;
            if (!protobufList.isModifiable()) {
                this.clientTypeAndVersion_ = GeneratedMessageLite.mutableCopy(protobufList);
            }
        }

        private void ensureShieldTypesIsMutable() {
            Internal.IntList intList = this.shieldTypes_;
            if (!intList.isModifiable()) {
                this.shieldTypes_ = GeneratedMessageLite.mutableCopy(intList);
            }
        }

        public static MsgPolicy getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static MsgPolicy parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static MsgPolicy parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static Parser<MsgPolicy> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void removeClientTypeAndVersion(int i) {
            ensureClientTypeAndVersionIsMutable();
            this.clientTypeAndVersion_.remove(i);
        }

        private void setClientTypeAndVersion(int i, ClientTypeAndVersion clientTypeAndVersion) {
            clientTypeAndVersion.getClass();
            ensureClientTypeAndVersionIsMutable();
            this.clientTypeAndVersion_.set(i, clientTypeAndVersion);
        }

        private void setShieldTypes(int i, int i2) {
            ensureShieldTypesIsMutable();
            this.shieldTypes_.setInt(i, i2);
        }

        @Override
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new MsgPolicy();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0002\u0000\u0001+\u0002\u001b", new Object[]{"shieldTypes_", "clientTypeAndVersion_", ClientTypeAndVersion.class});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<MsgPolicy> parser = PARSER;
                    if (parser == null) {
                        synchronized (MsgPolicy.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        @Override
        public ClientTypeAndVersion getClientTypeAndVersion(int i) {
            return this.clientTypeAndVersion_.get(i);
        }

        @Override
        public int getClientTypeAndVersionCount() {
            return this.clientTypeAndVersion_.size();
        }

        @Override
        public List<ClientTypeAndVersion> getClientTypeAndVersionList() {
            return this.clientTypeAndVersion_;
        }

        public ClientTypeAndVersionOrBuilder getClientTypeAndVersionOrBuilder(int i) {
            return this.clientTypeAndVersion_.get(i);
        }

        public List<? extends ClientTypeAndVersionOrBuilder> getClientTypeAndVersionOrBuilderList() {
            return this.clientTypeAndVersion_;
        }

        @Override
        public int getShieldTypes(int i) {
            return this.shieldTypes_.getInt(i);
        }

        @Override
        public int getShieldTypesCount() {
            return this.shieldTypes_.size();
        }

        @Override
        public List<Integer> getShieldTypesList() {
            return this.shieldTypes_;
        }

        public static Builder newBuilder(MsgPolicy msgPolicy) {
            return DEFAULT_INSTANCE.createBuilder(msgPolicy);
        }

        public static MsgPolicy parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static MsgPolicy parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
        }

        private void addClientTypeAndVersion(int i, ClientTypeAndVersion clientTypeAndVersion) {
            clientTypeAndVersion.getClass();
            ensureClientTypeAndVersionIsMutable();
            this.clientTypeAndVersion_.add(i, clientTypeAndVersion);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<MsgPolicy, Builder> implements MsgPolicyOrBuilder {
            @Override
            public ClientTypeAndVersion getClientTypeAndVersion(int i) {
                return this.instance.getClientTypeAndVersion(i);
            }

            @Override
            public int getClientTypeAndVersionCount() {
                return this.instance.getClientTypeAndVersionCount();
            }

            @Override
            public List<ClientTypeAndVersion> getClientTypeAndVersionList() {
                return Collections.unmodifiableList(this.instance.getClientTypeAndVersionList());
            }

            @Override
            public int getShieldTypes(int i) {
                return this.instance.getShieldTypes(i);
            }

            @Override
            public int getShieldTypesCount() {
                return this.instance.getShieldTypesCount();
            }

            @Override
            public List<Integer> getShieldTypesList() {
                return Collections.unmodifiableList(this.instance.getShieldTypesList());
            }

            private Builder() {
                super(MsgPolicy.DEFAULT_INSTANCE);
            }

            public Builder addAllClientTypeAndVersion(Iterable<? extends ClientTypeAndVersion> iterable) {
                copyOnWrite();
                this.instance.addAllClientTypeAndVersion(iterable);
                return this;
            }

            public Builder addAllShieldTypes(Iterable<? extends Integer> iterable) {
                copyOnWrite();
                this.instance.addAllShieldTypes(iterable);
                return this;
            }

            public Builder addClientTypeAndVersion(ClientTypeAndVersion clientTypeAndVersion) {
                copyOnWrite();
                this.instance.addClientTypeAndVersion(clientTypeAndVersion);
                return this;
            }

            public Builder addShieldTypes(int i) {
                copyOnWrite();
                this.instance.addShieldTypes(i);
                return this;
            }

            public Builder clearClientTypeAndVersion() {
                copyOnWrite();
                this.instance.clearClientTypeAndVersion();
                return this;
            }

            public Builder clearShieldTypes() {
                copyOnWrite();
                this.instance.clearShieldTypes();
                return this;
            }

            public Builder removeClientTypeAndVersion(int i) {
                copyOnWrite();
                this.instance.removeClientTypeAndVersion(i);
                return this;
            }

            public Builder setClientTypeAndVersion(int i, ClientTypeAndVersion clientTypeAndVersion) {
                copyOnWrite();
                this.instance.setClientTypeAndVersion(i, clientTypeAndVersion);
                return this;
            }

            public Builder setShieldTypes(int i, int i2) {
                copyOnWrite();
                this.instance.setShieldTypes(i, i2);
                return this;
            }

            public Builder addClientTypeAndVersion(int i, ClientTypeAndVersion clientTypeAndVersion) {
                copyOnWrite();
                this.instance.addClientTypeAndVersion(i, clientTypeAndVersion);
                return this;
            }

            public Builder setClientTypeAndVersion(int i, ClientTypeAndVersion.Builder builder) {
                copyOnWrite();
                this.instance.setClientTypeAndVersion(i, builder.build());
                return this;
            }

            public Builder addClientTypeAndVersion(ClientTypeAndVersion.Builder builder) {
                copyOnWrite();
                this.instance.addClientTypeAndVersion(builder.build());
                return this;
            }

            public Builder addClientTypeAndVersion(int i, ClientTypeAndVersion.Builder builder) {
                copyOnWrite();
                this.instance.addClientTypeAndVersion(i, builder.build());
                return this;
            }
        }

        public static MsgPolicy parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        }

        public static MsgPolicy parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        }

        public static MsgPolicy parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
        }

        public static MsgPolicy parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
        }

        public static MsgPolicy parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static MsgPolicy parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static MsgPolicy parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        }

        public static MsgPolicy parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        }
    }

    public interface MsgPolicyOrBuilder extends MessageLiteOrBuilder {
        ClientTypeAndVersion getClientTypeAndVersion(int i);

        int getClientTypeAndVersionCount();

        List<ClientTypeAndVersion> getClientTypeAndVersionList();

        int getShieldTypes(int i);

        int getShieldTypesCount();

        List<Integer> getShieldTypesList();
    }

    public enum BusinessDataType implements Internal.EnumLite {
        BusinessDataType_init(0),
        GiftMsgPriority(1),
        CMD0xC8Priority(2),
        UNRECOGNIZED(-1);
        
        public static final int BusinessDataType_init_VALUE = 0;
        public static final int CMD0xC8Priority_VALUE = 2;
        public static final int GiftMsgPriority_VALUE = 1;
        public static final Internal.EnumLiteMap<BusinessDataType> internalValueMap = new Internal.EnumLiteMap<BusinessDataType>() {
            @Override // com.google.protobuf.Internal.EnumLiteMap
            public BusinessDataType findValueByNumber(int i) {
                return BusinessDataType.forNumber(i);
            }
        };
        public final int value;

        @Override // com.google.protobuf.Internal.EnumLite
        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.value;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }

        @Deprecated
        public static BusinessDataType valueOf(int i) {
            return forNumber(i);
        }

        public static BusinessDataType forNumber(int i) {
            if (i == 0) {
                return BusinessDataType_init;
            }
            if (i == 1) {
                return GiftMsgPriority;
            }
            if (i != 2) {
                return null;
            }
            return CMD0xC8Priority;
        }

        public static Internal.EnumLiteMap<BusinessDataType> internalGetValueMap() {
            return internalValueMap;
        }

        public static Internal.EnumVerifier internalGetVerifier() {
            return BusinessDataTypeVerifier.verifier;
        }

        private static final class BusinessDataTypeVerifier implements Internal.EnumVerifier {
            public static final Internal.EnumVerifier verifier = new BusinessDataTypeVerifier();

            public BusinessDataTypeVerifier() {
            }

            @Override // com.google.protobuf.Internal.EnumVerifier
            public boolean isInRange(int i) {
                return BusinessDataType.forNumber(i) != null;
            }
        }

        private BusinessDataType(int i) {
            this.value = i;
        }
    }

    public static final class MsgInfo extends GeneratedMessageLite<MsgInfo, MsgInfo.Builder> implements MsgInfoOrBuilder {
        public static final MsgInfo DEFAULT_INSTANCE;
        public static final int MSG_DATA_FIELD_NUMBER = 3;
        public static final int MSG_ID_FIELD_NUMBER = 2;
        public static final int MSG_SEQ_FIELD_NUMBER = 1;
        public static final int MSG_TYPE_FIELD_NUMBER = 5;
        public static volatile Parser<MsgInfo> PARSER;
        public static final int POLICY_FIELD_NUMBER = 4;
        public static final int UID_FIELD_NUMBER = 6;
        public ByteString msgData_ = ByteString.EMPTY;
        public int msgId_;
        public long msgSeq_;
        public int msgType_;
        public MsgPolicy policy_;
        public long uid_;

        static {
            MsgInfo msgInfo = new MsgInfo();
            DEFAULT_INSTANCE = msgInfo;
            GeneratedMessageLite.registerDefaultInstance(MsgInfo.class, msgInfo);
        }

        private void clearMsgData() {
            this.msgData_ = getDefaultInstance().getMsgData();
        }

        private void clearMsgId() {
            this.msgId_ = 0;
        }

        private void clearMsgSeq() {
            this.msgSeq_ = 0;
        }

        private void clearMsgType() {
            this.msgType_ = 0;
        }

        private void clearPolicy() {
            this.policy_ = null;
        }

        private void clearUid() {
            this.uid_ = 0;
        }

        public static MsgInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private void mergePolicy(MsgPolicy msgPolicy) {
            msgPolicy.getClass();
            MsgPolicy msgPolicy2 = this.policy_;
            if (msgPolicy2 == null || msgPolicy2 == MsgPolicy.getDefaultInstance()) {
                this.policy_ = msgPolicy;
            } else {
                this.policy_ = MsgPolicy.newBuilder(this.policy_).mergeFrom(msgPolicy).buildPartial();
            }
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static MsgInfo parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static MsgInfo parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static Parser<MsgInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void setMsgData(ByteString byteString) {
            byteString.getClass();
            this.msgData_ = byteString;
        }

        private void setMsgId(int i) {
            this.msgId_ = i;
        }

        private void setMsgSeq(long j) {
            this.msgSeq_ = j;
        }

        private void setMsgType(int i) {
            this.msgType_ = i;
        }

        private void setPolicy(MsgPolicy msgPolicy) {
            msgPolicy.getClass();
            this.policy_ = msgPolicy;
        }

        private void setUid(long j) {
            this.uid_ = j;
        }

        @Override
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new MsgInfo();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0000\u0000\u0001\u0003\u0002\u000b\u0003\n\u0004\t\u0005\u000b\u0006\u0003", new Object[]{"msgSeq_", "msgId_", "msgData_", "policy_", "msgType_", "uid_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<MsgInfo> parser = PARSER;
                    if (parser == null) {
                        synchronized (MsgInfo.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        @Override
        public ByteString getMsgData() {
            return this.msgData_;
        }

        @Override
        public int getMsgId() {
            return this.msgId_;
        }

        @Override
        public long getMsgSeq() {
            return this.msgSeq_;
        }

        @Override
        public int getMsgType() {
            return this.msgType_;
        }

        @Override
        public MsgPolicy getPolicy() {
            MsgPolicy msgPolicy = this.policy_;
            return msgPolicy == null ? MsgPolicy.getDefaultInstance() : msgPolicy;
        }

        @Override
        public long getUid() {
            return this.uid_;
        }

        @Override
        public boolean hasPolicy() {
            return this.policy_ != null;
        }

        public static Builder newBuilder(MsgInfo msgInfo) {
            return DEFAULT_INSTANCE.createBuilder(msgInfo);
        }

        public static MsgInfo parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static MsgInfo parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<MsgInfo, Builder> implements MsgInfoOrBuilder {
            @Override
            public ByteString getMsgData() {
                return this.instance.getMsgData();
            }

            @Override
            public int getMsgId() {
                return this.instance.getMsgId();
            }

            @Override
            public long getMsgSeq() {
                return this.instance.getMsgSeq();
            }

            @Override
            public int getMsgType() {
                return this.instance.getMsgType();
            }

            @Override
            public MsgPolicy getPolicy() {
                return this.instance.getPolicy();
            }

            @Override
            public long getUid() {
                return this.instance.getUid();
            }

            @Override
            public boolean hasPolicy() {
                return this.instance.hasPolicy();
            }

            private Builder() {
                super(MsgInfo.DEFAULT_INSTANCE);
            }

            public Builder clearMsgData() {
                copyOnWrite();
                this.instance.clearMsgData();
                return this;
            }

            public Builder clearMsgId() {
                copyOnWrite();
                this.instance.clearMsgId();
                return this;
            }

            public Builder clearMsgSeq() {
                copyOnWrite();
                this.instance.clearMsgSeq();
                return this;
            }

            public Builder clearMsgType() {
                copyOnWrite();
                this.instance.clearMsgType();
                return this;
            }

            public Builder clearPolicy() {
                copyOnWrite();
                this.instance.clearPolicy();
                return this;
            }

            public Builder clearUid() {
                copyOnWrite();
                this.instance.clearUid();
                return this;
            }

            public Builder setMsgData(ByteString byteString) {
                copyOnWrite();
                this.instance.setMsgData(byteString);
                return this;
            }

            public Builder setMsgId(int i) {
                copyOnWrite();
                this.instance.setMsgId(i);
                return this;
            }

            public Builder setMsgSeq(long j) {
                copyOnWrite();
                this.instance.setMsgSeq(j);
                return this;
            }

            public Builder setMsgType(int i) {
                copyOnWrite();
                this.instance.setMsgType(i);
                return this;
            }

            public Builder setPolicy(MsgPolicy msgPolicy) {
                copyOnWrite();
                this.instance.setPolicy(msgPolicy);
                return this;
            }

            public Builder setUid(long j) {
                copyOnWrite();
                this.instance.setUid(j);
                return this;
            }

            public Builder setPolicy(MsgPolicy.Builder builder) {
                copyOnWrite();
                this.instance.setPolicy(builder.build());
                return this;
            }

            public Builder mergePolicy(MsgPolicy msgPolicy) {
                copyOnWrite();
                this.instance.mergePolicy(msgPolicy);
                return this;
            }
        }

        public static MsgInfo parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        }

        public static MsgInfo parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        }

        public static MsgInfo parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
        }

        public static MsgInfo parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
        }

        public static MsgInfo parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static MsgInfo parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static MsgInfo parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        }

        public static MsgInfo parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        }
    }

    public interface MsgInfoOrBuilder extends MessageLiteOrBuilder {
        ByteString getMsgData();

        int getMsgId();

        long getMsgSeq();

        int getMsgType();

        MsgPolicy getPolicy();

        long getUid();

        boolean hasPolicy();
    }

    public interface BusinessDataItemOrBuilder extends MessageLiteOrBuilder {
        String getBytesDataContent();

        ByteString getBytesDataContentBytes();

        long getUint32DataType();
    }

    public interface BusinessDataContentOrBuilder extends MessageLiteOrBuilder {
        BusinessDataItem getRptMsgDataItem(int i);

        int getRptMsgDataItemCount();

        List<BusinessDataItem> getRptMsgDataItemList();
    }

    public static final class BusinessDataContent extends GeneratedMessageLite<BusinessDataContent, BusinessDataContent.Builder> implements BusinessDataContentOrBuilder {
        public static final BusinessDataContent DEFAULT_INSTANCE;
        public static volatile Parser<BusinessDataContent> PARSER;
        public static final int RPT_MSG_DATA_ITEM_FIELD_NUMBER = 1;
        public Internal.ProtobufList<BusinessDataItem> rptMsgDataItem_ = GeneratedMessageLite.emptyProtobufList();

        static {
            BusinessDataContent businessDataContent = new BusinessDataContent();
            DEFAULT_INSTANCE = businessDataContent;
            GeneratedMessageLite.registerDefaultInstance(BusinessDataContent.class, businessDataContent);
        }

        private void addAllRptMsgDataItem(Iterable<? extends BusinessDataItem> iterable) {
            ensureRptMsgDataItemIsMutable();
            AbstractMessageLite.addAll(iterable, this.rptMsgDataItem_);
        }

        private void addRptMsgDataItem(BusinessDataItem businessDataItem) {
            businessDataItem.getClass();
            ensureRptMsgDataItemIsMutable();
            this.rptMsgDataItem_.add(businessDataItem);
        }

        private void clearRptMsgDataItem() {
            this.rptMsgDataItem_ = GeneratedMessageLite.emptyProtobufList();
        }

        private void ensureRptMsgDataItemIsMutable() {
            Internal.ProtobufList<BusinessDataItem> protobufList = this.rptMsgDataItem_;
            if (!protobufList.isModifiable()) {
                this.rptMsgDataItem_ = GeneratedMessageLite.mutableCopy(protobufList);
            }
        }

        public static BusinessDataContent getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static BusinessDataContent parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static BusinessDataContent parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static Parser<BusinessDataContent> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void removeRptMsgDataItem(int i) {
            ensureRptMsgDataItemIsMutable();
            this.rptMsgDataItem_.remove(i);
        }

        private void setRptMsgDataItem(int i, BusinessDataItem businessDataItem) {
            businessDataItem.getClass();
            ensureRptMsgDataItemIsMutable();
            this.rptMsgDataItem_.set(i, businessDataItem);
        }

        @Override
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new BusinessDataContent();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b", new Object[]{"rptMsgDataItem_", BusinessDataItem.class});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<BusinessDataContent> parser = PARSER;
                    if (parser == null) {
                        synchronized (BusinessDataContent.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        @Override
        public BusinessDataItem getRptMsgDataItem(int i) {
            return this.rptMsgDataItem_.get(i);
        }

        @Override
        public int getRptMsgDataItemCount() {
            return this.rptMsgDataItem_.size();
        }

        @Override
        public List<BusinessDataItem> getRptMsgDataItemList() {
            return this.rptMsgDataItem_;
        }

        public BusinessDataItemOrBuilder getRptMsgDataItemOrBuilder(int i) {
            return this.rptMsgDataItem_.get(i);
        }

        public List<? extends BusinessDataItemOrBuilder> getRptMsgDataItemOrBuilderList() {
            return this.rptMsgDataItem_;
        }

        public static Builder newBuilder(BusinessDataContent businessDataContent) {
            return DEFAULT_INSTANCE.createBuilder(businessDataContent);
        }

        public static BusinessDataContent parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static BusinessDataContent parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
        }

        private void addRptMsgDataItem(int i, BusinessDataItem businessDataItem) {
            businessDataItem.getClass();
            ensureRptMsgDataItemIsMutable();
            this.rptMsgDataItem_.add(i, businessDataItem);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<BusinessDataContent, Builder> implements BusinessDataContentOrBuilder {
            @Override
            public BusinessDataItem getRptMsgDataItem(int i) {
                return this.instance.getRptMsgDataItem(i);
            }

            @Override
            public int getRptMsgDataItemCount() {
                return this.instance.getRptMsgDataItemCount();
            }

            @Override
            public List<BusinessDataItem> getRptMsgDataItemList() {
                return Collections.unmodifiableList(this.instance.getRptMsgDataItemList());
            }

            private Builder() {
                super(BusinessDataContent.DEFAULT_INSTANCE);
            }

            public Builder addAllRptMsgDataItem(Iterable<? extends BusinessDataItem> iterable) {
                copyOnWrite();
                this.instance.addAllRptMsgDataItem(iterable);
                return this;
            }

            public Builder addRptMsgDataItem(BusinessDataItem businessDataItem) {
                copyOnWrite();
                this.instance.addRptMsgDataItem(businessDataItem);
                return this;
            }

            public Builder clearRptMsgDataItem() {
                copyOnWrite();
                this.instance.clearRptMsgDataItem();
                return this;
            }

            public Builder removeRptMsgDataItem(int i) {
                copyOnWrite();
                this.instance.removeRptMsgDataItem(i);
                return this;
            }

            public Builder setRptMsgDataItem(int i, BusinessDataItem businessDataItem) {
                copyOnWrite();
                this.instance.setRptMsgDataItem(i, businessDataItem);
                return this;
            }

            public Builder addRptMsgDataItem(int i, BusinessDataItem businessDataItem) {
                copyOnWrite();
                this.instance.addRptMsgDataItem(i, businessDataItem);
                return this;
            }

            public Builder setRptMsgDataItem(int i, BusinessDataItem.Builder builder) {
                copyOnWrite();
                this.instance.setRptMsgDataItem(i, builder.build());
                return this;
            }

            public Builder addRptMsgDataItem(BusinessDataItem.Builder builder) {
                copyOnWrite();
                this.instance.addRptMsgDataItem(builder.build());
                return this;
            }

            public Builder addRptMsgDataItem(int i, BusinessDataItem.Builder builder) {
                copyOnWrite();
                this.instance.addRptMsgDataItem(i, builder.build());
                return this;
            }
        }

        public static BusinessDataContent parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        }

        public static BusinessDataContent parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        }

        public static BusinessDataContent parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
        }

        public static BusinessDataContent parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
        }

        public static BusinessDataContent parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static BusinessDataContent parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static BusinessDataContent parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        }

        public static BusinessDataContent parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        }
    }

    public interface CookieOrBuilder extends MessageLiteOrBuilder {
        boolean containsSeqList(String str);

        long getLastRoomid();

        @Deprecated
        Map<String, Long> getSeqList();

        int getSeqListCount();

        Map<String, Long> getSeqListMap();

        long getSeqListOrDefault(String str, long j);

        long getSeqListOrThrow(String str);

        long getOldMaxSeq();

        ByteString getOldMsgCookie();

        long getReqUid();
    }

    public static final class BusinessDataItem extends GeneratedMessageLite<BusinessDataItem, BusinessDataItem.Builder> implements BusinessDataItemOrBuilder {
        public static final int BYTES_DATA_CONTENT_FIELD_NUMBER = 2;
        public static final BusinessDataItem DEFAULT_INSTANCE;
        public static volatile Parser<BusinessDataItem> PARSER;
        public static final int UINT32_DATA_TYPE_FIELD_NUMBER = 1;
        public String bytesDataContent_ = "";
        public long uint32DataType_;

        static {
            BusinessDataItem businessDataItem = new BusinessDataItem();
            DEFAULT_INSTANCE = businessDataItem;
            GeneratedMessageLite.registerDefaultInstance(BusinessDataItem.class, businessDataItem);
        }

        private void clearBytesDataContent() {
            this.bytesDataContent_ = getDefaultInstance().getBytesDataContent();
        }

        private void clearUint32DataType() {
            this.uint32DataType_ = 0;
        }

        public static BusinessDataItem getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static BusinessDataItem parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static BusinessDataItem parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static Parser<BusinessDataItem> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void setBytesDataContent(String str) {
            str.getClass();
            this.bytesDataContent_ = str;
        }

        private void setBytesDataContentBytes(ByteString byteString) {
            AbstractMessageLite.checkByteStringIsUtf8(byteString);
            this.bytesDataContent_ = byteString.toStringUtf8();
        }

        private void setUint32DataType(long j) {
            this.uint32DataType_ = j;
        }

        @Override
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new BusinessDataItem();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0003\u0002\u0208", new Object[]{"uint32DataType_", "bytesDataContent_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<BusinessDataItem> parser = PARSER;
                    if (parser == null) {
                        synchronized (BusinessDataItem.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        @Override
        public String getBytesDataContent() {
            return this.bytesDataContent_;
        }

        @Override
        public ByteString getBytesDataContentBytes() {
            return ByteString.copyFromUtf8(this.bytesDataContent_);
        }

        @Override
        public long getUint32DataType() {
            return this.uint32DataType_;
        }

        public static Builder newBuilder(BusinessDataItem businessDataItem) {
            return DEFAULT_INSTANCE.createBuilder(businessDataItem);
        }

        public static BusinessDataItem parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static BusinessDataItem parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<BusinessDataItem, Builder> implements BusinessDataItemOrBuilder {
            @Override
            public String getBytesDataContent() {
                return this.instance.getBytesDataContent();
            }

            @Override
            public ByteString getBytesDataContentBytes() {
                return this.instance.getBytesDataContentBytes();
            }

            @Override
            public long getUint32DataType() {
                return this.instance.getUint32DataType();
            }

            private Builder() {
                super(BusinessDataItem.DEFAULT_INSTANCE);
            }

            public Builder clearBytesDataContent() {
                copyOnWrite();
                this.instance.clearBytesDataContent();
                return this;
            }

            public Builder clearUint32DataType() {
                copyOnWrite();
                this.instance.clearUint32DataType();
                return this;
            }

            public Builder setBytesDataContent(String str) {
                copyOnWrite();
                this.instance.setBytesDataContent(str);
                return this;
            }

            public Builder setBytesDataContentBytes(ByteString byteString) {
                copyOnWrite();
                this.instance.setBytesDataContentBytes(byteString);
                return this;
            }

            public Builder setUint32DataType(long j) {
                copyOnWrite();
                this.instance.setUint32DataType(j);
                return this;
            }
        }

        public static BusinessDataItem parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        }

        public static BusinessDataItem parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        }

        public static BusinessDataItem parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
        }

        public static BusinessDataItem parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
        }

        public static BusinessDataItem parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static BusinessDataItem parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static BusinessDataItem parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        }

        public static BusinessDataItem parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        }
    }

    public static final class Cookie extends GeneratedMessageLite<Cookie, Cookie.Builder> implements CookieOrBuilder {
        public static final int LAST_ROOMID_FIELD_NUMBER = 1;
        public static final int OLD_MAX_SEQ_FIELD_NUMBER = 4;
        public static final int OLD_MSG_COOKIE_FIELD_NUMBER = 3;
        public static final int REQ_UID_FIELD_NUMBER = 5;
        public static final int SEQ_LIST_FIELD_NUMBER = 2;
        public static final Cookie DEFAULT_INSTANCE;
        public static volatile Parser<Cookie> PARSER;
        public long lastRoomid_;
        public long oldMaxSeq_;
        public ByteString oldMsgCookie_ = ByteString.EMPTY;
        public MapFieldLite<String, Long> seqList_ = MapFieldLite.emptyMapField();
        public long reqUid_;

        static {
            Cookie cookie = new Cookie();
            DEFAULT_INSTANCE = cookie;
            GeneratedMessageLite.registerDefaultInstance(Cookie.class, cookie);
        }

        private void clearLastRoomid() {
            this.lastRoomid_ = 0;
        }

        private void clearOldMaxSeq() {
            this.oldMaxSeq_ = 0;
        }

        private void clearOldMsgCookie() {
            this.oldMsgCookie_ = getDefaultInstance().getOldMsgCookie();
        }

        private void clearReqUid() {
            this.reqUid_ = 0;
        }

        public static Cookie getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private Map<String, Long> getMutableSeqListMap() {
            return internalGetMutableSeqList();
        }

        private MapFieldLite<String, Long> internalGetMutableSeqList() {
            MapFieldLite<String, Long> mapFieldLite = this.seqList_;
            if (!mapFieldLite.isMutable()) {
                this.seqList_ = mapFieldLite.mutableCopy();
            }
            return this.seqList_;
        }

        private MapFieldLite<String, Long> internalGetSeqList() {
            return this.seqList_;
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Cookie parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static Cookie parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static Parser<Cookie> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void setLastRoomid(long j) {
            this.lastRoomid_ = j;
        }

        private void setOldMaxSeq(long j) {
            this.oldMaxSeq_ = j;
        }

        private void setOldMsgCookie(ByteString byteString) {
            byteString.getClass();
            this.oldMsgCookie_ = byteString;
        }

        private void setReqUid(long j) {
            this.reqUid_ = j;
        }

        @Override
        public boolean containsSeqList(String str) {
            str.getClass();
            return internalGetSeqList().containsKey(str);
        }

        @Override
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new Cookie();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0001\u0000\u0000\u0001\u0003\u00022\u0003\n\u0004\u0003\u0005\u0003", new Object[]{"lastRoomid_", "seqList_", SeqListDefaultEntryHolder.seqListDefaultEntry, "oldMsgCookie_", "oldMaxSeq_", "reqUid_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<Cookie> parser = PARSER;
                    if (parser == null) {
                        synchronized (Cookie.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        @Override
        public long getLastRoomid() {
            return this.lastRoomid_;
        }

        @Override
        public long getOldMaxSeq() {
            return this.oldMaxSeq_;
        }

        @Override
        public ByteString getOldMsgCookie() {
            return this.oldMsgCookie_;
        }

        @Override
        public long getReqUid() {
            return this.reqUid_;
        }

        @Override
        @Deprecated
        public Map<String, Long> getSeqList() {
            return getSeqListMap();
        }

        @Override
        public int getSeqListCount() {
            return internalGetSeqList().size();
        }

        @Override
        public Map<String, Long> getSeqListMap() {
            return Collections.unmodifiableMap(internalGetSeqList());
        }

        @Override
        public long getSeqListOrDefault(String str, long j) {
            str.getClass();
            Map<String, Long> internalGetSeqList = internalGetSeqList();
            return internalGetSeqList.containsKey(str) ? internalGetSeqList.get(str).longValue() : j;
        }

        @Override
        public long getSeqListOrThrow(String str) {
            str.getClass();
            Map<String, Long> internalGetSeqList = internalGetSeqList();
            if (internalGetSeqList.containsKey(str)) {
                return internalGetSeqList.get(str).longValue();
            }
            throw new IllegalArgumentException();
        }

        public static Builder newBuilder(Cookie cookie) {
            return DEFAULT_INSTANCE.createBuilder(cookie);
        }

        public static Cookie parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static Cookie parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
        }

        private static final class SeqListDefaultEntryHolder {
            public static final MapEntryLite<String, Long> seqListDefaultEntry;

            public SeqListDefaultEntryHolder() {
            }

            static {
                WireFormat.FieldType fieldType = WireFormat.FieldType.STRING;
                WireFormat.FieldType fieldType2 = WireFormat.FieldType.UINT64;
                seqListDefaultEntry = MapEntryLite.newDefaultInstance(fieldType, "", fieldType2, 0L);
            }
        }

        public static final class Builder extends GeneratedMessageLite.Builder<Cookie, Builder> implements CookieOrBuilder {
            @Override
            public boolean containsSeqList(String str) {
                str.getClass();
                return this.instance.getSeqListMap().containsKey(str);
            }

            @Override
            public long getLastRoomid() {
                return this.instance.getLastRoomid();
            }

            @Override
            public long getOldMaxSeq() {
                return this.instance.getOldMaxSeq();
            }

            @Override
            public ByteString getOldMsgCookie() {
                return this.instance.getOldMsgCookie();
            }

            @Override
            public long getReqUid() {
                return this.instance.getReqUid();
            }

            @Override
            @Deprecated
            public Map<String, Long> getSeqList() {
                return getSeqListMap();
            }

            @Override
            public int getSeqListCount() {
                return this.instance.getSeqListMap().size();
            }

            @Override
            public Map<String, Long> getSeqListMap() {
                return Collections.unmodifiableMap(this.instance.getSeqListMap());
            }

            @Override
            public long getSeqListOrDefault(String str, long j) {
                str.getClass();
                Map<String, Long> seqListMap = this.instance.getSeqListMap();
                return seqListMap.containsKey(str) ? seqListMap.get(str).longValue() : j;
            }

            @Override
            public long getSeqListOrThrow(String str) {
                str.getClass();
                Map<String, Long> seqListMap = this.instance.getSeqListMap();
                if (seqListMap.containsKey(str)) {
                    return seqListMap.get(str).longValue();
                }
                throw new IllegalArgumentException();
            }

            private Builder() {
                super(Cookie.DEFAULT_INSTANCE);
            }

            public Builder clearLastRoomid() {
                copyOnWrite();
                this.instance.clearLastRoomid();
                return this;
            }

            public Builder clearOldMaxSeq() {
                copyOnWrite();
                this.instance.clearOldMaxSeq();
                return this;
            }

            public Builder clearOldMsgCookie() {
                copyOnWrite();
                this.instance.clearOldMsgCookie();
                return this;
            }

            public Builder clearReqUid() {
                copyOnWrite();
                this.instance.clearReqUid();
                return this;
            }

            public Builder clearSeqList() {
                copyOnWrite();
                this.instance.getMutableSeqListMap().clear();
                return this;
            }

            public Builder putAllSeqList(Map<String, Long> map) {
                copyOnWrite();
                this.instance.getMutableSeqListMap().putAll(map);
                return this;
            }

            public Builder putSeqList(String str, long j) {
                str.getClass();
                copyOnWrite();
                this.instance.getMutableSeqListMap().put(str, Long.valueOf(j));
                return this;
            }

            public Builder removeSeqList(String str) {
                str.getClass();
                copyOnWrite();
                this.instance.getMutableSeqListMap().remove(str);
                return this;
            }

            public Builder setLastRoomid(long j) {
                copyOnWrite();
                this.instance.setLastRoomid(j);
                return this;
            }

            public Builder setOldMaxSeq(long j) {
                copyOnWrite();
                this.instance.setOldMaxSeq(j);
                return this;
            }

            public Builder setOldMsgCookie(ByteString byteString) {
                copyOnWrite();
                this.instance.setOldMsgCookie(byteString);
                return this;
            }

            public Builder setReqUid(long j) {
                copyOnWrite();
                this.instance.setReqUid(j);
                return this;
            }
        }

        public static Cookie parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        }

        public static Cookie parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        }

        public static Cookie parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
        }

        public static Cookie parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
        }

        public static Cookie parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static Cookie parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static Cookie parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        }

        public static Cookie parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        }
    }
}
