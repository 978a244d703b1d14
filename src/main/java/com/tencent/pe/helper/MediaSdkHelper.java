/*
 * Exposes the media engine's per-user controls as static calls grouped by concern: video
 * rendering, camera, beauty filters, room entry and exit, and user lifecycle. Nearly every control
 * looks up the local account's user with getUserWithIdentifier on the shared singleton. It then
 * writes a string-keyed value into that user with setDescription, so the engine is driven by named
 * descriptions rather than typed calls. init gives the singleton its media room and prepares the
 * roles strategy manager. A static session counter and a static weak render view are shared across
 * the process.
 */
package com.tencent.pe.helper;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import com.tencent.base.Account;
import com.tencent.base.LogUtils;
import com.tencent.config.AVConfig;
import com.tencent.ilive.opensdk.callbacks.RtcCoreEventObserver;
import com.tencent.ilive.opensdk.coreinterface.IMultiSubViewRender;
import com.tencent.ilive.opensdk.params.RtcRoomEnterParams;
import com.tencent.impl.Roles;
import com.tencent.interfaces.CommonParam;
import com.tencent.pe.MediaElementBuilder;
import com.tencent.pe.MediaRoomBuilder;
import com.tencent.pe.config.PEConst;
import com.tencent.pe.core.MediaCustomStruct;
import com.tencent.pe.core.MediaUser;
import com.tencent.pe.impl.opensdk.MediaRoomOpenSDK;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Singleton wrapper over the inherited room and user operations; the nested control classes reach
 * it through getInstance.
 */
public class MediaSdkHelper extends MediaHelper {
    /**
     * Shared across the process; nextSessionId increments it and RoomCtrl.exitRoom puts it back to
     * 65537, so the first id handed out after a reset is 65538.
     */
    public static int sessionId = 65537;
    /**
     * Stays null until getInstance first runs.
     */
    public static MediaSdkHelper instance;
    /**
     * Assigned by init from its argument.
     */
    public Context context;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static MediaSdkHelper getInstance() {
        if (instance == null) {
            instance = new MediaSdkHelper();
        }
        return instance;
    }

    /**
     * The local user's id is the account's self uin rendered as decimal text; the camera, beauty
     * and rotation lookups all use this string as the user key.
     */
    public static String getAccountId() {
        return String.valueOf(Account.getInstance().getSelfUin());
    }

    /**
     * Overwrites the counter and returns the value just stored, so setSessionId(5) returns 5 and
     * the next nextSessionId returns 6.
     */
    public static int setSessionId(int id) {
        sessionId = id;
        return sessionId;
    }

    /**
     * Pre-increments, so the returned id is one more than the value stored before the call: from
     * the initial 65537 the first call yields 65538.
     */
    public static int nextSessionId() {
        sessionId++;
        return sessionId;
    }

    /**
     * Render-side controls, sent to a user through the render_* description keys.
     */
    public static class VideoCtrl {
        /**
         * Holds the last parent view passed to createMainView; being weak, the view can still be
         * garbage-collected, after which get() returns null.
         */
        public static WeakReference<View> renderView = null;

        /**
         * A null user is logged as an error and ignored; otherwise the rect is forwarded unchanged
         * under render_setRect, including a null rect.
         */
        public static void setVideoRect(MediaUser mediaUser, Rect rect) {
            if (mediaUser == null) {
                LogUtils.getLogger().error("MediaPE|MediaSdkHelper", "setVideoRect  aUser=" + mediaUser + " aRect=" + rect);
                return;
            }
            LogUtils.getLogger().info("MediaPE|MediaSdkHelper", "setVideoRect  aUser=" + mediaUser + " aRect=" + rect);
            mediaUser.setDescription("render_setRect", rect);
        }

        /**
         * Remembers the reference in renderView before building the parameters, then asks the user
         * to create a visible main sub-view in that parent with scale mode 3. The reference itself
         * must be non-null because get() is called on it; if the view was already collected,
         * parentView is null.
         */
        public static void createMainView(MediaUser mediaUser, WeakReference<View> weakReference) {
            if (mediaUser == null) {
                LogUtils.getLogger().error("MediaPE|MediaSdkHelper", "renderCreateMainView  aUser=" + mediaUser);
                return;
            }
            renderView = weakReference;
            LogUtils.getLogger().info("MediaPE|MediaSdkHelper", "renderCreateMainView  aUser=" + mediaUser);
            IMultiSubViewRender.SubViewParam subViewParam = new IMultiSubViewRender.SubViewParam();
            subViewParam.isMainView = true;
            subViewParam.parentView = renderView.get();
            subViewParam.isVisible = true;
            subViewParam.scaleMode = 3;
            mediaUser.setDescription("render_create", subViewParam);
        }

