/*
 * Single-button screen that starts Platform.QQ login. On success it finishes and asks
 * PluginLoginMgr to reopen the room; on failure it toasts the message and finishes.
 */
package com.tencent.hy.module.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.tencent.now.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.videoroom.logic.PluginLoginMgr;
import com.tencent.now.framework.baseactivity.AppActivity;
import com.tencent.now.framework.login.OnLoginResult;
import com.tencent.now.framework.login.Platform;

/**
 * 插件过程登录activity
 */
public class PluginQQLoginActivity extends AppActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plugin_login);

        View mBtnLogin = findViewById(R.id.btnLoginByQQ);
        mBtnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startQQLogin();
            }
        });
    }

    void startQQLogin() {
        // Both outcomes finish this activity; on failure the toast shows message as given, with no
        // fallback text.
        AppRuntime.getLoginManager().loginAuth(Platform.QQ, null, new OnLoginResult() {
            @Override
            public void onSuccess() {
                PluginQQLoginActivity.this.finish();
                // 重新打开房间
                AppRuntime.getComponent(PluginLoginMgr.class).reOpenRoom();
            }

            @Override
            public void onFail(int code, String message) {
                UIUtil.showToastMessage(message, true);
                PluginQQLoginActivity.this.finish();
            }
        });
    }
}
