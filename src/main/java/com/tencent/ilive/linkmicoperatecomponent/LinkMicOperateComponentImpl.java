/*
 * Link-mic entrance button and its operate panel. onCreate inflates the entrance icon from the
 * root ViewStub, and a tap on it reports LINK_MIC_ENTRANCE to the click listener. updateState
 * swaps the icon and starts or stops a spinning animation. showOperatePanel opens a new
 * LinkMicOperateDialog each time, backed by one grid adapter that is built on first use and then
 * reused. onCreate must run before any method that touches entranceIcon or context.
 */
package com.tencent.ilive.linkmicoperatecomponent;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.ilive.linkmicoperatecomponent_interface.LinkMicOperateAdapter;
import com.tencent.ilive.linkmicoperatecomponent_interface.LinkMicOperateClickListener;
import com.tencent.ilive.linkmicoperatecomponent_interface.LinkMicOperateComponent;
import com.tencent.ilive.uicomponent.UIBaseComponent;

import java.util.ArrayList;

public class LinkMicOperateComponentImpl extends UIBaseComponent implements LinkMicOperateComponent {

    public ImageView              entranceIcon;
    public Context                context;
    public LinkMicOperateAdapter  adapter;
    public ArrayList<ItemModel>   items;
    public LinkMicOperateGridAdapter gridAdapter;
    public LinkMicOperateClickListener clickListener;
    public RotateAnimation            rotateAnimation;

    public String TAG = "LinkMicComponentImpl";

    public LinkMicOperateComponentImpl() {
    }

    @Override
    public void onCreate(View rootView) {
        super.onCreate(rootView);
        context = rootView.getContext();
        // The root view must be a ViewStub, or this cast throws ClassCastException.
        ViewStub entranceStub = (ViewStub) rootView;
        entranceStub.setLayoutResource(R.layout.link_mic_operate_entrance_layout);
        // The cast needs the layout's root to be an ImageView.
        entranceIcon = (ImageView) entranceStub.inflate();
        entranceIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are dropped until setOperateClickListener has been called.
                if(clickListener != null){
                    clickListener.onOperateClick(LinkMicOperateClickListener.OperateType.LINK_MIC_ENTRANCE);
                }
            }
        });

    }

    /**
     * Makes a new animation on every call: one full turn about the icon's centre every 2000 ms,
     * repeating until stopAnimation clears it. It throws if entranceIcon is still null.
     */
    public final void startLoadingAnimation(){
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(2000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        entranceIcon.startAnimation(rotateAnimation);
    }

    public final void stopAnimation(){
        // Both checks let this run before onCreate, as onDestroy may.
        if(rotateAnimation!=null){
            rotateAnimation.cancel();
        }
        if(entranceIcon!=null){
            entranceIcon.clearAnimation();
        }
    }

    public final void setIconResource(int resource){
        // Ignores ids of zero or less, leaving the icon and any running animation as they are.
        if(resource <= 0){
            return;
        }
        entranceIcon.setImageResource(resource);
        // Any icon change ends the loading spin.
        stopAnimation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopAnimation();
    }

    @Override
    public void setAdapter(LinkMicOperateAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void updateState(LinkMicState state) {
        // States other than these three leave the icon unchanged.
        switch (state){
            case UNOPEN:{
                setIconResource(R.drawable.link_mic_operate_idle);
                break;
            }
            case OPENING:{
                // Order matters: setIconResource stops animations, so starting the spin first
                // would cancel it at once.
                setIconResource(R.drawable.link_mic_operate_linking);
                startLoadingAnimation();
                break;
            }
            case LINKING:{
                // Same icon as OPENING, but setIconResource stops the spin left over from that
                // state.
                setIconResource(R.drawable.link_mic_operate_linking);
                break;
            }
        }
    }
    @Override
    public void showOperatePanel(FragmentActivity activity, LifecycleOwner lifecycleOwner) {
        // Uses the activity's support fragment manager. A new dialog is made on every call, so two
        // calls open two dialogs.
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        initGridAdapter();
        LinkMicOperateDialog linkMicOperateDialog = new LinkMicOperateDialog(gridAdapter,false);
        // The dialog keeps this reference, so a later setOperateClickListener does not reach a
        // dialog that is already open.
        linkMicOperateDialog.setClickListener(clickListener);
        FragmentTransaction ft = supportFragmentManager.beginTransaction();
        linkMicOperateDialog.show(ft, "link_mic_operate_dialog");
    }

    @Override
    public void setOperateClickListener(LinkMicOperateClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public final void initGridAdapter() {
        // Builds items and the adapter once; later calls reuse them. It needs the context set in
        // onCreate.
        if (gridAdapter == null) {
            items = ItemsConfig.createItems();
            gridAdapter = new LinkMicOperateGridAdapter(context, items, false);
        }
    }
}
