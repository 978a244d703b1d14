package com.tencent.now.framework.basefragment;

import android.support.v4.app.DialogFragment;

/**
 * The app's dialog base on the support library's fragments.
 */
public class BaseDialogFragmentV4 extends DialogFragment {
}
