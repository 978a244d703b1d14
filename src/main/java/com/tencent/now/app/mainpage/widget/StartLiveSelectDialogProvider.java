/*
 * Registers one shared instance with OutsourceMgr under IStartLiveSelectProvider. Each
 * provideDialog call then fills the caller's holder with a fresh StartLiveSelectDialogV4.
 */
package com.tencent.now.app.mainpage.widget;

import android.support.v4.app.DialogFragment;

import com.torbenex.OutsourceMgr;
import com.torbenex.Tuple;
import com.tencent.outsourcedef.mainpage.IStartLiveSelectProvider;

public class StartLiveSelectDialogProvider implements IStartLiveSelectProvider {
    private static StartLiveSelectDialogProvider instance = new StartLiveSelectDialogProvider();
    public static void register() {
        OutsourceMgr.register(IStartLiveSelectProvider.class, instance);
    }
    @Override
    public void provideDialog(Tuple<DialogFragment> holder) {
        // The dialog is returned through holder.value, so callers read it from the holder after
        // the call.
        holder.value = new StartLiveSelectDialogV4();
    }
}
