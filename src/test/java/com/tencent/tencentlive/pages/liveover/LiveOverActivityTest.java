/*
 * Walks an OBS live from its start page to the live-over summary and checks that summary.
 * endObsLive opens ObsStartActivity through LiveSDK.startPage, taps end live, confirms in the
 * liveover dialog and builds the LiveOverActivity that this starts. Both tests first sign in
 * through ECRoomActivityTest, whose static replies map also supplies the harvest answer. The first
 * test checks the duration, viewer count, toast, per-platform rows, and that close opens the main
 * page. The second checks that each label sits beside its figure and that close neither overlaps
 * the figures nor fails a finger-sized tap.
 */
package com.tencent.tencentlive.pages.liveover;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.protobuf.nano.MessageNano;

import com.tencent.ilive.LiveSDK;
import com.tencent.ilive.dialog.CustomizedDialog;
import com.tencent.litenow.LiveToolApplication;
import com.tencent.now.app.TapAtCentre;
import com.tencent.protobuf.iliveHarvestSvr.nano.DistributedDetail;
import com.tencent.protobuf.iliveHarvestSvr.nano.GetHarvestRsp;
import com.tencent.tencentlive.R;
import com.tencent.tencentlive.pages.PageType;
import com.tencent.tencentlive.pages.obsstart.ObsStartActivity;
import com.tencent.tencentlive.pages.room.ECRoomActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.tencent.tencentlive.pages.livestart.ECLiveStartActivityTest.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = LiveToolApplication.class,
        instrumentedPackages = {"com.tencent.ilivesdk.avmediaservice", "com.tencent.ilive.beautyfilter.imp"})
public class LiveOverActivityTest {

    @Test
    public void endingAnObsLiveShowsItsSummaryWhichClosesToTheMainPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Signed in and answered by the backend the way the EC room's test does it.
        new ECRoomActivityTest().signIn();
        // The harvest server's answer: the live's popularity on WeChat and on QQ.
        GetHarvestRsp harvest = new GetHarvestRsp();
        // Two platforms give two rows; 25000 is expected on screen as 2.50 (25000 / 10000 with two
        // decimals), while 300 is shown as it is.
        harvest.detail = new DistributedDetail[]{detail("WeChat", 25000), detail("QQ", 300)};
        // Replies are keyed by command string; the nano-encoded GetHarvestRsp becomes the answer
        // to that command.
        ECRoomActivityTest.replies.put("ilive.commproxy.cmd.0x4005_0x5", MessageNano.toByteArray(harvest));

