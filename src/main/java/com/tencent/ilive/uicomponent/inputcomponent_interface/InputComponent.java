package com.tencent.ilive.uicomponent.inputcomponent_interface;

import android.view.View;

import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.ilive.uicomponent.UIOuter;

/**
 * The room's chat input: the entry in the bottom bar and the input dialog it opens.
 */
public interface InputComponent extends UIOuter {

    void setInputAdapter(InputComponentAdapter adapter);

    /**
     * Inflates the entry into the component's stub in the given style.
     */
    void initInputLayout(boolean vertical, InputLayoutStyle style, View dailogStubView, View extraView, View collapsedView);

    void setSendCallback(SendClickCallback callback);

    void showInputView();

    void hideStubView();

    /**
     * Drops the text kept from an unsent input.
     */
    void clearInputCache();

    interface InputComponentAdapter {
        ToastInterface getToast();

        LoginServiceInterface getLoginService();
    }
}
