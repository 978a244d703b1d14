/*
 * Shows the live followed anchors in a vertical list. onCreate builds the adapter on an empty
 * list, then asks FollowDataMgr for data; onDataReady swaps in the items and redraws.
 */
package com.tencent.now.app.followanchor.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.tencent.now.app.followanchor.adapter.FollowAnchorAdapter;
import com.tencent.now.app.followanchor.data.HorizontalViewData;
import com.tencent.now.app.followanchor.entity.SecondEntranceFollowItem;
import com.tencent.now.app.followanchor.logic.FollowDataMgr;
import com.tencent.now.framework.baseactivity.AppActivity;

import java.util.ArrayList;
import java.util.List;

/** "Check all" of the follow list's head strip: every followed anchor now live, in a list. */
public class FollowAnchorActivity extends AppActivity implements FollowDataMgr.OnDataReadyListener {
    private FollowAnchorAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with an empty list, so getItemCount is 0 until data arrives, and the adapter
        // never holds null data.
        adapter = new FollowAnchorAdapter(new HorizontalViewData(new ArrayList<SecondEntranceFollowItem>()));
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);

        // The listener is set before requestData, because requestData reports to the listener at
        // once and drops the result if no listener is set.
        FollowDataMgr dataMgr = new FollowDataMgr();
        dataMgr.setOnDataReadyListener(this);
        dataMgr.requestData();
    }

    @Override
    public void onDataReady(List<SecondEntranceFollowItem> items) {
        adapter.setData(new HorizontalViewData(items));
        adapter.notifyDataSetChanged();
    }

    /**
     * Timeout and error are ignored, so the list stays as it was, which is empty on the first
     * load.
     */
    @Override
    public void onTimeOut() {
    }

    @Override
    public void onError(int errCode, String errMsg) {
    }
}
