/*
 * Shows the chat banner by inflating a layout into the ViewStub that onCreate receives. It keeps
 * the inflated root for show and hide, and keeps its TextView for text and background. onCreate
 * must run before any other method, because both view fields stay null until then.
 */
package com.tencent.tencentlive.uicomponents.chattop;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.tencent.ilive.uicomponent.UIBaseComponent;
import com.tencent.tencentlive.R;

public class ChatTopComponentImp extends UIBaseComponent implements ChatTopComponent {

    public View rootView;
    public TextView textView;

    @Override
    public void setAdapter(ChatTopAdapter chatTopAdapter) {
    }

    @Override
    public void setBackgroundRes(int resId) {
        textView.setBackground(textView.getResources().getDrawable(resId));
    }

    @Override
    public void setText(String text) {
        textView.setText(text);
    }

    @Override
    public void hide() {
        rootView.setVisibility(View.GONE);
    }

    @Override
    public void show() {
        rootView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(View rootView) {
        super.onCreate(rootView);

        // The view passed in must be a ViewStub. inflate replaces the stub in its parent, so
        // onCreate can only succeed once per stub.
        ViewStub viewStub = (ViewStub) rootView;
        viewStub.setLayoutResource(R.layout.layout_chat_top);
        this.rootView = viewStub.inflate();
        this.textView = (TextView) this.rootView.findViewById(R.id.chat_top_tv);
    }
}