        /**
         * Sets the local account user's render rotation back to 0; if no such user exists, only an
         * error is logged.
         */
        public static void resetRenderRotation() {
            MediaUser userWithIdentifier = MediaSdkHelper.getInstance().getUserWithIdentifier(MediaSdkHelper.getAccountId());
            if (userWithIdentifier == null) {
                LogUtils.getLogger().error("MediaPE|MediaSdkHelper", "setRenderRotate user=" + userWithIdentifier);
                return;
            }
            if (userWithIdentifier != null) {
                userWithIdentifier.setDescription("render_setRotation", Integer.valueOf(0));
            }
        }
    }

    /**
     * Camera controls acting on the local account user; the setters return false when that user is
     * missing and otherwise return what setDescription reports.
     */
    public static class CameraCtrl {
        /**
         * Parses capture settings for the role against the current AVConfig text, then sends the
         * frame rate first and the resolution, oriented to the screen, second. In landscape, width
         * and height are swapped: with width 720 and height 1280 the size sent is MediaSize(1280,
         * 720); in portrait it is MediaSize(720, 1280).
         */
        public static boolean setCameraParams(Context context, String role) {
            LogUtils.getLogger().info("MediaPE|MediaSdkHelper", "->setCameraParams(String aRole:{})", role);
            boolean isLandscape = true;
            // Parsing happens before the user check, so it runs even when the method then returns
            // false.
            CommonParam.CaptureParameter captureParameter = Roles.parseCaptureParameter(role, AVConfig.getConfig().toString());
            MediaUser userWithIdentifier = MediaSdkHelper.getInstance().getUserWithIdentifier(MediaSdkHelper.getAccountId());
            if (userWithIdentifier == null) {
                LogUtils.getLogger().error("MediaPE|MediaSdkHelper", "setCameraParams      user=" + userWithIdentifier);
                return false;
            }
            userWithIdentifier.setDescription("videocapture_fps", Integer.valueOf(captureParameter.fps));
            // without a context portrait is assumed
            int orientation = context != null ? context.getResources().getConfiguration().orientation : Configuration.ORIENTATION_PORTRAIT;
            // Only an exact landscape configuration keeps isLandscape true; portrait, square and
            // undefined orientations all turn it false.
            if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
                isLandscape = false;
            }
            return userWithIdentifier.setDescription("videocapture_set_resoultion", isLandscape ? new MediaCustomStruct().new MediaSize(captureParameter.height, captureParameter.width) : new MediaCustomStruct().new MediaSize(captureParameter.width, captureParameter.height));
        }

        /**
         * Sends the flag as a Boolean under videocapture_screen_orientation; unlike
         * setCameraParams, it does not read the device configuration.
         */
        public static boolean setOrientation(boolean isLandscape) {
            LogUtils.getLogger().info("MediaPE|MediaSdkHelper", "setOrientation is landscape" + isLandscape);
            MediaUser userWithIdentifier = MediaSdkHelper.getInstance().getUserWithIdentifier(MediaSdkHelper.getAccountId());
            if (userWithIdentifier == null) {
                LogUtils.getLogger().error("MediaPE|MediaSdkHelper", "setOrientation      user=" + userWithIdentifier);
                return false;
            }
            return userWithIdentifier.setDescription("videocapture_screen_orientation", Boolean.valueOf(isLandscape));
        }

        /**
         * The switch is requested by writing the fixed value 0 under videocapture_set_orientation,
         * so every call sends the same request.
         */
        public static boolean switchCamera() {
            LogUtils.getLogger().info("MediaPE|MediaSdkHelper", "switchCamera  ");
            MediaUser userWithIdentifier = MediaSdkHelper.getInstance().getUserWithIdentifier(MediaSdkHelper.getAccountId());
            if (userWithIdentifier == null) {
                LogUtils.getLogger().error("MediaPE|MediaSdkHelper", "switchCamera      user=" + userWithIdentifier);
                return false;
            }
            return userWithIdentifier.setDescription("videocapture_set_orientation", Integer.valueOf(0));
        }

