package com.tencent.hy.common.utils;

import com.tencent.component.core.thread.ThreadCenter;

import java.util.Map;

/**
 * The web link of an answer room that the launcher got before sign-in. It is remembered here, and
 * when the web opener meets it, it is opened once the current pass on the main thread is over, so
 * that the start flow has finished first.
 */
public class AnswerRoomUtil {

    public interface CheckAnswerRoomCallback {
        void onResult();
    }

    private static final AnswerRoomUtil instance = new AnswerRoomUtil();

    private Map<String, String> pendingParams;

    public static AnswerRoomUtil getInstance() {
        return instance;
    }

    /** Remembers the params of the web link the launcher holds. */
    public void handleParams(Map<String, String> params) {
        pendingParams = params;
    }

    /**
     * True when the params are the remembered link's: the callback then opens it on the main
     * thread. False for any other link, which the caller opens itself.
     */
    public boolean checkAnswerRoom(Map<String, String> params, final CheckAnswerRoomCallback callback) {
        if (pendingParams == null || !pendingParams.equals(params)) {
            return false;
        }
        ThreadCenter.postUITask(new Runnable() {
            @Override
            public void run() {
                callback.onResult();
            }
        });
        return true;
    }

    /** The remembered link is forgotten once its page is open. */
    public void afterOpenWeb(Map<String, String> params) {
        if (pendingParams != null && pendingParams.equals(params)) {
            pendingParams = null;
        }
    }
}
