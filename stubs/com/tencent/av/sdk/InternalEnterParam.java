// Stand-in for the AV SDK's (com.tencent.av) internal enter parameters: adds the free-flow signature.
package com.tencent.av.sdk;

public class InternalEnterParam extends AVRoomMulti.EnterParam {
    public byte[] freeFlowSignature;

    public InternalEnterParam(InternalEnterRoomParamBuilder builder) {
        super(builder);
        freeFlowSignature = builder.freeFlowSignature;
    }

    public static class InternalEnterRoomParamBuilder extends AVRoomMulti.EnterParam.Builder {
        protected byte[] freeFlowSignature;

        public InternalEnterRoomParamBuilder(int relationId) {
            super(relationId);
        }
    }
}
