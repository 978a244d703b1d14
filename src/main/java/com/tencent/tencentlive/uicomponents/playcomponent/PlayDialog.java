/*
 * Shows a PlayGridAdapter in a GridView inside a half-screen dialog and reports the tapped item's
 * type. The caller sets landscape, the adapter and the listener before showing it. Landscape picks
 * the layout, animation and column count, and a tap forwards the type and then dismisses. On
 * dismiss the dialog drops its adapter reference.
 */
package com.tencent.tencentlive.uicomponents.playcomponent;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.tencent.ilive.dialog.HalfDialogBase;
import com.tencent.tencentlive.R;
import com.tencent.tencentlive.uicomponents.playcomponent.model.PlayItemModel;

/**
 * 更多功能Dialog
 *
 */

public class PlayDialog extends HalfDialogBase {

    public int columnCount = 5;
    public boolean landscape = false;
    public PlayGridAdapter adapter;
    public ItemClickListener itemClickListener;
    public View contentView;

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

    public final int getColumnCount() {
        // Columns never exceed the item count; for example, landscape with 3 columns and 2 items
        // gives 2.
        int num = adapter != null ? Math.min(adapter.getCount(), columnCount) : columnCount;
        return num;
    }

    @Override
    public int getWidthDp() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getHeightDp() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
    public AdapterView.OnItemClickListener itemClickHandler = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // Reads the adapter at tap time, so it must still be set, and the listener sees the
            // type before the dialog closes.
            PlayItemModel model = (PlayItemModel) adapter.getItem(position);
            if (itemClickListener != null) {
                itemClickListener.onItemClick(model.type);
            }
            dismiss();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Landscape must be set before the view is created, since it chooses the layout here and
        // the column count below.
        contentView = inflater.inflate(landscape ? R.layout.operate_more_layout_landscape : R.layout.operate_more_layout, container, false);
        GridView gridView = (GridView) contentView.findViewById(R.id.anchor_more_grid);
        gridView.setAdapter(adapter);
        gridView.setNumColumns(getColumnCount());
        gridView.setOnItemClickListener(itemClickHandler);
        contentView.setAlpha(1.f);
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // After dismiss this dialog no longer references the grid adapter, so it needs setAdapter
        // again before it can build another grid.
        adapter = null;
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
        // Column count follows orientation: 3 in landscape, 5 in portrait.
        columnCount = this.landscape ? 3 : 5;
    }

    public void setAdapter(PlayGridAdapter adapter) {
        this.adapter = adapter;
    }

    public static interface ItemClickListener {
        public void onItemClick(OnPlayItemClick.PlayItemType type);
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
