package com.tencent.now.app.privatemessage.fragment;

import android.support.v4.app.DialogFragment;

/**
 * The private-message screens: shown as a dialog over a room, or as a plain fragment in a page.
 */
public class PMBaseFragment extends DialogFragment {
}
