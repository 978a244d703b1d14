package com.tencent.danmaku.view;

import com.tencent.danmaku.model.DanMuModel;

/**
 * Where danmaku are shown: add queues one to fly across.
 */
public interface IDanMuParent {
    void add(DanMuModel model);
}
