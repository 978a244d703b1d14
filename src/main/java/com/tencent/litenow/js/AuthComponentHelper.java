package com.tencent.litenow.js;

import com.tencent.base.AppRuntime;
import com.tencent.ilive.authcomponent.AuthCenter;
import com.tencent.ilive.authcomponent_interface.AuthComponent;

/**
 * Opens the real-name (face) verification page and tells the listener how it ended.
 */
public class AuthComponentHelper {

    public interface IFaceAuthPageListener {
        void onSuccess();

        void onFailed(String errCode, String msg);

        void onCancel();
    }

    /**
     * The page reports its result through the verify JS module to AuthCenter, which calls back
     * here; a page that sends the user to the main page counts as cancelled.
     */
    public static void startFaceAuth(String url, final IFaceAuthPageListener listener) {
        AuthCenter.getInstance().startAuth(AppRuntime.getInstance().getContext(), url, new AuthComponent.AuthListener() {
            @Override
            public void onJumpToMainPage() {
                if (listener != null) {
                    listener.onCancel();
                }
            }

            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onCancel();
                }
            }

            @Override
            public void onFailed(String errCode, String errMsg) {
                if (listener != null) {
                    listener.onFailed(errCode, errMsg);
                }
            }

            @Override
            public void onSucceed() {
                if (listener != null) {
                    listener.onSuccess();
                }
            }
        });
    }
}
