package com.tencent.shortvideoplayer.logic;

import java.util.Map;

/**
 * What the short-video player asks of the app hosting it: toasts, following the anchor, sharing,
 * opening pages.
 */
public interface IHostModuleProxy {

    /**
     * Told when following an anchor changes or is queried.
     */
    interface OnSubscribeListener {
        void onSubscribeChanged(long anchorUin, boolean isSubscribed);
    }

    void showToast(String string);

    void showToast(String string, int y_margin);

    void addOnSubscribeListener(OnSubscribeListener listener);

    void delOnSubscribeListener(OnSubscribeListener listener);

    void subscribe(long hostUid);

    void unSubscribe(long hostUid);

    void querySubscribe(long hostUid);

    void shareShortVideo(Map mapData);

    void openRecordPage(String param, String data);

    void openUri(String param);

    void openJoinFansGroup(long ownerId, int requestCode);

    void onDestroy();
}
