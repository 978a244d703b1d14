package com.tencent.now.app.userinfomation.userpage;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.hy.kernel.account.Account;
import com.tencent.newuserinfo.NewUserCenterInfo;
import com.tencent.now.R;
import com.tencent.now.app.NowApplication;
import com.tencent.now.app.common.config.NowUserProfileConfig;
import com.tencent.now.app.userinfomation.SignedInBackend;
import com.tencent.now.app.userinfomation.activity.ModifySelfInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The own user page: its edit button opens the profile editing, and a done edit reloads the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class MineCenterActivityTest {

    @Test
    public void theEditButtonOpensTheProfileEditingAndADoneEditReloads() throws Exception {
        SignedInBackend backend = new SignedInBackend();
        backend.replies.put("now.newuserinfo.GetPersonalInfo", new NewUserCenterInfo.GetPersonalInfoRsp().toByteArray());

        BaseUserCenterActivity.showUserCenterPager(RuntimeEnvironment.getApplication(), Account.getUin());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MineCenterActivity.class.getName(), intent.getComponent().getClassName());
        MineCenterActivity page = Robolectric.buildActivity(MineCenterActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());

        View edit = page.findViewById(R.id.nest_scroll_header_edit);
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        edit.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        Intent editing = shadowOf(page).getNextStartedActivity();
        assertEquals(ModifySelfInfoActivity.class.getName(), editing.getComponent().getClassName());

        backend.requests.clear();
        shadowOf(page).receiveResult(editing, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        NewUserCenterInfo.GetPersonalInfoReq reload = new NewUserCenterInfo.GetPersonalInfoReq();
        reload.mergeFrom(backend.requests.get("now.newuserinfo.GetPersonalInfo"));
        assertEquals(Account.getUin(), reload.uid.get());
    }

    @Test
    public void aDoneEditReloadsThePageWhoseDynamicTabIsHidden() throws Exception {
        SignedInBackend backend = new SignedInBackend();
        backend.replies.put("now.newuserinfo.GetPersonalInfo", new NewUserCenterInfo.GetPersonalInfoRsp().toByteArray());
        Intent intent = new Intent().putExtra("uin", Account.getUin())
                .putExtra("flag", (long) NowUserProfileConfig.FLAG_HIDE_DYNAMIC_TAB);
        BaseUserCenterActivity.showUserCenterPager(RuntimeEnvironment.getApplication(), Account.getUin(), intent);
        MineCenterActivity page = Robolectric.buildActivity(MineCenterActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View edit = page.findViewById(R.id.nest_scroll_header_edit);
        edit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        edit.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));

        backend.requests.clear();
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        // The header asks for mask 1 only; the profile list's reload asks for the whole profile.
        NewUserCenterInfo.GetPersonalInfoReq reload = new NewUserCenterInfo.GetPersonalInfoReq();
        reload.mergeFrom(backend.requests.get("now.newuserinfo.GetPersonalInfo"));
        assertEquals(511, reload.mask.get());
    }
}
