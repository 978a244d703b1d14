/*
 * Builds a plain white alert dialog in code: a vertical layout holds a title TextView (hidden
 * until given text), a message TextView and a horizontal button bar. NowDialogUtil fills it
 * through the package-private setters and addButton. Each added button runs its listener and then
 * dismisses the dialog, and the last one added is kept for getConfirmButton.
 */
package com.tencent.qui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The app's alert: an optional title, a message and one or two buttons, laid out in code. */
public class QQCustomDialog extends Dialog {

    private final TextView titleView;
    private final TextView messageView;
    private final LinearLayout buttonBar;
    private TextView confirmButton;

    public QQCustomDialog(Context context) {
        super(context);
        // Window features must be requested before setContentView, which the constructor calls
        // last.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int pad = dp(context, 16);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(pad, pad, pad, 0);
        titleView.setVisibility(View.GONE);
        messageView = new TextView(context);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(pad, pad, pad, pad);
        buttonBar = new LinearLayout(context);
        buttonBar.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(titleView);
        root.addView(messageView);
        root.addView(buttonBar);
        setContentView(root);
    }

    private static int dp(Context context, float dip) {
        // Converts dp to pixels, rounded to nearest; for example, at density 2.625, 12 dp gives
        // 31.5 + 0.5 = 32 px, where truncation alone would give 31.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    void setTitleText(String title) {
        titleView.setText(title);
        // TextUtils.isEmpty treats null and "" alike, so either hides the title row.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    void setTitleIcon(int iconRes) {
        // Puts the icon left of the title text; it shows only if setTitleText left the title
        // visible.
        titleView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
    }

    void setMessageText(String message) {
        messageView.setText(message);
    }

    /** Adds a button that calls the listener (with its index as which) and closes the dialog. */
    TextView addButton(String text, final DialogInterface.OnClickListener listener, final int which) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        int pad = dp(getContext(), 12);
        button.setPadding(pad, pad, pad, pad);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(QQCustomDialog.this, which);
                }
                // Dismisses after the listener, so the listener still sees the dialog showing; a
                // null listener just closes it.
                dismiss();
            }
        });
        // Zero width with weight 1 splits the bar evenly among however many buttons are added.
        buttonBar.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        // Each call overwrites this, and NowDialogUtil adds the positive button last, so that is
        // the button kept.
        confirmButton = button;
        return button;
    }

    /** The last button: the one that confirms. */
    public TextView getConfirmButton() {
        return confirmButton;
    }
}
