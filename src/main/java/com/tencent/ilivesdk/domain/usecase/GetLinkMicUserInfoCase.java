/*
 * Asks the link mic business service for the signature and app id that open the media link to a
 * peer. The room id comes from the room service's live info, and the request's extra info is sent
 * with it. On success the two values are posted as a ResponseValue, so BaseUseCase hands them to
 * the observer on the main thread.
 */
package com.tencent.ilivesdk.domain.usecase;

import androidx.lifecycle.MutableLiveData;

import com.tencent.ilivesdk.domain.factory.BaseUseCase;
import com.tencent.ilivesdk.linkmicbizserviceinterface.LinkMicBizServiceInterface;
import com.tencent.ilivesdk.linkmicbizserviceinterface.RequestLinkMicSigCallback;
import com.tencent.ilivesdk.roomservice_interface.RoomServiceInterface;
import com.tencent.livesdk.roomengine.RoomEngine;

/**
 * Fetches the signature and app id that open the media link to a peer of a link mic, from the
 * room's link mic id (the push's extra info).
 */
public class GetLinkMicUserInfoCase extends BaseUseCase<GetLinkMicUserInfoCase.RequestValue, GetLinkMicUserInfoCase.ResponseValue> {

    @Override
    public void run(RoomEngine roomEngine, RequestValue request, final MutableLiveData<ResponseValue> answer) {
        // Reads the room id through the live info and its room info, so the live info must already
        // be loaded when the case runs.
        long roomId = roomEngine.getService(RoomServiceInterface.class).getLiveInfo().roomInfo.roomId;
        roomEngine.getService(LinkMicBizServiceInterface.class).requestLinkMicSig(roomId, request.extraInfo,
                new RequestLinkMicSigCallback() {
                    @Override
                    public void onSuccess(byte[] sign, long sigAppId) {
                        // Posted rather than set because the callback's thread is not known to be
                        // the main thread.
                        answer.postValue(new ResponseValue(sign, sigAppId));
                    }

                    @Override
                    public void onFail(int errorCode, String errorInfo) {
                    }
                });
    }

    /**
     * The input of the case: the peer's tiny id and the link mic extra info taken from the push.
     */
    public static class RequestValue {
        public final long tinyId;
        public final String extraInfo;

        public RequestValue(long tinyId, String extraInfo) {
            this.tinyId = tinyId;
            this.extraInfo = extraInfo;
        }
    }

    /**
     * The signature bytes as the callback gave them, with the app id that goes with them.
     */
    public static class ResponseValue {
        public final byte[] sig;
        public final long sdkAppId;

        public ResponseValue(byte[] sig, long sdkAppId) {
            this.sig = sig;
            this.sdkAppId = sdkAppId;
        }
    }
}
