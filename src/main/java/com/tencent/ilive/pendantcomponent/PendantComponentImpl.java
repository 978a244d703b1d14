/*
 * Hosts the room's pendant area: it inflates a pendant layout into a ViewStub, caches size,
 * position, style and listener settings, and builds a PendantViewController on first use from the
 * web and image containers. onCreate(View) must run first, since it sets the context and the two
 * containers the controller is built from. An adapter must also be set before showPendant reads
 * the room and user ids. Setters store values and forward them only once a controller exists, so
 * earlier settings are applied in initController. A delayed task hides timed pendants at their end
 * timestamp, and lifecycle callbacks resume, pause, stop and destroy the controller's web content.
 */
package com.tencent.ilive.pendantcomponent;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.tencent.falco.utils.ThreadCenter;
import com.tencent.ilive.pendantcomponent_interface.PendantComponent;
import com.tencent.ilive.pendantcomponent_interface.PendantComponentAdapter;
import com.tencent.ilive.pendantcomponent_interface.PendantListener;
import com.tencent.ilive.pendantcomponent_interface.model.PendantBean;
import com.tencent.ilive.uicomponent.UIBaseComponent;

public class PendantComponentImpl extends UIBaseComponent implements PendantComponent, ThreadCenter.HandlerKeyable {

    public PendantListener listener;
    public boolean fullScreen;
    public int mode;

    public PendantViewController controller;
    public int width;
    public int height;
    public int offsetX;
    public int offsetY;

    public PendantComponentAdapter adapter;
    public PendantWebScrollControl webScrollControl;
    public ViewGroup pendantView;
    public ViewGroup webContainer;
    public ViewGroup imageContainer;
    public Context context;


    /**
     * Posted with this component as the handler key, so showPendant can cancel it with removeTask.
     * When it runs, it hides the pendant view and, if a controller exists, hides its content and
     * stops it.
     */
    public Runnable hidePicRunnable    = new Runnable() {
        @Override
        public void run() {
            getLog().i("PendantComponentImpl", "hidePicPendantRunnable");
            dismissPendant();
            if (controller != null) {
                controller.hidePendantContent();
                controller.stopPendant();
            }
        }
    };



    @Override
    public void showPendant(PendantBean pendantBean) {
        if (pendantBean == null) {
            getLog().e("PendantComponentImpl", "showPandant pendantBean is null");
            return;
        }
        getLog().i("PendantComponentImpl", "showPendant=%s", pendantBean.toString());

        if (controller == null) {
            initController();
        }
        // Cancels any pending hide before looking at the new bean, so each showPendant call either
        // restarts the timer or leaves none armed.
        ThreadCenter.removeTask(this, hidePicRunnable);
        if (pendantBean.pendantType == 2 || pendantBean.pendantType == 3) {
            // hide the picture pendant once its end time is reached
            if (pendantBean.pendantVisible == 1 && pendantBean.picEndTs > pendantBean.picServerTs) {
                getLog().i("PendantComponentImpl","showPendant  pendantBean.picEndTs > pendantBean.picServerTs" + pendantBean.picEndTs + " " + pendantBean.picServerTs);
                // Timestamps are in seconds and the delay is posted in milliseconds. For example,
                // picEndTs 1000 with picServerTs 940 gives a delay of 60, posted as 60000 ms. The
                // strict comparison means an end time at or before the server time posts nothing.
                long delay = (pendantBean.picEndTs - pendantBean.picServerTs);
                ThreadCenter.postDelayedTask(this, hidePicRunnable, delay * 1000);
            }
        }



        // The adapter must already be set; the controller receives the bean together with the room
        // id and user id read from it.
        controller.showPendant(pendantBean, adapter.getRoomId(), adapter.getUserId());
    }


    public final void initController() {
        // Casts the stored context to FragmentActivity, so the pendant view must live in one. The
        // cached size, offsets, listener, style and full-screen flag are applied before
        // initWebAndImage.
        controller = new PendantViewController((FragmentActivity) context, this, webContainer, imageContainer);
        controller.setWebSize(width, height);
        controller.updatePosition(offsetX, offsetY);
        controller.setPendantListener(listener);
        controller.setPicType(mode);
        controller.setPicFlag(fullScreen);
        controller.initWebAndImage();
    }


    @Override
    public void updatePendant(PendantBean pendantBean) {
        if (pendantBean == null) {
            getLog().e("PendantComponentImpl", "updateWebPendantData pendantBean is null");
            return;
        }
        if (controller == null) {
            initController();
        }
        // Unlike showPendant, this arms no hide timer. It only passes the new data to the
        // controller, creating the controller if needed.
        controller.handlePendantData(pendantBean);
    }


    @Override
    public void refreshPendant() {
        if (controller == null) {
            return;
        }
        // Refreshing here means asking the controller to hide its pendant content. Nothing happens
        // before a controller exists.
        controller.hidePendantContent();
    }

    @Override
    public void dismissPendant() {
        // Hides the whole pendant view regardless of controller state. pendantView must already
        // have been inflated by onCreate.
        pendantView.setVisibility(View.GONE);
    }


    @Override
    public void hidePendant() {
        if (controller == null) {
            return;
        }
        // Same effect as dismissPendant, but skipped while no controller has been created.
        pendantView.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResume(LifecycleOwner owner) {
        super.onActivityResume(owner);
        if (controller == null) {
            return;
        }
        controller.resumeWeb();
    }

    @Override
    public void onActivityPause(LifecycleOwner owner) {
        super.onActivityPause(owner);
        if (controller == null) {
            return;
        }
        controller.pauseWeb();
    }


    @Override
    public void onActivityStop(LifecycleOwner owner) {
        super.onActivityStop(owner);
        if (controller == null) {
            return;
        }
        controller.stopWeb();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is cleared even when no controller was ever built.
        listener = null;
        if (controller == null) {
            return;
        }
        controller.destroy();
    }



    public PendantComponentAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void updatePosition(int offsetX, int offsetY) {
        // Offsets are cached so that a controller created later starts at this position.
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        if (controller == null) {
            return;
        }
        controller.updatePosition(offsetX, offsetY);
    }

    @Override
    public void setVisibleWithDelay(boolean isFullScreenPendantPanel, int style) {
        // Only caches the flag and style; initController hands them to the controller as the pic
        // flag and pic type.
        fullScreen = isFullScreenPendantPanel;
        mode = style;
    }

    @Override
    public void setAdapter(PendantComponentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void setPendantSize(int width, int height) {
        this.width = width;
        this.height = height;
        if (controller == null) {
            return;
        }
        controller.setWebSize(width, height);
    }

    @Override
    public void setListener(PendantListener listener) {
        this.listener = listener;
        if (controller != null) {
            controller.setPendantListener(listener);
        }
    }

    @Override
    public void onCreate(View view) {
        super.onCreate(view);

        context = view.getContext();

        // The view passed in must be a ViewStub, otherwise the cast throws. Its inflated root is
        // cast to RelativeLayout and starts out GONE.
        ViewStub viewStub = (ViewStub) view;
        viewStub.setLayoutResource(R.layout.pendant_layout);
        pendantView = (RelativeLayout) viewStub.inflate();
        pendantView.setVisibility(View.GONE);
        webContainer = (ViewGroup) pendantView.findViewById(R.id.web_container);
        imageContainer = (ViewGroup) pendantView.findViewById(R.id.image_container);
    }

    public PendantWebScrollControl getWebScrollControl() {
        return webScrollControl;
    }

    @Override
    public void setWebScrollControl(PendantWebScrollControl webScrollControl) {
        this.webScrollControl = webScrollControl;
    }

}
