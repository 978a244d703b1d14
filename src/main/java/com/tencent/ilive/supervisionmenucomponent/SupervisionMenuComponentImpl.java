/*
 * Opens a bottom sliding menu dialog for a list of items and keeps a reference to it, so that each
 * new call replaces the dialog shown before. The adapter given to setAdapter is handed to every
 * new dialog. It must be set before showing a menu with a positive target uid, because the dialog
 * calls it to look up that user. The three-argument showMenu passes 0 as the uid, which skips the
 * lookup and the header.
 */
package com.tencent.ilive.supervisionmenucomponent;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.ilive.supervisionmenucomponent.widget.SlidingDialog;
import com.tencent.ilive.supervisionmenucomponent_interface.SupervisionMenuAdapter;
import com.tencent.ilive.supervisionmenucomponent_interface.SupervisionMenuComponent;
import com.tencent.ilive.supervisionmenucomponent_interface.widget.SlidingMenuClickListener;
import com.tencent.ilive.supervisionmenucomponent_interface.widget.SlidingMenuItem;
import com.tencent.ilive.uicomponent.UIBaseComponent;
import com.tencent.ilive.uicomponent.supervisionmenucomponent.R;

import java.util.List;

public class SupervisionMenuComponentImpl extends UIBaseComponent implements SupervisionMenuComponent {

    public SupervisionMenuAdapter menuAdapter;
    public SlidingDialog slidingDialog;

    @Override
    public void setAdapter(SupervisionMenuAdapter adapter) {
        menuAdapter = adapter;
    }

    @Override
    public void onCreate(View view) {
        super.onCreate(view);
    }

    @Override
    public void showMenu(FragmentManager fragmentManager, List<SlidingMenuItem> items, SlidingMenuClickListener itemClickListener) {
        showMenu(fragmentManager, items, 0L, itemClickListener);
    }

    @Override
    public void showMenu(FragmentManager fragmentManager, List<SlidingMenuItem> items, long targetUid, SlidingMenuClickListener itemClickListener) {
        // Nothing is shown for a missing manager or an empty list, and any earlier dialog is left
        // as it is.
        if (fragmentManager == null || items == null || items.size() == 0) {
            return;
        }

        // The earlier fragment is removed only while its Dialog object still exists.
        // commitAllowingStateLoss lets the removal go ahead even after the host has saved its
        // state.
        if (slidingDialog != null && slidingDialog.getDialog() != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(slidingDialog);
            transaction.commitAllowingStateLoss();
            slidingDialog = null;
        }

        // A fresh fragment is built on each call. Setup, the listener and the items must all be
        // set before show, because onCreateView and the lookup read them.
        slidingDialog = new SlidingDialog();
        slidingDialog.setup(menuAdapter, targetUid);
        slidingDialog.setClickListener(itemClickListener);
        slidingDialog.setMenuItems(items);
        slidingDialog.setStyle(R.style.mmalertdialog, R.style.mmalertdialog);
        slidingDialog.show(fragmentManager, "sliding_dialog");
    }
}
