/*
 * Runs LiteFindMoreActivity for a user search against SignedInBackend. The backend answers
 * requests under the key "16388/101" with canned reply bytes and records the request bytes it
 * receives. openUserSearch starts the page and idles so the first answer is handled. The tests
 * check that a draw after the answer does not finish the page, and that load-more sends the next
 * page request carrying the first answer's search_end_time.
 */
package com.tencent.now.app.find.resultpage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.tencent.litefind.NewLiteFind;
import com.tencent.now.R;
import com.tencent.now.app.NowApplication;
import com.tencent.now.app.common.widget.pullablelist.LiteLiveListView;
import com.tencent.now.app.userinfomation.SignedInBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class LiteFindMoreActivityTest {

    /** The first frame after the answer is drawn: its listener, removed then, does not crash the page. */
    @Test
    public void theFirstFrameAfterTheAnswerIsDrawn() throws Exception {
        SignedInBackend backend = new SignedInBackend();
        // An empty LoadMoreRsp is enough for the first answer here.
        backend.replies.put("16388/101", new NewLiteFind.LoadMoreRsp().toByteArray());
        LiteFindMoreActivity page = openUserSearch();
        // Fires the draw listeners registered on the list's view tree, as the first frame would.
        page.findViewById(R.id.lite_find_more).getViewTreeObserver().dispatchOnDraw();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());
    }

    /** The next page asks with the search end time the first page's answer gave. */
    @Test
    public void theNextPageAsksWithTheSearchEndTimeOfTheFirstAnswer() throws Exception {
        SignedInBackend backend = new SignedInBackend();
        NewLiteFind.LoadMoreRsp first = new NewLiteFind.LoadMoreRsp();
        // The value set here is echoed back in the next request below.
        first.search_end_time.set(1700000000);
        backend.replies.put("16388/101", first.toByteArray());
        LiteFindMoreActivity page = openUserSearch();

        ((LiteLiveListView) page.findViewById(R.id.lite_find_more)).getFooterView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        NewLiteFind.LoadMoreReq next = new NewLiteFind.LoadMoreReq();
        // The recorded request bytes for the same key are parsed back into a LoadMoreReq.
        next.mergeFrom(backend.requests.get("16388/101"));
        // The request must carry page id 1 and the end time copied from the first answer.
        assertEquals(1, next.uint32_page_id.get());
        assertEquals(1700000000, next.search_end_time.get());
    }

    /** The page a search for users named "cat" opens, once its first answer has come. */
    private static LiteFindMoreActivity openUserSearch() {
        Bundle extra = new Bundle();
        // "what" selects a user search and "keyword" is the search text, both passed in a Bundle
        // under "extra".
        extra.putString("what", "user");
        extra.putString("keyword", "cat");
        LiteFindMoreActivity page = Robolectric.buildActivity(LiteFindMoreActivity.class,
                new Intent().putExtra("extra", extra)).setup().get();
        // Idling lets the first request be answered and handled before the page is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }
}
