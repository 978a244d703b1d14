/*
 * Creates the text input component and supplies an adapter with two services: toasts from the
 * app-level accessor and the login service from the user-level accessor.
 */
package com.tencent.ilive.components.inputcomponent;

import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.ilive.base.component.BaseComponentBuilder;
import com.tencent.ilive.uicomponent.inputcomponent.InputComponentImpl;
import com.tencent.ilive.uicomponent.inputcomponent_interface.InputComponent;

public class InputCreateBuilder extends BaseComponentBuilder {

    @Override
    public Object build() {
        InputComponent inputComponent = new InputComponentImpl();
        inputComponent.setInputAdapter(new InputComponent.InputComponentAdapter() {
            @Override
            public ToastInterface getToast() {
                return getAppAccessor().getService(ToastInterface.class);
            }

            @Override
            public LoginServiceInterface getLoginService() {
                // Fetched on each call rather than stored when build() runs.
                return getUserServiceAccessor().getService(LoginServiceInterface.class);
            }
        });

        return inputComponent;
    }
}
