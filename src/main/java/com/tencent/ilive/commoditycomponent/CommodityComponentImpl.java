/*
 * Inflates the entry layout from a ViewStub when the component is created. Clicks anywhere on that
 * layout go to the callback, and the entry text is recolored from the adapter's color strings. The
 * adapter and callback are read only when used, so they may be set before or after onCreate. Until
 * the layout is inflated, the text and color calls change nothing.
 */
package com.tencent.ilive.commoditycomponent;

import android.graphics.Color;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.tencent.ilive.R;
import com.tencent.ilive.commoditycomponent_interface.CommodityCallback;
import com.tencent.ilive.commoditycomponent_interface.CommodityComponent;
import com.tencent.ilive.commoditycomponent_interface.CommodityComponentAdapter;
import com.tencent.ilive.uicomponent.UIBaseComponent;

/**
 * The commodity entry: a text inflated from a ViewStub; a click goes to the callback, and the
 * text takes the adapter's colors for the two states.
 */
public class CommodityComponentImpl extends UIBaseComponent implements CommodityComponent {
    public CommodityComponentAdapter adapter;
    public CommodityCallback callback;
    public TextView entryText;

    @Override
    public void onCreate(View rootView) {
        super.onCreate(rootView);
        // Any other root leaves entryText null, which turns the text and color methods into
        // no-ops.
        if (rootView instanceof ViewStub) {
            ViewStub stub = (ViewStub) rootView;
            stub.setLayoutResource(R.layout.commodity_layout);
            View layout = stub.inflate();
            entryText = layout.findViewById(R.id.commodity_entry_text);
            // The listener reads the callback field at click time, so a callback set after
            // onCreate still gets clicks.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onEntryClick();
                    }
                }
            });
        }
    }

    @Override
    public void setAdapter(CommodityComponentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void setCommodityCallback(CommodityCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setEntryText(String text) {
        if (entryText != null) {
            entryText.setText(text);
        }
    }

    @Override
    public void showDefaultState() {
        if (entryText != null && adapter != null) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse; the
            // same holds for the theme color below.
            entryText.setTextColor(Color.parseColor(adapter.getTextColor()));
        }
    }

    @Override
    public void showGoodsState() {
        if (entryText != null && adapter != null) {
            entryText.setTextColor(Color.parseColor(adapter.getThemeColor()));
        }
    }
}
