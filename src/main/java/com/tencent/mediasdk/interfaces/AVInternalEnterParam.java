/*
 * Adds a builder that can set a free-flow signature on the enter-room parameter, and whose build
 * methods both produce the internal subclass.
 */
package com.tencent.mediasdk.interfaces;

import com.tencent.av.sdk.AVRoomMulti;
import com.tencent.av.sdk.InternalEnterParam;

/**
 * 模块内部使用 不能调用者创建并且使用
 */
public class AVInternalEnterParam extends InternalEnterParam {

    public AVInternalEnterParam(AVInternaEnterRoomParamBuilder builder) {
        super(builder);
    }

    /**
     * {@link AVInternalEnterParam}的builder类
     *
     */
    public static class AVInternaEnterRoomParamBuilder extends InternalEnterRoomParamBuilder {

        /**
         * authBuffType is handed unchanged to the parent builder.
         */
        public AVInternaEnterRoomParamBuilder(int authBuffType) {
            super(authBuffType);
        }

        /**
         * 设置 加入免费流所需要的签名。
         */
        public AVInternaEnterRoomParamBuilder setFreeFlowSignature(byte[] signature){
            // Stores the caller's array reference rather than a copy, and returns this so that
            // calls can chain.
            this.freeFlowSignature=signature;
            return this;
        }

        /**
         * Routed through buildInternal so that callers using the parent builder type still get an
         * AVInternalEnterParam.
         */
        @Override
        public AVRoomMulti.EnterParam build() {
            return buildInternal();
        }

        public AVInternalEnterParam buildInternal() {
            return new AVInternalEnterParam(this);
        }
    }

}
