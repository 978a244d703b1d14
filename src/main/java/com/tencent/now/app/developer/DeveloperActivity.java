/*
 * The developer-options screen inflates one data-binding layout and attaches a view model to each
 * of its sections. Most models are built from the binding itself, so they can reach its views.
 * OtherViewModel and MediaPerformanceModel take the activity instead, and PushAllModel takes both.
 * The binding must exist before initModels runs, since every binding-based constructor receives
 * it. On destroy, only otherModel is released.
 */
package com.tencent.now.app.developer;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.tencent.now.R;
import com.tencent.now.app.common.widget.LiveCommonTitleActivity;
import com.tencent.now.app.developer.viewmodel.CommonTestViewModel;
import com.tencent.now.app.developer.viewmodel.DataReportCheckModel;
import com.tencent.now.app.developer.viewmodel.DevEnvViewModel;
import com.tencent.now.app.developer.viewmodel.FPSViewModel;
import com.tencent.now.app.developer.viewmodel.ForbiddenWebViewModel;
import com.tencent.now.app.developer.viewmodel.HttpSwitchViewModel;
import com.tencent.now.app.developer.viewmodel.MediaPerformanceModel;
import com.tencent.now.app.developer.viewmodel.OtherViewModel;
import com.tencent.now.app.developer.viewmodel.PayEnvViewModel;
import com.tencent.now.app.developer.viewmodel.PerformanceViewModel;
import com.tencent.now.app.developer.viewmodel.PushAllModel;
import com.tencent.now.app.developer.viewmodel.ReactModeModel;
import com.tencent.now.app.developer.viewmodel.ReactNativeDevMode;
import com.tencent.now.app.developer.viewmodel.WebDebugInfoViewModel;
import com.tencent.now.app.developer.viewmodel.WebViewProxyViewModel;
import com.tencent.now.app.developer.viewmodel.WnsEnvViewModel;
import com.tencent.now.app.developer.viewmodel.YaoyiyaoModel;
import com.tencent.now.app.developer.viewmodel.avsdkEnvViewModel;
import com.tencent.now.databinding.ActivityDeveloperBinding;

public class DeveloperActivity extends LiveCommonTitleActivity
{
    /**
     * Set in onCreate before any model is made; every model that takes the binding shares this one
     * instance.
     */
    ActivityDeveloperBinding binding;
    WnsEnvViewModel wnsEnvModel;
    DevEnvViewModel devEnvModel;
    avsdkEnvViewModel avsdkEnvModel;
    PayEnvViewModel payEnvModel;
    HttpSwitchViewModel httpSwitchModel;
    ForbiddenWebViewModel forbiddenWebModel;
    WebViewProxyViewModel webViewProxyModel;
    PerformanceViewModel performanceModel;
    WebDebugInfoViewModel webDebugInfoModel;
    FPSViewModel fpsModel;
    YaoyiyaoModel yaoyiyaoModel;
    DataReportCheckModel dataReportCheckModel;
    OtherViewModel otherModel;
    CommonTestViewModel commonTestModel;
    MediaPerformanceModel mediaPerformanceModel;
    PushAllModel pushAllModel;
    ReactModeModel reactModeModel;
    ReactNativeDevMode reactNativeDevModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Inflated without a parent so the root can be installed as the content view; setTitle and
        // the models follow.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_developer, null, false);
        setContentView(binding.getRoot());
        setTitle(getString(R.string.developer_app));
        initModels();
    }

    private void initModels()
    {
        // Each model is built and then assigned to its binding variable; a model that is not set
        // on the binding is invisible to the layout's expressions.
        wnsEnvModel = new WnsEnvViewModel(binding);
        binding.setWnsEnvViewModel(wnsEnvModel);
        devEnvModel = new DevEnvViewModel(binding);
        binding.setDevEnvViewModel(devEnvModel);
        avsdkEnvModel = new avsdkEnvViewModel(binding);
        binding.setAvsdkEnvViewModel(avsdkEnvModel);
        payEnvModel = new PayEnvViewModel(binding);
        binding.setPayEnvViewModel(payEnvModel);
        reactModeModel = new ReactModeModel(binding);
        binding.setReactModeModel(reactModeModel);
        reactNativeDevModel = new ReactNativeDevMode(binding);
        binding.setReactNativeDevMode(reactNativeDevModel);
        httpSwitchModel = new HttpSwitchViewModel(binding);
        binding.setHttpSwitchViewModel(httpSwitchModel);
        forbiddenWebModel = new ForbiddenWebViewModel(binding);
        binding.setForbiddenWebViewModel(forbiddenWebModel);
        webViewProxyModel = new WebViewProxyViewModel(binding);
        binding.setWebViewProxyViewModel(webViewProxyModel);
        performanceModel = new PerformanceViewModel(binding);
        binding.setPerformanceViewModel(performanceModel);
        webDebugInfoModel = new WebDebugInfoViewModel(binding);
        binding.setWebDebugInfoViewModel(webDebugInfoModel);
        fpsModel = new FPSViewModel(binding);
        binding.setFpsViewModel(fpsModel);
        yaoyiyaoModel = new YaoyiyaoModel(binding);
        binding.setYaoyiyaoModel(yaoyiyaoModel);
        dataReportCheckModel = new DataReportCheckModel(binding);
        binding.setDataReportCheckModel(dataReportCheckModel);
        // Takes the activity instead of the binding; this is the model onDestroy releases, so
        // replacing it must keep that call.
        otherModel = new OtherViewModel(this);
        binding.setOtherViewModel(otherModel);
        commonTestModel = new CommonTestViewModel(binding);
        binding.setCommonTestViewModel(commonTestModel);

        // Built from the activity, like otherModel, but no release call follows for it in
        // onDestroy.
        mediaPerformanceModel = new MediaPerformanceModel(this);
        binding.setMediaPerformanceModel(mediaPerformanceModel);
        // The only model given both the binding and the activity.
        pushAllModel = new PushAllModel(binding, this);
        binding.setPushAllModel(pushAllModel);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Runs after the superclass teardown; initModels assigns otherModel during onCreate, so it
        // is set by the time this runs.
        otherModel.release();
    }
}
