/*
 * Adds a toggle to the settings row by supplying its own layout and a CommonToggleButton. Toggle
 * changes, not row clicks, update the inherited checked field and then notify itemClickListener.
 * The initial state comes from the layout default, then from an XML attribute, then from setCheck.
 */
package com.tencent.now.app.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;

import com.tencent.now.R;
import com.tencent.now.widget.CommonToggleButton;

/**
 * 开关设置项
 */
public class ToggleSettingItemView extends SettingItemView {

    /**
     * Having no initializer keeps the value set by initChildViews during the superclass
     * constructor; an initializer would run after it and overwrite it.
     */
    private CommonToggleButton toggleButton;

    /**
     * The constructors chain one-arg, two-arg, three-arg, and each also calls init. These repeated
     * calls read the same attribute and set the same state, so the result does not change.
     */
    public ToggleSettingItemView(Context context) {
        this(context, null);
        init(context, null);
    }

    public ToggleSettingItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }

    public ToggleSettingItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public void setCheck(boolean value) {
        toggleButton.setChecked(value);
    }

    /**
     * This private init is not an override: the subclass constructors call this one, and the
     * superclass constructor calls its own.
     */
    private void init(Context context, AttributeSet attrs) {

        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ToggleSettingItemView);
            // The attribute defaults to true.
            setCheck(array.getBoolean(0, true));
            array.recycle();
        }
    }

    @Override
    protected void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_setting_toggle_item_view, this);
    }

    @Override
    protected void initChildViews() {
        // Runs during the superclass constructor and starts the toggle checked before any
        // attribute is applied.
        toggleButton = (CommonToggleButton) findViewById(R.id.toggle);
        toggleButton.setChecked(true);
    }

    @Override
    protected void bindClickListener() {
        // Replaces the row click, so only toggle changes notify the listener, including changes
        // made by setCheck.
        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // checked is updated before the listener runs, so the listener reads the new
                // state.
                checked = isChecked;
                if (itemClickListener != null) {
                    itemClickListener.onItemClicked(ToggleSettingItemView.this);
                }
            }
        });
    }
}
