package com.tencent.outsourcedef.mainpage;

import android.support.v4.app.DialogFragment;

import com.torbenex.Outsourceable;
import com.torbenex.Tuple;

/** Makes the dialog that asks which kind of live to start; the dialog goes back in the holder. */
public interface IStartLiveSelectProvider extends Outsourceable {
    void provideDialog(Tuple<DialogFragment> holder);
}
