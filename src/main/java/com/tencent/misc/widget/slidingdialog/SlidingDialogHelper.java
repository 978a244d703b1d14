/*
 * Keeps a reference to the last dialog it showed, so showing a new one or calling dismissDialog
 * closes that one first. Each overload builds a SlidingDialog, sets one kind of click listener and
 * passes it to show. show fills in the items and the finish callback, then shows the dialog under
 * one fixed fragment tag.
 */
package com.tencent.misc.widget.slidingdialog;

import android.app.FragmentManager;

import com.tencent.misc.widget.BaseViewInterface;

/** Shows one sliding list dialog at a time and closes it. */
public class SlidingDialogHelper {

    static final String TAG = "sliding_dialog";

    private SlidingDialog dialog;

    public void createAndShowDialog(FragmentManager manager, String[] items, String title,
                                    BaseViewInterface.ItemClick click, BaseViewInterface.ShowDialogFinish finish) {
        // Only the position listener is set here, so the text listener stays null.
        SlidingDialog d = new SlidingDialog();
        d.title = title;
        d.itemClick = click;
        show(manager, d, items, finish);
    }

    public void createAndShowDialog(FragmentManager manager, String[] items, String title,
                                    BaseViewInterface.ItemStrClick click, BaseViewInterface.ShowDialogFinish finish) {
        // Only the text listener is set here, so the position listener stays null.
        SlidingDialog d = new SlidingDialog();
        d.title = title;
        d.itemStrClick = click;
        show(manager, d, items, finish);
    }

    public void createAndShowDialog(FragmentManager manager, String[] items, BaseViewInterface.ItemClick click,
                                    BaseViewInterface.ShowDialogFinish finish) {
        // Passes a null title, which SlidingDialog treats as having no title row.
        createAndShowDialog(manager, items, null, click, finish);
    }

    public void createAndShowDialog(FragmentManager manager, String[] items, BaseViewInterface.ItemClick click) {
        createAndShowDialog(manager, items, null, click, null);
    }

    private void show(FragmentManager manager, SlidingDialog d, String[] items,
                      BaseViewInterface.ShowDialogFinish finish) {
        // Closes the previous dialog first, so at most one dialog from this helper is open at a
        // time.
        dismissDialog();
        // A null array becomes an empty one, so the dialog shows only the title and cancel rows.
        d.items = items == null ? new String[0] : items;
        d.showDialogFinish = finish;
        dialog = d;
        // The fields are all set before show because onCreateDialog reads them when the fragment
        // creates its dialog.
        d.show(manager, TAG);
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
            dialog = null;
        }
    }
}
