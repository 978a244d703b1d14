/*
 * A headless fragment that launches activities for result on its host's behalf and sends each
 * result to a callback keyed by request code. startForResult stores the callback and then
 * launches. onActivityResult removes that callback and invokes it once.
 */
package com.tencent.litenow;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class ReceiveResultFragment extends Fragment {
    /**
     * One callback per request code: reusing a code before its result arrives overwrites the
     * earlier callback.
     */
    public Map<Integer, ResultCallback> callbacks = new HashMap<>();

    public interface ResultCallback {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    public void startForResult(Intent intent, int requestCode,
                               ResultCallback resultCallback) {
        callbacks.put(requestCode, resultCallback);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // remove rather than get, so each callback fires at most once; a result with no stored
        // callback is ignored.
        ResultCallback resultCallback = callbacks.remove(requestCode);
        if (resultCallback != null) {
            resultCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because the instance is retained, the callbacks map stays in place across the
        // recreation, so results still reach pending callbacks.
        setRetainInstance(true); // 設置橫豎屏切換，activity再現,  Fragment依然存在
    }
}
