/*
 * Checks how RNJsCallDispatcher routes jsbridge URLs. In these URLs echo names the module and say
 * its method. The rnid parameter picks the token whose JsModuleProvider is used. The other query
 * values, plus a call index, reach the method as its map. EchoModule stores that map in a static
 * field so a test can see whether a call got through. sendResult is checked to answer a callback
 * at most once.
 */
package com.tencent.now.app.rnbridge.nowreact;

import com.facebook.react.bridge.Callback;
import com.tencent.now.app.web.webframework.adapter.BaseWebManager;
import com.tencent.now.app.web.webframework.jsmodule.BaseJSModule;
import com.tencent.now.app.web.webframework.jsmodule.JsModuleProvider;
import com.tencent.okweb.framework.jsmodule.NewJavascriptInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class RNJsCallDispatcherTest {

    public static class EchoModule extends BaseJSModule {
        /**
         * Static, so it outlives a test; echoDispatcher resets it to null before each use.
         */
        static Map<String, String> lastCall;

        public EchoModule(BaseWebManager webManager) {
            super(webManager);
        }

        @Override
        public String getName() {
            return "echo";
        }

        @Override
        public void onJsCreate() {
        }

        @Override
        public void onJsDestroy() {
        }

        /**
         * The annotation marks say as callable from a page; params holds the URL's query values.
         */
        @NewJavascriptInterface
        public void say(Map<String, String> params) {
            lastCall = params;
        }
    }

    /** A dispatcher whose token page1 reaches the echo module; no call has reached it yet. */
    private static RNJsCallDispatcher echoDispatcher() {
        EchoModule.lastCall = null;
        JsModuleProvider provider = new JsModuleProvider(null);
        provider.registerModule("echo", EchoModule.class);
        RNJsCallDispatcher dispatcher = new RNJsCallDispatcher();
        dispatcher.registerJsModuleProvider("page1", provider);
        return dispatcher;
    }

    @Test
    public void pageCallReachesTheModuleOfItsTokenAndIsAnsweredOnce() {
        RNJsCallDispatcher dispatcher = echoDispatcher();

        final List<Object[]> answers = new ArrayList<>();
        Callback callback = new Callback() {
            @Override
            public void invoke(Object... args) {
                answers.add(args);
            }
        };
        dispatcher.callMethod("jsbridge://echo/say?rnid=page1&text=hi", callback);
        assertEquals("hi", EchoModule.lastCall.get("text"));
        // The first call through this dispatcher gets call index 1, the number sendResult uses
        // below.
        assertEquals("1", EchoModule.lastCall.get(RNJsCallDispatcher.KEY_CALL_INDEX));

        dispatcher.sendResult(1, "page1", "done");
        // A second result for the same index and token finds no callback left, so answers stays at
        // one.
        dispatcher.sendResult(1, "page1", "again");
        assertEquals(1, answers.size());
        assertEquals("done", answers.get(0)[0]);

        // A call of another token reaches no module.
        EchoModule.lastCall = null;
        dispatcher.callMethod("jsbridge://echo/say?rnid=other&text=x", callback);
        assertNull(EchoModule.lastCall);
    }

    @Test
    public void callWithoutAMethodReachesNoModule() {
        RNJsCallDispatcher dispatcher = echoDispatcher();
        // With no path after the module name no method is found and lastCall stays null; a null
        // callback is accepted on this path.
        dispatcher.callMethod("jsbridge://echo?rnid=page1&text=hi", null);
        assertNull(EchoModule.lastCall);
    }
}
