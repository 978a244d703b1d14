package com.tencent.facevalue.module.privilege;

import com.tencent.now.framework.baseactivity.AppActivity;

/**
 * The privacy settings of the face value privileges, opened over any screen with the link's
 * extras.
 */
public class PrivacyPermissionSettingsActivity extends AppActivity {
}
