/*
 * Each overload shows one message, given as text or as a string resource id. A type code and a
 * boolean flag are optional. The error, fail, warning and notice variants choose the kind of toast
 * by their name.
 */
package com.tencent.falco.base.libapi.toast;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Shows the SDK's toasts. type: 1 warning, 2 success, 3 loading, otherwise info.
 */
public interface ToastInterface extends ServiceBaseInterface {
    void showToast(String str);

    void showToast(String str, int type);

    void showToast(String str, boolean flag);

    void showToast(String str, int type, boolean flag);

    void showResourceToast(int resId);

    void showResourceToast(int resId, int type);

    void showErrorToast(String str);

    void showFailToast(String str);

    void showWarningToast(String str);

    void showNoticeToast(String str, boolean flag);
}
