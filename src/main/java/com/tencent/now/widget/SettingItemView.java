/*
 * Builds one settings row from XML attributes: a title, a divider, an optional right detail icon
 * and a zone for a custom layout. Subclasses change it through three protected hooks that the
 * constructor runs in a fixed order: inflateLayout, then onInitViews, then bindClickListener. Row
 * clicks go to clickListener, which a caller or the clickAction attribute sets.
 */
package com.tencent.now.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.misc.R;

public class SettingItemView extends LinearLayout {
    /**
     * ToggleSettingItemView writes its switch state here before notifying clickListener.
     */
    public boolean checked = true;
    public OnSettingItemClickListener clickListener;

    private TextView titleView;
    private RelativeLayout customZone;

    /**
     * An overriding layout needs item_text_view and item_customized_zone, which are used without
     * null checks, and item_divider_line for setDividerVisible. item_right_detail_icon may be
     * absent.
     */
    protected void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_setting_item_view, this);
    }

    /**
     * Runs after the title and custom zone are found, but before any XML attributes are applied.
     */
    protected void onInitViews() {}

    protected void bindClickListener() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(SettingItemView.this);
                }
            }
        });
    }

    public SettingItemView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public SettingItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    /**
     * Every constructor calls this, so the hooks run inside the superclass constructor, before a
     * subclass's field initializers and constructor body.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        inflateLayout(context);
        titleView = (TextView) findViewById(R.id.item_text_view);
        customZone = (RelativeLayout) findViewById(R.id.item_customized_zone);
        onInitViews();
        
        // Without attributes, as when the row is built in code, it keeps the layout's defaults and
        // has no click listener.
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView);
            // set setting item text
            String itemText = array.getString(R.styleable.SettingItemView_settingItemText);
            // set on-click action
            String action = array.getString(R.styleable.SettingItemView_clickAction);
            // set right detail icon visible or not
            boolean showDetailIcon = array.getBoolean(R.styleable.SettingItemView_showDetailIcon, true);
            // set divider line visible or not
            boolean showDivider = array.getBoolean(R.styleable.SettingItemView_showDivider, true);
            // set the customize layout id
            int customizeLayoutId = array.getResourceId(R.styleable.SettingItemView_customizeLayout, 0);
            // set the color of setting item text
            int itemTextColor = array.getColor(R.styleable.SettingItemView_settingItemTextColor, Color.BLACK);

            titleView.setTextColor(itemTextColor);
            setItemText(itemText);
            setDividerVisible(showDivider);
            setRightDetailIconVisible(showDetailIcon);
            setItemClickAction(action);
            setCustomizeLayoutId(customizeLayoutId);
            array.recycle();
        }

        setClickable(true);
        bindClickListener();
    }

    public void setItemText(String text) {
        titleView.setText(text);
    }

    public void setDividerVisible(boolean visible) {
        // INVISIBLE keeps the divider's space, while the detail icon below uses GONE and frees its
        // space.
        findViewById(R.id.item_divider_line).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setRightDetailIconVisible(boolean visible) {
        View view = findViewById(R.id.item_right_detail_icon);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setCustomizeLayoutId(int id) {
        // Clearing first means each call replaces the earlier custom views, and id 0 leaves the
        // zone empty.
        customZone.removeAllViews();

        if (id != 0) {
            LayoutInflater.from(getContext()).inflate(id, customZone);
        }
    }

    public void setItemClickAction(String action) {
        // An empty or null action removes any listener, and any other text installs the listener
        // below in place of an earlier one.
        if (TextUtils.isEmpty(action)) {
            clickListener = null;
        } else {
            clickListener = new OnSettingItemClickListener() {
                @Override
                public void onItemClick(SettingItemView widget) {
                }
            };
        }
    }

    /**
     * Replaces any earlier listener, including one set from the clickAction attribute, and null
     * stops clicks from being forwarded.
     */
    public void setItemClickAction(OnSettingItemClickListener listener) {
        clickListener = listener;
    }

    public interface OnSettingItemClickListener {
        public void onItemClick(SettingItemView widget);
    }
}
