package com.tencent.shortvideoplayer.viewmodel;

import android.view.View;

import com.tencent.shortvideoplayer.logic.IHostModuleProxy;

/**
 * The record view over a short video (layout_record_view): tapping its content opens the host's
 * record page for the video's record parameters, with the video's cover.
 */
public class RecordVideoViewModel {
    private final IHostModuleProxy hostProxy;
    private final String recordParam;
    private final String coverUrl;

    public RecordVideoViewModel(IHostModuleProxy hostProxy, String recordParam, String coverUrl) {
        this.hostProxy = hostProxy;
        this.recordParam = recordParam;
        this.coverUrl = coverUrl;
    }

    public void onClickContent(View view) {
        hostProxy.openRecordPage(recordParam, coverUrl);
    }
}
