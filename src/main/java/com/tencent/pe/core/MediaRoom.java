/*
 * Holds a room's users together with the build and pipeline configuration used to create them.
 * setBuildAndPipelineJson must run before createUserWithUserName, which finds the user's entry by
 * "elementname" and builds it through MediaUser.createUser. Data and description queries merge
 * results from all users, and descriptions also draw on the room's own mediaDictionary;
 * setDescription is passed to every user. Events go to the base class first and then to the room's
 * event manager.
 */
package com.tencent.pe.core;

import com.tencent.base.LogUtils;
import com.tencent.ilive.opensdk.callbacks.RtcCoreEventObserver;
import com.tencent.ilive.opensdk.params.BaseRoomParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MediaRoom extends MediaBase
{
    public static final String TAG = "MediaPE|MediaRoom";

    public ArrayList<MediaUser> mediaUsers = new ArrayList<MediaUser>();//频道里的所有用户
    public BaseRoomParams currentInfo;
    /**
     * Room-level values; getDescription copies requested keys from here before merging the users'
     * answers.
     */
    public MediaDictionary mediaDictionary = new MediaDictionary();
    public BaseRoomParams nextInfo;
    public int dataReportUserCount = 0;
    /**
     * Set by setBuildAndPipelineJson; createUserWithUserName iterates it without a null check, so
     * it must be set first.
     */
    public ArrayList<HashMap<String, Object>> userElements = null;
    public ArrayList<Object> pipelineElements = null;
    public MediaEventCenter.EventManager eventManager = MediaEventCenter.getInstance().createEventManager();

    /**
     * Returns false whether or not the observer was registered.
     */
    public boolean addObserverAndEvent(RtcCoreEventObserver observer, List<Integer> events){
        if (eventManager != null){
            eventManager.addObserver(observer, events);
        }
        return false;
    }

    /**
     * Uses the first entry whose "elementname" equals userName; a null name or no match logs an
     * error and returns null. A found user is added to mediaUsers and given this room as parent.
     */
    public MediaUser createUserWithUserName(String userName)
    {
        MediaUser user = null;
        for (HashMap<String, Object> dic : userElements) {
            if (null == dic) {
                continue;
            }

            if (null != userName && userName.equals(dic.get("elementname"))) {
                user = MediaUser.createUser(userName, dic, pipelineElements);
                break;
            }
        }

        if (null != user) {
            mediaUsers.add(user);
            user.setParent(this);
        } else {
            LogUtils.getLogger().error(TAG, "can not find user: " + userName);
        }

        return user;
    }

    /**
     * Users are stopped, not destroyed, and are removed without clearing their parent.
     */
    public void deleteAllUsers()
    {
        for (MediaUser user : mediaUsers) {
            user.stop();
        }
        mediaUsers.clear();
    }

    public boolean deleteObserver(RtcCoreEventObserver observer){
        if(eventManager != null){
            eventManager.deleteObserver(observer);
        }

        return false;
    }

    /**
     * Destroys the user's pipelines, removes it and clears its parent link; returns true even for
     * null.
     */
    public boolean deleteUser(MediaUser user)
    {
        if (user != null) {
            user.destroy();
            mediaUsers.remove(user);
            user.setParent(null);
        }
        return true;
    }

    public MediaDictionary getData()
    {
        // Null only when there are no users; otherwise a fresh dictionary, possibly empty, in
        // which later users overwrite earlier ones on equal keys.
        if (mediaUsers.size() <= 0)
        {
            return null;
        }

        MediaDictionary result = new MediaDictionary();

        for (MediaUser user : mediaUsers) {

            MediaDictionary elementDict = user.getData();
            if(elementDict==null) {
                continue;
            }
            result.putAll(elementDict);
        }


        return result;
    }

    @Override
    public MediaDictionary getDescription(MediaArray elementArray)
    {
        // Room values go in first, then each user's answer is merged, so a user value replaces a
        // room value with the same key. The result is never null.
        MediaDictionary result = new MediaDictionary();
        for (Object key : elementArray) {
            if (key instanceof String) {
                Object val = mediaDictionary.get(key);
                if (val != null) {
                    result.put((String)key, val);
                }
            }
        }

        for (MediaUser user : mediaUsers) {
            MediaDictionary dic = user.getDescription(elementArray);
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

    public int getUserNum()
    {
        return mediaUsers.size();
    }

    public ArrayList<MediaUser> getUsers()
    {
        return mediaUsers;
    }

    public String getQualityTips() {
        return null;
    }

    @Override
    public void postEvent(int eventid, Object event)
    {
        // The base class sees the event first; the event must be a MediaDictionary or null, or the
        // cast throws ClassCastException.
        LogUtils.getLogger().debug(TAG, String.format("->postEvent(int eventid=%d,Object event)", eventid));
        super.postEvent(eventid, event);
        eventManager.postMainLoopEvent(eventid, (MediaDictionary) event);
    }

    public void setAvCtrlConfigWithConfigDictionary(Object config) {
    }

    /**
     * Expects "element" to be a list of user entry maps and "pipeline" a list of pipeline
     * templates; the casts are unchecked.
     */
    public void setBuildAndPipelineJson(HashMap<String, Object> buildJsonDic, HashMap<String, Object> pipelineJsonDic)
    {
        userElements = (ArrayList<HashMap<String, Object>>) (buildJsonDic.get("element"));
        pipelineElements = (ArrayList<Object>) (pipelineJsonDic.get("pipeline"));
    }

    @Override
    public boolean setDescription(MediaDictionary description) {
        for (MediaUser user : mediaUsers) {
            user.setDescription(description);
        }
        return true;
    }

    public boolean setDescription(String description, Object content) {
        MediaDictionary dic = new MediaDictionary(description, content);
        setDescription(dic);
        return true;
    }

    public <T> T getDescription(String descriptionKey, Class<T> classType)
    {
        MediaArray requiredDescriptionKey = new MediaArray();
        requiredDescriptionKey.add(descriptionKey);

        HashMap<String, Object> data = getDescription(requiredDescriptionKey);
        // data cannot be null here because the room's getDescription always returns a dictionary.
        Object object = data.get(descriptionKey);
        if (object == null) {
            return null;
        }
        return classType.cast(object);
    }

    public boolean enterAVRoom(BaseRoomParams info) {
        return false;
    }

    public boolean exitAVRoom() {
        return false;
    }
}
