// Stand-in for the Flutter engine's io.flutter.view.FlutterView (v1 embedding). There is no Dart
// engine to render, so the view draws nothing and reports its first frame once it is attached.
// As the messenger it keeps the message handlers by channel name and delivers each message sent
// on a channel to the handler registered for it.
package io.flutter.view;

import android.content.Context;
import android.view.SurfaceView;

import io.flutter.plugin.common.BinaryMessenger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlutterView extends SurfaceView implements BinaryMessenger {
    private final Map<String, BinaryMessageHandler> messageHandlers = new HashMap<>();
    private final List<FirstFrameListener> firstFrameListeners = new ArrayList<>();

    public FlutterView(Context context) {
        super(context);
    }

    @Override
    public void send(String channel, Object message, BinaryReply callback) {
        BinaryMessageHandler handler = messageHandlers.get(channel);
        if (handler != null) {
            handler.onMessage(message, callback);
        } else if (callback != null) {
            callback.reply(null);
        }
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            messageHandlers.remove(channel);
        } else {
            messageHandlers.put(channel, handler);
        }
    }

    public void addFirstFrameListener(FirstFrameListener listener) {
        firstFrameListeners.add(listener);
    }

    public void removeFirstFrameListener(FirstFrameListener listener) {
        firstFrameListeners.remove(listener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(new Runnable() {
            @Override
            public void run() {
                for (FirstFrameListener listener : new ArrayList<>(firstFrameListeners)) {
                    listener.onFirstFrame();
                }
            }
        });
    }

    public interface FirstFrameListener {
        void onFirstFrame();
    }
}
