package com.tencent.csc;

/** Told each time the configs change. */
public interface IConfigUpdateListener {
    void onConfigUpdate(ConfigModel model);
}
