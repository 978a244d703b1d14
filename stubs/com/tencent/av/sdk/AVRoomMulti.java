// Stand-in for the AV SDK's (com.tencent.av) multi-user room: the engine and server are not
// available. Requests succeed and their callbacks run on the main looper; the room keeps the roles
// and links it is given and reports empty statistics.
package com.tencent.av.sdk;

public class AVRoomMulti {
    final EnterParam enterParam;
    EventListener listener;
    private String role;
    private int netType;
    private String[] requestedAudio = new String[0];
    private int linkedRoomId;
    private final AVQualityStats qualityStats = new AVQualityStats();

    AVRoomMulti(EnterParam enterParam) {
        this.enterParam = enterParam;
        this.role = enterParam == null ? null : enterParam.avControlRole;
    }

    public interface EventListener {
        void onEnterRoomComplete(int result, String errorInfo);

        void onExitRoomComplete();

        void onRoomDisconnect(int error, String errorInfo);

        void onEndpointsUpdateInfo(int event, String[] endpointList);

        void onPrivilegeDiffNotify(int privilegeDiff);

        void onSemiAutoRecvCameraVideo(String[] identifiers);

        void onSemiAutoRecvScreenVideo(String[] identifiers);

        void onSemiAutoRecvMediaFileVideo(String[] identifiers);

        void onCameraSettingNotify(int width, int height, int frameRate);

        void onRoomEvent(int type, int subType, Object data);

        void onDisableAudioIssue();

        void onHwStateChangeNotify(boolean isEncoder, boolean isMainVideo, boolean switchToSoft, String identifier);

        void onSwitchRoomComplete(int result, String errorInfo);

        void onRecvCustomData(AVCustomData data, String identifier);
    }

    public static class AVCustomData {
        private final byte[] data;
        private final int pushMode;

        public AVCustomData(byte[] data, int pushMode) {
            this.data = data;
            this.pushMode = pushMode;
        }

        public byte[] getData() {
            return data;
        }

        public int getPushMode() {
            return pushMode;
        }
    }

    public static class EnterParam {
        public int relationId;
        public long authBits;
        public byte[] authBuffer;
        public String avControlRole;
        public boolean autoCreateRoom;
        public int videoRecvMode;
        public int authEncryptionType;
        public boolean isEnableHdAudio;

        protected EnterParam(Builder builder) {
            relationId = builder.relationId;
            authBits = builder.authBits;
            authBuffer = builder.authBuffer;
            avControlRole = builder.avControlRole;
            autoCreateRoom = builder.autoCreateRoom;
            videoRecvMode = builder.videoRecvMode;
            authEncryptionType = builder.authEncryptionType;
            isEnableHdAudio = builder.isEnableHdAudio;
        }

        public static class Builder {
            protected int relationId;
            protected long authBits;
            protected byte[] authBuffer;
            protected String avControlRole;
            protected boolean autoCreateRoom;
            protected int videoRecvMode;
            protected int authEncryptionType;
            protected boolean isEnableHdAudio;

            public Builder(int relationId) {
                this.relationId = relationId;
            }

            public Builder auth(long authBits, byte[] authBuffer) {
                this.authBits = authBits;
                this.authBuffer = authBuffer;
                return this;
            }

            public Builder avControlRole(String role) {
                this.avControlRole = role;
                return this;
            }

            public Builder autoCreateRoom(boolean autoCreate) {
                this.autoCreateRoom = autoCreate;
                return this;
            }

            public Builder videoRecvMode(int mode) {
                this.videoRecvMode = mode;
                return this;
            }

            public Builder authEncryptionType(int type) {
                this.authEncryptionType = type;
                return this;
            }

            public Builder isEnableHdAudio(boolean enable) {
                this.isEnableHdAudio = enable;
                return this;
            }

            public EnterParam build() {
                return new EnterParam(this);
            }
        }
    }

    public static class ChangeRoomInfo {
        public int relationId;

        protected ChangeRoomInfo(Builder builder) {
            relationId = builder.relationId;
        }

        public static class Builder {
            protected int relationId;

            public Builder(int relationId) {
                this.relationId = relationId;
            }

            public ChangeRoomInfo build() {
                return new ChangeRoomInfo(this);
            }
        }
    }

    public static class AVChangeRoleInfo {
        public String role;
        public long authBits;
        public byte[] authBuffer;

        AVChangeRoleInfo(Builder builder) {
            role = builder.role;
            authBits = builder.authBits;
            authBuffer = builder.authBuffer;
        }

        public static class Builder {
            private final String role;
            private long authBits;
            private byte[] authBuffer;

            public Builder(String role) {
                this.role = role;
            }

            public Builder auth(long authBits, byte[] authBuffer) {
                this.authBits = authBits;
                this.authBuffer = authBuffer;
                return this;
            }

            public AVChangeRoleInfo build() {
                return new AVChangeRoleInfo(this);
            }
        }
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    public int changeAVControlRole(String role, AVCallback callback) {
        this.role = role;
        complete(callback);
        return 0;
    }

    public int changeAVControlRoleWithRoleInfo(AVChangeRoleInfo info, AVCallback callback) {
        this.role = info.role;
        complete(callback);
        return 0;
    }

    /**
     * The identifier and signature are ignored and no cross-room connection is made; only the room
     * id is kept, and the callback always reports success.
     */
    public int linkRoom(int roomId, String identifier, String sig, AVCallback callback) {
        linkedRoomId = roomId;
        complete(callback);
        return 0;
    }

    public int unlinkRoom(AVCallback callback) {
        linkedRoomId = 0;
        complete(callback);
        return 0;
    }

    public int requestAudioList(String[] identifiers) {
        requestedAudio = identifiers;
        return 0;
    }

    public AVQualityStats getAVQualityStats() {
        return qualityStats;
    }

    public String getStatisticsParam() {
        return "";
    }

    public String getQualityParam() {
        return "";
    }

    private static void complete(final AVCallback callback) {
        AVUILoopProxy.postTaskToMainLooper(new Runnable() {
            @Override
            public void run() {
                callback.onComplete(0, "");
            }
        });
    }
}
