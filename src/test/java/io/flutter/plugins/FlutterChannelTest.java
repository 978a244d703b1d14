/*
 * Sends four method calls through a FlutterView acting as the binary messenger and records each
 * reply through one shared Result. EchoPlugin answers "echo" with its text argument, "fail" with
 * error code E1, and anything else with notImplemented. It is registered through a registrar whose
 * messenger is that same view. A call on a channel with no handler also comes back as
 * notImplemented, so four answers are expected, in order. The assertions right after the calls
 * rely on each reply arriving synchronously.
 */
package io.flutter.plugins;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.view.FlutterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A plugin registered the v1 way (BaseFlutterPlugin.registerWith) gets the calls sent on its
 * channel name through the FlutterView, and its Result goes back to the caller.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlutterChannelTest {
    static class EchoPlugin extends BaseFlutterPlugin {
        @Override
        public void onMethodCall(MethodCall call, MethodChannel.Result result) {
            if (call.method.equals("echo")) {
                // call.argument reads the "text" key from the map sent as arguments, so the first
                // call is answered with "hello".
                result.success(call.argument("text"));
            } else if (call.method.equals("fail")) {
                result.error("E1", "failed", null);
            } else {
                result.notImplemented();
            }
        }

        @Override
        public String getChannelName() {
            return "test/echo";
        }

        @Override
        public BaseFlutterPlugin getPluginObject() {
            return this;
        }
    }

    @Test
    public void callReachesHandlerRegisteredForItsChannelAndResultComesBack() {
        final FlutterView view = new FlutterView(Robolectric.buildActivity(Activity.class).get());
        // The registrar hands out the view as messenger, so the handler lands on the same
        // messenger the calls below go through.
        new EchoPlugin().registerWith(new PluginRegistry.Registrar() {
            @Override
            public io.flutter.plugin.common.BinaryMessenger messenger() {
                return view;
            }
        });
        final List<String> answers = new ArrayList<>();
        MethodChannel.Result recorder = new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                answers.add("success:" + result);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                answers.add("error:" + errorCode);
            }

            @Override
            public void notImplemented() {
                answers.add("notImplemented");
            }
        };
        Map<String, Object> args = new HashMap<>();
        args.put("text", "hello");
        // Each call uses a fresh MethodChannel; only the messenger and the name matter for
        // reaching the registered handler.
        new MethodChannel(view, "test/echo").invokeMethod("echo", args, recorder);
        new MethodChannel(view, "test/echo").invokeMethod("fail", null, recorder);
        new MethodChannel(view, "test/echo").invokeMethod("other", null, recorder);
        // No handler is registered under this name, and the expected fourth answer for it is
        // notImplemented.
        new MethodChannel(view, "test/nobody").invokeMethod("echo", args, recorder);

        assertEquals(4, answers.size());
        assertEquals("success:hello", answers.get(0));
        assertEquals("error:E1", answers.get(1));
        assertEquals("notImplemented", answers.get(2));
        assertEquals("notImplemented", answers.get(3));
    }
}
