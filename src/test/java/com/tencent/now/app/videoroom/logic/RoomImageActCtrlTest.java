/*
 * Tests RoomImageActCtrl's image activity and the activity web page. setUp installs TestKernel,
 * then releases RuntimeCenter and registers only a RoomReportMgr that records every report bundle.
 * It then builds an activity, initializes the ImageLoader singleton if it is not already set up,
 * and makes a container that holds a picture view and a close view. The tests show an activity
 * from a pulled notification and hide it with a pushed operation or a close tap. A last test has
 * the web page open an activity url through the js bridge.
 */
package com.tencent.now.app.videoroom.logic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.now.app.TestKernel;
import com.tencent.actpull.pbroomactpull;
import com.tencent.actpush.pbroomactpush;

import com.tencent.component.core.runtime.RuntimeCenter;
import com.tencent.component.utils.DeviceUtils;
import com.tencent.now.app.misc.LauncherUtil;
import com.tencent.now.app.web.webframework.widget.OfflineWebView;
import com.tencent.now.framework.report.RoomReportMgr;
import com.tencent.webview.R;


import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RoomImageActCtrlTest {

    /**
     * Bundles are kept in arrival order, so the last entry is the most recent report.
     */
    private final List<Bundle> reports = new ArrayList<>();
    private Activity activity;
    private FrameLayout container;
    private ImageView picView;
    private View closeView;

    @Before
    public void setUp() throws Exception {
        DeviceUtils.init(RuntimeEnvironment.getApplication());
        TestKernel.install();
        RuntimeCenter.release();
        RuntimeCenter.addComponent(new RoomReportMgr() {
            @Override
            public Bundle addRoomReportData(Bundle bundle) {
                reports.add(bundle);
                return bundle;
            }
        });
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // ImageLoader is a process-wide singleton shared by every test, so it is initialized only
        // once.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(activity));
        }
        container = new FrameLayout(activity);
        picView = new ImageView(activity);
        closeView = new View(activity);
        container.addView(picView);
        // The controller is given only picView and closeView, and the container's visibility is
        // checked as their parent.
        container.addView(closeView);
    }

    @Test
    public void anImageActivityShowsItsPictureAndAnyOperationOnItHidesIt() {
        picView.setVisibility(View.GONE);
        closeView.setVisibility(View.GONE);
        // Everything starts GONE, so the VISIBLE checks show that showActInfo turned the views on.
        container.setVisibility(View.GONE);

        RoomImageActCtrl ctrl = new RoomImageActCtrl();
        ctrl.bindViews(activity, picView, closeView);
        pbroomactpull.ActNotification notif = new pbroomactpull.ActNotification();
        notif.act_id.set(7);
        notif.poster_type.set(1);
        // The notification's data is JSON carrying the image url, show_mode 1, the name and a jump
        // link.
        notif.data.set("{\"img_url\":\"https://img.example/a.png\",\"show_mode\":1,\"name\":\"spring\",\"jump_url\":\"tnow://openpage/web\"}");
        RoomBusinessActInfo act = new RoomBusinessActInfo();
        act.parseNotification(notif);
        ctrl.showActInfo(act);

        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(View.VISIBLE, picView.getVisibility());
        // show mode 1 keeps the close button away
        assertEquals(View.GONE, closeView.getVisibility());

        pbroomactpush.PushRoomActData push = new pbroomactpush.PushRoomActData();
        push.act_id.set(7);
        // The push names the same act_id 7 with op_type 2, and the shown picture and its container
        // are expected to hide.
        push.op_type.set(2);
        RoomBusinessActInfo op = new RoomBusinessActInfo();
        op.parsePushData(push);
        ctrl.onActOperation(op);

        assertEquals(View.GONE, picView.getVisibility());
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void tappingCloseHidesTheActivityAndReportsTheClose() {
        RoomImageActCtrl ctrl = new RoomImageActCtrl();
        ctrl.bindViews(activity, picView, closeView);
        pbroomactpull.ActNotification notif = new pbroomactpull.ActNotification();
        notif.act_id.set(7);
        // This notification uses show_mode 0, unlike the first test's 1.
        notif.data.set("{\"img_url\":\"https://img.example/a.png\",\"show_mode\":0,\"name\":\"spring\"}");
        RoomBusinessActInfo act = new RoomBusinessActInfo();
        act.parseNotification(notif);
        ctrl.showActInfo(act);

        closeView.performClick();

        assertEquals(View.GONE, picView.getVisibility());
        // The newest report should be the close, carrying action close and the activity's name
        // spring as obj1.
        Bundle close = reports.get(reports.size() - 1);
        assertEquals("close", close.getString("action"));
        assertEquals("spring", close.getString("obj1"));
    }

    @Test
    public void theActivityPageOpeningAUrlWithoutAQueryGivesTheSourceAsItsQuery() {
        LinearLayout webContainer = new LinearLayout(activity);
        // The first two arguments are null here, and the controller places a web view inside
        // webContainer.
        new OperatingActivityUIController(null, null, activity, webContainer, container, 1);
        // The id comes from the webview module's R class, which is imported here instead of the
        // app's.
        OfflineWebView webView = webContainer.findViewById(R.id.webview);
        // the activity's page, from the app's server
        webView.loadUrl("https://act.example/index.html");

        webView.handleJsBridge("jsbridge://ui/openActivityUrl?url=" + Uri.encode("https://act.example/rank"));

        assertEquals("https://act.example/rank?fromid=" + LauncherUtil.channelName,
                shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }
}
