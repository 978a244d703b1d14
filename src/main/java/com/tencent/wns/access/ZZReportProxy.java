/*
 * Forwards send and receive counts and traffic figures to the reporter supplied by the global
 * config, and silently drops each call when none is set. It also flushes that reporter when the
 * app moves to the background. One shared instance comes from SINGLETON, and constructing it both
 * captures the delegate and registers the runtime-state listener.
 */
package com.tencent.wns.access;

import com.tencent.base.Global;
import com.tencent.base.util.Singleton;
import com.tencent.wns.service.WnsGlobal;

public class ZZReportProxy extends Global.AbstractZZReport {

    public static final Singleton<ZZReportProxy> SINGLETON = new Singleton<ZZReportProxy>() {
        @Override
        public ZZReportProxy create() {
            return new ZZReportProxy();
        }
    };

    public static ZZReportProxy getInstance() {
        return SINGLETON.get();
    }

    /**
     * Static, so every construction overwrites it; it stays null when the config supplies no
     * reporter, and every forwarded call then does nothing.
     */
    public static Global.AbstractZZReport delegate = null;
    public WnsGlobal.RuntimeStateListener runtimeStateListener = new WnsGlobal.RuntimeStateListener() {
        
        @Override
        public void onRuntimeStateChanged(WnsGlobal.RuntimeState from, WnsGlobal.RuntimeState to) {
            // Only a transition into Background triggers a flush, and every other state change is
            // ignored.
            if(to == WnsGlobal.RuntimeState.Background) {
                // 切到后台立即上报
                ZZReportProxy.this.flush();
            }
        }
    };
    
    public ZZReportProxy() {
        delegate = Global.getConfig().getZZReport();
        // Registered on each construction, so a second instance would add a second listener.
        WnsGlobal.addRuntimeStateListener(runtimeStateListener);
    }

    @Override
    public void reportSendTraffic(int commandId, String type, long sendTraffic) {
        if (delegate != null) {
            delegate.reportSendTraffic(commandId, type, sendTraffic);
        }
    }

    @Override
    public void countRecv(int commandId) {
        if (delegate != null) {
            delegate.countRecv(commandId);
        }
    }

    @Override
    public void countSend(int commandId) {
        if (delegate != null) {
            delegate.countSend(commandId);
        }
    }

    @Override
    public void reportRecvTraffic(int commandId, String type, long recvTraffic) {
        if (delegate != null) {
            delegate.reportRecvTraffic(commandId, type, recvTraffic);
        }
    }

    @Override
    public void flush() {
        if (delegate != null) {
            delegate.flush();
        }
    }

}
