/*
 * Screen-recording UI component: give it an adapter and a listener, then show or hide its dialog.
 */
package com.tencent.ilive.recordcomponent_interface;

import com.tencent.ilive.uicomponent.UIOuter;

public interface RecordScreenComponent extends UIOuter {
    void setAdapter(RecordScreenComponentAdapter adapter);

    void setListener(RecordScreenComponentListener listener);

    void showDialog();

    void hideDialog();
}
