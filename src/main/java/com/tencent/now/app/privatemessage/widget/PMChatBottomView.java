package com.tencent.now.app.privatemessage.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The input bar of a private chat: a text field and a send button. A non-blank text is handed to
 * the SendMessageCallBack; resetPanel clears the field once the message is sent.
 */
public class PMChatBottomView extends LinearLayout implements View.OnClickListener {

  public interface SendMessageCallBack {
    void sendTextMessage(String text);
  }

  private EditText input;
  private IBottomPanelChange panelChange;
  private SendMessageCallBack sendCallBack;
  private boolean keyboardShown;

  private final ViewTreeObserver.OnGlobalLayoutListener keyboardListener =
      new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
          View root = getRootView();
          Rect visible = new Rect();
          root.getWindowVisibleDisplayFrame(visible);
          int bottomHeight = Math.max(0, root.getHeight() - visible.bottom);
          // Anything under a quarter of the window is a navigation bar, not a keyboard.
          boolean shown = bottomHeight > root.getHeight() / 4;
          if (shown != keyboardShown && panelChange != null) {
            keyboardShown = shown;
            panelChange.onSoftKeyboardChange(shown, shown ? bottomHeight : 0);
          }
        }
      };

  public PMChatBottomView(Context context) {
    this(context, null);
  }

  public PMChatBottomView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(HORIZONTAL);
    setGravity(Gravity.CENTER_VERTICAL);
    input = new EditText(context);
    addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    Button send = new Button(context);
    send.setText("发送");
    send.setOnClickListener(this);
    addView(send, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
  }

  public void init(FragmentManager fragmentManager, IBottomPanelChange panelChange,
                   SendMessageCallBack sendCallBack, boolean isDialog) {
    this.panelChange = panelChange;
    this.sendCallBack = sendCallBack;
    getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
  }

  @Override
  public void onClick(View v) {
    String text = input.getText().toString();
    if (!TextUtils.isEmpty(text.trim()) && sendCallBack != null) {
      sendCallBack.sendTextMessage(text);
    }
  }

  /** Hides the soft keyboard, and the panel with it. */
  public void hidePanel() {
    InputMethodManager imm =
        (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm != null) {
      imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
    }
    if (panelChange != null) {
      panelChange.onPanelExpandChange(false);
    }
  }

  /** Clears the text field after a message has been sent. */
  public void resetPanel() {
    input.setText("");
  }

  public void release() {
    getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
    panelChange = null;
    sendCallBack = null;
  }
}
