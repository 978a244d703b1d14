/*
 * An activity with no layout of its own that asks for camera and microphone permission, showing a
 * tip if they are refused. If they are granted, it hands a page URL and the launching intent's
 * extras to the app's URL handler. It finishes in either case, and onDestroy disposes of the
 * permission subscription.
 */
package com.tencent.now.app.mainpage.widget;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.baseactivity.AppActivity;
import com.tencent.now.framework.permission.rxpermission.RxPermissions;

import io.reactivex.disposables.Disposable;

public class FakeRecordActivity extends AppActivity {

    private Disposable permissionDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            isMeizuDevice();
    }

    private void isMeizuDevice() {
        // The request emits one boolean. The subscription is kept so onDestroy can cut it off.
        permissionDisposable = new RxPermissions(FakeRecordActivity.this).requestWithTip("拍摄视频需要摄像头和录音权限，请到应用权限中打开",
                new String[]{ Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}).subscribe(granted -> {
                    if (granted) {
                        hasMeizuSmartBar();
                    }
                    // finish runs whether or not permission was granted, so the activity closes as
                    // soon as the answer arrives.
                    finish();
                }
        );
    }

    private void hasMeizuSmartBar() {
        Bundle bundle = getIntent().getExtras();
        // This is the target when the extras are missing or hold an empty raw_url. A non-empty
        // raw_url replaces it.
        String targetUrl = "tnow://openpage/recordstory?";
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("raw_url"))) {
            targetUrl = bundle.getString("raw_url");
        }
        // The same extras bundle is forwarded, and it may be null.
        AppRuntime.getTNowHandler().handle(targetUrl, bundle);
    }

    @Override
    protected void onDestroy() {
        // Disposing stops the callback from calling hasMeizuSmartBar or finish after the activity
        // is gone.
        if (permissionDisposable != null) {
            permissionDisposable.dispose();
        }
        super.onDestroy();
    }
}
