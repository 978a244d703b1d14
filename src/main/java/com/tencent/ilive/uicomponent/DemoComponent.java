package com.tencent.ilive.uicomponent;

/**
 * The demo module's component: a text that can be set and clicked.
 */
public interface DemoComponent extends UIOuter {

    void setText(String text);

    void addTextClickListener(DemoTextClickListener listener);

    interface DemoTextClickListener {
        void onTextClick();
    }
}
