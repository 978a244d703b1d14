/*
 * Inflates a single icon from a ViewStub and exposes its visibility and tap handling. onCreate
 * must run first. Before then, setVisibility does nothing, while setClickListener uses iconView
 * without a check. The adapter is only stored.
 */
package com.tencent.ilive.prepareupperleftcomponent;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import com.tencent.ilive.prepareupperleftcomponent_interface.OnClickViewListener;
import com.tencent.ilive.prepareupperleftcomponent_interface.PrepareUpperLeftComponent;
import com.tencent.ilive.prepareupperleftcomponent_interface.PrepareUpperLeftComponentAdapter;
import com.tencent.ilive.uicomponent.UIBaseComponent;

public class PrepareUpperLeftComponentImpl extends UIBaseComponent implements
        PrepareUpperLeftComponent {
    public PrepareUpperLeftComponentAdapter adapter;
    public ImageView iconView;

    @Override
    public void setAdapter(PrepareUpperLeftComponentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCreate(View rootView) {
        super.onCreate(rootView);
        ViewStub viewStub = (ViewStub)rootView;
        viewStub.setLayoutResource(R.layout.prepare_upper_left_layout);
        // The inflated layout's root is itself the ImageView, so the result is cast directly.
        iconView = (ImageView) viewStub.inflate();
    }

    @Override
    public void setVisibility(int visibility) {
        if (iconView != null) {
            iconView.setVisibility(visibility);
        }
    }

    @Override
    public void setClickListener(final OnClickViewListener listener) {
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is accepted; the icon still takes taps but reports nothing.
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
    }
}
