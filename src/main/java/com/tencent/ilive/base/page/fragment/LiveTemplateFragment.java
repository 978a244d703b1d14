package com.tencent.ilive.base.page.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tencent.ilive.base.bizmodule.BizModuleContext;
import com.tencent.ilive.base.bizmodule.BizModulesFactory;
import com.tencent.ilive.base.bizmodule.BootBizModules;
import com.tencent.ilive.base.component.ComponentFactory;
import com.tencent.ilive.base.event.ModuleEvent;

/**
 * The content of a page. onCreate makes the page's context and boot modules, initBizModules
 * creates the modules in the page's views, and the page's lifecycle reaches every module through
 * its boot modules.
 */
public abstract class LiveTemplateFragment extends Fragment {
    public int pageType;
    public BizModuleContext bizModuleContext;
    public BootBizModules pageBootModules;
    public ComponentFactory componentFactory = new ComponentFactory();
    public BizModulesFactory bizModulesFactory = new BizModulesFactory();

    public abstract BizModuleContext createBizModuleContext();

    /**
     * The page's boot modules, made by getBizModulesFactory for pageType once the page's config is
     * merged in.
     */
    public abstract BootBizModules createBizModules();

    /**
     * Called once the boot modules exist, before their modules are created.
     */
    public void onCreateBizModules() {
    }

    public ComponentFactory getComponentFactory() {
        return componentFactory;
    }

    public BizModulesFactory getBizModulesFactory() {
        return bizModulesFactory;
    }

    public ModuleEvent getModuleEvent() {
        return pageBootModules.getModuleEvent();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pageType = getArguments().getInt("page_type", pageType);
        }
        bizModuleContext = createBizModuleContext();
        pageBootModules = createBizModules();
        if (pageBootModules == null) {
            return;
        }
        pageBootModules.setBizModuleContext(bizModuleContext);
        pageBootModules.setComponentFactory(componentFactory);
        componentFactory.lifecycleOwner = this;
        onCreateBizModules();
        pageBootModules.lifecycleOwner = this;
        getLifecycle().addObserver(pageBootModules);
        getActivity().setRequestedOrientation(pageBootModules.getOrientation());
    }

    public void initBizModules() {
        pageBootModules.onCreate(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initBizModules();
        return pageBootModules.getRootView();
    }

    /**
     * True when a module used the back key.
     */
    public boolean onBackPressed() {
        return pageBootModules != null && pageBootModules.onBackPressed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (pageBootModules != null) {
            pageBootModules.onDeactivate();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyBizModules();
    }

    public void destroyBizModules() {
        if (pageBootModules != null) {
            pageBootModules.onDestroy();
        }
    }
}
