/*
 * Process-wide facade over the beauty renders. Callers use the singleton, and most calls go to
 * currentRender, which ChangeBeautyMode sets to the OpenSdkBeautyRender singleton for every
 * requested mode. Support checks combine loadPtuLibrary, API level 17 or higher, AVConfig switches
 * and the room permission. Because loadPtuLibrary returns false, ptuLoaded and supportsPtu stay
 * false and the fallback path runs. Type-1 frames bypass rendering and go straight to the stored
 * listener, while the setters write SystemDictionary entries before delegating.
 */
package com.tencent.mediasdk.opensdk.videoBeauty;

import android.os.Build;

import com.tencent.mediasdk.common.Logger;
import com.tencent.mediasdk.interfaces.IAVFrame;
import com.tencent.mediasdk.interfaces.IBeautyRender;
import com.tencent.mediasdk.interfaces.IStreamPacket;
import com.tencent.mediasdk.nowsdk.tools.AVConfig;
import com.tencent.mediasdk.nowsdk.video.SystemDictionary;
import com.tencent.mediasdk.opensdk.AVRoomManager;
import com.tencent.mediasdk.opensdk.VFrame;

public class BeautyRenderWrapper implements IBeautyRender
{
    public int    beautyMode;
    IStreamPacket outputListener;
    private OpenSdkBeautyRender openSdkRender;
    private int                 previousBeautyMode;
    private static BeautyRenderWrapper instance;
    private BaseBeautyRender currentRender;
    private boolean supportsPtu;
    private boolean ptuLoaded;

    private BeautyRenderWrapper()
    {
        beautyMode         = 0;
        previousBeautyMode = 0;
        openSdkRender = null;
        currentRender = null;
        supportsPtu   = false;
        ptuLoaded     = false;

        // This must be assigned before ChangeBeautyMode, which calls setOutputEnabled on it and
        // would throw NullPointerException on null.
        openSdkRender = OpenSdkBeautyRender.getInstance();
        ChangeBeautyMode(0);
        // Runs while outputListener is still null, so the fallback gives openSdkRender a null
        // listener until setOnOutputListener is called.
        checkPtuSupport();
    }

    public static BeautyRenderWrapper getInstance()
    {
        if (instance == null) {
            instance = new BeautyRenderWrapper();
        }
        return instance;
    }

    public boolean checkPtuLoaded()
    {
        checkPtuSupport();
        return ptuLoaded;
    }

    public boolean IsSupportPtuBeautyRender()
    {
        Logger.info("AVRoom.BeautyRenderWrapper", "  IsSupportPtuBeautyRender");
        checkPtuSupport();
        return supportsPtu;
    }

