/*
 * Opens the privacy permission settings screen with every entry of the data bundle copied as
 * extras, and always returns true. CLEAR_TOP closes any activities above an existing instance in
 * its task instead of stacking a new copy.
 */
package com.tencent.hy.module.pseudoproto;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.facevalue.module.privilege.PrivacyPermissionSettingsActivity;
import com.tencent.now.app.AppRuntime;

import java.util.Map;

public class OpenFaceValuePrivilegeSettingsImpl implements Processor {

    @Override
    public boolean process(Map<String, String> uriParams, Bundle data) {
        Intent intent = new Intent(AppRuntime.getContext(), PrivacyPermissionSettingsActivity.class);
        intent.putExtras(data);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppRuntime.getContext().startActivity(intent);
        return true;
    }
}
