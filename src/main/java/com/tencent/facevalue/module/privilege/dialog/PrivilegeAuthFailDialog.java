/*
 * Shows the auth-fail layout through the base dialog and makes its confirm button close the
 * dialog.
 */
package com.tencent.facevalue.module.privilege.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.facevalue.R;

/**
 * Tells the user, once, that the face value authentication failed; the confirm button closes it.
 */
public class PrivilegeAuthFailDialog extends BasePrivilegeDialog {

    @Override
    public int getLayoutId() {
        return R.layout.dialog_privilege_auth_fail;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super must run first because it fills confirmView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Allowing state loss lets the dismiss go through even after the host has saved
                // its state.
                dismissAllowingStateLoss();
            }
        });
        return view;
    }
}
