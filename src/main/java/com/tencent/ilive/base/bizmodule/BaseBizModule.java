/*
 * Adds engine lookups to BizModule; each call goes through the BizEngineMgr singleton, so it
 * returns whatever user engine and log service are current then, not ones kept from creation.
 */
package com.tencent.ilive.base.bizmodule;

import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.livesdk.accountengine.UserEngine;

/**
 * A module with the SDK's engines at hand.
 */
public class BaseBizModule extends BizModule {

    public UserEngine getUserEngine() {
        return BizEngineMgr.getInstance().getUserEngine();
    }

    public LogInterface getLog() {
        return BizEngineMgr.getInstance().getLiveEngine().getService(LogInterface.class);
    }
}
