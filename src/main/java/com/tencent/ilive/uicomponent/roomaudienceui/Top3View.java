/*
 * Draws the header strip: a horizontal list of the top users and a clickable audience count.
 * Tapping the count calls the click listener's onListClick(0, view), with fast clicks ignored.
 * setCount writes abbreviated text; getCount reads it back and returns only an approximate value
 * for abbreviated text. bindModel attaches the list adapter that the view model creates.
 */
package com.tencent.ilive.uicomponent.roomaudienceui;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.falco.utils.ToolUtil;
import com.tencent.ilive.roomaudiencecomponent.R;
import com.tencent.ilive.uicomponent.UIView;
import com.tencent.ilive.uicomponent.roomaudienceui.adapter.SpacesDecoration;
import com.tencent.ilive.uicomponent.roomswitchui_interface.AudienceClickListener;

/**
 * Mvc层  -- UI层，主要处理UI变化，不处理业务
 */
public class Top3View implements UIView {
    private RelativeLayout holderLayout;
    private RecyclerView recyclerView;
    private TextView countView;
    private View rootView;
    private AudienceClickListener clickListener;

    private RoomAudienceUIComponentImpl component;

    /**
     * Throws unless the holder is a RelativeLayout.
     */
    public Top3View(View layout, RoomAudienceUIComponentImpl component) {
        if (!(layout instanceof RelativeLayout)) {
            throw new IllegalArgumentException("Audience UI holder must declared type of RelativeLayout!");
        }
        holderLayout = (RelativeLayout) layout;
        this.component = component;
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(holderLayout.getContext());
        rootView = inflater.inflate(R.layout.room_audience_top3, holderLayout, false);
        holderLayout.addView(rootView);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycle_view);
        countView = (TextView) rootView.findViewById(R.id.audience_number);

        countView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null && !ToolUtil.isFastClick()) {
                    clickListener.onListClick(0, v);
                }
            }
        });
    }

    public void showCount(){
        countView.setVisibility(View.VISIBLE);
    }

    public void bindModel(RoomAudienceViewModel model) {
        // The count starts at "0". The horizontal list stacks from its end, and the adapter comes
        // from model.createAdapter, which is where the view model's top-3 adapter is created.
        countView.setText("0");
        LinearLayoutManager layoutManager = new LinearLayoutManager(holderLayout.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacesDecoration(holderLayout.getContext(), 5, 1));
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(500);
        itemAnimator.setRemoveDuration(500);
        recyclerView.setItemAnimator(itemAnimator);
        recyclerView.setAdapter(model.createAdapter(component.getImageLoader()));

        LinearLayoutManager panManager = new LinearLayoutManager(holderLayout.getContext());
        panManager.setOrientation(LinearLayoutManager.VERTICAL);
        panManager.setStackFromEnd(true);
    }

    public void setClickListener(AudienceClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public AudienceClickListener getClickListener() {
        return clickListener;
    }

    /**
     * Parses the displayed text. Abbreviated values collapse to a floor: "1.2w" or "999w+" returns
     * 10000, and text ending in "k" returns 1000. Text that does not parse gives 0.
     */
    public int getCount(){
        String showCountNum = countView.getText().toString();
        int curCount = 0;
        if (showCountNum.endsWith("k")) {
            curCount = 1000;
        } else if (showCountNum.endsWith("w")) {
            curCount = 10000;
        } else {
            try {
                curCount = Integer.parseInt(showCountNum);
            } catch (NumberFormatException e) {
            }
        }
        return curCount;
    }

    /**
     * Below 10000 the exact number is shown at 12sp. 12345 becomes "1.2w" at 10sp, 1234567 becomes
     * "123w", and 10000000 or more shows "999w+".
     */
    public void setCount(int count){
        if (count < 10000) {
            //小于1w
            countView.setText(String.valueOf(count));
            countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        } else if (count < 1000000) {
            //大于等于1w
            countView.setText(String.format("%1$.1fw", count / 10000f));
            countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        } else if (count < 10000000) {
            //大于等于100w
            countView.setText(String.format("%1$.0fw", count / 10000f));
            countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        } else {
            //超过1000w
            countView.setText("999w+");
            countView.setText("999w+");
            countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        }
    }
}
