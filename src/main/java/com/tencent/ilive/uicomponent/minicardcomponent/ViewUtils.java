/*
 * Sets the text on a TextView and shows it, or hides it with GONE when the text is null or empty;
 * a null view is ignored.
 */
package com.tencent.ilive.uicomponent.minicardcomponent;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public class ViewUtils {

    public static void setTextOrHide(TextView textView, CharSequence text) {
        if (null == textView) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }
}
