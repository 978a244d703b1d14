package com.tencent.ilivesdk.uicustomservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.ilive.uicomponent.UIOuter;
import com.tencent.ilive.uicomponent.custom.ability.BaseUICustom;

import java.util.List;

/**
 * The host's customisations of SDK components, looked up per component and per tag.
 */
public interface UICustomServiceInterface extends ServiceBaseInterface {
    List<BaseUICustom> getCustomList(Class<? extends UIOuter> uiClass);

    /**
     * The customisation of uiClass with the tag, if it is of customClass; else null.
     */
    <T extends BaseUICustom> T getCustom(Class<? extends UIOuter> uiClass, String tag, Class<T> customClass);
}
