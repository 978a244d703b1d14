/*
 * Models a node in a media-processing tree. createElement builds an element by reflection from a
 * configuration map. Lifecycle calls (start, stop, pause, resume, destroy) recurse through
 * mChildList. Data moves separately: input runs doProcess and, on a nonzero result, postOutputData
 * hands the output buffer to every element in mDestList. Both lists are mutated under the atomic
 * monitor.
 */
package com.tencent.pe.core;

import com.tencent.base.LogUtils;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;

public class MediaElement extends MediaBase {
    public static final String TAG = "MediaPE|MediaElement";
    //element type
    public String mElementType = "";
    //createElement
    public static MediaElement createElement(HashMap<String, Object> mediaInfoDictionary) {
        String strClassName = "";
        String elementType = "";
        try {
            strClassName = (String)mediaInfoDictionary.get("elementname");
            elementType = (String)mediaInfoDictionary.get("elementtype");
            @SuppressWarnings("unchecked")
            Class<MediaElement> objClass = (Class<MediaElement>) Class.forName("" + elementType);
            Constructor<?> objConstructor = objClass.getConstructor(new Class<?>[] {});
            final  MediaElement classObj = (MediaElement)(objConstructor.newInstance(new Object[] {}));
            classObj.name = strClassName;
            classObj.mElementType = elementType;
            LogUtils.getLogger().info(TAG, " ->createElement().strClassName=" + strClassName + " .ClassType=" + elementType + ".");
            return classObj;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            LogUtils.getLogger().error(TAG, "->createElement().strClassName=" + strClassName+ " .ClassType=" + elementType + ".error_message:" + e.getLocalizedMessage());
        }  catch (Exception e) {
            LogUtils.getLogger().error(TAG, "->createElement().strClassName=" + strClassName+ " .ClassType=" + elementType + " .error_message:" + e.getLocalizedMessage());
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Children only receive lifecycle calls; destination elements only receive output buffers from
     * postOutputData.
     */
    public ArrayList<MediaElement> mChildList = new ArrayList<MediaElement>();
    public ArrayList<MediaElement> mDestList = new ArrayList<MediaElement>();

    private void destoryMediaBaseDictionary() {
        if (mediaBaseDictionary != null) {
            mediaBaseDictionary.clear();
        }
        LogUtils.getLogger().info(TAG, "->destoryMediaBaseDictionary().");
    }
    /////////////////////子元素操作
    // lock for the child and destination lists
    public final Integer atomic = 0;

    public MediaElement() {

    }

    /**
     * 添加子节点
     *
     * @param childElement
     *            子节点
     */
    public void addChildElement(MediaElement childElement) {
        if (null == childElement) {
            return;
        }
        synchronized (atomic) {
            if (childElement != null) {
                mChildList.add(childElement);
                childElement.setParent(this);
            }
        }
        LogUtils.getLogger().info(TAG, "mChildList->addChildElement(element{}", childElement);
    }

    // 添加目的子元素
    public void addDestElement(MediaElement childElement) {
        synchronized (atomic) {
            if (childElement != null) {
                mDestList.add(childElement);
                childElement.setParent(this);
                LogUtils.getLogger().info(TAG, "->addDestElement(element: " + childElement.getElementType() + " )");
            }
        }
    }

    /**
     * Iterates children without taking the lock and returns true whatever the children return;
     * start, pause and resume follow the same pattern.
     */
    public boolean stop() {
        for (MediaElement sub : mChildList) {
            sub.stop();
        }
        LogUtils.getLogger().info(TAG, "->stop().");
        return true;
    }

    public boolean start() {
        for (MediaElement sub : mChildList) {
            sub.start();
        }
        LogUtils.getLogger().info(TAG, "->start().");
        return true;
    }

    public boolean pause() {
        for (MediaElement sub : mChildList) {
            sub.pause();
        }
        LogUtils.getLogger().info(TAG, "->pause().");
        return true;
    }

    /**
     * Destroys children first, then clears this element's own dictionary.
     */
    public boolean destroy() {
        for (MediaElement sub : mChildList) {
            sub.destroy();
        }
        destoryMediaBaseDictionary();
        LogUtils.getLogger().info(TAG, "->destroy().");
        return true;
    }

    public boolean resume() {
        for (MediaElement sub : mChildList) {
            sub.resume();
        }
        LogUtils.getLogger().info(TAG, "->resume().");
        return true;
    }


    /**
     * Returns null here; subclasses that expose data override it.
     */
    public MediaDictionary getData() {
        return null;
    }

    /**
     * Returns 0 here, which tells input that there is nothing to forward.
     */
    public int doProcess(MediaBuffer inputBuffer, MediaBuffer outputBuffer) {
        return 0;
    }

    /**
     * A fresh output buffer is filled by doProcess. With the base doProcess returning 0, input
     * returns 0 and destinations never see data; a subclass returning nonzero triggers forwarding,
     * and the result of postOutputData is returned.
     */
    public int input(MediaBuffer inputBuffer) {
        MediaBuffer outputBuffer = new MediaBuffer();
        if (doProcess(inputBuffer, outputBuffer) != 0) {
            return postOutputData(outputBuffer);
        }
        return 0;
    }

    /**
     * Copies the destination list under the lock, so elements added or removed during forwarding
     * do not disturb the loop. The same buffer object goes to every destination. The first nonzero
     * result stops the loop, skips the remaining destinations and returns -1. With no destinations
     * the result is 0.
     */
    public int postOutputData(MediaBuffer outputBuffer) {
        int nRtn = 0;
        ArrayList<MediaElement> dests;
        synchronized (atomic) {
            dests = new ArrayList<MediaElement>(mDestList);
        }
        for (MediaElement sub : dests) {
            nRtn = sub.input(outputBuffer);
            if (nRtn != 0) {
                LogUtils.getLogger().error(TAG, "->postOutputData(inputdata, outputdata).error");
                return -1;
            }
        }
        return nRtn;
    }

    /**
     * Clears the parent even when the element was not in the list.
     */
    public void removeChildElement(MediaElement childElement) {
        synchronized (atomic) {
            if (childElement != null) {
                mChildList.remove(childElement);
                childElement.setParent(null);
                LogUtils.getLogger().info(TAG, "->removeChildElement(element: " + childElement.getElementType() + " )");
            }
        }
    }

    public void removeDestElement(MediaElement childElement) {
        synchronized (atomic) {
            if (childElement != null) {
                mDestList.remove(childElement);
                childElement.setParent(null);
                LogUtils.getLogger().info(TAG, "->removeDestElement(element: " + childElement.getElementType() + " )");
            }
        }
    }

    /**
     * Reads the size without taking the lock.
     */
    public int getDestElementNum() {
        return mDestList.size();
    }

    public String getElementType() {
        return mElementType;
    }

}
