package com.tencent.now.app.followanchor.entity;

import android.databinding.BaseObservable;

/**
 * A followed anchor in a strip of live anchors; entranceType tells which strip shows it (2: the
 * head row of the follow list).
 */
public class SecondEntranceFollowItem extends BaseObservable {
    private int entranceType;

    public void setEntranceType(int entranceType) {
        this.entranceType = entranceType;
    }
}
