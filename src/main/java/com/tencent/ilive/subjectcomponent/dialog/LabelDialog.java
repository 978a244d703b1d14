/*
 * Shows a half-size web page dialog and lets that page report a chosen label back to native code.
 * A JS module named "topic" is registered alongside the base dialog's modules. When the page calls
 * its topicSelected method, a non-empty "label" value is passed to the listener set through
 * setSelectLabelListener.
 */
package com.tencent.ilive.subjectcomponent.dialog;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tencent.ilive.subjectcomponent.R;
import com.tencent.ilivesdk.webcomponent.dialog.HalfSizeWebviewDialog;
import com.tencent.okweb.framework.core.client.BaseWebClient;
import com.tencent.okweb.framework.jsmodule.BaseJSModule;
import com.tencent.okweb.framework.jsmodule.NewJavascriptInterface;

import java.util.Map;

public class LabelDialog extends HalfSizeWebviewDialog {

    /**
     * Read at call time by the JS module, so it can be set or replaced after the dialog is built;
     * while it is null, selections are ignored.
     */
    private LabelDialog.OnSelectLabelListener selectLabelListener;

    @Override
    public void registerJsModules() {
        super.registerJsModules();
        registerJsModule(new TopicJsModule(webClient));
    }

    public interface OnSelectLabelListener {
        void onLabelSelected(String label);
    }

    private class TopicJsModule extends BaseJSModule {
        public TopicJsModule(BaseWebClient baseWebClient) {
            super(baseWebClient);
        }

        @NewJavascriptInterface
        public void topicSelected(Map<String, String> map) {
            // A null map, a missing key, or a null or empty value all end the call with no
            // callback.
            if (map != null && map.containsKey("label") && !TextUtils.isEmpty(map.get("label"))) {
                if (selectLabelListener != null) {
                    selectLabelListener.onLabelSelected(map.get("label"));
                }
            }
        }

        @Override
        public void onJsCreate() {

        }

        @Override
        public void onJsDestroy() {

        }

        @Override
        public String getName() {
            return "topic";
        }
    }

    public void setSelectLabelListener(LabelDialog.OnSelectLabelListener selectLabelListener) {
        this.selectLabelListener = selectLabelListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.EnableSendDialogStyle);
    }
}
