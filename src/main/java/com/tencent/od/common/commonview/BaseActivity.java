package com.tencent.od.common.commonview;

import android.app.Activity;

/** The base of the plain (framework fragment) screens of the profile-card module. */
public class BaseActivity extends Activity {
}
