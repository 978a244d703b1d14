/*
 * Uses reflection to swap the framework's preloaded drawable and color caches for empty sparse
 * arrays, saving the originals in static fields so restoreSkinEngine can put them back. The two
 * methods must alternate. isSkinDisabled makes a second disable a no-op, so the saved originals
 * are not overwritten by empty arrays. It also makes restore a no-op unless a disable completed.
 * From Android N, the caches are reached through Resources.mResourcesImpl, whose class or
 * superclass declares them. Earlier versions read them from Resources directly. Any reflection
 * failure is logged and leaves the flag unchanged.
 */
package com.tencent.now.app.misc.ui;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;
import android.util.LongSparseArray;
import android.util.SparseArray;

import com.tencent.component.core.log.LogUtil;

import java.lang.reflect.Field;

/**
 * 临时替换Resources中预加载的Drawable和颜色缓存，之后可恢复原值
 */
public class AntiSkinEngine {

    /**
     * True only after a disable ran to its end without an exception. Restore clears it.
     */
    private static boolean isSkinDisabled = false;

    /**
     * Selects the ResourcesImpl lookup path for API 24 and up.
     */
    static boolean isNougatOrLater = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N);

    //    sPreloadedDrawables
    private static Object savedPreloadedDrawables;

    //    24 以上为sPreloadedComplexColors，否则为sPreloadedColorStateLists
    private static Object savedPreloadedComplexColors;

    /**
     * Filled only by the fallback path that uses mPreloadedColorStateLists, when the normal color
     * field lookup fails.
     */
    private static Object savedPreloadedColorStateLists; //有sPreloadedColorStateLists时为null

    public static void disableSkinEngine(Context context) {
        LogUtil.info("AntiSkinEngine", "in");

        if (!isSkinDisabled) {
            try {
                Field field = null;


                //修改 sPreloadedDrawables
                Object resourcesImpl = null; //android N后有效
                if (isNougatOrLater) {
                    Field fieldmPly = Resources.class.getDeclaredField("mResourcesImpl");
                    fieldmPly.setAccessible(true);
                    resourcesImpl = fieldmPly.get(context.getResources());
                    LogUtil.info("AntiSkinEngine",
                            "mResourcesImpl = " + fieldmPly + "implobj=" + resourcesImpl);

                    try {
                        // Tries the runtime class first and falls back to its superclass when the
                        // field is declared one level up.
                        field = resourcesImpl.getClass().getDeclaredField(
                                "sPreloadedDrawables");
                    } catch (NoSuchFieldException e) {
                        field = resourcesImpl.getClass().getSuperclass().getDeclaredField(
                                "sPreloadedDrawables");
                    }

                    field.setAccessible(true);
                    savedPreloadedDrawables = field.get(resourcesImpl); //保存原值
                } else {
                    field = Resources.class.getDeclaredField("sPreloadedDrawables");
                    field.setAccessible(true);
                    savedPreloadedDrawables = field.get(null); //保存原值
                }

                LogUtil.info("AntiSkinEngine", "run");
                // An array-typed cache is replaced by a two-slot array, whose slots stay null
                // below JELLY_BEAN. A non-array cache becomes a single empty LongSparseArray,
                // except on the pre-N path below JELLY_BEAN, where it is left untouched.
                if (field.getType().isArray()) {
                    //不同系统版本下,sPreloadedDrawables的存储结构不同
                    LongSparseArray[] array = new LongSparseArray[2];
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        array[0] = new LongSparseArray<Object>();
                        array[1] = new LongSparseArray<Object>();
                    }
                    if (isNougatOrLater && resourcesImpl != null) {
                        field.set(resourcesImpl, array);
                    } else {
                        field.set(null, array);
                    }
                } else {
                    if (isNougatOrLater && resourcesImpl != null) {
                        field.set(resourcesImpl, new LongSparseArray<Object>());
                    } else {
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            field.set(null, new LongSparseArray<Object>());
                        }
                    }
                }



                //修改 sPreloadedColorStateLists
                try { //sPreloadedColorStateLists 字段如果找不到会抛异常
                    if (isNougatOrLater) {
                        try {
                            field = resourcesImpl.getClass().getDeclaredField(
                                    "sPreloadedComplexColors");
                        } catch (NoSuchFieldException e) {
                            field = resourcesImpl.getClass().getSuperclass().getDeclaredField(
                                    "sPreloadedComplexColors");
                        }
                        field.setAccessible(true);
                        // The cast throws ClassCastException if the cache is not a
                        // LongSparseArray. That sends control to the fallback catch below, just
                        // like a missing field.
                        savedPreloadedComplexColors = (LongSparseArray) field.get(resourcesImpl);
                    } else {
                        field = Resources.class.getDeclaredField("sPreloadedColorStateLists");
                        field.setAccessible(true);
                        savedPreloadedComplexColors = field.get(null);
                    }

                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        // Writes with a null target, as for a static field. The write is skipped
                        // below JELLY_BEAN.
                        field.set(null, new LongSparseArray<Object>());
                    }
                } catch (Exception e) {
                    // Fallback path. The original goes into savedPreloadedColorStateLists instead.
                    // The current value's type decides whether an empty SparseArray or
                    // LongSparseArray replaces it, and any other type is left as it is.
                    field = Resources.class.getDeclaredField("mPreloadedColorStateLists");
                    field.setAccessible(true);
                    savedPreloadedColorStateLists = field.get(null);

                    Object obj = field.get(context.getResources());
                    if (obj instanceof SparseArray) {
                        field.set(null, new SparseArray<Object>());
                    } else if (obj instanceof LongSparseArray) {

                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            field.set(null, new LongSparseArray<Object>());
                        }
                    }
                }

                // Set only after every replacement succeeded. An exception in the fallback reaches
                // the outer catch and leaves the flag false.
                isSkinDisabled = true;
            } catch (Exception e) {
                Log.e("AntiSkinEngine", "异常", e);
            }
        }
    }

    public static void restoreSkinEngine() {
        LogUtil.info("restoreSkinEngine", "in");
        if (isSkinDisabled) {
            try {

                Field field = null;

                //修改 sPreloadedDrawables
                Object resourcesImpl = null; //android N后有效
                if (isNougatOrLater) {
                    Field fieldmPly = Resources.class.getDeclaredField("mResourcesImpl");
                    fieldmPly.setAccessible(true);
                    // Resources.getSystem() only supplies a ResourcesImpl instance for finding the
                    // field's declaring class. The value is written with a null target, which
                    // reflection accepts only for a static field.
                    resourcesImpl = fieldmPly.get(Resources.getSystem());
                    try {
                        field = resourcesImpl.getClass().getDeclaredField(
                                "sPreloadedDrawables");
                    } catch (NoSuchFieldException e) {
                        field = resourcesImpl.getClass().getSuperclass().getDeclaredField(
                                "sPreloadedDrawables");
                    }

                    field.setAccessible(true);
                    field.set(null, savedPreloadedDrawables);
                } else {
                    field = Resources.class.getDeclaredField("sPreloadedDrawables");
                    field.setAccessible(true);
                    field.set(null, savedPreloadedDrawables);
                }


                LogUtil.info("restoreSkinEngine", "run");

                //修改 sPreloadedColorStateLists
                try { //sPreloadedColorStateLists 字段如果找不到会抛异常
                    if (isNougatOrLater) {
                        try {
                            field = resourcesImpl.getClass().getDeclaredField(
                                    "sPreloadedComplexColors");
                        } catch (NoSuchFieldException e) {
                            field = resourcesImpl.getClass().getSuperclass().getDeclaredField(
                                    "sPreloadedComplexColors");
                        }
                    } else {
                        field = Resources.class.getDeclaredField("sPreloadedColorStateLists");
                    }
                    field.setAccessible(true);
                    // Puts back the saved color cache. If the field cannot be found, the catch
                    // restores mPreloadedColorStateLists from its separate saved value.
                    field.set(null, savedPreloadedComplexColors);
                } catch (Exception e) {
                    field = Resources.class.getDeclaredField("mPreloadedColorStateLists");
                    field.setAccessible(true);
                    field.set(null, savedPreloadedColorStateLists);
                }
                // Clearing the flag lets the next disable capture fresh originals.
                isSkinDisabled = false;
            } catch (Exception e) {
                Log.e("AntiSkinEngine", "异常", e);
            }
        }
    }
}
