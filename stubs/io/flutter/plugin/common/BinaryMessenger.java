// Stand-in for the Flutter engine's io.flutter.plugin.common.BinaryMessenger. Messages are plain
// objects here (no Dart side to encode for): send() delivers to the handler registered under the
// channel's name, or answers null when none is registered.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void send(String channel, Object message, BinaryReply callback);

    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryMessageHandler {
        void onMessage(Object message, BinaryReply reply);
    }

    interface BinaryReply {
        void reply(Object reply);
    }
}
