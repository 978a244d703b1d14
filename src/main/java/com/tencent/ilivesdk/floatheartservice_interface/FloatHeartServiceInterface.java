/*
 * Declares the floating heart service: the host adapter, a fetch that reports the heart types
 * known, a lookup of the image URL for each type, and listeners for the room's heart pushes.
 */
package com.tencent.ilivesdk.floatheartservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.ilivesdk.floatheartservice_interface.model.FloatHeartMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Floating hearts: the heart images by type, and the like pushes of the room.
 */
public interface FloatHeartServiceInterface extends ServiceBaseInterface {
    void setAdapter(FloatHeartServiceAdapter adapter);

    void fetchFloatHeartInfo(FetchFloatHeartInfoCallback callback);

    /**
     * The image URL for a heart type, as fetchFloatHeartInfo made it known.
     */
    String getUrl(int type);

    void addReceiveFloatHeartListener(OnReceiveFloatHeartListener listener);

    void removeListener(OnReceiveFloatHeartListener listener);

    interface FetchFloatHeartInfoCallback {
        /**
         * Receives the heart types that have images.
         */
        void onFetchResult(List<Integer> types);
    }

    interface OnReceiveFloatHeartListener {
        void onReceiveFloatHeart(ArrayList<FloatHeartMessage> messages);

        /**
         * A default that does nothing, so a listener that only wants hearts need not implement the
         * like count.
         */
        default void onReceiveLikeCount(long num) {
        }
    }

    interface FloatHeartSenderListener {
        void onError(boolean isSDKError, int errorCode, String message);
    }
}
