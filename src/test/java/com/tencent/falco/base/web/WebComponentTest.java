/*
 * Sets up a fresh OkWebManager whose cookie writer records each URL it is asked to handle. A web
 * client built for one page is registered as WebComponentManager's current client. The test then
 * calls WebComponent.Z and checks that exactly one cookie write happened, for that page's URL. The
 * manager is released after each test so the current client does not carry over.
 */
package com.tencent.falco.base.web;

import android.app.Activity;
import android.app.Application;

import com.tencent.ilivesdk.webcomponent.WebComponentManager;
import com.tencent.okweb.cookie.ICookie;
import com.tencent.okweb.framework.config.WebConfig;
import com.tencent.okweb.framework.core.manager.OkWebConfiguration;
import com.tencent.okweb.framework.core.manager.OkWebManager;
import com.tencent.okweb.framework.core.ui.IWebParentProxy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * After a login the page in front gets its cookies written again by the host's cookie writer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebComponentTest {
    @After
    public void tearDown() {
        WebComponentManager.getInstance().release();
    }

    @Test
    public void loginCookiesAreWrittenAgainForThePageInFront() {
        final List<String> cookieUrls = new ArrayList<>();
        // Replaces the static instance so that init runs on a new manager rather than on one set
        // up by an earlier test.
        OkWebManager.instance = new OkWebManager();
        OkWebManager.getInstance().init(new OkWebConfiguration.Builder((Application) RuntimeEnvironment.getApplication())
                .setCookie(new ICookie() {
                    @Override
                    public void setCookie(String url) {
                        cookieUrls.add(url);
                    }
                }).build());
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The proxy supplies the activity and a default WebConfig for the built client.
        WebComponentManager.getInstance().setCurrentWebClient(OkWebManager.createWebBuilder("https://page.example/pendant.html", new IWebParentProxy() {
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
        }).build());
        // Drops any writes made while the client was being set up, so the count below covers only
        // the call that follows.
        cookieUrls.clear();

        new WebComponent().Z();
        assertEquals(1, cookieUrls.size());
        assertEquals("https://page.example/pendant.html", cookieUrls.get(0));
    }
}
