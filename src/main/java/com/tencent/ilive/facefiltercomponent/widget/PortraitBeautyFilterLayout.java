/*
 * Builds the beauty or filter panel in code: a slider from 0 to 100 above a horizontal
 * RecyclerView of items. The nested adapter holds the item list and the status listener, and a tap
 * on a row calls back into selectItem, which moves the selection and updates the slider through
 * showLevel. A user's slider drag goes through onLevelChanged into the chosen item's value. Both
 * paths end in notifyStatusChanged, which hands the listener the whole list rather than only the
 * changed item.
 */
package com.tencent.ilive.facefiltercomponent.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.ilive.beautyfilter.PTFilterItemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The beauty (or filter) panel: a row of items and a slider for the chosen item's level. Choosing
 * an item, or moving the slider, reports the items with the chosen one marked; choosing the reset
 * entry (type -1) puts every item back to its reset level first.
 */
public class PortraitBeautyFilterLayout extends LinearLayout {
    public SeekBar seekBar;
    public RecyclerView itemList;
    /**
     * The adapter keeps a reference back to this layout so that its rows' clicks can call
     * selectItem.
     */
    public PortraitBeautySelectedAdapter adapter = new PortraitBeautySelectedAdapter(this);
    public GetResetValueListener resetValueListener;

    public PortraitBeautyFilterLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // 0xCC000000 is black at about 80% opacity (alpha 204 of 255).
        setBackgroundColor(0xCC000000);
        seekBar = new SeekBar(context);
        seekBar.setMax(100);
        // Stays hidden until an item that has a level is selected; see showLevel.
        seekBar.setVisibility(View.INVISIBLE);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // showLevel's setProgress also triggers this callback, but with fromUser false, so
                // showing a level never writes it back into the item.
                if (fromUser) {
                    onLevelChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        itemList = new RecyclerView(context);
        itemList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        itemList.setAdapter(adapter);
        addView(itemList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setItems(List<PTFilterItemInfo> items) {
        // A null list becomes an empty one so later loops and getItemCount need no null check; a
        // non-null list is used directly, not copied.
        adapter.items = items == null ? new ArrayList<PTFilterItemInfo>() : items;
        adapter.notifyDataSetChanged();
        // An item already flagged selected in the incoming list decides whether the slider shows
        // and at what position.
        PTFilterItemInfo selected = adapter.getSelected();
        showLevel(selected);
    }

    public void setStatusChangeListener(PortraitBeautySelectedAdapter.StatusChangeListener listener) {
        adapter.statusChangeListener = listener;
    }

    public void setResetValueListener(GetResetValueListener listener) {
        this.resetValueListener = listener;
    }

    /**
     * Marks the item at position as the only chosen one; the reset entry first resets all items.
     */
    public void selectItem(int position) {
        // position must index into items; on an empty or shorter list, get throws
        // IndexOutOfBoundsException.
        List<PTFilterItemInfo> items = adapter.items;
        // Clearing every flag first leaves at most one item selected, which getSelected relies on
        // because it returns the first flagged item.
        for (PTFilterItemInfo item : items) {
            item.selected = false;
        }
        PTFilterItemInfo chosen = items.get(position);
        chosen.selected = true;
        // Each item's value comes from the listener by its list index, the reset entry's own index
        // included; with no listener, choosing the reset entry only moves the selection.
        if (chosen.type == -1 && resetValueListener != null) {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setValue(resetValueListener.getResetValue(i));
            }
        }
        showLevel(chosen);
        // Rebinding refreshes the row colours before the listener receives the updated list.
        adapter.notifyDataSetChanged();
        adapter.notifyStatusChanged();
    }

    public final void onLevelChanged(int level) {
        PTFilterItemInfo selected = adapter.getSelected();
        // With no selection, or the reset entry selected, the slider is hidden, so a stray change
        // is ignored.
        if (selected == null || selected.type == -1) {
            return;
        }
        // Maps the slider's 0 to 100 scale onto 0 to maxValue: a level of 50 with a maxValue of 80
        // gives 50 * 80 / 100 = 40.
        selected.setValue(level * selected.maxValue / 100);
        adapter.notifyStatusChanged();
    }

    public final void showLevel(PTFilterItemInfo item) {
        if (item == null || item.type == -1) {
            seekBar.setVisibility(View.INVISIBLE);
            return;
        }
        seekBar.setVisibility(View.VISIBLE);
        // SeekBar clamps the given progress into its 0 to 100 range.
        seekBar.setProgress(item.getDisplayValue());
    }

    public interface GetResetValueListener {
        /**
         * The level the item at index goes back to when the panel is reset.
         */
        int getResetValue(int index);
    }

    public static class PortraitBeautySelectedAdapter extends RecyclerView.Adapter<PortraitBeautySelectedAdapter.ItemHolder> {
        public PortraitBeautyFilterLayout layout;
        public List<PTFilterItemInfo> items = new ArrayList<>();
        public StatusChangeListener statusChangeListener;

        public PortraitBeautySelectedAdapter(PortraitBeautyFilterLayout layout) {
            this.layout = layout;
        }

        public interface StatusChangeListener {
            /**
             * The items after a change, the chosen ones marked selected.
             */
            void onStatusChanged(List<PTFilterItemInfo> list);
        }

        /**
         * Both showLevel and onLevelChanged treat the null result as "nothing selected".
         */
        public PTFilterItemInfo getSelected() {
            for (PTFilterItemInfo item : items) {
                if (item.selected) {
                    return item;
                }
            }
            return null;
        }

        public void notifyStatusChanged() {
            if (statusChangeListener != null) {
                // The whole list is passed, not the changed item, with its selected flags already
                // current.
                statusChangeListener.onStatusChanged(items);
            }
        }

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            view.setGravity(Gravity.CENTER);
            // 12 dp converted to pixels: at a density of 3 the padding is 36 px.
            int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
            view.setPadding(padding, padding, padding, padding);
            return new ItemHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, final int position) {
            PTFilterItemInfo item = items.get(position);
            TextView view = (TextView) holder.itemView;
            view.setText(item.name);
            // The chosen item is drawn blue and the others white; the rebind after selectItem is
            // what updates these colours.
            view.setTextColor(item.selected ? 0xFF2980FF : Color.WHITE);
            if (item.iconResId != 0) {
                view.setCompoundDrawablesWithIntrinsicBounds(0, item.iconResId, 0, 0);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured when the row was bound.
                    layout.selectItem(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public static class ItemHolder extends RecyclerView.ViewHolder {
            public ItemHolder(@NonNull View itemView) {
                super(itemView);
            }
        }
    }
}
