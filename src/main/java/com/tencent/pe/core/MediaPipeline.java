/*
 * Builds a pipeline of child elements from a nested configuration map, links elements to their
 * destination elements by name, and forwards lifecycle calls and data or description requests to
 * every child. elementWithBuildDictionary creates all named children in one pass and wires
 * destinations in a second pass, so a destination can name any sibling. Three flags track the
 * lifecycle: start sets start and resume, pause clears resume, resume sets it again, stop clears
 * both, and destroy stops, destroys the children and clears create, after which every lifecycle
 * call is refused. setDescription turns control keys into these same transitions and passes all
 * other keys to each child.
 */
package com.tencent.pe.core;

import com.tencent.base.LogUtils;
import com.tencent.pe.utils.MapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MediaPipeline extends MediaElement
{
    public static final String TAG = "MediaPE|MediaPipeline";
    /**
     * True only after start() succeeded on every child; stop() clears it, and pause, resume and
     * stop refuse to run while it is false.
     */
    public boolean start = false;
    /**
     * True while started and not paused: start or resume sets it, pause or stop clears it.
     */
    public boolean resume = false;
    /**
     * Begins true; destroy sets it false, after which start, stop, pause and resume all return
     * false at once.
     */
    public boolean create = true;

    /**
     * Filled from the "pipelinetype" key by elementWithBuildDictionary.
     */
    public String pipelineType;

    public MediaPipeline() {
    }

    public boolean build() {
        return true;
    }

    /**
     * Reads "elementtype" and "pipelinetype" with unchecked String casts, so a non-String value
     * throws ClassCastException; "elementname" is used only when it is a String, and
     * "childelement" is expected to be a list of element maps.
     */
    public static MediaPipeline elementWithBuildDictionary(HashMap<String, Object> dic) {
        Object obj = dic.get("elementtype");
        String elementType = null;
        if (obj != null) {
            elementType = (String)obj;
        }

        MediaPipeline pipe = new MediaPipeline();

        obj = dic.get("elementname");
        if (obj != null && (obj instanceof String)) {
            pipe.name = (String)obj;
        }

        pipe.type = elementType;
        obj = dic.get("pipelinetype");
        if (obj != null) {
            pipe.pipelineType = (String)obj;
        }


        // A missing "childelement" key leaves an empty list, so the pipeline is returned with no
        // children.
        obj = dic.get("childelement");
        ArrayList<HashMap<String, Object>> childeleArray = new ArrayList<>();
        if (obj != null) {
            childeleArray = (ArrayList<HashMap<String, Object>>)obj;
        }

        HashMap<String, MediaElement> element = new HashMap<>();
        // First pass: a child without "elementname" is created but neither registered nor added;
        // with duplicate names both are added, but the lookup map keeps only the later one.
        for (HashMap<String, Object> subDic : childeleArray) {
            MediaElement el = MediaElement.createElement(subDic);
            obj = subDic.get("elementname");
            LogUtils.getLogger().info(TAG, "MediaElement.createElement name=" + obj);

            if (obj != null) {
                element.put((String)obj, el);
                pipe.addChildElement(el);
            }
        }

        //每个element可以创建destelement
        for (HashMap<String, Object> subDic : childeleArray) {
            // Runs only after every child is registered, so a destination may name an element
            // listed later; "destelement" is a list of maps and every value in each map is treated
            // as a destination name.
            obj = subDic.get("destelement");
            ArrayList<HashMap<String, Object>> childDestArray;
            if (obj != null)
                childDestArray = (ArrayList<HashMap<String, Object>>) obj;
            else
                childDestArray = new ArrayList<>();

            for (HashMap<String, Object> destDic : childDestArray) {
                ArrayList<String> destAllValues = MapUtils.getValues(destDic);
                for (String destName : destAllValues) {
                    if (destName == null)
                        continue;

                    // Unknown names are skipped silently; e.g. children "cap" and "enc", with
                    // "cap" having destelement [{"out":"enc"}], end in cap.addDestElement(enc).
                    if (null == element.get(destName))
                        continue;

                    // The source is looked up by its own "elementname"; if that was missing, the
                    // lookup yields null and the destination is skipped.
                    obj = element.get(subDic.get("elementname"));
                    if (obj == null) {
                        continue;
                    }
                    MediaElement mediaElement = (MediaElement)obj;

                    obj = element.get(destName);
                    if (obj == null)
                        continue;

                    mediaElement.addDestElement((MediaElement)obj);
                }
            }
        }

        return pipe;
    }

    @Override
    public boolean destroy() {
        // Children are stopped before they are destroyed; if the pipeline was never started, stop
        // only logs an error and destruction still goes ahead.
        stop(); //先停止，再销毁元素

        // A second destroy only logs an error, since create is already false.
        if (create) {
            for (MediaElement subEle : mChildList) {
                if (!subEle.destroy()) {
                    LogUtils.getLogger().error(TAG, " pipeline destroy element error, element name = "
                            + subEle.name);
                }
            }
            // Emptying the list means later getData, getDescription and setDescription calls reach
            // no children.
            mChildList.clear();
            create = false;
        } else {
            LogUtils.getLogger().error(TAG, "pipeline has destroy");
        }
        LogUtils.getLogger().info(TAG, "pipeline destroy end");
        // Reports success even when a child's destroy failed, as those failures are only logged.
        return true;
    }

    @Override
    public MediaDictionary getData() {
        // The first non-null child dictionary becomes the result object itself, and later
        // children's entries are put into it, so a later child wins on equal keys; null when no
        // child returns data.
        MediaDictionary result = null;
        for (MediaElement ele : mChildList) {
            MediaDictionary dic = ele.getData();
            if (dic == null) {
                continue;
            }
            if (result == null) {
                result = dic;
            } else {
                result.putAll(dic);
            }
        }
        return result;
    }

    @Override
    public MediaDictionary getDescription(MediaArray elementArray) {
        // Same merge as getData: the first answering child's dictionary collects the rest, later
        // children overwrite equal keys, and null means no child answered.
        MediaDictionary result = null;
        for (MediaElement ele : mChildList) {
            MediaDictionary dic = ele.getDescription(elementArray);
            if (dic == null) {
                continue;
            }
            if (result == null) {
                result = dic;
            } else {
                result.putAll(dic);
            }
        }
        return result;
    }

    @Override
    public boolean pause() {
        // Pausing is allowed only when created, started and currently running; otherwise false is
        // returned and no child is touched.
        if (!create) {
            LogUtils.getLogger().error(TAG, " pipeline pause error, pipeline no create or destroyed, name = "
                    + name);
            return false;
        }

        if (!start) {
            LogUtils.getLogger().error(TAG, " pipeline pause error, no start , name = " + name);
            return false;
        }

        if (!resume) {
            LogUtils.getLogger().error(TAG, " pipeline pause error, has pause , name = " + name);
            return false;
        }

        // Every child is asked to pause even after one fails; resume is cleared only if all
        // succeed, so after a failure the pipeline still counts as running and pause can be called
        // again.
        boolean isSuccess = true;
        for (MediaElement ele : mChildList) {
            if (!ele.pause()) {
                LogUtils.getLogger().error(TAG, " element pause error , element name = "
                        + ele.name);
                if (isSuccess) {
                    isSuccess = false;
                }
            }
        }
        LogUtils.getLogger().info(TAG, "pipeline pause end");
        if (isSuccess) {
            resume = false;
        }
        return isSuccess;
    }

    /**
     * Wraps the key in a one-entry MediaArray and asks the children; null when no child answers or
     * the key is absent, and a value of the wrong type makes the cast throw ClassCastException.
     */
    public <T> T getDescription(String descriptionKey, Class<T> classType)
    {
        MediaArray requiredDescriptionKey = new MediaArray();
        requiredDescriptionKey.add(descriptionKey);

        HashMap<String, Object> data = getDescription(requiredDescriptionKey);
        Object object = data == null ? null : data.get(descriptionKey);
        if (object == null) {
            return null;
        }
        return classType.cast(object);
    }

    /**
     * Single-pair form of setDescription; control keys such as "pipeline_start" trigger lifecycle
     * calls here too. Always returns true.
     */
    public boolean setDescription(String description, Object content) {
        MediaDictionary dic = new MediaDictionary(description, content);
        setDescription(dic);
        return true;
    }

    @Override
    public boolean resume() {
        // Allowed only when created, started and currently paused; this is the mirror of pause's
        // checks.
        if (!create) {
            LogUtils.getLogger().error(TAG, " pipeline resume error, pipeline no create or destroyed, name = "
                    + name);
            return false;
        }

        if (!start) {
            LogUtils.getLogger().error(TAG, " pipeline resume error, no start , name = " + name);
            return false;
        }

        if (resume) {
            LogUtils.getLogger().error(TAG, " pipeline resume error, has resume , name = "
                    + name);
            return false;
        }

        boolean isSuccess = true;
        for (MediaElement ele : mChildList) {
            if (!ele.resume()) {
                LogUtils.getLogger().error(TAG, " pipeline resume error , element name = "
                        + ele.name);
                if (isSuccess) {
                    isSuccess = false;
                }
            }
        }

        LogUtils.getLogger().info(TAG, "pipeline resume end");
        // If any child fails to resume, resume stays false, so the pipeline still counts as paused
        // and resume can be retried.
        resume = isSuccess;
        return isSuccess;
    }

    @Override
    public boolean setDescription(MediaDictionary description) {
        // Control keys trigger lifecycle calls in the dictionary's iteration order, and their
        // results are ignored; other String keys are copied for the children, and non-String keys
        // are dropped. The method always returns true.
        MediaDictionary newDescriptions = new MediaDictionary();
        for (Map.Entry<String, Object> entry : description.entrySet()) {
            Object object = entry.getKey();
            boolean isNeedProcess = object != null && (object instanceof String);
            if (isNeedProcess) {
                switch ((String) object) {
                    case "pipeline_pause":
                        pause();
                        break;
                    case "pipeline_resume":
                        resume();
                        break;
                    case "pipeline_destroy":
                        destroy();
                        break;
                    case "pipeline_start":
                        start();
                        break;
                    case "pipeline_stop":
                        stop();
                        break;
                    default:
                        newDescriptions.put((String)object, entry.getValue());
                        break;
                }
            }
        }

        // Children get only the non-control keys, and may get an empty dictionary.
        for (MediaElement e : mChildList) {
            e.setDescription(newDescriptions);
        }
        return true;
    }

    @Override
    public boolean start() {
        // Starting requires a created pipeline that is not already started.
        if (!create) {
            LogUtils.getLogger().error(TAG, " pipeline start error, pipeline no create or destroyed, name = "
                    + name);
            return false;
        }

        if (start) {
            LogUtils.getLogger().error(TAG, " pipeline start error,  has started , name =" + name);
            return false;
        }

        // Every child is tried; start and resume become true only if all succeed, so after a
        // partial failure start stays false and start() can be called again.
        boolean isSuccess = true;
        for (MediaElement ele : mChildList) {
            if (!ele.start()) {
                LogUtils.getLogger().error(TAG, " element start error , element = "
                        + ele.name);
                if (isSuccess) {
                    isSuccess = false;
                }
            }
        }
        LogUtils.getLogger().info(TAG, "pipeline start end");
        start = isSuccess;
        if (start) {
            resume = true;
        }
        return start;
    }

    @Override
    public boolean stop() {
        // Only created and started is required, so a paused pipeline can be stopped as well.
        if (!create) {
            LogUtils.getLogger().error(TAG, " pipeline stop error, pipeline no create or destroyed, name = "
                    + name);
            return false;
        }

        if (!start) {
            LogUtils.getLogger().error(TAG, " pipeline stop error,  has stoped , name =" + name);
            return false;
        }

        // Stops at the first child that fails, leaving later children running and both flags
        // unchanged.
        for (MediaElement ele : mChildList) {
            if (!ele.stop()) {
                LogUtils.getLogger().error(TAG, "stop element error, element = " + ele.name);
                return false;
            }
        }
        LogUtils.getLogger().info(TAG, "pipeline stop end");
        start = false;
        resume = false;
        return true;
    }

    /**
     * Appends straight to the child list, with no duplicate check and no destination wiring.
     */
    public void addOneElement(MediaElement element) {
        mChildList.add(element);
    }

    public void deleteOneElement(MediaElement element) {
        mChildList.remove(element);
    }

    /**
     * Overridden as a no-op, so calling addDestElement on a pipeline has no effect.
     */
    @Override
    public void addDestElement(MediaElement element) {
        // nothing to do
    }

    /**
     * Returns a fixed string, independent of the pipelineType field.
     */
    public String getPipelineType(){
        return "MediaPipelineType_Unknown";
    }
}
