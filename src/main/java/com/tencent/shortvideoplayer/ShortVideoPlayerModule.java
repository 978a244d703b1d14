package com.tencent.shortvideoplayer;

import android.content.Context;

import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.now.framework.channel.AFChannel;
import com.tencent.now.framework.report.AppReport;
import com.tencent.shortvideoplayer.logic.IHostModuleProxy;

/**
 * The short-video player module: the host hands it, once the main page is up, the channel, the
 * report, the logged-in uid and its proxy.
 */
public class ShortVideoPlayerModule implements RuntimeComponent {
    private AFChannel channel;
    private AppReport report;
    private long selfUid;
    private IHostModuleProxy hostProxy;
    private boolean debug;

    @Override
    public void onCreate(Context context) {
    }

    @Override
    public void onDestroy() {
        if (hostProxy != null) {
            hostProxy.onDestroy();
            hostProxy = null;
        }
    }

    /**
     * The host's jobs for the player pages; null before the main page's launch task ran init.
     */
    public IHostModuleProxy getHostProxy() {
        return hostProxy;
    }

    /**
     * A second init replaces the host pieces of the first one.
     */
    public void init(AFChannel channel, AppReport report, long selfUid, IHostModuleProxy hostProxy, boolean debug) {
        if (this.hostProxy != null && this.hostProxy != hostProxy) {
            this.hostProxy.onDestroy();
        }
        this.channel = channel;
        this.report = report;
        this.selfUid = selfUid;
        this.hostProxy = hostProxy;
        this.debug = debug;
    }
}
