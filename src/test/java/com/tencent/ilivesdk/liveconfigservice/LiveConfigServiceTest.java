/*
 * Builds a LiveConfigService on a proxy adapter that reports login uid 42 and client type 401. The
 * service is set up by calling init and then attachContext. Config JSON is fed in through
 * clearConfig, then the test checks string, JSON and int lookups and destroys the service. A
 * second service on the same Robolectric application is expected to read the stored value without
 * being given the config again.
 */
package com.tencent.ilivesdk.liveconfigservice;

import android.app.Application;

import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.login.LoginInfo;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.ilivesdk.liveconfigservice_interface.LiveConfigServiceAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import static org.junit.Assert.assertEquals;

/**
 * The live config service: the config items that come with the login answer the SDK's lookups
 * (a missing key gives the caller's fallback), and they are kept on the device, so the next start
 * has them before the server answers again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveConfigServiceTest {

    /**
     * Builds a proxy that matches the method name against the name/value pairs and returns the
     * first match, whatever the arguments are. Other methods return false, 0 or 0L for those
     * primitive types, and a nested proxy for interface types, so chains of getters never give
     * null. Any other type gives null. For example, getLoginService().getLoginInfo() gives
     * loginInfo, and getAppInfo().getClientType() gives 401.
     */
    @SuppressWarnings("unchecked")
    static <T> T answering(Class<T> type, final Object... namesAndValues) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                for (int i = 0; i < namesAndValues.length; i += 2) {
                    if (namesAndValues[i].equals(method.getName())) {
                        return namesAndValues[i + 1];
                    }
                }
                Class<?> r = method.getReturnType();
                if (r == boolean.class) return false;
                if (r == int.class) return 0;
                if (r == long.class) return 0L;
                if (r.isInterface()) return answering(r);
                return null;
            }
        });
    }

    @Test
    public void loginConfigAnswersLookupsAndIsKeptForTheNextStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.uid = 42L;
        LiveConfigServiceAdapter adapter = answering(LiveConfigServiceAdapter.class,
                "getLoginService", answering(LoginServiceInterface.class, "getLoginInfo", loginInfo),
                "getAppInfo", answering(AppGeneralInfoService.class, "getClientType", 401));

        LiveConfigService service = new LiveConfigService();
        service.init(adapter);
        service.attachContext(app);
        // Every item's value is a string. video_config holds escaped JSON and max_gear holds "3".
        service.clearConfig("{\"items\":[{\"key\":\"share_url\",\"value\":\"https://share.example/s\"},"
                + "{\"key\":\"video_config\",\"value\":\"{\\\"fps\\\":15}\"},{\"key\":\"max_gear\",\"value\":\"3\"}]}");

        assertEquals("https://share.example/s", service.getString("share_url", "https://fallback.example"));
        // live_label_url is not among the items, so the caller's fallback comes back.
        assertEquals("https://fallback.example", service.getString("live_label_url", "https://fallback.example"));
        // The stored string {"fps":15} is parsed into an object when it is read.
        assertEquals(15, service.getJsonObject("video_config").getInt("fps"));
        // "3" is read as the int 3; the fallback 1 is not used.
        assertEquals(3, service.getInt("max_gear", 1));
        service.onDestroy();

        // A fresh instance that is never given the config; the expected value can only come from
        // what the first instance stored on the device.
        LiveConfigService restarted = new LiveConfigService();
        restarted.init(adapter);
        restarted.attachContext(app);
        assertEquals("https://share.example/s", restarted.getString("share_url", "https://fallback.example"));
    }
}
