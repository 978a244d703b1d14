/*
 * A settings row whose right side is a CommonToggleButton. It overrides the hooks to inflate its
 * own layout, find the toggle and report checked changes instead of row clicks. The starting state
 * comes from the itemChecked attribute, which defaults to true.
 */
package com.tencent.now.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;

import com.tencent.misc.R;

public class ToggleSettingItemView extends SettingItemView {

    /**
     * Assigned by onInitViews while the superclass constructor runs, which is before this class's
     * field initializers. It has no initializer, so the value survives, but adding one would reset
     * it to null.
     */
    private CommonToggleButton toggleButton;

    public ToggleSettingItemView(Context context) {
        this(context, null);
        initToggleAttributes(context, null);
    }

    public ToggleSettingItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        // The chained constructor already ran initToggleAttributes, so this applies the same value
        // again. CompoundButton only notifies on a real change, so no extra callback fires.
        initToggleAttributes(context, attrs);
    }

    public ToggleSettingItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initToggleAttributes(context, attrs);
    }

    public void setCheck(boolean checked) {
        toggleButton.setChecked(checked);
    }

    private void initToggleAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ToggleSettingItemView);
            boolean checked = array.getBoolean(R.styleable.ToggleSettingItemView_itemChecked, true);
            // The change listener is already bound here, so itemChecked false turns off the
            // starting true state, updates checked and calls clickListener if one is set.
            setCheck(checked);
            array.recycle();
        }
    }

    @Override
    protected void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_setting_toggle_item_view_misc, this);
    }

    @Override
    protected void onInitViews() {
        toggleButton = (CommonToggleButton) findViewById(R.id.toggle);
        // Set before bindClickListener runs, so this starting value fires no callback.
        toggleButton.setChecked(true);
    }

    @Override
    protected void bindClickListener() {
        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Updated before notifying, so the listener can read the new state from the
                // widget.
                checked = isChecked;
                if (clickListener != null) {
                    clickListener.onItemClick(ToggleSettingItemView.this);
                }
            }
        });
    }
}
