/*
 * Tests the jsbridge path from a page into Java and back out. A jsbridge URL's host names a
 * registered module and its path names a method. JsModuleProvider makes the module from its class
 * on the first call and reuses it after that. It calls only methods marked
 * @NewJavascriptInterface, passing the query as a map, and it destroys what it made.
 * WebJsSender.buildScript turns a JsCallBean into a javascript: URL that calls the page's callback
 * or event function.
 */
package com.tencent.now.app.web.webframework;

import com.tencent.now.app.web.webframework.adapter.BaseWebManager;
import com.tencent.now.app.web.webframework.calljs.JsCallBean;
import com.tencent.now.app.web.webframework.calljs.WebJsSender;
import com.tencent.now.app.web.webframework.jsmodule.BaseJSModule;
import com.tencent.now.app.web.webframework.jsmodule.JsModuleProvider;
import com.tencent.now.app.web.webframework.widget.OfflineWebView;
import com.tencent.okweb.framework.jsmodule.NewJavascriptInterface;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeDispatchTest {

    public static class EchoModule extends BaseJSModule {
        /**
         * These fields are static so the test can read them; each test resets what it checks,
         * since the fields outlive instances.
         */
        static Map<String, String> lastCall;
        static int created;
        static int destroyed;

        public EchoModule(BaseWebManager webManager) {
            super(webManager);
        }

        @Override
        public String getName() {
            return "echo";
        }

        @Override
        public void onJsCreate() {
            created++;
        }

        @Override
        public void onJsDestroy() {
            destroyed++;
        }

        @NewJavascriptInterface
        public void say(Map<String, String> params) {
            lastCall = params;
        }

        /**
         * Not annotated, so a page cannot reach it.
         */
        public void hidden(Map<String, String> params) {
            lastCall = params;
        }
    }

    @Test
    public void pageCallReachesTheAnnotatedModuleMethodWithItsParameters() {
        EchoModule.lastCall = null;
        EchoModule.created = 0;
        EchoModule.destroyed = 0;
        JsModuleProvider provider = new JsModuleProvider(null);
        provider.registerModule("echo", EchoModule.class);
        OfflineWebView webView = new OfflineWebView(RuntimeEnvironment.getApplication());
        webView.setJsModuleProvider(provider);
        // one of the app's own pages
        webView.loadUrl("https://now.example/mobile/discovery.html");

        // Host echo picks the module and path say picks the method; the query, callback included,
        // becomes the method's map.
        assertTrue(webView.handleJsBridge("jsbridge://echo/say?callback=__cb1&text=hi"));
        assertEquals("hi", EchoModule.lastCall.get("text"));
        assertEquals("__cb1", EchoModule.lastCall.get("callback"));
        // The module has been made once.
        assertEquals(1, EchoModule.created);

        // A second call goes to the module already made.
        webView.handleJsBridge("jsbridge://echo/say?text=again");
        assertEquals("again", EchoModule.lastCall.get("text"));
        assertEquals(1, EchoModule.created);

        // Destroying the provider calls onJsDestroy on the module it made.
        provider.destroy();
        assertEquals(1, EchoModule.destroyed);
    }

    @Test
    public void unmarkedMethodsUnknownModulesAndOtherUrlsAreNotCalled() {
        EchoModule.lastCall = null;
        JsModuleProvider provider = new JsModuleProvider(null);
        provider.registerModule("echo", EchoModule.class);

        // hidden exists but lacks the annotation, and nope is not registered, so neither call runs
        // anything.
        assertFalse(provider.handleJsCall("echo", "hidden", new HashMap<String, String>()));
        assertFalse(provider.handleJsCall("nope", "say", new HashMap<String, String>()));
        assertNull(EchoModule.lastCall);

        OfflineWebView webView = new OfflineWebView(RuntimeEnvironment.getApplication());
        webView.setJsModuleProvider(provider);
        // An ordinary page URL is not a bridge call.
        assertFalse(webView.handleJsBridge("https://page.example/index.html"));
    }

    @Test
    public void answerCallsThePageCallbackWithCodeAndData() throws Exception {
        JsCallBean bean = new JsCallBean();
        bean.callback = "__cb7";
        bean.code = 0;
        bean.keepCallback = true;
        bean.params = new HashMap<>();
        bean.params.put("uin", 10001L);

        // The script has the form javascript:__cb7(json), where the JSON holds code, keepCallback
        // and the params under data.
        String script = WebJsSender.buildScript(bean);
        String prefix = "javascript:__cb7(";
        assertTrue(script.startsWith(prefix));
        // Cuts off the prefix and the closing parenthesis, which leaves the JSON.
        JSONObject json = new JSONObject(script.substring(prefix.length(), script.length() - 1));
        assertEquals(0, json.getInt("code"));
        assertTrue(json.getBoolean("keepCallback"));
        assertEquals(10001L, json.getJSONObject("data").getLong("uin"));

        // An event goes to the page function of its name; nothing names no function.
        JsCallBean event = new JsCallBean();
        event.eventName = "doubleClicktabRefresh";
        assertTrue(WebJsSender.buildScript(event).startsWith("javascript:doubleClicktabRefresh("));
        assertNull(WebJsSender.buildScript(new JsCallBean()));
    }
}
