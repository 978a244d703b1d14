/*
 * Represents one user as a list of pipelines built from the user's configuration entry, by
 * matching each child's "pipelinetype" against the pipeline templates. Lifecycle calls and
 * setDescription are passed to every pipeline, and data and description queries merge the
 * pipelines' answers. The user keeps no lifecycle flags of its own, so whether each call succeeds
 * depends on the checks inside each pipeline.
 */
package com.tencent.pe.core;

import com.tencent.base.LogUtils;
import com.tencent.ilive.opensdk.callbacks.RtcCoreEventObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MediaUser extends MediaBase
{
    public static final String TAG = "MediaPE|MediaUser";
    /**
     * addOnePipeline and deleteOnePipeline keep each pipeline's parent link in step with
     * membership here.
     */
    public ArrayList<MediaPipeline> pipelineList = new ArrayList<MediaPipeline>();
    public MediaEventCenter.EventManager eventManager = MediaEventCenter.getInstance().createEventManager();

    public MediaUser()
    {
    }

    public void addObserver(RtcCoreEventObserver observer, List<Integer> eventIds){
        eventManager.addObserver(observer, eventIds);
    }

    public boolean build()
    {
        return true;
    }

    /**
     * For each child with a String "pipelinetype", the first template in pipeElements with the
     * same "pipelinetype" is copied, its "elementname" is replaced by the child's, and a pipeline
     * is built from it; children with no matching template are skipped. E.g. child
     * {"elementname":"video","pipelinetype":"X"} with template {"pipelinetype":"X",...} yields a
     * pipeline named "video".
     */
    public static MediaUser createUser(String uid, HashMap<String, Object> dic, ArrayList<Object> pipeElements)
    {
        MediaUser user = new MediaUser();

        user.name = uid;

        Object object = dic.get("elementtype");
        if (object != null) {
            user.type = (String) object;
        }

        object = dic.get("childelement");
        // A missing "childelement" gives a user with no pipelines.
        ArrayList<HashMap<String, Object>> childeleArray = object == null ? new ArrayList<HashMap<String, Object>>() : (ArrayList<HashMap<String, Object>>) object;

        HashMap<String, Object> records = new HashMap<String, Object>();
        for (HashMap<String, Object> subDic : childeleArray) {

            object = subDic.get("pipelinetype");
            if (object == null || !(object instanceof String)) {
                continue;
            }

            String pipelineType = (String) object;
            // pipeElements is treated as a list of template maps through an unchecked cast.
            ArrayList<HashMap<String, Object>> pipeDicArray = (ArrayList<HashMap<String, Object>>) (ArrayList) (pipeElements);
            for (HashMap<String, Object> pipeDic : pipeDicArray) {

                if (pipelineType != null && pipelineType.equals(pipeDic.get("pipelinetype"))) {

                    // The scratch map is cleared before each copy, so keys from a previously
                    // matched template do not carry over into the next pipeline.
                    records.clear();
                    records.putAll(pipeDic);
                    records.put("elementname", subDic.get("elementname"));
                    MediaPipeline pipeline = MediaPipeline.elementWithBuildDictionary(records);
                    user.addOnePipeline(pipeline);
                    break;
                }
            }
        }
        return user;
    }

    public MediaDictionary getData()
    {
        // The first non-null pipeline dictionary collects the others, later pipelines win on equal
        // keys, and null means no pipeline returned data.
        MediaDictionary result = null;
        for (MediaElement ele : pipelineList) {
            MediaDictionary elementDict = ele.getData();

            if (elementDict == null) {
                continue;
            } else if (result == null) {
                result = elementDict;
            } else {
                result.putAll(elementDict);
            }

        }
        return result;
    }

    @Override
    public MediaDictionary getDescription(MediaArray elementArray)
    {
        MediaDictionary result = null;
        for (MediaPipeline pipe : pipelineList) {
            MediaDictionary dic = pipe.getDescription(elementArray);
            if (dic == null) {
                continue;
            } else if (result == null) {
                result = dic;
            } else {
                result.putAll(dic);
            }
        }
        return result;
    }

    public void addOnePipeline(MediaPipeline pipeline) {
        pipelineList.add(pipeline);
        pipeline.setParent(this);
    }

    public void deleteObserver(RtcCoreEventObserver observer){
        eventManager.deleteObserver(observer);
    }

    public void deleteOnePipeline(MediaPipeline pipeline) {
        pipelineList.remove(pipeline);
        pipeline.setParent(null);
    }

    public boolean pause()
    {
        // Every pipeline is tried; the result is false if any of them refused or failed to pause.
        boolean isSuccess = true;
        for (MediaPipeline mediapineline : pipelineList)
        {
            boolean isPauseOK = mediapineline.pause();
            if (!isPauseOK)
            {
                LogUtils.getLogger().error(TAG, " pipeline pause");
                if (isSuccess)
                {
                    isSuccess = false;
                }
            }
        }
        LogUtils.getLogger().info(TAG, "user pause complete");
        return isSuccess;
    }

    public boolean resume()
    {
        // Every pipeline is tried; false if any pipeline fails its own resume checks or its
        // children fail.
        boolean isSuccess = true;
        for (MediaPipeline mediapineline : pipelineList)
        {
            boolean isResumeOK = mediapineline.resume();
            if (!isResumeOK)
            {
                LogUtils.getLogger().error(TAG, " pipeline resume");
                if (isSuccess)
                {
                    isSuccess = false;
                }
            }
        }
        LogUtils.getLogger().info(TAG, "user resume complete");
        return isSuccess;
    }

    public void destroy()//销毁所有管道
    {
        // Each pipeline is destroyed and unlinked, failures are only logged, and the list is
        // emptied afterwards.
        for (MediaPipeline mediapipeline : pipelineList)
        {
            boolean isOK = mediapipeline.destroy();
            if (!isOK)
            {
                LogUtils.getLogger().error(TAG, " pipeline stop error");
            }
            mediapipeline.setParent(null);
        }
        pipelineList.clear();
    }

    @Override
    public boolean setDescription(MediaDictionary description) {

        // 设置自己数据
        super.setDescription(description);

        for (MediaPipeline mediapipeline : pipelineList) {
            mediapipeline.setDescription(description);
        }
        return true;
    }

    public boolean start()
    {
        // All pipelines are tried even after a failure, and the user reports false if any failed.
        boolean isSuccess = true;
        for (MediaPipeline mediapineline : pipelineList)
        {
            boolean isPauseOK = mediapineline.start();
            if (!isPauseOK)
            {
                LogUtils.getLogger().error(TAG, " pipeline start error");
                if (isSuccess)
                {
                    isSuccess = false;
                }
            }
        }
        LogUtils.getLogger().info(TAG, "user start complete");
        return isSuccess;
    }

    public boolean stop()
    {
        // Stops at the first pipeline that fails, so later pipelines are not stopped.
        for (MediaPipeline mediapineline : pipelineList)
        {
            boolean isPauseOK = mediapineline.stop();
            if (!isPauseOK)
            {
                LogUtils.getLogger().error(TAG, " pipeline stop error");
                return false;
            }
        }
        LogUtils.getLogger().info(TAG, " pipeline stop ok");
        return true;
    }

    public <T> T getDescription(String descriptionKey, Class<T> classType)
    {
        MediaArray requiredDescriptionKey = new MediaArray();
        requiredDescriptionKey.add(descriptionKey);

        // Returns null, with an error log, when no pipeline answers or the key is absent; a wrong
        // type makes the cast throw ClassCastException.
        HashMap<String, Object> data = getDescription(requiredDescriptionKey);
        if (data == null) {
            LogUtils.getLogger().error(TAG, "->getDescription(String key{} , Class<T> type{}).return.object mediaDict is null.", descriptionKey, classType);
            return null;
        }
        Object object = data.get(descriptionKey);
        if (object == null) {
            LogUtils.getLogger().error(TAG, "->getDescription(String key{} , Class<T> type{})", descriptionKey, classType);
            return null;
        }
        return classType.cast(object);
    }

    public boolean setDescription(String description, Object content) {
        MediaDictionary dic = new MediaDictionary(description, content);
        setDescription(dic);
        return true;
    }

    @Override
    public void postEvent(int eventid, Object event)
    {
        LogUtils.getLogger().debug(TAG, String.format("->postEvent(int eventId=%d,Object event)", eventid));
        // The user's event manager gets the event before the base class does, the reverse of the
        // room's order; the event must be a MediaDictionary or null.
        eventManager.postMainLoopEvent(eventid, (MediaDictionary) event);
        super.postEvent(eventid, event);
    }
}
