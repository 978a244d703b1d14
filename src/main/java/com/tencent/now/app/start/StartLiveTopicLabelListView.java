/*
 * Lays out topic labels in one horizontal row, one TextView per string handed to setData. The
 * background resources and the add-topic listener come from setters. The backgrounds are applied
 * only while setData builds the labels, so they must be set first. The listener is looked up at
 * tap time, so it can be set later. The entry whose text equals ADD_LABEL is styled differently
 * and is the only one that responds to taps.
 */
package com.tencent.now.app.start;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The topic labels of the start-live page, in a row: one label per topic, with the item
 * background; the "+标签" entry is the add label, with its own background, and a tap on it asks
 * the page to pick topics.
 */
public class StartLiveTopicLabelListView extends LinearLayout {

    /**
     * Matched by exact text, so a real topic with this same text would also act as the add entry.
     */
    private static final String ADD_LABEL = "+标签";

    public interface IAddTopicClickListener {
        void onAddTopicClick();
    }

    /**
     * Both stay 0 until set, and setBackgroundResource(0) leaves a label without a background.
     */
    private int itemResId;
    private int itemAddLabelResId;
    private IAddTopicClickListener addTopicClickListener;

    public StartLiveTopicLabelListView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public StartLiveTopicLabelListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setItemResId(int itemResId) {
        this.itemResId = itemResId;
    }

    public void setItemAddLabelResId(int itemAddLabelResId) {
        this.itemAddLabelResId = itemAddLabelResId;
    }

    public void setAddTopicClickListener(IAddTopicClickListener listener) {
        this.addTopicClickListener = listener;
    }

    public void setData(List<String> topics) {
        // Clears earlier labels so repeated calls do not stack rows. topics must not be null, and
        // an empty list leaves the row empty.
        removeAllViews();
        for (String topic : topics) {
            TextView label = new TextView(getContext());
            label.setText(topic);
            label.setGravity(Gravity.CENTER);
            if (ADD_LABEL.equals(topic)) {
                label.setBackgroundResource(itemAddLabelResId);
                label.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read at tap time, so taps before a listener is set are ignored.
                        if (addTopicClickListener != null) {
                            addTopicClickListener.onAddTopicClick();
                        }
                    }
                });
            } else {
                label.setBackgroundResource(itemResId);
            }
            addView(label);
        }
    }
}