        /**
         * Reads the mirror flag back from the user as a Boolean; when there is no local user, it
         * answers true rather than false.
         */
        public static boolean isMirror() {
            LogUtils.getLogger().info("MediaPE|MediaSdkHelper", "isMirror  ");
            MediaUser userWithIdentifier = MediaSdkHelper.getInstance().getUserWithIdentifier(MediaSdkHelper.getAccountId());
            if (userWithIdentifier == null) {
                LogUtils.getLogger().error("MediaPE|MediaSdkHelper", "setCameraMirror  isMirror=true    user=" + userWithIdentifier);
                return true;
            }
            return userWithIdentifier.getDescription("videocapture_values_camera_mirror", Boolean.class).booleanValue();
        }

        /**
         * Sends the requested state as a Boolean; isMirror is the matching read.
         */
        public static boolean setCameraMirror(boolean mirror) {
            LogUtils.getLogger().info("MediaPE|MediaSdkHelper", "setCameraMirror  isMirror=" + mirror);
            MediaUser userWithIdentifier = MediaSdkHelper.getInstance().getUserWithIdentifier(MediaSdkHelper.getAccountId());
            if (userWithIdentifier == null) {
                LogUtils.getLogger().error("MediaPE|MediaSdkHelper", "setCameraMirror  isMirror=" + mirror + "    user=" + userWithIdentifier);
                return false;
            }
            return userWithIdentifier.setDescription("videocapture_set_mirror", Boolean.valueOf(mirror));
        }

        /**
         * Forwards the rect unchanged under the focus key; a null rect is passed through too.
         */
        public static boolean setFocus(Rect rect) {
            LogUtils.getLogger().info("MediaPE|MediaSdkHelper", "setFocus  rect=" + rect);
            MediaUser userWithIdentifier = MediaSdkHelper.getInstance().getUserWithIdentifier(MediaSdkHelper.getAccountId());
            if (userWithIdentifier == null) {
                LogUtils.getLogger().error("MediaPE|MediaSdkHelper", "setFocus  rect=" + rect + "    user=" + userWithIdentifier);
                return false;
            }
            return userWithIdentifier.setDescription("videocapture_set_foucs", rect);
        }

