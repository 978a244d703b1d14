/*
 * Checks that attaching a context to EChannelService initialises WNS from the adapter's app info.
 * The WNS object is a dynamic proxy that only records the arguments of init, so the test can see
 * the debug flag and the SDK app id it received.
 */
package com.tencent.tencentlive.services.channel;

import com.tencent.falco.base.generalinfo.AppGeneralInfoComponent;
import com.tencent.falco.base.libapi.channel.ChannelServiceAdapter;
import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.falco.base.libapi.wns.WnsInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class EChannelServiceTest {

    @Test
    public void theMainProcessOfAProductionAppTalksToTheProductionServers() {
        // A real app-info component tied to the Robolectric application, set to non-test mode with
        // a fixed SDK app id.
        final AppGeneralInfoComponent appInfo = new AppGeneralInfoComponent();
        appInfo.attachContext(RuntimeEnvironment.getApplication());
        appInfo.testEnv = false;
        appInfo.sdkAppId = 1400000001;
        // Slot 0 takes init's third argument and slot 1 its second. The slots are read by
        // position, so reordering init's parameters breaks the assertions.
        final Object[] wnsDebug = new Object[2];
        final WnsInterface wns = (WnsInterface) Proxy.newProxyInstance(WnsInterface.class.getClassLoader(),
                new Class<?>[]{WnsInterface.class}, new InvocationHandler() {
                    // Returns null for every call. That works only for void or reference return
                    // types, because a null returned for a primitive return type makes the proxy
                    // throw NullPointerException.
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if (method.getName().equals("init")) {
                            wnsDebug[0] = args[2];
                            wnsDebug[1] = args[1];
                        }
                        return null;
                    }
                });
        EChannelService channel = new EChannelService();
        // The adapter must be set before attachContext, which reads the WNS proxy and app info
        // from it.
        channel.setAdapter(new ChannelServiceAdapter() {
            public String getChannelKey() { return "k"; }
            public WnsInterface getWns() { return wns; }
            public AppGeneralInfoService getAppInfo() { return appInfo; }
            public LogInterface getLogger() { return null; }
            public ToastInterface getToast() { return null; }
            public int getVersionCode() { return 1; }
        });

        channel.attachContext(RuntimeEnvironment.getApplication());

        // Expects debug off, the configured app id passed through unchanged, and isTestEnv left
        // false.
        assertEquals(false, wnsDebug[0]);
        assertEquals(1400000001, wnsDebug[1]);
        assertFalse(channel.isTestEnv);
    }
}
