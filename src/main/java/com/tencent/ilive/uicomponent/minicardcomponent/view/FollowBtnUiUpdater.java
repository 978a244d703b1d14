/*
 * Keeps a follow button in step with the follow flag of a mini card model. bind stores the button
 * and model that later updates act on. update reacts only to FOLLOW events: it copies the incoming
 * follow flag into the bound model and repaints the button through updateButton. bind must run
 * before update, or the null check in updateButton skips the repaint.
 */
package com.tencent.ilive.uicomponent.minicardcomponent.view;

import android.graphics.Color;

import com.tencent.ilive.uicomponent.UIViewModel;
import com.tencent.ilive.uicomponent.minicardcomponent.R;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.MiniCardUIModel;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.callback.MiniCardUiType;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.callback.UiUpdater;

public class FollowBtnUiUpdater implements UiUpdater {

    public FollowButton followButton;
    public MiniCardUIModel uiModel;

    public void bind(FollowButton followButton, MiniCardUIModel uiModel) {
        this.followButton = followButton;
        this.uiModel = uiModel;
    }

    public void updateButton(FollowButton btn, MiniCardUIModel uiModel) {
        // A null button or model makes this a no-op, which also covers update arriving before
        // bind.
        if(btn == null || uiModel == null) return;
        if(uiModel.isFollowed) {
            btn.setState(R.drawable.right, "已关注", Color.BLACK);
        } else {
            btn.setState(R.drawable.plus, "关注", 0xFF2980FF);
        }
    }

    @Override
    public void update(MiniCardUiType updateUiType, UIViewModel uiViewModel) {
        if(updateUiType == MiniCardUiType.FOLLOW) {
            // The cast assumes FOLLOW events carry a MiniCardUIModel; any other UIViewModel throws
            // ClassCastException here.
            MiniCardUIModel uiModel = (MiniCardUIModel)uiViewModel;
            if(this.uiModel != null) {
                this.uiModel.isFollowed = uiModel.isFollowed;
            }
            updateButton(this.followButton, this.uiModel);
        }
    }
}