        Activity page = endObsLive(app);
        // The live-over service's answer from the server stand-in: a live of no time and no viewers.
        TextView time = page.findViewById(R.id.live_over_live_time);
        // Polls up to 500 rounds of looper idle plus a 20 ms sleep until the live time reads
        // 00:00, meaning the live-over answer has been received and shown.
        for (int i = 0; i < 500 && !"00:00".contentEquals(time.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("00:00", time.getText().toString());
        assertEquals("0", ((TextView) page.findViewById(R.id.live_over_watch_count)).getText().toString());
        // textOf reads the text out of the latest toast's view.
        assertEquals("直播时间较短，将不会保存回放", textOf(ShadowToast.getLatestToast().getView()));
        // One row per platform, each on screen: [WeChat][2.50][万次], [QQ][300][次].
        RecyclerView rows = page.findViewById(R.id.param_recycle_view);
        // One more idle lets the RecyclerView lay out its rows before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, rows.getChildCount());
        for (int i = 0; i < 2; i++) {
            // getGlobalVisibleRect returns true only when the row has some area visible on screen.
            assertTrue(rows.getChildAt(i).getGlobalVisibleRect(new Rect()));
        }
        assertEquals("2.50", ((TextView) rows.getChildAt(0).findViewById(R.id.popularity)).getText().toString());
        assertEquals("次", ((TextView) rows.getChildAt(1).findViewById(R.id.unit)).getText().toString());

        // Close must start the main page through an intent with the launcher action and the main
        // page data URI, and must finish the summary.
        TapAtCentre.tap(page, page.findViewById(R.id.live_over_close));
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals("com.qqlive.launcher", main.getAction());
        assertEquals("flutter://qqlive.com/main_page", main.getDataString());
        assertTrue(page.isFinishing());
    }

    @Test
    public void theSummaryShowsEachFigureBesideItsWordAndAFingerSizedClose() throws Exception {
        new ECRoomActivityTest().signIn();
        Activity page = endObsLive(RuntimeEnvironment.getApplication());
        TextView time = page.findViewById(R.id.live_over_live_time);
        // Same wait as the first test, so labels and bounds are read only after the figures are
        // filled in.
        for (int i = 0; i < 500 && !"00:00".contentEquals(time.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals("Live time", textOf(sayingBefore(time)));
        assertEquals("Viewers", textOf(sayingBefore(page.findViewById(R.id.live_over_watch_count))));
        Rect close = new Rect();
        page.findViewById(R.id.live_over_close).getGlobalVisibleRect(close);
        // The visible rects of the nickname, time and viewer figures must each stay clear of the
        // close button's rect.
        for (int id : new int[]{R.id.live_over_anchor_nickname, R.id.live_over_live_time, R.id.live_over_watch_count}) {
            Rect figure = new Rect();
            page.findViewById(id).getGlobalVisibleRect(figure);
            assertTrue(!Rect.intersects(close, figure));
        }
        // tapFingerSized is used here instead of tap, and the page must still finish.
        TapAtCentre.tapFingerSized(page, page.findViewById(R.id.live_over_close));
        assertTrue(page.isFinishing());
    }

    /** The view just before a figure in its row, on the same line: the word that says what it is. */
    static View sayingBefore(View figure) {
        // Takes the sibling just before the figure in its parent and requires it to be shown,
        // aligned at the same top and ending at or before the figure's left edge. If the figure is
        // its parent's first child, getChildAt(-1) returns null and the assertion line throws.
        ViewGroup row = (ViewGroup) figure.getParent();
        View word = row.getChildAt(row.indexOfChild(figure) - 1);
        assertTrue(word.isShown() && word.getTop() == figure.getTop() && word.getRight() <= figure.getLeft());
        return word;
    }

    /** Ends an OBS live from its page as the anchor does and opens the live-over page it starts. */
    static Activity endObsLive(Application app) {
        // The OBS live page as ObsPrepareComponentImpl opens it once the stream is seen.
        Intent intent = new Intent();
        // The extras the OBS page is started with: program id, source, RTMP push URL and code.
        intent.putExtra("program_id", "p1");
        intent.putExtra("source", "p1");
        intent.putExtra("rtmp_url", "rtmp://push.example/live");
        intent.putExtra("rtmp_code", "code-1");
        LiveSDK.startPage(app, PageType.OBS_START.value, intent);
        // startPage only records the intent under Robolectric, so the activity is built and set up
        // by hand from the next started intent.
        Activity live = Robolectric.buildActivity(ObsStartActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // End live opens the confirmation dialog after an idle; its right button is pressed, and a
        // further idle lets the start of LiveOverActivity be recorded.
        live.findViewById(R.id.tv_obs_end_live).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((CustomizedDialog) ((FragmentActivity) live).getSupportFragmentManager().findFragmentByTag("liveover")).rightBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(LiveOverActivity.class.getName(), opened.getComponent().getClassName());
        // The OBS page must be finishing once the summary has been started.
        assertTrue(live.isFinishing());

        Activity page = Robolectric.buildActivity(LiveOverActivity.class, opened).setup().get();
        return page;
    }

    // Every platform gets the unit 次; only the name and popularity vary between calls.
    static DistributedDetail detail(String name, int popularity) {
        DistributedDetail detail = new DistributedDetail();
        detail.name = name;
        detail.popularity = popularity;
        detail.unit = "次";
        return detail;
    }
}
