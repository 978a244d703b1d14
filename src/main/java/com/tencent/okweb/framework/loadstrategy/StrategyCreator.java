package com.tencent.okweb.framework.loadstrategy;

import com.tencent.okweb.framework.core.adapter.BaseWebAdapter;

/**
 * Gives the strategy an adapter loads its web view and pages with.
 */
public interface StrategyCreator {
    BaseStrategy createStrategy(BaseWebAdapter adapter);
}
