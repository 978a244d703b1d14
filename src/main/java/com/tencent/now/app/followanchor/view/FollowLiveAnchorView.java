/*
 * Shows a horizontally scrolling row of followed anchors under a title that carries the item
 * count, with a check-all link and arrow that open FollowAnchorActivity. The constructor builds
 * the layout once, and setParams later rebinds the adapter with new HorizontalViewData, tags each
 * item with entrance type 2 and resets the scroll-report state. liveCount and reported are shared
 * between setParams and the scroll listener, so one "live_right" report is sent per binding, on
 * the first rightward scroll of a non-empty row.
 */
package com.tencent.now.app.followanchor.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.now.R;
import com.tencent.now.app.common.widget.FrameAnimationView;
import com.tencent.now.app.followanchor.activity.FollowAnchorActivity;
import com.tencent.now.app.followanchor.adapter.FollowAnchorAdapter;
import com.tencent.now.app.followanchor.data.HorizontalViewData;
import com.tencent.now.app.followanchor.entity.SecondEntranceFollowItem;
import com.tencent.now.app.mainpage.data.BaseHomepageData;
import com.tencent.now.app.mainpage.widget.homepage.BaseHomepageListItem;
import com.tencent.now.framework.report.ReportTask;

import java.util.ArrayList;

public class FollowLiveAnchorView extends BaseHomepageListItem {

    private Context context;

    private TextView titleTextView;
    private TextView checkAllTextView;
    private RecyclerView recyclerView;
    private ImageView checkAllArrow;

    private View contentView;
    private FollowAnchorAdapter adapter;
    private boolean reported = false;
    /**
     * Item count of the last bound data. It stays 0 until setParams runs, which keeps the scroll
     * report from firing on an empty row.
     */
    private int liveCount = 0;

    /**
     * Starts as an empty item list so the adapter created in initView has data before the first
     * setParams. Field initializers run before the constructor body, so this is already set when
     * initView reads it.
     */
    private HorizontalViewData data =
            new HorizontalViewData(new ArrayList<SecondEntranceFollowItem>());

    public FollowLiveAnchorView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_follow_live_anchor_view, null);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new FollowAnchorAdapter(data);
        recyclerView.setAdapter(adapter);

        titleTextView = (TextView)contentView.findViewById(R.id.title_text_view);
        checkAllTextView = (TextView)contentView.findViewById((R.id.check_all_text_view));
        checkAllArrow = (ImageView)contentView.findViewById(R.id.check_all_arrow);

        FrameAnimationView animationView = (FrameAnimationView) contentView.findViewById(R.id.living_img);
        animationView.setAnimationRes(R.anim.follow_living_ani);
        animationView.startAnimation();

        this.setOrientation(VERTICAL);
        this.addView(contentView);

        // The text and the arrow share one listener, so a tap on either opens the full list and
        // sends the same "total" report.
        checkAllTextView.setOnClickListener(moreClickListener);
        checkAllArrow.setOnClickListener(moreClickListener);

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dx > 0 means the list moved to show items further right. The report carries the
                // current item count as obj1, so 6 items give obj1 = 6. Setting reported then
                // blocks repeats until setParams resets it.
                if (!reported && liveCount > 0 && dx > 0){
                    new ReportTask().setModule("sub_tab").setAction("live_right").putInt("obj1", liveCount).report();
                    reported = true;
                }
            }
        });
    }


    View.OnClickListener moreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, FollowAnchorActivity.class);
            context.startActivity(intent);
            new ReportTask().setModule("sub_tab").setAction("total").report();
        }
    };

    @Override
    public void setParams(BaseHomepageData params) {
        // Data of any other type is ignored, which leaves the previous binding and title in place.
        if (params instanceof HorizontalViewData) {
            HorizontalViewData horizontalViewData = (HorizontalViewData) params;
            for (SecondEntranceFollowItem item : horizontalViewData.getItems()) {
                item.setEntranceType(2);
            }
            // The check-all controls appear only when there are more than four items: 5 items show
            // them and 4 hide them. INVISIBLE rather than GONE keeps their space in the layout.
            if (horizontalViewData.getItems().size() > 4) {
                checkAllArrow.setVisibility(VISIBLE);
                checkAllTextView.setVisibility(VISIBLE);
            } else {
                checkAllArrow.setVisibility(INVISIBLE);
                checkAllTextView.setVisibility(INVISIBLE);
            }
            titleTextView.setText("直播和KTV（" + horizontalViewData.getItems().size() + "）");
            adapter.setData(horizontalViewData);
            // notifyDataSetChanged makes the RecyclerView rebuild its rows after the adapter
            // receives the new data.
            adapter.notifyDataSetChanged();
            liveCount = horizontalViewData.getItems().size();
            // Clearing the flag lets each new binding send its own rightward-scroll report.
            reported = false;
        }
    }
}
