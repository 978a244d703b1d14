/*
 * Keeps a fixed set of customisations and answers lookups on it. getCustomList filters by
 * component class with reference equality, so a subclass of the component does not match.
 * getCustom then narrows that result by tag and by type. attachContext and onDestroy do nothing.
 */
package com.tencent.ilivesdk.uicustomservice;

import android.content.Context;

import com.tencent.ilive.sharecomponent_interface.ShareDialogUICustoms;
import com.tencent.ilive.uicomponent.UIOuter;
import com.tencent.ilive.uicomponent.custom.ability.BaseUICustom;
import com.tencent.ilivesdk.uicustomservice_interface.UICustomServiceInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The customisations of SDK components: those the SDK declares (the share dialog's channel icons,
 * ShareDialogUICustoms), looked up by component and by tag.
 */
public class UICustomService implements UICustomServiceInterface {
    /**
     * Copied into an ArrayList so the list can grow or shrink at runtime; the list from
     * Arrays.asList alone has a fixed size.
     */
    public final List<BaseUICustom> customs = new ArrayList<BaseUICustom>(Arrays.asList(
            ShareDialogUICustoms.qqIconCustom, ShareDialogUICustoms.qzoneIconCustom,
            ShareDialogUICustoms.wechatIconCustom, ShareDialogUICustoms.momentsIconCustom,
            ShareDialogUICustoms.sinaIconCustom));

    @Override
    public void attachContext(Context c) {
    }

    @Override
    public List<BaseUICustom> getCustomList(Class<? extends UIOuter> uiClass) {
        // A new list on each call, so callers can change it without touching customs; it is empty
        // when nothing matches.
        List<BaseUICustom> list = new ArrayList<>();
        for (BaseUICustom custom : customs) {
            if (custom.uiClass == uiClass) {
                list.add(custom);
            }
        }
        return list;
    }

    @Override
    public <T extends BaseUICustom> T getCustom(Class<? extends UIOuter> uiClass, String tag, Class<T> customClass) {
        for (BaseUICustom custom : getCustomList(uiClass)) {
            // A custom with a null tag never matches, even when tag is null. The first match in
            // list order wins.
            if (custom.getTag() != null && custom.getTag().equals(tag) && customClass.isInstance(custom)) {
                return customClass.cast(custom);
            }
        }
        return null;
    }

    @Override
    public void onDestroy() {
    }
}
