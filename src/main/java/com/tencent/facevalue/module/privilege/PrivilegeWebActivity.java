package com.tencent.facevalue.module.privilege;

import com.tencent.now.app.web.WebActivity;

/**
 * The web page of the face value privileges that lists who liked the user; it is a plain web
 * page of the app under its own activity.
 */
public class PrivilegeWebActivity extends WebActivity {
}
