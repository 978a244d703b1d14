/*
 * Controls one image pendant inside a container. show binds a bean through a lazily created
 * PendantImageMgr, makes taps on the pendant open its redirect page in a PendantDialog and send a
 * click report, and makes the close image call hide. initialize must be called first, because
 * show, openWebDialog and hide use the activity, container and component it stores. The enabled
 * flag, style and listener are held here and passed to the manager when it binds or is created.
 * hide reverses show by hiding the manager's views, disabling it, dropping the bean and notifying
 * the listener.
 */
package com.tencent.ilive.pendantcomponent;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.tencent.falco.base.libapi.login.NoLoginObserver;
import com.tencent.falco.utils.ThreadCenter;
import com.tencent.falco.utils.UIUtil;
import com.tencent.ilive.pendantcomponent.dialog.PendantDialog;
import com.tencent.ilive.pendantcomponent.model.PicPendantListener;
import com.tencent.ilive.pendantcomponent_interface.model.PendantBean;

public class PendantImageCtrl implements ThreadCenter.HandlerKeyable {
    public Activity activity;
    public ViewGroup container;
    public boolean enabled;
    public PendantImageMgr imageMgr;
    public PendantBean bean;
    public PicPendantListener listener;
    public PendantComponentImpl componentImpl;
    public int style;
    public PendantDialog dialog;

    public void initialize(Activity activity, ViewGroup container, PendantComponentImpl componentImpl) {
        this.activity = activity;
        this.container = container;
        this.componentImpl = componentImpl;
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void setEnabled(boolean enabled){
        this.enabled=enabled;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setListener(PicPendantListener listener) {
        this.listener = listener;
        // A manager created later receives this listener in show, so setListener may be called
        // before or after the first show.
        if (imageMgr != null) {
            imageMgr.setPicPendantListener(this.listener);
        }
    }

    public void show(PendantBean bean, int imageWidth, int imageHeight) {
        this.bean = bean;
        // The manager is built on the first show only. The image size given then is kept, and
        // sizes passed to later calls are not applied.
        if (imageMgr == null) {
            imageMgr = new PendantImageMgr(activity, componentImpl);
            imageMgr.setSize(imageWidth, imageHeight);
            imageMgr.setImageCtrl(this);
            imageMgr.setPicPendantListener(listener);
        }
        // hide turns the manager off, so each show turns it back on before binding the bean.
        imageMgr.setEnabled(true);
        imageMgr.bindPendant(this.bean, false, enabled, style, container);

        View wrap = imageMgr.getBaseView();
        if (wrap != null) {
            // A new click listener replaces the previous one on each show. It reads the current
            // bean field at click time, not the bean passed to this call.
            wrap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A picActionLimit of 1 blocks guests: they get a no-login notice with reason
                    // GUEST, and no dialog opens and no report is sent.
                    if (PendantImageCtrl.this.bean.picActionLimit == 1 && componentImpl.getAdapter().getLoginService().isGuest()) {
                        componentImpl.getAdapter().getLoginService().notifyNoLogin(NoLoginObserver.NoLoginReason.GUEST);
                        return;
                    }
                    if (PendantImageCtrl.this.bean != null) {
                        String json = PendantImageCtrl.this.bean.picPendantRedirectUrl;

                        openWebDialog(json);

                        // The click report carries the pendant title and view id and requests
                        // real-time upload.
                        componentImpl.getAdapter().getReporter()
                                .newReportTask().setPage("room_page").setPageDesc("直播间").setModule("pendant").setModuleDesc("挂件").setActType("click").setActTypeDesc("用户点击直播间内挂件")
                                .addKeyValue("zt_str1", PendantImageCtrl.this.bean.title)
                                .addKeyValue("zt_str2", PendantImageCtrl.this.bean.pendantViewId)
                                .setRealTimeUpload(true).send();
                    }
                }
            });
        }

        View view = imageMgr.getCloseImage();
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hide();
                }
            });
        }

        componentImpl.getLog().i("RoomImageActCtrl", "business act start, id=" + this.bean.pendantViewId + ",startTime=" + this.bean.picStartTs + ",endTime=" + this.bean.picEndTs);
    }

    public void openWebDialog(String json) {
        // Only non-empty strings containing https open a dialog; any other value does nothing.
        if (!TextUtils.isEmpty(json) && json.contains("https")) {
            Bundle bundle = new Bundle();
            bundle.putString("url", json);
            // The dialog is 60 percent of the screen height at full screen width, with no dimming.
            // For example, a 2000 px tall screen gives a height of 1200.
            bundle.putInt("height", (int) (UIUtil.getScreenHeight(activity) * 0.6f));
            bundle.putInt("width", UIUtil.getScreenWidth(activity));
            bundle.putFloat("dimAmount", 0f);
            // Any dialog already open is dismissed, so the field only ever tracks the latest one.
            if (dialog != null) {
                dialog.dismiss();
            }
            dialog = new PendantDialog();
            dialog.setArguments(bundle);
            dialog.setLoginService(componentImpl.getAdapter().getLoginService());
            dialog.setLogger(componentImpl.getLog());
            dialog.setComponentImpl(componentImpl);
            // activity must be a FragmentActivity for the support fragment manager cast to
            // succeed.
            dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "");
        }
    }

    public void hide() {
        if (imageMgr!=null){
            if (imageMgr.getBaseView() != null) {
                imageMgr.getBaseView().setVisibility(View.GONE);
            }
            if (imageMgr.getBusinessImage() != null) {
                imageMgr.getBusinessImage().setVisibility(View.GONE);
            }
            if (imageMgr.getCloseImage() != null) {
                imageMgr.getCloseImage().setVisibility(View.GONE);
            }
            if (imageMgr.getNumText() != null) {
                imageMgr.getNumText().setVisibility(View.GONE);
            }
            imageMgr.setEnabled(false);
        }
        // container must have been set by initialize. The listener is told last, after every view
        // has been hidden.
        bean = null;
        container.setVisibility(View.GONE);
        if (listener != null) {
            listener.onHide();
        }
    }
}
