/*
 * Provides a settings row made of a label, a divider, a right-hand icon and a zone for a custom
 * layout, all configured from XML attributes. Construction runs a fixed sequence: inflate the
 * layout, find the views, call the initChildViews hook, apply the attributes, then bind the click
 * handler. Subclasses replace inflateLayout, initChildViews and bindClickListener to supply
 * another layout and another trigger. Clicks reach an optional public listener.
 */
package com.tencent.now.app.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.now.R;

/**
 * 设置项控件
 */
public class SettingItemView extends LinearLayout {

    /**
     * Receives the row itself, so a handler can read its public checked field.
     */
    public interface OnSettingItemClickListener {
        void onItemClicked(SettingItemView itemView);
    }

    private TextView itemTextView;
    private RelativeLayout customizeZone;
    /**
     * Starts true; in this code only ToggleSettingItemView writes it.
     */
    public boolean checked = true;
    /**
     * When null, clicks on the row are ignored.
     */
    public OnSettingItemClickListener itemClickListener;

    public SettingItemView(Context context) {
        super(context);
        init(context, null);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SettingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Runs from init inside the superclass constructor, before any subclass field initializer.
     */
    protected void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_setting_item_view, this);
    }

    /**
     * Runs after inflation and before the attributes are read, so a subclass can set defaults that
     * the XML attributes then override.
     */
    protected void initChildViews() {

    }

    /**
     * Any click on the row forwards to itemClickListener, read at click time, so a listener set
     * later still works.
     */
    protected void bindClickListener() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClicked(SettingItemView.this);
                }
            }
        });
    }

    /**
     * Because this runs inside the constructor, the overridden hooks see subclass fields before
     * their initializers have run.
     */
    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        inflateLayout(context);
        itemTextView = (TextView) findViewById(R.id.item_text_view);
        customizeZone = (RelativeLayout) findViewById(R.id.item_customized_zone);
        this.initChildViews();

        if (attrs != null) {
            // Indices follow the styleable order: 0 text, 1 right icon, 2 divider, 3 custom
            // layout, 4 click action, 5 text color.
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView);
            String text = array.getString(0);
            String clickAction = array.getString(4);
            // The icon and divider default to visible, and the text color defaults to black.
            boolean rightIconVisible = array.getBoolean(1, true);
            boolean dividerVisible = array.getBoolean(2, true);
            // A value of 0 means no custom layout.
            int customizedLayoutId = array.getResourceId(3, 0);
            int textColor = array.getColor(5, Color.BLACK);

            itemTextView.setTextColor(textColor);
            this.setItemText(text);
            this.setDividerVisible(dividerVisible);
            this.setRightDetailIconVisible(rightIconVisible);
            this.setItemClickAction(clickAction);
            this.setCustomizeLayoutId(customizedLayoutId);
            // Releases the attribute array after every value has been read.
            array.recycle();
        }

        this.setClickable(true);
        this.bindClickListener();
    }

    public void setItemText(String text) {
        itemTextView.setText(text);
    }

    public void setDividerVisible(boolean visible) {
        // INVISIBLE keeps the divider's space in the layout, unlike the icon, which uses GONE.
        findViewById(R.id.item_divider_line).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setRightDetailIconVisible(boolean visible) {
        // The null check lets this call work with layouts that have no right icon.
        View rightDetailBtn = findViewById(R.id.item_right_detail_icon);
        if (rightDetailBtn != null) {
            rightDetailBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setRightDetailIconResource(int rId) {
        ImageView imageView = (ImageView) findViewById(R.id.item_right_detail_icon);
        if (imageView != null) {
            imageView.setImageResource(rId);
        }
    }

    public void setCustomizeLayoutId(int id) {
        // Clearing first makes repeated calls replace the content instead of stacking it. An id of
        // 0 leaves the zone empty.
        customizeZone.removeAllViews();
        if (id != 0) {
            LayoutInflater.from(getContext()).inflate(id, customizeZone);
        }
    }

    public void setItemClickAction(String action) {
        // Only emptiness is tested: null or "" clears the listener, and any other text installs a
        // listener whose callback has an empty body.
        if (TextUtils.isEmpty(action)) {
            this.itemClickListener = null;

        } else {
            this.itemClickListener = new OnSettingItemClickListener() {
                @Override
                public void onItemClicked(SettingItemView itemView) {

                }
            };
        }
    }

    public void setItemClickAction(OnSettingItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