    /**
     * True only on API 17 or higher, with PTU beauty enabled in AVConfig and the room permission
     * granted. The permission is queried and logged before the config switch is read.
     */
    private boolean isConfigSupported()
    {
        Logger.info("AVRoom.BeautyRenderWrapper", "  IsConfigSupportBeautyRender");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            boolean hasPermission = AVRoomManager.getInstance().hasPtuBeautyPermission();
            Logger.info("AVRoom.BeautyRenderWrapper", " hasPtuBeautyPermission=" + hasPermission);

            if (AVConfig.isPtuBeautyEnabled()) {
                return hasPermission;
            }
        }
        return false;
    }

    private boolean isVideoFilterConfigured()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return AVConfig.isPtuVideoFilterEnabled();
        }
        return false;
    }

    /**
     * Measures and logs the load time, but nIsLoadOK is never set to true, so the method returns
     * false and logs roughly 0ms.
     */
    public boolean loadPtuLibrary()
    {
        long startTime = System.currentTimeMillis();
        boolean nIsLoadOK = false;
        Logger.info("AVRoom.BeautyRenderWrapper", "loadLibrary use time=" + (System.currentTimeMillis() - startTime) + "ms nIsLoadOK=" + nIsLoadOK);
        return nIsLoadOK;
    }

    private boolean checkPtuSupport()
    {
        // A positive result is cached. A negative one is recomputed on each call, which fetches
        // the singleton render again and reapplies the current listener.
        if (supportsPtu) {
            return supportsPtu;
        }
        if (loadPtuLibrary())
        {
            ptuLoaded = true;
            supportsPtu = isConfigSupported();
            Logger.info("AVRoom.BeautyRenderWrapper", "CheckIsSupportPtuBeautyRender   mIsSupport=" + supportsPtu);
        }
        else
        {
            supportsPtu = false;
        }
        if (!supportsPtu)
        {
            Logger.info("AVRoom.BeautyRenderWrapper", "PtuBeautyRender Is not Support!!!!!!!!!!!!!");

            openSdkRender = OpenSdkBeautyRender.getInstance();
            openSdkRender.setOnOutputListener(outputListener);
        }
        return supportsPtu;
    }

    public void initRender(int aVideoWidth, int aVideoHeight)
    {
        Logger.info("AVRoom.BeautyRenderWrapper", "init   aVideoWidth=" + aVideoWidth + " aVideoHeight=" + aVideoHeight);

        openSdkRender.initWithSize(aVideoWidth, aVideoHeight);
    }

    /**
     * OpenSdkBeautyRender inherits the empty release from BaseBeautyRender, so this call has no
     * effect on the render.
     */
    public void resetRender()
    {
        openSdkRender.release();
    }

    public boolean IsUsePtuBeautyRender()
    {
        // Because ChangeBeautyMode always stores 0, this returns false after construction.
        if (beautyMode == 1) {
            return true;
        }
        return false;
    }
    
    public void ChangeBeautyMode(int mode)
    {
        // Only the OpenSdk render is available, so every mode falls back to it
        if (mode == 1)
        {
            Logger.info("AVRoom.BeautyRenderWrapper", "ChangeBeautyMode Error mPtuBeautyRender=null");
        }
        // Whatever mode was requested, the wrapper settles on mode 0 with the OpenSdk render,
        // output enabled and the "beauty" dictionary entry set to 0.
        this.beautyMode = 0;
        this.openSdkRender.setOutputEnabled(true);
        this.currentRender = this.openSdkRender;
        SystemDictionary.instance().set("beauty", 0);
    }
    
    public void cut()
    {
        this.currentRender.cut();
    }
    
    public boolean changeVideoFilter(String materialPath)
    {
        if (!isVideoFilterConfigured())
        {
            Logger.info("AVRoom.BeautyRenderWrapper", "IsConfigSupportPtuVideoFilters is false");
            return false;
        }
        Logger.info("AVRoom.BeautyRenderWrapper", "start changeVideoFilter materialpath = " + materialPath);
        // A null path drops the filter. The previous mode is restored only when the library has
        // loaded, the current mode is 1 and the saved mode differs from it; otherwise nothing
        // changes, and true is still returned.
        if (materialPath == null)
        {
            if ((this.ptuLoaded) && (this.beautyMode == 1) && (this.previousBeautyMode != this.beautyMode)) {
                ChangeBeautyMode(this.previousBeautyMode);
            }
        }
        else
        {
            if (!this.ptuLoaded)
            {
                Logger.info("AVRoom.BeautyRenderWrapper", "ptu lib load error");
                return false;
            }
            Logger.info("AVRoom.BeautyRenderWrapper", "ChangeBeautyMode  ptu beauty");
            // Saves the mode to restore on a later null path, then requests mode 1, which
            // ChangeBeautyMode turns into mode 0.
            this.previousBeautyMode = this.beautyMode;
            ChangeBeautyMode(1);
        }
        Logger.info("AVRoom.BeautyRenderWrapper", "end changeVideoFilter materialpath = " + materialPath);
        return true;
    }
    
    public boolean draw(IAVFrame mask)
    {
        // Any IAVFrame that is not a VFrame throws ClassCastException here. A null frame skips the
        // pass-through and reaches currentRender, which returns true for null.
        VFrame frame = (VFrame)mask;
        // Frames of type 1 are passed straight to the output without beauty processing
        if ((frame != null) && (frame.frameType == 1))
        {
            if (this.outputListener != null) {
                this.outputListener.onDataArrived(mask);
            }
            return true;
        }
        return this.currentRender.draw(mask);
    }
    
    public boolean setBeautyFace(float value)
    {
        // The key is written here and again by BaseBeautyRender.setBeautyFace inside the delegate,
        // so the dictionary ends up holding the truncated value.
        SystemDictionary.instance().set("whiten", (long)value);
        return this.currentRender.setBeautyFace(value);
    }
    
    public boolean setClearFace(float value)
    {
        SystemDictionary.instance().set("smooth", (long)value);
        return this.currentRender.setClearFace(value);
    }
    
    public void setOnOutputListener(IStreamPacket output)
    {
        Logger.info("AVRoom.BeautyRenderWrapper", "setOnOutputListener   data=" + output);
        this.outputListener = output;
        // The wrapper keeps the listener for pass-through frames, and openSdkRender needs its own
        // copy to emit processed frames.
        this.openSdkRender.setOnOutputListener(output);
    }
    
    public void setupCosmeticsLevel(int type, int level)
    {
        Logger.info("AVRoom.BeautyRenderWrapper", "setupCosmeticsLevel   type=" + type + " level=" + level);
        this.currentRender.setupCosmeticsLevel(type, level);
    }
    
    public BaseBeautyRender getCurrentRender()
    {
        return this.currentRender;
    }
    
    public void onResume()
    {
        this.currentRender.onResume();
    }
    
    public void onPause()
    {
        this.currentRender.onPause();
    }
}
