/*
 * Builds a lookup of role strategies from a parsed configuration map and picks the media role a
 * room should switch to. init stores the room and runs parseStrategy, which turns each room
 * entry's scene list into Scene objects keyed by "roomType_sceneType" in sceneConfigMap.
 * updateStrategy either keeps the role the caller supplied or asks QueryRole for the scene's role,
 * writes the result back into the info, sets report flags through reportRoleData and hands the
 * info to the room's changeRole. init must run before updateStrategy, because both the scene map
 * and mediaRoom are filled there.
 */
package com.tencent.pe.roles;

import android.text.TextUtils;

import com.tencent.base.LogUtils;
import com.tencent.data.SystemDictionary;
import com.tencent.ilive.opensdk.callbacks.RtcCoreEventObserver;
import com.tencent.pe.core.MediaRoom;
import com.tencent.pe.impl.opensdk.MediaRoomOpenSDK;
import com.tencent.pe.utils.MapUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class MediaRolesStrategyManager {

    /**
     * Later scenes with the same room and scene type overwrite earlier ones; entries are never
     * removed, so a second init adds to this map.
     */
    public HashMap<String, Scene> sceneConfigMap = new HashMap<>(); //key=roomType_sceneType value=Scene

    public String currentRole; //当前角色

    /**
     * Set by init; updateStrategy casts it to MediaRoomOpenSDK, so another MediaRoom type fails
     * there with a ClassCastException.
     */
    public MediaRoom mediaRoom;

    public MediaRolesStrategyManager() {
        super();
    }

    public void init(HashMap<String, Object> aConfig, MediaRoom aRoom) {
        mediaRoom = aRoom;
        parseStrategy(aConfig);
    }


    /**
     * 根据业务更新定制使用pe的策略
     */
    public void updateStrategy(MediaRolesInfo info, RtcCoreEventObserver observer) {
        //兼容逻辑，mRoles不为空直接SDK使用业务传递的策略
        if (TextUtils.isEmpty(info.roles)) {
            currentRole = QueryRole(info);
            // Writing the resolved role back means changeRole sees it instead of the empty value
            // the caller sent; it is "" when no scene matches.
            info.roles = currentRole;
            LogUtils.getLogger().debug("MediaPE|MediaRolesStrategyManager",
                    "->updateStrategy(MediaBusinessInfo info,IMediaEventDelegate observer).TextUtils.isEmpty(info.mRoles).QueryRole( info ) " + currentRole);
        } else {
            currentRole = info.roles;
            LogUtils.getLogger().debug("MediaPE|MediaRolesStrategyManager",
                    "->updateStrategy(MediaBusinessInfo info,IMediaEventDelegate observer).mStrategyInfo.mRoles=" + currentRole);
        }

        //进行线上数据上报
        reportRoleData(currentRole);

        //需要切换role
        LogUtils.getLogger().info("MediaPE|MediaRolesStrategyManager", "changeAVControlRole updateStrategy .mRole=" + currentRole + " info=" + info);

        ((MediaRoomOpenSDK) mediaRoom).changeRole(info, observer);
    }


    /**
     * Non-static inner class, so it needs a manager instance; parseStrategy creates it and fills
     * roomType and roomName afterward from the enclosing room entry.
     */
    public class Scene {
        public String sceneName = "";
        public int sceneType = 0; //场景id（开放透传字段）
        public List<String> roles = new ArrayList<>();
        public String defaultRole = ""; //指定默认使用的role，有指定策略取指定策略；否则取roles里的第一个role

        public String strategyType = ""; //策略id
        public String roomName = "";       //房间名称
        public int roomType = 0; //房间类型

        public Scene(HashMap<String, Object> aConfig) {
            // A missing scene type becomes -1, producing map keys such as "3_-1".
            sceneType = MapUtils.getInt(aConfig, "sceneType", -1);
            sceneName = MapUtils.getString(aConfig, "sceneName");
            defaultRole = MapUtils.getString(aConfig, "defaultRole");
            strategyType = MapUtils.getString(aConfig, "strategyType");
            Object nRoleObj = MapUtils.getObject(aConfig, "role");

            // A JSON array arrives from JsonUtils as a list of maps, each string element wrapped
            // as {"indexN": value}, so values are gathered in array order. A JSON object adds its
            // values in HashMap order. Any other non-null value becomes one role.
            if (nRoleObj instanceof ArrayList) {
                LogUtils.getLogger().error("MediaPE|MediaRolesStrategyManager", "ArrayList nRoleObj=" + nRoleObj);
                for (HashMap item : (ArrayList<HashMap>) nRoleObj) {
                    roles.addAll(MapUtils.getValues(item));
                }
            } else if (nRoleObj instanceof HashMap) {
                LogUtils.getLogger().error("MediaPE|MediaRolesStrategyManager", "HashMap nRoleObj=" + nRoleObj);
                roles.addAll(MapUtils.getValues((HashMap<String, Object>) nRoleObj));
            } else if (nRoleObj != null) {
                roles.add(nRoleObj.toString());
            }

        }

        @Override
        public String toString() {
            return "Scene{" +
                    "roomType=" + roomType +
                    ", roomName='" + roomName + '\'' +
                    ", sceneName='" + sceneName + '\'' +
                    ", sceneType=" + sceneType +
                    ", strategyType='" + strategyType + '\'' +
                    ", defaultRole='" + defaultRole + '\'' +
                    ", roleArray=" + Arrays.toString(roles.toArray()) +
                    "}\n ";
        }
    }


    public void parseStrategy(HashMap<String, Object> aConfig) {
        ArrayList<HashMap<String, Object>> strategyArray = MapUtils.getList(aConfig, "strategyArray");
        // getList returns null for an empty list too, so an empty strategyArray also ends parsing
        // here; likewise a room with no scenes is skipped below.
        if (null == strategyArray) {
            LogUtils.getLogger().error("MediaPE|MediaRolesStrategyManager", "parseJson strategyArray room list is null");
            return;
        }

        for (HashMap<String, Object> item : strategyArray) {
            //0 房间号
            int nRoomType = MapUtils.getInt(item, "roomType", -1);
            String nRoomName = MapUtils.getString(item, "roomName");
            //1 场景
            ArrayList<HashMap<String, Object>> nSceneArray = MapUtils.getList(item, "scene");
            if (null == nSceneArray) {
                LogUtils.getLogger().error("MediaPE|MediaRolesStrategyManager", "parseJson strategyArray scene list is null!");
                continue;
            }

            for (HashMap<String, Object> scene : nSceneArray) {
                Scene nScene = new Scene(scene);
                nScene.roomType = nRoomType;
                nScene.roomName = nRoomName;
                sceneConfigMap.put(nRoomType + "_" + nScene.sceneType, nScene);
            }

        }
        LogUtils.getLogger().error("MediaPE|MediaRolesStrategyManager", "mSceneConfigMap=" + sceneConfigMap);
    }


    /**
     * Returns the matching scene's defaultRole if non-empty, else its first role, else "".
     * Example: defaultRole "" with roles [anchor, lianmai] gives "anchor"; a key with no scene,
     * such as "5_9", gives "".
     */
    public String QueryRole(MediaRolesInfo info) {
        String nRole = "";

        //2 查询策略
        Scene nScene = sceneConfigMap.get(info.roomType + "_" + info.sceneType);
        if (null == nScene) {
            LogUtils.getLogger().error("MediaPE|MediaRolesStrategyManager", "QueryRole role is null info=" + info);
            return nRole;
        }

        //3 mDefaultRole
        if (TextUtils.isEmpty(nScene.defaultRole)) {

            if (!nScene.roles.isEmpty()) {
                return nScene.roles.get(0);
            } else {
                LogUtils.getLogger().error("MediaPE|MediaRolesStrategyManager", "QueryRole role 22 is null info=" + info);
                return nRole;
            }

        } else {
            nRole = nScene.defaultRole;
        }

        return nRole;
    }

    /**
     * 进行线上数据处理
     *
     * @param aRole 角色
     */
    public final void reportRoleData(final String aRole) {
        LogUtils.getLogger().info("MediaPE|MediaRolesStrategyManager", "->processDataForDataReport(String aRole{})", aRole);
        if(aRole.equalsIgnoreCase("voicelianmai")){
            // 声音连麦
            SystemDictionary.getInstance().put("link_mic", 3);
        }

        if(aRole.equalsIgnoreCase("linkroomanchor")){
            // 副主播
            SystemDictionary.getInstance().put("link_mic", 4);
        }

        if(aRole.equalsIgnoreCase("lianmaianchor")){
            // 房间内连麦
            SystemDictionary.getInstance().put("link_mic", 2);
        }

        if(aRole.equalsIgnoreCase("anchor")){
            // 主播
            SystemDictionary.getInstance().put("anchor_role", 1);
        }

        if(aRole.equalsIgnoreCase("lianmai")){
            // 观众
            SystemDictionary.getInstance().put("anchor_role", 2);
        }

        if(aRole.equalsIgnoreCase("lianmai") ||
                aRole.equalsIgnoreCase("lianmaianchor") ||
                aRole.equalsIgnoreCase("linkroomanchor") ||
                aRole.equalsIgnoreCase("voicelianmai")) {
            SystemDictionary.getInstance().put("audio_aec", 1);
        }else {
            SystemDictionary.getInstance().put("audio_aec", 0);
        }


    }


}
