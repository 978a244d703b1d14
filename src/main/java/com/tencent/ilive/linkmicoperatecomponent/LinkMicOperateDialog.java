/*
 * Half-screen dialog that shows the operate items in a grid using the adapter from its
 * constructor. Tapping a cell reports that item's operate type to the click listener and then
 * dismisses the dialog. On dismiss it drops its adapter reference, and it supplies its animation
 * style, theme and wrap-content size to HalfDialogBase.
 */
package com.tencent.ilive.linkmicoperatecomponent;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.ilive.dialog.HalfDialogBase;
import com.tencent.ilive.linkmicoperatecomponent_interface.LinkMicOperateClickListener;

/**
 * Desc:菜单选择弹出框Dialog
 */
@SuppressLint("ValidFragment")
public class LinkMicOperateDialog extends HalfDialogBase {

    public View                   contentView;
    /**
     * Column count for the grid; three columns fit three items in one row.
     */
    public int                    columnCount  = 3;
    public boolean                halfMode;
    public LinkMicOperateGridAdapter gridAdapter;
    public LinkMicOperateClickListener clickListener;

    /**
     * 构造函数
     *
     * @param gridAdapter gridViewAdapter
     */
    public LinkMicOperateDialog(LinkMicOperateGridAdapter gridAdapter, boolean halfMode) {
        this.gridAdapter = gridAdapter;
        this.halfMode = halfMode;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false attaches the inflated layout only through the returned view, not to
        // container.
        contentView = inflater.inflate(R.layout.layout_link_mic_operate_dialog_portrait, container, false);
        GridView gridview = contentView.findViewById(R.id.link_mic_dialog_gridview);
        gridview.setAdapter(gridAdapter);
        gridview.setNumColumns(columnCount);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (clickListener != null) {
                    // The position indexes the adapter, so the item's type is the one shown in the
                    // tapped cell.
                    ItemModel model = (ItemModel) gridAdapter.getItem(position);
                    clickListener.onOperateClick(model.getOperateType());
                }
                // Runs whether or not a listener is set, so any tap closes the dialog.
                dismiss();
            }
        });

        // Shows the content at full opacity.
        contentView.setAlpha(1.0f);
        return contentView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Only this dialog's reference is cleared; the component keeps its adapter and passes it
        // to the next dialog it creates.
        gridAdapter = null;
    }


    @Override
    public int getAnimationStyle() {
        // Animation style used when the dialog shows and hides.
        return R.style.LinkMicOperateAnimationStyle;
    }

    @Override
    public int getThemeStyle() {
        // Theme used for the dialog window.
        return R.style.Actionsheet_Theme;
    }

    public void setClickListener(LinkMicOperateClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getWidthDp() {
        // Returns the wrap-content layout constant rather than a dp count.
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getHeightDp() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }
}
