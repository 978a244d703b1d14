package com.tencent.mediasdk.common;

import com.tencent.mediasdk.interfaces.IDeviceManager;
import com.tencent.mediasdk.interfaces.ILinkMicManager;
import com.tencent.mediasdk.interfaces.IReceiverManager;
import com.tencent.mediasdk.interfaces.ISenderManager;

/**
 * Entry of program N's media SDK. Each SDK type has one foundation, made on first use:
 * 0 the built-in Now SDK, 1 the open SDK, 2 RTMP, 3 the TXC (FLV) player; other types have none.
 * The type last asked for is kept in sdkType. The AV profile given to init is applied to every
 * foundation made so far and to those made later.
 */
public abstract class AVMediaFoundation {
    public static final int SDK_NOW = 0;
    public static final int SDK_OPEN = 1;
    public static final int SDK_RTMP = 2;
    public static final int SDK_TXC = 3;

    public static int sdkType = SDK_OPEN;
    public static int beautyValue;
    public static int clearValue;

    protected static String profile;

    private static final AVMediaFoundation[] foundations = new AVMediaFoundation[4];

    public static synchronized void init(String avProfile) {
        profile = avProfile;
        for (AVMediaFoundation foundation : foundations) {
            if (foundation != null) {
                foundation.applyAVConfig();
            }
        }
    }

    public static synchronized AVMediaFoundation getInstance(int type) {
        if (type < 0 || type >= foundations.length) {
            Logger.error("AVMediaFoundation", "unknown sdk type " + type);
            return null;
        }
        sdkType = type;
        if (foundations[type] == null) {
            foundations[type] = create(type);
            if (foundations[type] != null && type != SDK_OPEN && profile != null) {
                foundations[type].applyAVConfig();
            }
        }
        return foundations[type];
    }

    /**
     * Foundations are made by class name, as the open SDK's wrapper is: an SDK whose classes are
     * not in the build has no foundation.
     */
    private static AVMediaFoundation create(int type) {
        String name;
        Object[] args = new Object[0];
        Class<?>[] types = new Class<?>[0];
        switch (type) {
            case SDK_NOW:
                name = "NowAVFoundation";
                break;
            case SDK_OPEN:
                name = "OpenSdkAVFoundation";
                break;
            case SDK_RTMP:
                name = "RtmpAVFoundation";
                args = new Object[]{false};
                types = new Class<?>[]{boolean.class};
                break;
            default:
                name = "TxcAVFoundation";
                break;
        }
        try {
            java.lang.reflect.Constructor<?> constructor =
                    Class.forName("com.tencent.mediasdk.common." + name).getDeclaredConstructor(types);
            constructor.setAccessible(true);
            return (AVMediaFoundation) constructor.newInstance(args);
        } catch (Exception e) {
            Logger.error("AVMediaFoundation", "no foundation for sdk type " + type + ": " + e);
            return null;
        }
    }

    protected void applyAVConfig() {
    }

    public abstract IReceiverManager getReceiverManager();

    public ISenderManager getSenderManager() {
        return null;
    }

    public abstract IDeviceManager getDeviceManager();

    public ILinkMicManager getLinkMicManager() {
        return null;
    }

    public abstract String getSdkVersion();
}
