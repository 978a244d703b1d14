/*
 * Gives an activity a single headless result fragment and launches intents through it. Each result
 * then goes to a callback for that request instead of to the activity's own onActivityResult.
 */
package com.tencent.litenow;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;

//Activity页面跳转辅助类，接收返回数据
public class ActivityResult {
    
    public static ReceiveResultFragment getResultFragment(Activity activity) {
        // The tag lookup comes first, so repeated calls on the same activity reuse one fragment
        // rather than adding a new one each time.
        ReceiveResultFragment fragment = (ReceiveResultFragment) activity.getFragmentManager()
                .findFragmentByTag("Fragment_ActivityResult");

        if (fragment == null) {
            fragment = new ReceiveResultFragment();
            FragmentManager fragmentManager = activity.getFragmentManager();
            fragmentManager.beginTransaction()
                    .add(fragment, "Fragment_ActivityResult")
                    .commitAllowingStateLoss();
            // Runs the commit at once so the fragment is attached before startForResult calls
            // startActivityForResult, which needs an attached fragment. It also means a quick
            // second call finds the fragment by tag instead of adding a duplicate.
            fragmentManager.executePendingTransactions();
        }

        return fragment;
    }

    public static void launchForResult(Activity activity, Intent intent, int requestCode, ReceiveResultFragment.ResultCallback callback) {
        ReceiveResultFragment receiveResultFragment = getResultFragment(activity);

        receiveResultFragment.startForResult(intent, requestCode, callback);
    }
}
