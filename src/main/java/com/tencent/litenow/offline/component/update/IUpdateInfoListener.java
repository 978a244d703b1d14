/*
 * Receives parsed update entries, or null when the check failed.
 */
package com.tencent.litenow.offline.component.update;

import java.util.List;

/**
 * 获取更新后的回调方法
 */

public interface IUpdateInfoListener {
    void onUpdateInfo(List<UpdateInfo> list);
}
