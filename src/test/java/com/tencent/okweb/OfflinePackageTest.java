/*
 * Wires OkWebManager to an IOffline host that has a package and preload JS only for business id
 * "123", then checks two uses of it: NormalStrategy's choice of a preload frame, and a client
 * whose URL names that business handing its load to the package instead of the WebView. The
 * package records every URL it is asked to load in offlineLoads; its interceptRequest returns null
 * and its other calls do nothing. setUp replaces the singleton before each test, so the manager in
 * every test sees this host.
 */
package com.tencent.okweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.tencent.okweb.framework.config.WebConfig;
import com.tencent.okweb.framework.core.client.BaseWebClient;
import com.tencent.okweb.framework.core.manager.OkWebConfiguration;
import com.tencent.okweb.framework.core.manager.OkWebManager;
import com.tencent.okweb.framework.core.ui.IWebParentProxy;
import com.tencent.okweb.offline.IOffline;
import com.tencent.okweb.offline.IOfflinePackage;
import com.tencent.okweb.webview.BaseWebView;
import com.tencent.okweb.webview.strategy.NormalStrategy;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OfflinePackageTest {
    /** The host side: business "123" has a package on disk with its preload JS code. */
    private final List<String> offlineLoads = new ArrayList<>();
    private final IOffline host = new IOffline() {
        @Override
        public void init() {
        }

        @Override
        public IOfflinePackage createOfflinePackage(BaseWebView webView) {
            return new IOfflinePackage() {
                @Override
                public WebResourceResponse interceptRequest(String url) {
                    return null;
                }

                @Override
                public void loadUrl(String url) {
                    offlineLoads.add(url);
                }

                @Override
                public void reset() {
                }

                @Override
                public void destroy() {
                }
            };
        }

        @Override
        public String getPreloadJs(String bid) {
            return "123".equals(bid) ? "frameCode" : null;
        }

        @Override
        public boolean hasOfflinePackage(String packageId) {
            return "123".equals(packageId);
        }
    };

    @Before
    public void setUp() {
        OkWebManager.instance = new OkWebManager();
        OkWebManager.getInstance().init(new OkWebConfiguration.Builder((Application) RuntimeEnvironment.getApplication())
                .setOffline(host).build());
    }

    @Test
    public void preloadFrameIsUsedOnlyForABusinessWhosePackageHasJsCode() {
        // checkUsePreloadFrame needs both _bid=123, whose host returns preload JS, and
        // _webviewpreload=1: dropping the flag or switching to bid 456 turns the answer false.
        NormalStrategy strategy = new NormalStrategy(null, null);
        assertTrue(strategy.checkUsePreloadFrame("https://page.example/a?_bid=123&_webviewpreload=1"));
        assertFalse(strategy.checkUsePreloadFrame("https://page.example/a?_bid=123"));
        assertFalse(strategy.checkUsePreloadFrame("https://page.example/a?_bid=456&_webviewpreload=1"));
        // isReady follows the host's hasOfflinePackage for each id.
        assertTrue(OkWebManager.getInstance().getOfflinePackageManager().isReady("123"));
        assertFalse(OkWebManager.getInstance().getOfflinePackageManager().isReady("456"));
    }

    @Test
    public void pageOfAWebViewWithAPackageLoadsThroughThePackage() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The parent proxy has the same shape as in JsBridgeTest: the test activity, a default
        // WebConfig and a finishPage that does nothing.
        BaseWebClient client = OkWebManager.createWebBuilder("https://page.example/a?_bid=123", new IWebParentProxy() {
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
        }).build();
        // A URL with _bid=123 is passed to the package's loadUrl exactly once and unchanged.
        client.loadUrl("https://page.example/a?_bid=123");
        assertEquals(1, offlineLoads.size());
        assertEquals("https://page.example/a?_bid=123", offlineLoads.get(0));
        // The WebView itself never loaded a URL, so the shadow's last loaded URL is null.
        assertNull(Shadows.shadowOf(client.getWebAdapter().getWebInstance()).getLastLoadedUrl());
    }
}
