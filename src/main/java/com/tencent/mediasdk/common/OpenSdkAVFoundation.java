/*
 * Delegates all media roles to one wrapper object created by reflection from a class name, so that
 * class only has to be present at run time. Each getter returns the wrapper when it implements the
 * requested interface and null otherwise, including when construction failed. The link-mic manager
 * and the SDK version are fetched by reflective method calls that return null on any error.
 */
package com.tencent.mediasdk.common;

import com.tencent.mediasdk.interfaces.IDeviceManager;
import com.tencent.mediasdk.interfaces.ILinkMicManager;
import com.tencent.mediasdk.interfaces.IReceiverManager;
import com.tencent.mediasdk.interfaces.ISenderManager;

import java.lang.reflect.Method;

class OpenSdkAVFoundation extends AVMediaFoundation {

    protected Object openSdkWrapper = null;

    OpenSdkAVFoundation(){
        try {
            // Needs a public no-argument constructor. Any failure here leaves openSdkWrapper null
            // and skips applyAVConfig, so every getter then returns null.
            openSdkWrapper = Class.forName("com.tencent.mediasdk.opensdk.Wrapper").getConstructor().newInstance();
            Logger.info("AVFoundationForOpenSdk" , "aabbcc  new AVFoundationForOpenSdk loadAVConfig ");
            applyAVConfig();
        } catch (Exception e) {
            if (e != null )
            {
                Logger.error( "AVFoundationForOpenSdk",  "" + e.getMessage());
            }
            Logger.error("AVFoundationForOpenSdk", "create AVFoundationForOpenSdk error");

        }
    }

    @Override
    protected void applyAVConfig() {

        // Without a profile, only a log line is written. Otherwise the wrapper loads its own
        // configuration, and only if it implements ISenderManager.
        if (profile == null) {
            Logger.info("AVFoundationForOpenSdk", "aabbcc   loadAVConfig AVMediaFoundation.mProfile= null");
        }
        else if (openSdkWrapper != null && openSdkWrapper instanceof ISenderManager) {
            ((ISenderManager)openSdkWrapper).loadAVConfig();
        }
    }

    @Override
    public IReceiverManager getReceiverManager() {
        return openSdkWrapper != null && openSdkWrapper instanceof IReceiverManager ? (IReceiverManager) openSdkWrapper : null;
    }

    @Override
    public ISenderManager getSenderManager() {
        return openSdkWrapper != null && openSdkWrapper instanceof ISenderManager ? (ISenderManager) openSdkWrapper : null;
    }

    @Override
    public IDeviceManager getDeviceManager() { return openSdkWrapper != null && openSdkWrapper instanceof IDeviceManager ? (IDeviceManager) openSdkWrapper : null;
    }

    @Override
    public ILinkMicManager getLinkMicManager() {

        // Looks up getLinkManager on each call. A missing method, a failed cast or a null wrapper
        // all end in the catch blocks and a null result.
        try {
            Class openSdkWrapperClz = Class.forName("com.tencent.mediasdk.opensdk.Wrapper");
            Method getLinkManager = openSdkWrapperClz.getMethod("getLinkManager");
            return (ILinkMicManager) getLinkManager.invoke(openSdkWrapper);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getSdkVersion() {

        try {
            Class openSdkWrapperClz = Class.forName("com.tencent.mediasdk.opensdk.Wrapper");
            Method getVersion = openSdkWrapperClz.getMethod("getAVSdkVer");
            // A null return from getAVSdkVer makes toString throw; that exception is caught, so
            // callers get null.
            return getVersion.invoke(openSdkWrapper).toString();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
