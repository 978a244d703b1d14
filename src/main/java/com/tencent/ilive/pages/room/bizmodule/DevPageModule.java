/*
 * Inflates a developer-entrance button from a view stub and opens the developer option activity
 * after a quick burst of taps. The click listener keeps a tap count and the time of the first tap
 * in the current burst in two fields. The seventh tap resets the count and opens the page only if
 * it lands within 3 seconds of the first tap.
 */
package com.tencent.ilive.pages.room.bizmodule;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.tencent.ilive.anchor.R;
import com.tencent.ilive.commonpages.devoption.DevOptionActivity;

// 入口模块，只显示一个按钮，连续点击后进入测试页
public class DevPageModule extends RoomBizModule {
    /**
     * Taps counted in the current burst; zero means the next tap starts a new burst and records
     * its time.
     */
    public int clickCount = 0;
    public long firstClickTime;

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        ViewStub viewStub = getRootView().findViewById(R.id.dev_page_entrance_slot);
        viewStub.setLayoutResource(R.layout.btn_dev_page_entrance);
        // The cast requires the stub's layout root to be a FrameLayout; any other root type throws
        // ClassCastException here.
        bindEntranceClick((FrameLayout) viewStub.inflate());
    }

    public final void bindEntranceClick(View view) {

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (clickCount == 0) {
                    firstClickTime = System.currentTimeMillis();
                }
                clickCount++;
                // 点击次数超过 6 次
                if (clickCount > 6) {
                    // The count resets before the time check, so a slow burst is thrown away and
                    // counting starts over. Example: a first tap at 0 ms and a seventh at 2500 ms
                    // open the page, but a seventh at 3200 ms does not.
                    clickCount = 0;
                    // 这里的 3000 表示需要在3s内完成上述点击
                    if (System.currentTimeMillis() - firstClickTime < 3000) {
                        openDevOptionPage();
                        Toast.makeText(v.getContext(), "开发者调试页", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    public final void openDevOptionPage() {
        Intent intent = new Intent(getRootView().getContext(), DevOptionActivity.class);
        getRootView().getContext().startActivity(intent);
    }
}
