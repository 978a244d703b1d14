/*
 * Half-screen dialog that shows the panel's items in a GridView backed by the adapter it is given.
 * setLandscape and setGridAdapter must be called before the view is created, because onCreateView
 * reads both to choose the layout, the adapter and the column count. A tap forwards the item's
 * operateType to itemClickListener and then closes the dialog; on dismiss, the dialog drops its
 * adapter reference.
 */
package com.tencent.ilive.operatemorecomponent;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.tencent.ilive.dialog.HalfDialogBase;
import com.tencent.ilive.uicomponent.operatemorecomponent.R;

public class OperateMoreDialog extends HalfDialogBase {
    public View rootView;
    /**
     * Set to 6 in portrait and 2 in landscape by setLandscape.
     */
    public int columnCount = 6; // portrait
    public OperateGridAdapter gridAdapter;
    public boolean landscape = false;
    public ItemClickListener itemClickListener;

    public AdapterView.OnItemClickListener onItemClickListener =
            new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped position indexes the adapter's current items, and the listener is
                    // called before dismiss.
                    ItemModel itemModel = (ItemModel) gridAdapter.getItem(position);
                    if (itemClickListener != null) {
                        itemClickListener.onOperateTypeSelected(itemModel.operateType);
                    }
                    dismiss();
                }
            };

    @Override
    public boolean isLandscape() {
        return landscape;
    }

    @Override
    public int getAnimationStyle() {
        return landscape
                ? R.style.AnchorMoreAnimationStyleLand
                : R.style.AnchorMoreAnimationStyle;
    }

    @Override
    public int getThemeStyle() {
        return R.style.Actionsheet_Theme;
    }


    /**
     * 列的数量，如果item个数比这个小，则使用item个数作为列数
     *
     * @return 列的数量
     */
    public final int getColumnCount() {
        if (gridAdapter != null) {
            // With 3 items in portrait, min(3, 6) gives 3 columns; with 5 items in landscape,
            // min(5, 2) gives 2; with no items, it gives 0.
            return Math.min(gridAdapter.getCount(), columnCount);
        } else {
            return columnCount;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The landscape flag chooses between two layouts, and both must contain the
        // anchor_more_grid GridView.
        rootView = inflater.inflate(landscape
                ? R.layout.operate_more_layout_landscape
                : R.layout.operate_more_layout, container, false);

        final GridView gridView = (GridView) rootView.findViewById(R.id.anchor_more_grid);

        gridView.setAdapter(gridAdapter);
        gridView.setNumColumns(getColumnCount());
        gridView.setOnItemClickListener(onItemClickListener);
        rootView.setAlpha(1);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sets landscape mode and the number of grid columns accordingly
     *
     * @param landscape whether the landscape layout is used
     */
    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
        this.columnCount = this.landscape ? 2 : 6;
    }

    public void setGridAdapter(OperateGridAdapter adapter) {
        this.gridAdapter = adapter;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // The shared adapter stays owned by the component; clearing it here only drops this
        // dialog's reference.
        gridAdapter = null;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getWidthDp() {
        // -2 equals ViewGroup.LayoutParams.WRAP_CONTENT.
        return -2;
    }

    @Override
    public int getHeightDp() {
        return -2;
    }

    public interface ItemClickListener {
        void onOperateTypeSelected(OnOperateClick.OperateType operateType);
    }
}
