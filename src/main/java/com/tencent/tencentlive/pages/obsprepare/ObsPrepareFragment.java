/*
 * Builds the OBS prepare page's context and modules: the biz context takes program id and source
 * from the launching activity's intent, and createBizModules merges ObsPrepareConfig into the
 * modules factory before building the modules for this page type.
 */
package com.tencent.tencentlive.pages.obsprepare;

import android.os.Bundle;

import com.tencent.ilive.base.bizmodule.BizModuleContext;
import com.tencent.ilive.base.bizmodule.BootBizModules;
import com.tencent.ilive.base.page.fragment.LiveTemplateFragment;
import com.tencent.tencentlive.pages.livestart.ECLiveStartBizContext;

public class ObsPrepareFragment extends LiveTemplateFragment {

    public ECLiveStartBizContext bizContext;


    @Override
    public BizModuleContext createBizModuleContext() {
        bizContext = new ECLiveStartBizContext();
        bizContext.programId = getActivity().getIntent().getStringExtra("program_id");
        bizContext.source = getActivity().getIntent().getStringExtra("source");
        return bizContext;
    }

    @Override
    public void onCreateBizModules() {

    }

    public ObsPrepareBizModules obsPrepareModules;
    @Override
    public BootBizModules createBizModules() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation_landscape", false);
        ObsPrepareConfig config = new ObsPrepareConfig();
        getBizModulesFactory().getModulesConfig().merge(config.getBizModulesConfig());
        // The cast requires pageType to resolve to ObsPrepareBizModuleBuilder through the merged
        // config.
        obsPrepareModules = (ObsPrepareBizModules) getBizModulesFactory().createBizModules(pageType, bundle);
        return obsPrepareModules;
    }

}
