/*
 * Declares what a cover component offers its host: JSON configuration, a service adapter,
 * cover-change and file-store callbacks, a cover path, activity results and release.
 */
package com.tencent.ilive.covercomponent_interface;

import android.content.Intent;

import com.tencent.ilive.uicomponent.UIOuter;

import org.json.JSONObject;

public interface CoverComponent extends UIOuter {
    void setStoreFileTaskCallback(StoreFileTaskCallback cb);
    void applyConfig(JSONObject config);
    void setAdapter(CoverComponentAdapter adapter);
    void setOnCoverChangedListener(OnCoverChangedListener listener);
    void setCoverPath(String path);
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void release();
}
