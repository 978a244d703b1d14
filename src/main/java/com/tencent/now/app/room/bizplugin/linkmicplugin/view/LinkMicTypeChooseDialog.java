/*
 * A bottom-anchored dialog that hosts a web page for choosing a link-mic mode. The page gets a
 * "ui" JavaScript module whose linkMicType call parses the chosen configuration, hands it to the
 * registered OnChooseListener and closes the dialog. configureDialog turns the window into a
 * full-width, fixed-height bottom sheet. The listener is set from outside with setOnChooseListener
 * and cleared in onDestroy.
 */
package com.tencent.now.app.room.bizplugin.linkmicplugin.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.tencent.component.core.log.LogUtil;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.R;
import com.tencent.now.app.web.BaseWebDialogFragment;
import com.tencent.now.app.web.javascriptinterface.UIJavascriptInterface;
import com.tencent.now.app.web.webframework.adapter.BaseWebManager;
import com.tencent.now.app.web.webframework.jsmodule.BaseJSModule;
import com.tencent.now.app.web.webframework.jsmodule.JsModuleProvider;
import com.tencent.okweb.framework.jsmodule.NewJavascriptInterface;
import com.tencent.now.app.web.webframework.widget.OfflineWebView;

import java.util.Map;

import javax.inject.Provider;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkMicTypeChooseDialog extends BaseWebDialogFragment
{
    private OnChooseListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // url is a field of the base fragment; this dialog always loads the same fixed page after
        // the base onCreate finishes.
        this.url = "https://linkmic.example/app/linkmic/index.html?_bid=2760";
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.viewstub_webview;
    }

    @Override
    public FrameLayout getWebViewContainer(View root)
    {
        // The viewstub_webview layout must contain wv_container; if it is missing, findViewById
        // returns null and there is no web view container.
        return (FrameLayout) root.findViewById(R.id.wv_container);
    }

    @Override
    public FrameLayout getExtraContainer(View root)
    {
        // The root view itself must be a FrameLayout, otherwise this cast throws a
        // ClassCastException.
        return (FrameLayout) root;
    }

    @Override
    public void initViews(View view)
    {

    }

    @Override
    public void configureWebView(OfflineWebView webView)
    {
        if (webView != null)
        {
            // Gives the web view's layer software rendering; a null webView is skipped and left
            // unconfigured.
            webView.setX5LayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void registerJsModules(JsModuleProvider provider)
    {
        super.registerJsModules(provider);
        // Registered after the base modules; each get() builds a new LinkMicJsInterface tied to
        // the provider's web manager, which the page reaches as the "ui" module.
        provider.registerModule("ui", new Provider<BaseJSModule>()
        {
            @Override
            public BaseJSModule get()
            {
                return createModule();
            }

            public BaseJSModule createModule()
            {
                return new LinkMicJsInterface(provider
                        .getWebManager());
            }
        });
    }

    @Override
    public void configureDialog(Dialog dialog)
    {
        if (dialog != null)
        {
            Window window = dialog.getWindow();
            if (window != null)
            {
                // A transparent window background lets only the page's own drawing show behind the
                // web content.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                final WindowManager.LayoutParams params = window.getAttributes();
                params.gravity = Gravity.BOTTOM;
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                // The height is a fixed 445dp, converted to pixels for the current screen, while
                // the width fills the parent.
                params.height = DeviceManager.dip2px(getActivity(), 445.0f);
                window.setAttributes(params);
                window.setWindowAnimations(R.style.DialogAnimationStyle);
            }
        }
    }

    /**
     * JS bridge: ui.linkMicType
     */
    public class LinkMicJsInterface extends UIJavascriptInterface {
        LinkMicJsInterface(BaseWebManager webManager)
        {
            super(webManager);
        }

        /**
         * 页面选择连麦模式后回调，然后关闭对话框
         */
        @NewJavascriptInterface
        public void linkMicType(Map<String, String> map)
        {
            // Example: a config of
            // {"mediaType":1,"modelType":2,"timeLimit":300,"businessId":7,"name":"x"} calls
            // onChoose(1, 7, 2, 300L, "x", ""), with businessId moved into second place and
            // timeLimit widened to long.
            String config = map.get("config");
            try
            {
                JSONObject object = new JSONObject(config);
                // getInt and getString throw a JSONException when a key is missing or has the
                // wrong type; the catch then logs it, and the listener is not called.
                int mediaType = object.getInt("mediaType");
                int modelType = object.getInt("modelType");
                int timeLimit = object.getInt("timeLimit");
                int businessId = object.getInt("businessId");
                String name = object.getString("name");
                // optString yields an empty string when businessData is absent, so this field is
                // optional while the other five are required.
                String businessData = object.optString("businessData");
                if (LinkMicTypeChooseDialog.this.listener != null) LinkMicTypeChooseDialog.this.listener.onChoose(mediaType,businessId, modelType, timeLimit, name, businessData);
            } catch (JSONException e)
            {
                LogUtil.printStackTrace(e);
            }
            // The dialog closes whether parsing succeeded or not, and whether or not a listener is
            // set.
            LinkMicTypeChooseDialog.this.dismiss();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // After destroy, a late linkMicType call finds no listener and only dismisses.
        listener = null;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

    }

    public void setOnChooseListener(OnChooseListener listener)
    {
        // A single listener is held, so a new call replaces the previous one; it must be set
        // before the page reports a choice.
        this.listener = listener;
    }

    public interface OnChooseListener
    {
        /**
         * 选择了某个模式的连麦
         * @param mediaType    媒体类型
         * @param businessId   业务ID
         * @param modelType    连麦模式
         * @param timeLimit    时长限制
         * @param name         辅助显示用
         * @param businessData 业务数据
         */
        void onChoose(int mediaType, int businessId, int modelType, long timeLimit, String name, String businessData);
    }
}
