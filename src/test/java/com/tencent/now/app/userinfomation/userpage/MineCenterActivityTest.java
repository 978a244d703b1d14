/*
 * Runs the own user page through three flows under Robolectric. The first opens it with the
 * signed-in uin and follows the edit button to ModifySelfInfoActivity. The second returns
 * RESULT_OK from that editing so the page asks for the personal info again, including with the
 * dynamic tab hidden. The third picks a picture from the photo wall's add cell and waits until its
 * bytes reach PicService over HTTPS. Every test loads an empty personal-info answer first. The
 * upload test points the JVM's HTTPS proxy and trust store at PicService and restores them in a
 * finally block.
 */
package com.tencent.now.app.userinfomation.userpage;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.hy.kernel.account.Account;
import com.tencent.newuserinfo.NewUserCenterInfo;
import com.tencent.now.R;
import com.tencent.now.app.NowApplication;
import com.tencent.now.app.common.config.NowUserProfileConfig;
import com.tencent.now.app.userinfomation.SignedInBackend;
import com.tencent.now.app.userinfomation.activity.ModifySelfInfoActivity;
import com.tencent.picservice.PicService;
import com.tencent.signin.SignInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.net.InetSocketAddress;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The own user page: its edit button opens the profile editing, a done edit reloads the page, and
 * a picture picked from the photo wall's add cell is uploaded to the picture service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class MineCenterActivityTest {

    @Test
    public void theEditButtonOpensTheProfileEditingAndADoneEditReloads() throws Exception {
        SignedInBackend backend = new SignedInBackend();
        backend.replies.put("now.newuserinfo.GetPersonalInfo", new NewUserCenterInfo.GetPersonalInfoRsp().toByteArray());

        // Called with the signed-in uin, showUserCenterPager starts MineCenterActivity, which the
        // next line checks.
        BaseUserCenterActivity.showUserCenterPager(RuntimeEnvironment.getApplication(), Account.getUin());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MineCenterActivity.class.getName(), intent.getComponent().getClassName());
        MineCenterActivity page = Robolectric.buildActivity(MineCenterActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());

        View edit = page.findViewById(R.id.nest_scroll_header_edit);
        assertEquals(View.VISIBLE, edit.getVisibility());
        // A down then an up touch inside the button, 10 ms apart, so the press goes through its
        // touch handling rather than a bare click call.
        edit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        edit.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        Intent editing = shadowOf(page).getNextStartedActivity();
        assertEquals(ModifySelfInfoActivity.class.getName(), editing.getComponent().getClassName());

        // Clearing first means the GetPersonalInfo request read below is the one caused by the
        // edit result, not the one sent when the page opened.
        backend.requests.clear();
        // Hands the page a RESULT_OK with no data for the editing request, as if
        // ModifySelfInfoActivity had finished.
        shadowOf(page).receiveResult(editing, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        NewUserCenterInfo.GetPersonalInfoReq reload = new NewUserCenterInfo.GetPersonalInfoReq();
        reload.mergeFrom(backend.requests.get("now.newuserinfo.GetPersonalInfo"));
        // The reload is for the signed-in user.
        assertEquals(Account.getUin(), reload.uid.get());
    }

    @Test
    public void aDoneEditReloadsThePageWhoseDynamicTabIsHidden() throws Exception {
        SignedInBackend backend = new SignedInBackend();
        backend.replies.put("now.newuserinfo.GetPersonalInfo", new NewUserCenterInfo.GetPersonalInfoRsp().toByteArray());
        // The uin and the hide-dynamic-tab flag go into an Intent given to showUserCenterPager, so
        // the started page carries the flag.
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
        // The editing Intent is taken straight from the started-activity queue and returned as the
        // result's request.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        // The header asks for mask 1 only; the profile list's reload asks for the whole profile.
        NewUserCenterInfo.GetPersonalInfoReq reload = new NewUserCenterInfo.GetPersonalInfoReq();
        reload.mergeFrom(backend.requests.get("now.newuserinfo.GetPersonalInfo"));
        assertEquals(511, reload.mask.get());
    }

    @Test
    public void aPicturePickedFromThePhotoWallReachesThePictureService() throws Exception {
        SignedInBackend backend = new SignedInBackend();
        backend.replies.put("now.newuserinfo.GetPersonalInfo", new NewUserCenterInfo.GetPersonalInfoRsp().toByteArray());
        // The picture service's stand-in, reached as the JVM's HTTPS proxy.
        InetSocketAddress picService = PicService.start();
        System.setProperty("https.proxyHost", picService.getHostString());
        System.setProperty("https.proxyPort", String.valueOf(picService.getPort()));
        // The JVM's default TLS setup then trusts the certificates in the key store SignInServer
        // provides, so the handshake with PicService succeeds.
        System.setProperty("javax.net.ssl.trustStore", SignInServer.keyStore().getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", SignInServer.PASSWORD);
        // Everything after the properties are set runs inside try, so the properties and the
        // service are reset even when an assertion fails and later tests do not inherit the proxy.
        try {
            // The read permission is granted before the page opens, so reading the picked picture
            // is allowed.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
            BaseUserCenterActivity.showUserCenterPager(RuntimeEnvironment.getApplication(), Account.getUin());
            MineCenterActivity page = Robolectric.buildActivity(MineCenterActivity.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
            shadowOf(Looper.getMainLooper()).idle();

            // the own wall, still empty, shows only its add cell
            ViewGroup wall = page.findViewById(R.id.pic_list_view);
            // The add cell is taken as the wall's last child.
            wall.getChildAt(wall.getChildCount() - 1).performClick();
            Intent pick = shadowOf(page).getNextStartedActivity();
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            // A short fixed byte array that must arrive unchanged; the last assertion compares it
            // byte for byte.
            byte[] picture = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
            Uri picked = Uri.parse("content://media/external/images/media/7");
            // The content resolver returns this stream for the picked Uri, so the page reads these
            // bytes when it opens the pick.
            shadowOf(page.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(picture));
            shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

            // The upload finishes asynchronously, so the test polls. It runs up to 250 rounds of
            // 20 ms, about 5 seconds, idles the main looper each round so posted callbacks run,
            // and stops as soon as a picture arrives.
            for (int i = 0; i < 250 && PicService.pictures.isEmpty(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Exactly one picture reaches the service, so the pick is uploaded once.
            assertEquals(1, PicService.pictures.size());
            assertArrayEquals(picture, PicService.pictures.values().iterator().next());
        } finally {
            // The cleanup runs in the same order the properties were set, and PicService is
            // stopped last.
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
            System.clearProperty("javax.net.ssl.trustStore");
            System.clearProperty("javax.net.ssl.trustStorePassword");
            PicService.stop();
        }
    }
}
