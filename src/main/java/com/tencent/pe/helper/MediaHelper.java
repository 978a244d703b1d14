/*
 * Wraps a media room, creating and deleting users through it and entering or leaving the room.
 * Each user it creates is tagged with an identifier description and kept in a local list, which
 * getUserWithIdentifier searches. deleteUser removes a user from that list before asking the room
 * to delete it.
 */
package com.tencent.pe.helper;

import com.tencent.base.LogUtils;
import com.tencent.ilive.opensdk.params.RtcRoomEnterParams;
import com.tencent.pe.core.MediaArray;
import com.tencent.pe.core.MediaUser;
import com.tencent.pe.impl.opensdk.MediaRoomOpenSDK;
import com.tencent.pe.roles.MediaRolesStrategyManager;

import java.util.ArrayList;
import java.util.List;

public class MediaHelper {
    public MediaRoomOpenSDK mediaRoom = null;
    /**
     * Holds only users returned non-null by CreateUser; deleteUser removes them.
     */
    public List<MediaUser> users;
    public MediaRolesStrategyManager rolesStrategyManager;

    public MediaHelper(){
        mediaRoom = new MediaRoomOpenSDK();
        rolesStrategyManager = new MediaRolesStrategyManager();
        users = new ArrayList<>();
    }

    public MediaUser CreateUser(String aUserName, String aIdentifier){
        LogUtils.getLogger().info("MediaPE|MediaHelper","createUser aUserName=" + aUserName+ " aIdentifier=" + aIdentifier);
        MediaUser newUser =  mediaRoom.createUserWithUserName(aUserName);

        // A null user from the room is returned as is and not tracked.
        if(newUser != null){
            newUser.setDescription("identifier", aIdentifier);
            users.add(newUser);
        }
        return newUser;
    }

    public boolean enterRoom(RtcRoomEnterParams aMediaRoomEnterInfo) {
        LogUtils.getLogger().info("MediaPE|MediaHelper","enterAVRoom aMediaRoomEnterInfo=" + aMediaRoomEnterInfo);
        return mediaRoom.enterAVRoom(aMediaRoomEnterInfo);
    }

    public void exitRoom() {
        LogUtils.getLogger().info("MediaPE|MediaHelper","exitAVRoom ");
        mediaRoom.exitAVRoom();
    }

    public boolean deleteUser(MediaUser aUser) {
        LogUtils.getLogger().info("MediaPE|MediaHelper","deleteUser user=" + aUser);
        // A null user returns false without touching the room; otherwise the local list is updated
        // even if the room's delete then returns false.
        if(aUser != null) {
            users.remove(aUser);

            return mediaRoom.deleteUser(aUser);
        }

        return false;
    }

    /**
     * Linear scan in creation order: the first user whose identifier matches ignoring case is
     * returned, and null when none match.
     */
    public MediaUser getUserWithIdentifier(String aIdentifier){
        for(MediaUser user : users) {
            MediaArray keys = new MediaArray();
            keys.add("identifier");
            String identifier2 = user.getDescription(keys).get("identifier").toString();

            if(aIdentifier.equalsIgnoreCase(identifier2)){
                return user;
            }
        }

        // only reached when no user matches
        LogUtils.getLogger().warn("MediaPE|MediaHelper","getUserWithIdentifier aIdentifier=" + aIdentifier + " aUser=null");

        return null;
    }
}
