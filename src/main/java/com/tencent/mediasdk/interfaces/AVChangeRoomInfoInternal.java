/*
 * Extends the room-change parameter with an extra byte payload, which the builder carries into the
 * built object.
 */
package com.tencent.mediasdk.interfaces;

import com.tencent.av.sdk.AVRoomMulti;

/**
 * 切换房间时的参数结构
 */
public class AVChangeRoomInfoInternal extends AVRoomMulti.ChangeRoomInfo {

    protected byte[] extraData;

    public AVChangeRoomInfoInternal(AVChangeRoomInfoInternalBuilder builder) {
        super(builder);
        // Takes the builder's array reference as is, so later writes to that array show through in
        // this object.
        this.extraData = builder.extraData;
    }

    /**
     * {@link AVChangeRoomInfoInternal}的builder类
     *
     */
    public static class AVChangeRoomInfoInternalBuilder extends AVRoomMulti.ChangeRoomInfo.Builder {

        protected byte[] extraData;

        protected AVChangeRoomInfoInternalBuilder(){
            // The parent builder is given 0, and extraData starts null.
            super(0);
        }

        /**
         * Overridden so that callers holding only the parent builder type still get an
         * AVChangeRoomInfoInternal.
         */
        @Override
        public AVRoomMulti.ChangeRoomInfo build() {
            return buildInternal();
        }

        /**
         * 构建{@link AVChangeRoomInfoInternal}实例
         */
        public AVChangeRoomInfoInternal buildInternal() {
            return new AVChangeRoomInfoInternal(this);
        }

    }
}
