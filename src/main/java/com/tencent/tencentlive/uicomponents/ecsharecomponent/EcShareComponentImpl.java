/*
 * Shows the share dialog for an activity and closes it again. show builds an EcShareContent from
 * the activity and provider and creates an EcShareDialog. It passes the dialog the stored listener
 * and that content, then shows it under the tag "ec_share_dialog". The activity and dialog are
 * kept in fields, so a later show can detect a dialog that is still attached and dismiss can close
 * it. The listener reaches a dialog only at show time, so setListener must run before show.
 */
package com.tencent.tencentlive.uicomponents.ecsharecomponent;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilive.uicomponent.UIBaseComponent;
import com.tencent.tencentlive.uicomponents.ecsharecomponent.ui.EcShareContent;
import com.tencent.tencentlive.uicomponents.ecsharecomponent.ui.EcShareDialog;
import com.tencent.tencentlive.utils.ServiceUtils;

public class EcShareComponentImpl extends UIBaseComponent implements EcShareComponent {
    public FragmentActivity activity;
    public EcShareDialog shareDialog;
    public EcShareListener listener;

    @Override
    public void setListener(EcShareListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(View view) {
        super.onCreate(view);
    }


    @Override
    public void dismiss() {
        if (shareDialog != null) {
            shareDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void show(FragmentActivity activity, EcShareDataProvider provider) {
        if (activity == null) {
            return;
        }
        // Checks the previously used activity, not the new one, for a fragment still attached
        // under the dialog tag; if one is found, the call returns without showing anything. On the
        // first call the field is null and the check is skipped.
        if (this.activity != null) {
            FragmentManager manager = this.activity.getSupportFragmentManager();
            if (manager.findFragmentByTag("ec_share_dialog") != null) {
                return;
            }
        }
        this.activity = activity;
        FragmentManager manager = this.activity.getSupportFragmentManager();
        EcShareContent shareContent = new EcShareContent();
        shareContent.setup(activity, provider);
        shareDialog = new EcShareDialog(activity);
        // The config key share_block_show_qa is read with default 0; any positive value turns
        // setShowAll on, and zero or a negative value turns it off.
        if(ServiceUtils.getConfigService().getInt("share_block_show_qa",0) > 0){
            shareDialog.setShowAll(true);
        }else{
            shareDialog.setShowAll(false);
        }

        shareDialog.setListener(listener);
        shareDialog.setShareContent(shareContent);
        // A failure while showing is logged rather than thrown; the fields still point at the new
        // activity and dialog afterwards.
        try {
            shareDialog.show(manager, "ec_share_dialog");
        } catch (Exception e) {
            BizEngineMgr.getInstance().getUserEngine().getService(LogInterface.class).e("EcShareComponentImpl", "mEcShareDialog show error. msg = " + e.getMessage());
        }
    }
}
