/*
 * Inflates the layout the subclass names and looks up its title and confirm views, keeping them in
 * fields that subclasses use after calling super.onCreateView.
 */
package com.tencent.facevalue.module.privilege.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.facevalue.R;

/**
 * A privilege dialog: the subclass's layout with a title and a confirm button.
 */
public abstract class BasePrivilegeDialog extends DialogFragment {
    protected View rootView;
    protected TextView titleView;
    protected TextView confirmView;

    public abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached to the container here, because the dialog fragment adds the
        // returned view itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        // findViewById gives null when the layout has no such id.
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        confirmView = (TextView) rootView.findViewById(R.id.tv_confirm);
        return rootView;
    }
}
