package com.tencent.misc.widget;

import android.util.SparseArray;
import android.widget.TextView;

/** The listeners of a list dialog. */
public interface BaseViewInterface {

    /** Told which item was picked. */
    interface ItemClick {
        void onItemClick(int position);
    }

    /** Told which item was picked, with its text. */
    interface ItemStrClick {
        void onItemClick(int position, String text);
    }

    /** Told once the dialog shows, with its item views by position. */
    interface ShowDialogFinish {
        void onFinishShow(SparseArray<TextView> items);
    }
}
