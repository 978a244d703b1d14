/*
 * Builds the whole dialog in code each time onCreateDialog runs: an optional grey title row, one
 * row per item, then a cancel row, in a white vertical layout. The layout is pinned to the bottom
 * of the window at full width. SlidingDialogHelper fills the fields before show. They are read
 * when the views are built, and items is read again on each click. Tapping an item calls the
 * position listener, then the text listener, then dismisses; cancel only dismisses.
 */
package com.tencent.misc.widget.slidingdialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.misc.widget.BaseViewInterface;

/**
 * A list of items that slides up from the bottom, with an optional title and a cancel item.
 * Picking an item tells the listener and closes the dialog.
 */
public class SlidingDialog extends DialogFragment implements BaseViewInterface {

    String title;
    /**
     * Starts empty so a dialog shown without items still builds, with only the title and cancel
     * rows.
     */
    String[] items = new String[0];
    ItemClick itemClick;
    ItemStrClick itemStrClick;
    ShowDialogFinish showDialogFinish;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // isEmpty treats both a null and an empty title as no title row.
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = row(title);
            titleView.setTextColor(Color.GRAY);
            root.addView(titleView);
        }
        SparseArray<TextView> views = new SparseArray<>();
        for (int i = 0; i < items.length; i++) {
            // Copied to a final local so each click listener keeps its own index.
            final int position = i;
            TextView item = row(items[i]);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClick != null) {
                        itemClick.onItemClick(position);
                    }
                    if (itemStrClick != null) {
                        // The text is looked up in items at click time, by the same index the row
                        // was built with.
                        itemStrClick.onItemClick(position, items[position]);
                    }
                    // Allowing state loss means the dismiss does not throw if the activity has
                    // already saved its state.
                    dismissAllowingStateLoss();
                }
            });
            // Keys are item positions. The title and cancel rows are not in the map.
            views.put(i, item);
            root.addView(item);
        }
        TextView cancel = row(getActivity().getString(android.R.string.cancel));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        root.addView(cancel);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // Bottom gravity together with full width puts the list across the bottom edge of the
            // screen.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (showDialogFinish != null) {
            // Called while the dialog is being built, before the fragment shows it, so the item
            // views exist but may not be laid out yet.
            showDialogFinish.onFinishShow(views);
        }
        return dialog;
    }

    private TextView row(String text) {
        TextView view = new TextView(getActivity());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Padding is 14 dp on each side, which is 28 px at density 2.
        int pad = (int) (14 * getActivity().getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }
}
