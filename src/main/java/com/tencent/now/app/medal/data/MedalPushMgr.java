package com.tencent.now.app.medal.data;

import com.tencent.now.app.AppRuntime;

/**
 * Keeps the signed-in user's own medals current: fetched once at start and again whenever a page
 * tells that they changed. The answer reaches MedalInfoMgr's listeners with the self mask.
 */
public class MedalPushMgr {

    static final int MASK_SELF = 6;

    private static MedalPushMgr instance;

    public static synchronized MedalPushMgr getInstance() {
        if (instance == null) {
            instance = new MedalPushMgr();
        }
        return instance;
    }

    public void init() {
        refresh();
    }

    public void refresh() {
        MedalInfoMgr.getInstance().requestMedalInfo(AppRuntime.getAccount().getUid(), MASK_SELF);
    }
}
