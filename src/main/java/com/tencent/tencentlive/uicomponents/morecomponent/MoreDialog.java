/*
 * Shows the more-panel items as a grid in a half-screen dialog. The owner sets the orientation,
 * the grid adapter and the item listener before showing it. onCreateView then inflates a layout
 * chosen by orientation, caps the column count and wires up taps. A tap passes the item's type to
 * the listener and closes the dialog. Dismissal drops the adapter reference.
 */
package com.tencent.tencentlive.uicomponents.morecomponent;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.tencent.ilive.dialog.HalfDialogBase;
import com.tencent.tencentlive.R;
import com.tencent.tencentlive.uicomponents.morecomponent.model.MoreItemModel;

public class MoreDialog extends HalfDialogBase {
    /**
     * This is the column cap for the grid. setLandscape keeps it at 3 in landscape and 5 in
     * portrait.
     */
    public int maxColumns = 5;

    public boolean landscape = false;

    public View contentView;

    public MoreGridAdapter adapter;

    public ItemClickListener itemClickListener;

    /**
     * The model is looked up by position in the current adapter, so the adapter must still be set
     * when a tap arrives. The dialog dismisses even when no listener is set.
     */
    public AdapterView.OnItemClickListener gridItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            MoreItemModel item = (MoreItemModel) adapter.getItem(position);
            if (null != itemClickListener) {
                itemClickListener.onItemSelected(item.type);
            }
            dismiss();
        }
    };

    @Override
    public int getWidthDp() {
        return -2;
    }

    @Override
    public int getHeightDp() {
        return -2;
    }

    @Override
    public boolean isLandscape() {
        return landscape;
    }

    @Override
    public int getAnimationStyle() {
        return landscape ? R.style.AnchorMoreAnimationStyleLand : R.style.AnchorMoreAnimationStyle;
    }

    @Override
    public int getThemeStyle() {
        return R.style.Actionsheet_Theme;
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
        maxColumns = this.landscape ? 3 : 5;
    }

    /**
     * The grid never uses more columns than there are items, so a short list is not spread over
     * empty columns. For example, 2 items in landscape give min(2, 3) = 2, while 9 items in
     * portrait give min(9, 5) = 5. With no adapter it falls back to the cap.
     */
    public final int getColumnCount() {
        if(null != adapter) {
            return Math.min(adapter.getCount(), maxColumns);
        }
        return maxColumns;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // landscape is read here, so setLandscape must be called before the dialog creates its
        // view.
        contentView = inflater.inflate(landscape ? R.layout.operate_more_layout_landscape : R.layout.operate_more_layout, container, false);
        GridView gridView = (GridView) contentView.findViewById(R.id.anchor_more_grid);
        gridView.setAdapter(adapter);
        gridView.setNumColumns(getColumnCount());
        gridView.setOnItemClickListener(gridItemClickListener);
        contentView.setAlpha(1f);
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        adapter = null;
    }

    public void setAdapter(MoreGridAdapter adapter) {
        this.adapter = adapter;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemSelected(OnMoreItemClick.MoreItemType itemType);
    }
}
