// Stand-in for the Flutter engine's io.flutter.plugin.common.MethodChannel: a named channel on a
// BinaryMessenger. A call sent on the channel reaches the handler registered for its name, and
// the handler's Result (success, error or notImplemented) is handed back to the caller.
package io.flutter.plugin.common;

public final class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void invokeMethod(String method, Object arguments, final Result callback) {
        // The MethodCall object reaches the handler as is, unlike Flutter, which encodes it into
        // bytes with the channel's codec.
        messenger.send(name, new MethodCall(method, arguments), new BinaryMessenger.BinaryReply() {
            @Override
            public void reply(Object reply) {
                if (callback == null) {
                    return;
                }
                if (reply == null) {
                    callback.notImplemented();
                } else if (reply instanceof ErrorEnvelope) {
                    ErrorEnvelope error = (ErrorEnvelope) reply;
                    callback.error(error.code, error.message, error.details);
                } else {
                    callback.success(((SuccessEnvelope) reply).result);
                }
            }
        });
    }

    public void setMethodCallHandler(final MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : new BinaryMessenger.BinaryMessageHandler() {
            @Override
            public void onMessage(Object message, final BinaryMessenger.BinaryReply reply) {
                // An exception thrown by the handler is not caught here and propagates out of
                // onMessage, unlike Flutter, which catches a RuntimeException and replies with an
                // error envelope.
                handler.onMethodCall((MethodCall) message, new Result() {
                    @Override
                    public void success(Object result) {
                        reply.reply(new SuccessEnvelope(result));
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        reply.reply(new ErrorEnvelope(errorCode, errorMessage, errorDetails));
                    }

                    @Override
                    public void notImplemented() {
                        reply.reply(null);
                    }
                });
            }
        });
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    private static final class SuccessEnvelope {
        final Object result;

        SuccessEnvelope(Object result) {
            this.result = result;
        }
    }

    private static final class ErrorEnvelope {
        final String code;
        final String message;
        final Object details;

        ErrorEnvelope(String code, String message, Object details) {
            this.code = code;
            this.message = message;
            this.details = details;
        }
    }
}
