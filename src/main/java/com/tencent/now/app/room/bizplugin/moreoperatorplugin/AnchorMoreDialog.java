/*
 * Shows the anchor's extra actions as a bottom-anchored grid dialog. Its items and click listener
 * come from an AnchorMoreLogic, which must be set with setLogic before the view is created. When
 * the view is built, the dialog announces its bottom height through BottomHeightEvent, and it
 * announces 0 on dismiss. A tap closes the dialog and passes the chosen item's icon resource id to
 * the listener.
 */
package com.tencent.now.app.room.bizplugin.moreoperatorplugin;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;

import com.tencent.component.core.event.EventCenter;
import com.tencent.misc.widget.BottomHeightEvent;
import com.tencent.now.R;
import com.tencent.now.framework.basefragment.BaseDialogFragment;

import java.util.ArrayList;

public class AnchorMoreDialog extends BaseDialogFragment {

    public interface ItemClickListener {
        void onItemSelected(int iconResourceId);
    }

    private AnchorMoreLogic logic;

    private View rootView;

    private ArrayList<ItemModel> items;
    private GridView gridView;
    private Dialog dialog;
    private ItemClickListener clickListener;

    private GridAdapter adapter;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), R.style.Actionsheet_Theme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.anchor_more_layout, container, false);
        // Without a logic the bare layout is returned with no grid, no height event and no stored
        // dialog, so onResume then returns early.
        if (logic == null) {
            return rootView;
        }
        items = logic.getItems();
        // 通知底部区域的高度
        EventCenter.post(new BottomHeightEvent(getListHeight(), false));
        adapter = new GridAdapter(getActivity(), items);
        gridView = (GridView) rootView.findViewById(R.id.anchor_more_grid);
        gridView.setAdapter(adapter);
        // The grid has at most five columns.
        gridView.setNumColumns(getColumnCount());
        gridView.setOnItemClickListener(itemClickListener);
        rootView.setAlpha(1.0F);
        // The dialog is kept so onResume can size and place its window.
        dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setWindowAnimations(R.style.AnchorMoreAnimationStyle);
        dialog.setCanceledOnTouchOutside(true);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // The window spans the full width at content height, pinned to the bottom.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // 底部区域高度归零
        EventCenter.post(new BottomHeightEvent(0, false));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // 关闭对话框
            dismiss();

            // The item is read after dismiss(); the adapter still holds the list.
            ItemModel model = (ItemModel) adapter.getItem(position);
            // The listener is fetched from the logic on the first click and cached in
            // clickListener.
            if (clickListener == null && logic != null) {
                clickListener = logic.getItemClickListener();
            }
            if (clickListener != null) {
                clickListener.onItemSelected(model.iconResId);
            }
        }
    };

    private int getColumnCount() {
        // Example: 3 items give 3 columns, 12 give 5, and an empty list gives 0. With items still
        // null the default of 5 is kept.
        int count = 5;
        if (items != null) {
            int size = items.size();
            count = size < 5 ? size : 5;
        }
        return count;
    }

    private int getListHeight() {
        int height = 0;
        if (items != null) {
            int size = items.size();
            if (size < 1) {
                height = 0;
            } else {
                // rowCount counts rows beyond the first. Example: 5 items give (4)/5=0, so 40; 6
                // give 1, so 112; 11 give 2, so 184.
                int rowCount = (size - 1) / 5;
                height = rowCount < 1 ? 40 : 72 * rowCount + 40;
            }
        }

        return height;
    }

    public void setLogic(AnchorMoreLogic logic) {
        // This must be called before the dialog is shown, because onCreateView reads the logic.
        this.logic = logic;
    }
}
