/*
 * Asks PersonalDataManager for all profile fields of the logged-in uid and waits for its single
 * callback, which decides the rest. On success the sync starts and the tip page opens, and on
 * failure a toast is shown. Either way the activity finishes, so it never stays on screen as a
 * page of its own.
 */
package com.tencent.now.app.userinfomation.userpage;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.kernel.account.AccountMgr;
import com.tencent.newuserinfo.NewUserCenterInfo;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.userinfomation.activity.SyncProfileTipActivity;
import com.tencent.now.app.userinfomation.logic.SyncQQUserInfoMgr;
import com.tencent.now.app.videoroom.logic.PersonalDataManager;
import com.tencent.now.framework.baseactivity.AppActivity;

/**
 * Where a link to sync the QQ profile lands: it brings the profile the server took from QQ
 * (source 1), starts the sync with it and the free places of the picture wall
 * ("current_img_count"), and hands over to the tip page.
 */
public class SyncQQProfileActivity extends AppActivity {
    private static final String TAG = "SyncQQProfileActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra the count is 0.
        final int freePicCount = getIntent().getIntExtra("current_img_count", 0);
        PersonalDataManager.getInstance().requestData(SyncQQUserInfoMgr.MASK_ALL, 1, AccountMgr.getInstance().getUid(),
                0, new PersonalDataManager.PersonalDataManagerListener() {
                    @Override
                    public void onPersonalDataResult(boolean success, NewUserCenterInfo.GetPersonalInfoRsp rsp) {
                        LogUtil.info(TAG, "qq profile: " + success);
                        // The answer can come after the activity has begun finishing; then nothing
                        // more is started.
                        if (isFinishing()) {
                            return;
                        }
                        if (success) {
                            NewUserCenterInfo.GetPersonalInfoRsp mine = PersonalDataManager.getInstance().getMineData();
                            // The own avatar url comes from the cached own data, or is null when
                            // that data has not loaded yet; startSync gets it along with the QQ
                            // profile.
                            String head = mine != null ? mine.user_basic_info.user_logo_url.get().toStringUtf8() : null;
                            SyncQQUserInfoMgr.getInstance().startSync(rsp, head, freePicCount);
                            startActivity(new Intent(SyncQQProfileActivity.this, SyncProfileTipActivity.class));
                        } else {
                            UIUtil.showToast("网络异常，请稍后重试", false);
                        }
                        finish();
                    }
                });
    }
}
