package com.tencent.now.app.userinfomation.activity;

/**
 * The sync page the tip page opens: the user selects, among the pictures of the QQ profile and
 * the present head, the head to keep, on the picture page.
 */
public class SelectPersonalInfoActivity extends SyncProfilePictureActivity {
}
