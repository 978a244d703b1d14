/*
 * Base for member card dialogs: it finds the shared card views, fills them from a MiniCardUIModel,
 * and turns clicks on close, action and avatar into a dismiss or a callback event. Subclasses
 * supply the layout and a UiUpdater. onCreate registers that updater with the callback, so
 * setCallback must come before the fragment is created for registration to happen. The model
 * arrives through the "ui_model" Serializable argument via loadArguments, or directly through
 * bindModel. bindModel reads the component's image loader, so setComponent must be called first.
 */
package com.tencent.ilive.uicomponent.minicardcomponent.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.tencent.falco.base.libapi.imageloader.DisplayImageOptions;
import com.tencent.ilive.uicomponent.minicardcomponent.MiniCardComponentImpl;
import com.tencent.ilive.uicomponent.minicardcomponent.R;
import com.tencent.ilive.uicomponent.minicardcomponent.ViewUtils;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.MiniCardUIModel;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.callback.MiniCardCallback;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.callback.MiniCardUiType;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.callback.UiUpdater;

/**
 * 抽象的基础成员卡dialog实现
 * 这里只负责进行view获取，数据绑定以及少部分的业务更新，更复杂的更新交给子类处理。
 */
public abstract class AbsMiniCardDialog extends BaseDialogFragment {
    public ImageView closeButton;
    public TextView actionButton;
    public View bodyView;

    /** 头像, 昵称, 性别,城市 **/
    public ImageView avatarView;
    public TextView nickNameView;
    public TextView genderView;
    public TextView cityView;
    public TextView showIdView;

    /**
     * Holds the last non-null model bound; configureWindow, setRoomAdmin and handleClick all read
     * it.
     */
    public MiniCardUIModel uiModel;

    public MiniCardComponentImpl component;
    public MiniCardCallback callback;

    @CallSuper
    @Override
    public void findViews() {
        bodyView = rootView.findViewById(R.id.card_body);
        actionButton = rootView.findViewById(R.id.action_btn);
        closeButton = rootView.findViewById(R.id.close_btn);

        avatarView = rootView.findViewById(R.id.head_img);
        nickNameView = rootView.findViewById(R.id.nick_name);
        genderView = rootView.findViewById(R.id.gender);
        cityView = rootView.findViewById(R.id.city);
        showIdView = rootView.findViewById(R.id.show_id);
    }

    @CallSuper
    @Override
    public void bindListeners() {
        final View.OnClickListener clickHandleListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick(v);
            }
        };
        closeButton.setOnClickListener(clickHandleListener);
        actionButton.setOnClickListener(clickHandleListener);
        avatarView.setOnClickListener(clickHandleListener);
    }

    @Override
    public void configureWindow() {
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // With no model, the dim amount is 0, so nothing behind the card is darkened.
        window.setDimAmount(this.uiModel == null ? 0.0F : this.uiModel.getDimAmount());
    }

    public void loadArguments() {
        if (getArguments() != null) {
            // The key must match the one the factory methods write;
            // BasicMiniCardDialog.newInstance stores the model under "ui_model".
            bindModel((MiniCardUIModel) getArguments().getSerializable("ui_model"));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.callback != null) {
            // onCreate runs before onCreateView, so the updater is registered before any view
            // exists.
            this.callback.registerUpdater(createUiUpdater());
        }
    }

    public void setComponent(MiniCardComponentImpl component) {
        this.component = component;
    }

    public void setCallback(MiniCardCallback callback) {
        this.callback = callback;
    }

    public void setRoomAdmin(boolean roomAdmin) {
        // Before a model is bound, the call has no effect and the admin flag is not kept.
        if (this.uiModel == null) {
            return;
        }
        this.uiModel.myUid.mIsRoomAdmin = roomAdmin;
        // The action text depends on the admin flag, so it is refreshed right after the flag
        // changes.
        ViewUtils.setTextOrHide(actionButton, this.uiModel.getActionText());
    }

    public abstract UiUpdater createUiUpdater();

    public void bindModel(MiniCardUIModel uiModel) {
        // A null argument keeps the previous model, so bindModel(null) re-renders the current one.
        if (uiModel != null) {
            this.uiModel = uiModel;
        }
        if (this.uiModel == null) {
            return;
        }
        // this.component is dereferenced without a null check; setComponent must have run.
        if (this.component.getImageLoader() != null) {
            component.getImageLoader().displayImage(this.uiModel.logoUrl, avatarView, createAvatarOptions(R.drawable.ilive_default_head_img));
        }
        ViewUtils.setTextOrHide(nickNameView, this.uiModel.userNick);
        ViewUtils.setTextOrHide(genderView, this.uiModel.getGender());
        // Gender is set first because the city text is built with knowledge of whether the gender
        // view is visible.
        ViewUtils.setTextOrHide(cityView, this.uiModel.getResidentCity(genderView.getVisibility() == View.VISIBLE));
        // For example, explicitUid 12345 gives "   ID:12345"; when the ID should not show, an
        // empty string is passed instead.
        ViewUtils.setTextOrHide(showIdView, this.uiModel.isShowId() ? "   ID:" + this.uiModel.explicitUid : "");
    }

    public final void handleClick(View view) {
        if (view.getId() == R.id.close_btn) {
            dismiss();
        } else if (view.getId() == R.id.action_btn) {
            if (this.callback == null) {
                return;
            }
            // uiModel is read without a null check, so the action button expects a bound model;
            // isClickManageBtn picks MANAGE over REPORT.
            if (this.uiModel.isClickManageBtn()) {
                this.callback.onUiClick(MiniCardUiType.MANAGE, null, null);
            } else {
                this.callback.onUiClick(MiniCardUiType.REPORT, null, null);
            }
        } else if (view.getId() == R.id.head_img) {
            if (this.callback == null) {
                return;
            }
            this.callback.onUiClick(MiniCardUiType.AVATAR, null, null);
        }
    }

    /**
     * One drawable serves as the empty, loading and failure image, and the view is reset before
     * loading so a recycled avatar does not linger while the new one loads.
     */
    public final DisplayImageOptions createAvatarOptions(@DrawableRes int resId) {
        return new DisplayImageOptions.Builder()
                .setImageEmptyResId(resId)
                .setImageLoadingResId(resId)
                .setImageFailResId(resId)
                .setCacheInMemory(true)
                .setCacheOnDisk(true)
                .setResetViewBeforeLoading(true)
                .build();
    }
}