        /**
         * Returns 0 when there is no local user; otherwise it returns the Integer the user reports
         * under videocapture_values_orientation.
         */
        public static int getCameraId() {
            LogUtils.getLogger().info("MediaPE|MediaSdkHelper", "getCameraId  ");
            MediaUser userWithIdentifier = MediaSdkHelper.getInstance().getUserWithIdentifier(MediaSdkHelper.getAccountId());
            if (userWithIdentifier == null) {
                LogUtils.getLogger().error("MediaPE|MediaSdkHelper", "getCameraId      user=" + userWithIdentifier);
                return 0;
            }
            return userWithIdentifier.getDescription("videocapture_values_orientation", Integer.class).intValue();
        }
    }

    public static class AudioCtrl {
    }

    public static class MusicDubCtrl {
    }

    /**
     * Beauty and filter controls; each returns false when the local account user is missing.
     */
    public static class BeautyCtrl {
        /**
         * The value is sent as a Float under beautySmooth.
         */
        public static boolean setBeautyFace(float value) {
            LogUtils.getLogger().info("MediaPE|MediaSdkHelper", "setBeautyFace  value=" + value);
            MediaUser userWithIdentifier = MediaSdkHelper.getInstance().getUserWithIdentifier(MediaSdkHelper.getAccountId());
            if (userWithIdentifier == null) {
                LogUtils.getLogger().error("MediaPE|MediaSdkHelper", "setBeautyFace  value=" + value + " user=" + userWithIdentifier);
                return false;
            }
            return userWithIdentifier.setDescription("beautySmooth", Float.valueOf(value));
        }

        /**
         * The value is written as a Float under beautyWhiten.
         */
        public static boolean setClearFace(float value) {
            LogUtils.getLogger().info("MediaPE|MediaSdkHelper", "setClearFace  value=" + value);
            MediaUser userWithIdentifier = MediaSdkHelper.getInstance().getUserWithIdentifier(MediaSdkHelper.getAccountId());
            if (userWithIdentifier == null) {
                LogUtils.getLogger().error("MediaPE|MediaSdkHelper", "setClearFace  value=" + value + " user=" + userWithIdentifier);
                return false;
            }
            return userWithIdentifier.setDescription("beautyWhiten", Float.valueOf(value));
        }

        /**
         * Type and level travel together in one ContentValues under the single cosmeticslevel key,
         * so the receiver gets both in one update; for example, type 2 and level 50 become
         * {cosmeticslevel_type=2, cosmeticslevel_level=50}.
         */
        public static boolean setupCosmeticsLevel(int type, int level) {
            LogUtils.getLogger().info("MediaPE|MediaSdkHelper", "setupCosmeticsLevel  type=" + type + " level=" + level);
            MediaUser userWithIdentifier = MediaSdkHelper.getInstance().getUserWithIdentifier(MediaSdkHelper.getAccountId());
            if (userWithIdentifier == null) {
                LogUtils.getLogger().error("MediaPE|MediaSdkHelper", "setupCosmeticsLevel  type=" + type + " level=" + level + "    user=" + userWithIdentifier);
                return false;
            }
            ContentValues contentValues = new ContentValues();
            contentValues.put("cosmeticslevel_type", Integer.valueOf(type));
            contentValues.put("cosmeticslevel_level", Integer.valueOf(level));
            return userWithIdentifier.setDescription("cosmeticslevel", contentValues);
        }

        /**
         * Writes 1 under the "video filter resume" key; pauseBeauty writes 0 under its own pause
         * key, so these are two separate descriptions rather than one toggled value.
         */
        public static boolean resumeBeauty() {
            LogUtils.getLogger().info("MediaPE|MediaSdkHelper", "beauty resume  ");
            MediaUser userWithIdentifier = MediaSdkHelper.getInstance().getUserWithIdentifier(MediaSdkHelper.getAccountId());
            if (userWithIdentifier == null) {
                LogUtils.getLogger().error("MediaPE|MediaSdkHelper", "beauty resume      user=" + userWithIdentifier);
                return false;
            }
            return userWithIdentifier.setDescription("video filter resume", Integer.valueOf(1));
        }

        /**
         * Bundles filter id and strength into one ContentValues under setvideoFilter; only the id
         * appears in the log line.
         */
        public static boolean setVideoFilter(String filterId, float level) {
            LogUtils.getLogger().info("MediaPE|MediaSdkHelper", "setVideoFilter  filterid=" + filterId);
            MediaUser userWithIdentifier = MediaSdkHelper.getInstance().getUserWithIdentifier(MediaSdkHelper.getAccountId());
            if (userWithIdentifier == null) {
                LogUtils.getLogger().error("MediaPE|MediaSdkHelper", "setVideoFilter  filterid={},nUser is null.", filterId);
                return false;
            }
            ContentValues contentValues = new ContentValues();
            contentValues.put("face_filter_type", filterId);
            contentValues.put("face_filter_level", Float.valueOf(level));
            return userWithIdentifier.setDescription("setvideoFilter", contentValues);
        }

        public static boolean pauseBeauty() {
            LogUtils.getLogger().info("MediaPE|MediaSdkHelper", "beauty pause  ");
            MediaUser userWithIdentifier = MediaSdkHelper.getInstance().getUserWithIdentifier(MediaSdkHelper.getAccountId());
            if (userWithIdentifier == null) {
                LogUtils.getLogger().error("MediaPE|MediaSdkHelper", "beauty pause      user=" + userWithIdentifier);
                return false;
            }
            return userWithIdentifier.setDescription("video filter pause", Integer.valueOf(0));
        }
    }

    /**
     * Room entry and exit, routed to the singleton's inherited room operations.
     */
    public static class RoomCtrl {
        public static boolean enterRoom(RtcRoomEnterParams rtcRoomEnterParams) {
            return MediaSdkHelper.getInstance().enterRoom(rtcRoomEnterParams);
        }

        /**
         * The counter is reset before the room exit is requested, so ids handed out in the next
         * session restart from 65538.
         */
        public static void exitRoom() {
            LogUtils.getLogger().info("MediaPE|MediaSdkHelper", "exitAVRoom ");
            // reset the session counter to its initial value
            MediaSdkHelper.setSessionId(65537);
            MediaSdkHelper.getInstance().exitRoom();
        }
    }

    /**
     * User creation and lifecycle; the start, stop, pause and resume wrappers accept a null user
     * and only log it.
     */
    public static class UserCtrl {
        /**
         * Creates the user on the singleton and subscribes the given observer to seven engine
         * events: auth change, role change, camera capture start, link-mic start and stop, first
         * frame and the no-stream-data timeout.
         */
        public static MediaUser createBaseUser(String userName, String identifier, RtcCoreEventObserver rtcCoreEventObserver) {
            LogUtils.getLogger().info("MediaPE|MediaSdkHelper", "createBaseUser aUserName=" + userName + " aIdentifier=" + identifier + " observer=" + rtcCoreEventObserver);
            ArrayList arrayList = new ArrayList();
            arrayList.add(Integer.valueOf(PEConst.EVENTS.changeAuthFinish));
            arrayList.add(Integer.valueOf(PEConst.EVENTS.changeRoleFinish));
            arrayList.add(Integer.valueOf(PEConst.EVENTS.startCameraCaptureFinish));
            arrayList.add(Integer.valueOf(PEConst.EVENTS.startLinkmic));
            arrayList.add(Integer.valueOf(PEConst.EVENTS.firstFrame));
            arrayList.add(Integer.valueOf(PEConst.EVENTS.stopLinkmic));
            arrayList.add(Integer.valueOf(PEConst.EVENTS.timeoutNoStreamData));
            MediaUser createUser = MediaSdkHelper.getInstance().CreateUser(userName, identifier);
            createUser.addObserver(rtcCoreEventObserver, arrayList);
            return createUser;
        }

        /**
         * Registers the user under the local account id, which is the same key the CameraCtrl,
         * BeautyCtrl and resetRenderRotation lookups pass to getUserWithIdentifier; the rect is
         * applied only when one is given.
         */
        public static MediaUser createUploadUser(String userName, Rect rect, RtcCoreEventObserver rtcCoreEventObserver) {
            MediaUser createBaseUser = createBaseUser(userName, MediaSdkHelper.getAccountId(), rtcCoreEventObserver);
            LogUtils.getLogger().info("MediaPE|MediaSdkHelper", "CreateBaseUploadUser aVideoRect=" + rect);
            if (rect != null) {
                VideoCtrl.setVideoRect(createBaseUser, rect);
            }
            return createBaseUser;
        }

        /**
         * Builds the local upload user without a rect and attaches its main view, then applies
         * camera parameters and orientation, and last resets the rotation. Camera setup needs the
         * view's context, so it is skipped when the view has been collected, while the rotation
         * reset still runs.
         */
        public static MediaUser createUploadUserWithView(WeakReference<View> weakReference, boolean isLandscape, RtcCoreEventObserver rtcCoreEventObserver) {
            MediaUser createUploadUser = createUploadUser("uploadUser", (Rect) null, rtcCoreEventObserver);
            VideoCtrl.createMainView(createUploadUser, weakReference);
            String role = AVConfig.getRole();
            // Falls back to a fixed role string when the configured role is null or empty.
            if (TextUtils.isEmpty(role)) {
                role = "anchor|1280";
            }
            if (weakReference.get() != null) {
                CameraCtrl.setCameraParams(weakReference.get().getContext(), role);
                CameraCtrl.setOrientation(isLandscape);
            }
            VideoCtrl.resetRenderRotation();
            return createUploadUser;
        }

        /**
         * Same sequence as createUploadUserWithView, but for a caller-chosen identifier; an empty
         * role falls back to the configured role instead of a fixed string. The camera and
         * rotation calls act on the user found under the local account id, which is this preview
         * user only when identifier equals that id.
         */
        public static MediaUser createPreviewUser(WeakReference<View> weakReference, boolean isLandscape, String role, String identifier, RtcCoreEventObserver rtcCoreEventObserver) {
            LogUtils.getLogger().info("MediaPE|MediaSdkHelper", "->CreatePreviewUser (WeakReference<View> aParentView:{},String sRole:{},String aUin:{}, IMediaEventDelegate observer:{})", weakReference, role, identifier, rtcCoreEventObserver);
            MediaUser createBaseUser = createBaseUser("previewUser", identifier, rtcCoreEventObserver);
            VideoCtrl.createMainView(createBaseUser, weakReference);
            if (TextUtils.isEmpty(role)) {
                role = AVConfig.getRole();
            }
            if (weakReference.get() != null) {
                CameraCtrl.setCameraParams(weakReference.get().getContext(), role);
                CameraCtrl.setOrientation(isLandscape);
            }
            VideoCtrl.resetRenderRotation();
            return createBaseUser;
        }

        public static void startUser(MediaUser mediaUser) {
            LogUtils.getLogger().info("MediaPE|MediaSdkHelper", "start  aUser=" + mediaUser);
            if (mediaUser != null) {
                mediaUser.start();
            }
        }

        /**
         * Starts whichever user is registered under the local account id, through the same
         * null-tolerant path as startUser.
         */
        public static void startAccountUser() {
            startMediaUser(MediaSdkHelper.getAccountId());
        }

        public static void stopUser(MediaUser mediaUser) {
            LogUtils.getLogger().info("MediaPE|MediaSdkHelper", "stop  aUser=" + mediaUser);
            if (mediaUser != null) {
                mediaUser.stop();
            }
        }

        public static void pauseUser(MediaUser mediaUser) {
            LogUtils.getLogger().info("MediaPE|MediaSdkHelper", "pause  aUser=" + mediaUser);
            if (mediaUser != null) {
                mediaUser.pause();
            }
        }

        public static void resumeUser(MediaUser mediaUser) {
            LogUtils.getLogger().info("MediaPE|MediaSdkHelper", "resume  aUser=" + mediaUser);
            if (mediaUser != null) {
                mediaUser.resume();
            }
        }

        /**
         * Returns the singleton's result for the deletion.
         */
        public static boolean deleteUser(MediaUser mediaUser) {
            LogUtils.getLogger().info("MediaPE|MediaSdkHelper", "deleteUser  user=" + mediaUser);
            return MediaSdkHelper.getInstance().deleteUser(mediaUser);
        }

        /**
         * Looks the user up and then starts it; if no user has that identifier, the resulting null
         * is absorbed by startUser.
         */
        public static void startMediaUser(String identifier) {
            LogUtils.getLogger().info("MediaPE|MediaSdkHelper", "start  aIdentifier=" + identifier);
            startUser(MediaSdkHelper.getInstance().getUserWithIdentifier(identifier));
        }

        public static void stopMediaUser(String identifier) {
            LogUtils.getLogger().info("MediaPE|MediaSdkHelper", "stop  aIdentifier=" + identifier);
            stopUser(MediaSdkHelper.getInstance().getUserWithIdentifier(identifier));
        }

        public static void pauseMediaUser(String identifier) {
            LogUtils.getLogger().info("MediaPE|MediaSdkHelper", "pauseMediaUser  aIdentifier=" + identifier);
            pauseUser(MediaSdkHelper.getInstance().getUserWithIdentifier(identifier));
        }

        public static void resumeMediaUser(String identifier) {
            LogUtils.getLogger().info("MediaPE|MediaSdkHelper", "resumeMediaUser  aIdentifier=" + identifier);
            resumeUser(MediaSdkHelper.getInstance().getUserWithIdentifier(identifier));
        }

        public static void deleteMediaUser(String identifier) {
            LogUtils.getLogger().info("MediaPE|MediaSdkHelper", "deleteUser  aIdentifier=" + identifier);
            deleteUser(MediaSdkHelper.getInstance().getUserWithIdentifier(identifier));
        }
    }

    /**
     * Stores the context and builds the room through MediaRoomBuilder, cast to the OpenSDK room
     * type. It then hands the media element and that room to the roles strategy manager; the room
     * is assigned first because the manager receives this.mediaRoom.
     */
    public void init(Context context) {
        this.context = context;
        this.mediaRoom = (MediaRoomOpenSDK) MediaRoomBuilder.getInstance().createMediaRoom(1);
        this.rolesStrategyManager.init(MediaElementBuilder.getInstance().getMediaElement(), this.mediaRoom);
    }
}
