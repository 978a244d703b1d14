/*
 * Builds a web client with an "event" JS module and checks the bridge in both directions: a
 * jsbridge URL from the page is routed to the module and method it names, and that method stores
 * the callback name for the event; the host then answers by loading a javascript URL that calls
 * the callback with a JSON object. setUp replaces the OkWebManager singleton and initialises it
 * before any client is built, so each test starts from a fresh manager. Both tests get their
 * client from buildClient, and the second one calls the module provider directly.
 */
package com.tencent.okweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.tencent.okweb.framework.calljs.JSCallDispatcher;
import com.tencent.okweb.framework.config.WebConfig;
import com.tencent.okweb.framework.core.client.BaseWebClient;
import com.tencent.okweb.framework.core.manager.OkWebConfiguration;
import com.tencent.okweb.framework.core.manager.OkWebManager;
import com.tencent.okweb.framework.core.ui.IWebParentProxy;
import com.tencent.okweb.framework.jsmodule.BaseJSModule;
import com.tencent.okweb.framework.jsmodule.BaseJSModuleRegistry;
import com.tencent.okweb.framework.jsmodule.EventJavascriptInterface;
import com.tencent.okweb.framework.jsmodule.IJsModuleProvider;
import com.tencent.okweb.utils.Provider;
import com.tencent.okweb.webview.BaseWebView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {
    private Activity activity;

    @Before
    public void setUp() {
        // Assigning a new instance replaces any singleton left by an earlier test, and init then
        // configures it with the test application.
        OkWebManager.instance = new OkWebManager();
        OkWebManager.getInstance().init(
                new OkWebConfiguration.Builder((Application) RuntimeEnvironment.getApplication()).build());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private BaseWebClient buildClient(String url) {
        // The parent proxy gives the client the test activity, a default WebConfig, and a
        // finishPage that does nothing.
        return OkWebManager.createWebBuilder(url, new IWebParentProxy() {
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public WebConfig getWebConfig() {
                return new WebConfig.Builder().build();
            }

            @Override
            public void finishPage() {
            }
        }).setJsModuleRegistry(new BaseJSModuleRegistry() {
            @Override
            public void registerModules(final IJsModuleProvider provider) {
                // The base registration runs first, and "event" is added on top of it.
                super.registerModules(provider);
                // Each module is made on demand through a Provider, and is given the client of the
                // same provider it is registered on.
                provider.registerModuleProvider("event", new Provider<BaseJSModule>() {
                    @Override
                    public BaseJSModule get() {
                        return new EventJavascriptInterface(provider.getWebClient());
                    }
                });
            }
        }).build();
    }

    @Test
    public void pageCallReachesModuleByNameAndAnswerCallsThePageBack() throws Exception {
        BaseWebClient client = buildClient("https://page.example/index.html");
        // The adapter must already have created the WebView for this client.
        BaseWebView webView = client.getWebAdapter().getWebInstance();
        assertNotNull(webView);

        // The page names its callback for an event through the "event" module.
        boolean handled = webView.webViewClient.shouldOverrideUrlLoading(webView,
                "jsbridge://event/addEventListener?event=visibilitychange&callback=onVisible");
        // A true result means the URL was taken by the bridge, its host "event" naming the module
        // and its path the method, rather than being loaded as a page.
        assertTrue(handled);
        // The callback value from the query is kept under the event's name.
        assertEquals("onVisible", client.getCallback("visibilitychange"));

        // The host answers through that callback.
        JSCallDispatcher.with(client.getJsSender())
                .setCallbackName(client.getCallback("visibilitychange"))
                .setErrorCode(0)
                .setKeepCallback(true)
                .addParam("state", 1)
                .dispatch();
        // The dispatch loads a javascript: URL, and the shadow records it as the last loaded URL.
        String script = Shadows.shadowOf(webView).getLastLoadedUrl();
        assertTrue(script, script.startsWith("javascript:onVisible("));
        // Cutting off the "javascript:onVisible(" prefix and the closing parenthesis leaves the
        // JSON argument: code from setErrorCode, keepCallback, and the params under "data".
        JSONObject answer = new JSONObject(script.substring("javascript:onVisible(".length(), script.length() - 1));
        assertEquals(0, answer.getInt("code"));
        assertTrue(answer.getBoolean("keepCallback"));
        assertEquals(1, answer.getJSONObject("data").getInt("state"));
    }

    @Test
    public void unknownModuleOrUnmarkedMethodIsNotCalled() {
        BaseWebClient client = buildClient("https://page.example/index.html");
        IJsModuleProvider provider = client.getJsModuleProvider();
        // A module name that is not registered returns false without calling anything.
        assertFalse(provider.callJsApi("nosuch", "addEventListener", null));
        // getName is public but not a JS method.
        assertFalse(provider.callJsApi("event", "getName", null));
        // The marked method is called even with null params.
        assertTrue(provider.callJsApi("event", "addEventListener", null));
    }
}
