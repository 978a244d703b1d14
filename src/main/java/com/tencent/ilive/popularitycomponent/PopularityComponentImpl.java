/*
 * Shows a popularity label and value in a layout inflated from a ViewStub. onCreate must run
 * before showPopularity, because it sets the text views and container that showPopularity writes
 * to. The containerVisible flag decides whether valid data may make the container visible. A null
 * info or an empty label always hides it.
 */
package com.tencent.ilive.popularitycomponent;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.ilive.popularitycomponent_interface.PopularityComponent;
import com.tencent.ilive.popularitycomponent_interface.PopularityComponentAdapter;
import com.tencent.ilive.popularitycomponent_interface.model.PopularityInfo;
import com.tencent.ilive.uicomponent.UIBaseComponent;

public class PopularityComponentImpl extends UIBaseComponent implements PopularityComponent {

    public TextView titleView;
    public TextView valueView;
    public PopularityComponentAdapter adapter;
    public ViewGroup container;
    /**
     * Defaults to true; when it is false, the container stays GONE even for valid data.
     */
    public boolean containerVisible = true;

    @Override
    public void onCreate(View containerView) {
        super.onCreate(containerView);

        // The container view has to be a ViewStub; any other view type makes this cast throw
        // ClassCastException.
        ViewStub viewStub = (ViewStub) containerView;
        viewStub.setLayoutResource(R.layout.popularity_layout);
        // inflate swaps the stub for the layout in its parent, so a second onCreate with the same
        // stub cannot inflate it again.
        LinearLayout view = (LinearLayout) viewStub.inflate();
        titleView = view.findViewById(R.id.tv_popularity_title);
        valueView = view.findViewById(R.id.tv_popularity_value);
        container = view.findViewById(R.id.ll_popularity_layout);

    }

    @Override
    public void showPopularity(PopularityInfo popularityInfo) {
        // Visibility is first set from the flag; the branch below may then override it.
        container.setVisibility(containerVisible ? View.VISIBLE : View.GONE);
        // Example: a null info, or a label of "", hides the container and leaves the previous
        // texts untouched.
        if(popularityInfo == null ||
                TextUtils.isEmpty(popularityInfo.label)){
            container.setVisibility(View.GONE);
        }else{
            if(containerVisible) {
                container.setVisibility(View.VISIBLE);
            }
            titleView.setText(popularityInfo.label);
            // The long popularity is shown as plain decimal text, so 12345 appears as "12345".
            valueView.setText(String.valueOf(popularityInfo.popularity));

        }
    }


    @Override
    public void setAdapter(PopularityComponentAdapter adapter) {
        this.adapter = adapter;
    }
}
