/*
 * Puts a share button into the room view and opens a share dialog from it. onCreate turns the
 * given ViewStub into the icon. A click sends a report through the adapter and calls
 * showShareDialog, which works out the channel mask with getVisibleChannels and passes it to show.
 * show builds a ShareContent and a ShareFragment, wires the adapter and listener into both, and
 * adds the fragment with this class's simple name as its tag. That same tag is how show skips a
 * second dialog and how dismiss finds the open one. setAdapter and setShareListener must come
 * before show, because show copies their current values into the new objects.
 */
package com.tencent.ilive.sharecomponent;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.ilive.sharecomponent.ui.ShareContent;
import com.tencent.ilive.sharecomponent.ui.ShareFragment;
import com.tencent.ilive.sharecomponent_interface.ShareAdapter;
import com.tencent.ilive.sharecomponent_interface.ShareComponent;
import com.tencent.ilive.sharecomponent_interface.ShareListener;
import com.tencent.ilive.sharecomponent_interface.model.ShareChannel;
import com.tencent.ilive.uicomponent.UIBaseComponent;
import com.tencent.ilive.uicomponent.custom.ability.VisibilityCustom;
import com.tencent.ilive.uicomponent.sharecomponent.R;
import com.tencent.ilivesdk.uicustomservice_interface.UICustomServiceInterface;

public class ShareComponentImpl extends UIBaseComponent implements ShareComponent {

    /**
     * Read by the click handler, show and getVisibleChannels; while it is null a click does
     * nothing and getVisibleChannels falls back to the channels field.
     */
    public ShareAdapter adapter;
    public ShareListener listener;
    /**
     * Set by show once its checks pass; dismiss and later show calls look up the tagged fragment
     * in this activity.
     */
    public FragmentActivity activity;
    public ImageView shareIcon;
    /**
     * Default mask with all five channel bits set, returned when there is no adapter or no custom
     * service.
     */
    public int channels = ShareChannel.WX.getValue() | ShareChannel.WX_FRIENDS.getValue()
            | ShareChannel.QQ.getValue() | ShareChannel.QZONE.getValue()
            | ShareChannel.SINA.getValue();

    @Override
    public void onCreate(View view) {
        super.onCreate(view);
        if (view == null) {
            return;
        }
        // The view must be a ViewStub whose inflated layout is an ImageView, or these casts throw
        // ClassCastException.
        ViewStub viewStub = (ViewStub) view;
        viewStub.setLayoutResource(R.layout.operate_share_icon);
        shareIcon = (ImageView) viewStub.inflate();
        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no adapter the click is ignored before the report and the dialog, both of
                // which use it.
                if(getAdapterOf(ShareComponentImpl.this) == null){
                    return;
                }
                getAdapterOf(ShareComponentImpl.this).getReporter().newReportTask().setPage("room_page").setPageDesc("直播间").setModule("share").setModuleDesc("分享").setActType("click").setActTypeDesc("点击分享按钮").setRealTimeUpload(true).send();
                // The icon's context must be a FragmentActivity, since the dialog is added through
                // its support FragmentManager.
                showShareDialog((FragmentActivity) shareIcon.getContext());
            }
        });
        shareIcon.setVisibility(View.VISIBLE);
    }

    public static ShareAdapter getAdapterOf(ShareComponentImpl shareDialogImpl) {
        return shareDialogImpl.adapter;
    }

    @Override
    public void setAdapter(ShareAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void setShareListener(ShareListener listener) {
        this.listener = listener;
    }

    @Override
    public void show(FragmentActivity activity, int channels) {
        // A null activity is ignored and nothing is stored.
        if (activity == null) {
            return;
        }

        // If the activity from an earlier call still holds the tagged fragment, the dialog is
        // already up, so this call returns without replacing this.activity.
        if (this.activity != null) {
            Fragment fragment = this.activity.getSupportFragmentManager()
                    .findFragmentByTag(ShareComponentImpl.class.getSimpleName());
            if (fragment != null) {
                return;
            }
        }

        this.activity = activity;
        ShareContent shareContent = new ShareContent();
        shareContent.setShareListener(listener);

        ShareFragment shareFragment = new ShareFragment();
        // init stores the fragment as the dialog and registers a login observer through the
        // adapter, so the adapter must be non-null here.
        shareContent.init(shareFragment, adapter, channels);
        shareFragment.setShareContent(shareContent);
        shareFragment.setAdapter(adapter);

        // Options handed to the fragment as arguments under fixed keys.
        Bundle bundle = new Bundle();
        bundle.putBoolean("transparent", false);
        bundle.putBoolean("anim", true);
        bundle.putLong("auto_dismiss_interval", 5000);
        bundle.putBoolean("dialog_canelable", true);
        shareFragment.setArguments(bundle);

        FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
        // Checked again on the new activity, because the first check looked at the previous one.
        if (fragmentManager.findFragmentByTag(ShareComponentImpl.class.getSimpleName()) != null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(shareFragment, ShareComponentImpl.class.getSimpleName());
        // Allowing state loss lets the add go through even after the activity has saved its state,
        // where commit would throw IllegalStateException.
        transaction.commitAllowingStateLoss();
    }


    /**
     * Entry point for the icon click: the mask comes from the custom service rather than from a
     * caller.
     */
    public void showShareDialog(FragmentActivity activity){
        int channels = getVisibleChannels();
        show(activity, channels);
    }

    @Override
    public void dismiss() {
        // Does nothing until show has stored an activity, and only a fragment that is a
        // ShareFragment is dismissed.
        if (activity != null) {
            Fragment fragment = activity.getSupportFragmentManager()
                    .findFragmentByTag(ShareComponentImpl.class.getSimpleName());
            if (fragment instanceof ShareFragment) {
                ((ShareFragment) fragment).dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds the mask one channel at a time: a bit is set unless the custom service has a
     * VisibilityCustom for that tag whose visibility is not VISIBLE. For example, if only
     * tag_share_to_qq_icon is set to GONE, the result holds WX, WX_FRIENDS, QZONE and SINA but not
     * QQ.
     */
    public int getVisibleChannels() {
        int channels = 0;
        if (adapter == null || adapter.getUICustomServiceInterface() == null) {
            return this.channels;
        }

        UICustomServiceInterface customService = adapter.getUICustomServiceInterface();
        if (!isChannelIconVisible(customService, "tag_share_to_qq_icon")) {
            channels |= ShareChannel.QQ.getValue();
        }
        if (!isChannelIconVisible(customService, "tag_share_to_qzone_icon")) {
            channels |= ShareChannel.QZONE.getValue();
        }
        if (!isChannelIconVisible(customService, "tag_share_to_wechat_icon")) {
            channels |= ShareChannel.WX.getValue();
        }
        if (!isChannelIconVisible(customService, "tag_share_to_moments_icon")) {
            channels |= ShareChannel.WX_FRIENDS.getValue();
        }
        if (!isChannelIconVisible(customService, "tag_share_to_sina_icon")) {
            channels |= ShareChannel.SINA.getValue();
        }
        return channels;
    }

    // true when the custom service marks the icon as not visible
    public final boolean isChannelIconVisible(@NonNull UICustomServiceInterface customService,
                                         @NonNull String customID) {
        VisibilityCustom custom = customService.getCustom(ShareComponent.class, customID,
                VisibilityCustom.class);
        // A missing custom counts as shown, so a tag that was never customised keeps its channel.
        return custom != null && custom.getVisibility() != View.VISIBLE;
    }
}
