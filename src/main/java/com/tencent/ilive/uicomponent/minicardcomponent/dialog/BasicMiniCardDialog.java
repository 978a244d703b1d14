/*
 * Member card that adds follow and fan counts and a follow button on top of the base card.
 * findViews looks up its views, loads the model from arguments, sets the bottom area by whether
 * the follow button shows, and applies UI customizations from the custom service. One
 * FollowBtnUiUpdater is both bound to the button and returned as the UiUpdater, so the updater
 * registered in onCreate and the one passed with follow clicks are the same instance. Build it
 * with newInstance or create so the model argument exists, because loadArguments and isFollowShown
 * dereference uiModel.
 */
package com.tencent.ilive.uicomponent.minicardcomponent.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.tencent.ilive.uicomponent.custom.UICustomUtils;
import com.tencent.ilive.uicomponent.custom.ability.BaseUICustom;
import com.tencent.ilive.uicomponent.minicardcomponent.R;
import com.tencent.ilive.uicomponent.minicardcomponent.view.FollowBtnUiUpdater;
import com.tencent.ilive.uicomponent.minicardcomponent.view.FollowButton;
import com.tencent.ilive.uicomponent.minicardcomponent.view.NumberTextView;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.MiniCardComponent;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.MiniCardUIModel;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.callback.MiniCardClickData;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.callback.MiniCardUiType;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.callback.UiUpdater;
import com.tencent.ilivesdk.uicustomservice_interface.UICustomServiceInterface;

import java.util.List;

/**
 * 基础的成员卡dialog实现，在基类之上增加关注数、粉丝数以及关注/取消关注按钮
 */
public class BasicMiniCardDialog extends AbsMiniCardDialog {

    public View bottomSpace;
    public View bottomArea;
    public FollowButton followButton;
    public NumberTextView followView;

    public NumberTextView fansView;

    public UICustomServiceInterface uiCustomService;
    /**
     * Single shared instance; createUiUpdater returns this field rather than a new object.
     */
    public FollowBtnUiUpdater followUiUpdater = new FollowBtnUiUpdater();

    @Override
    public int getLayoutId() {
        return R.layout.dialog_mini_card_basic_layout;
    }

    @Override
    public void bindListeners() {
        // The base wiring of close, action and avatar runs first.
        super.bindListeners();

        final View.OnClickListener clickHandleListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleFollowClick(v);
            }
        };
        // bindListeners runs after findViews, so uiModel is already loaded when this check reads
        // it.
        if (isFollowShown()) {
            followButton.setOnClickListener(clickHandleListener);
        }
    }

    @Override
    public void findViews() {
        super.findViews();
        followView = rootView.findViewById(R.id.follow_view);
        fansView = rootView.findViewById(R.id.fans_view);
        bottomArea = rootView.findViewById(R.id.bottom_area);
        bottomSpace = rootView.findViewById(R.id.bottom_space);
        followButton = (FollowButton) rootView.findViewById(R.id.follow_btn);

        // Order matters: the count views must be found before loadArguments fills them, and the
        // model must be loaded before updateBottomArea reads it.
        loadArguments();
        updateBottomArea();
        // loadArguments already reaches loadCustomViews through the overridden bindModel, so
        // customizations are applied twice during findViews.
        loadCustomViews();
    }

    @Override
    public void loadArguments() {
        super.loadArguments();
        // uiModel is used directly here, so the arguments must carry a model or this throws.
        fansView.setNumValue(this.uiModel.totalFans);
        fansView.setNumDesc("粉丝");
        followView.setNumValue(this.uiModel.totalFollows);
        followView.setNumDesc("关注");

        // The updater is bound to the button and model first, then asked to draw the button's
        // initial state.
        followUiUpdater.bind(followButton, uiModel);
        followUiUpdater.updateButton(followButton, uiModel);
    }

    @Override
    public void bindModel(MiniCardUIModel uiModel) {
        super.bindModel(uiModel);
        loadCustomViews();
    }

    /**
     * 加载并渲染自定义view
     */
    public final void loadCustomViews() {
        // create() passes a null service, and then no customizations are applied.
        if (this.uiCustomService == null) {
            return;
        }
        List<BaseUICustom> customList = this.uiCustomService.getCustomList(MiniCardComponent.class);
        UICustomUtils.applyCustoms(rootView, customList);
    }

    @Override
    public UiUpdater createUiUpdater() {
        return this.followUiUpdater;
    }

    public final boolean isFollowShown() {
        return this.uiModel.isShowFollowBtn();
    }

    public final void updateBottomArea() {
        // When the follow button shows, the bottom area is visible and the spacer is gone;
        // otherwise the spacer takes its place.
        if (isFollowShown()) {
            bottomArea.setVisibility(View.VISIBLE);
            bottomSpace.setVisibility(View.GONE);
        } else {
            bottomArea.setVisibility(View.GONE);
            bottomSpace.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Any earlier add of this fragment is removed before showing, so the same instance is
            // not added twice; failures are printed and swallowed.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static BasicMiniCardDialog create(MiniCardUIModel uiModel) {
        return newInstance(uiModel, null);
    }

    public static BasicMiniCardDialog newInstance(MiniCardUIModel uiModel, UICustomServiceInterface customService) {
        BasicMiniCardDialog dialog = new BasicMiniCardDialog();
        dialog.setCustomService(customService);
        Bundle args = new Bundle();
        args.putSerializable("ui_model", uiModel);
        dialog.setArguments(args);
        return dialog;
    }

    public final void setCustomService(UICustomServiceInterface customService) {
        this.uiCustomService = customService;
    }

    private void handleFollowClick(View view) {
        if (view.getId() == R.id.follow_btn) {
            if (this.callback == null) {
                return;
            }
            MiniCardClickData data = new MiniCardClickData();
            // clickable is the inverse of isFollowed, so an already followed user gives false.
            data.clickable = !uiModel.isFollowed;
            data.uidInfo = this.uiModel.clickedUid;
            this.callback.onUiClick(MiniCardUiType.FOLLOW, data, createUiUpdater());
        }
    }

    @Override
    public String getDialogTag() {
        return "BasicMiniCardDialog";
    }
}
