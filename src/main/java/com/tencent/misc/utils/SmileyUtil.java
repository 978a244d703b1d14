package com.tencent.misc.utils;

import android.text.Html;
import android.widget.TextView;

/** Sets text that may carry HTML markup (line breaks, links) on a TextView. */
public class SmileyUtil {
    @SuppressWarnings("deprecation")
    public static void setText(TextView view, String text, boolean html) {
        if (text == null) {
            view.setText("");
        } else if (html) {
            view.setText(Html.fromHtml(text));
        } else {
            view.setText(text);
        }
    }
}
