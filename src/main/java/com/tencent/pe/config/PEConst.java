/*
 * Groups constant holder classes, of which only EVENTS has members. Each EVENTS constant gets its
 * code from registerEvent while the class is being initialised. registerEvent stores the
 * description under a zero-based index and returns 1000 plus that index, so codes are handed out
 * in declaration order starting at 1000. The shared eventNames map is keyed by that index, not by
 * the returned code.
 */
package com.tencent.pe.config;

import java.util.HashMap;
import java.util.Iterator;

public class PEConst {


    public static class ACTIONS {

    }

    public static class DESC {

    }

    public static class VALUES {

    }
    /**
     * 事件码
     */
    public static class EVENTS {
        /**
         * Static fields initialise in textual order, so enterRoomFinish takes index 0 and code
         * 1000, exitRoomFinish gets 1001, and so on. Inserting or reordering a line here shifts
         * the code of every constant below it.
         */
        public final static int enterRoomFinish = registerEvent("enter room finish");
        public final static int exitRoomFinish = registerEvent("exit room finish");
        public final static int streamSigException = registerEvent("stream sig exception");
        public final static int avstreamMediaInfoChange = registerEvent("avstream mediainfo chagne");
        public final static int avstreamTerminated = registerEvent("avstream terminated");
        public final static int avEvent = registerEvent("av event");
        public final static int avEventAction = registerEvent("av event action");
        public final static int avEventTime = registerEvent("av event time");
        public final static int avStreamEvent = registerEvent("av stream event ");

        public final static int streamException = registerEvent("stream  exception");
        public final static int streamFrameException = registerEvent("stream frame exception");
        public final static int streamNetworkNotOkException = registerEvent("stream network not ok exception");
        public final static int streamTimeoutException = registerEvent("stream timeout exception");
        public final static int streamRoomDisconnect = registerEvent("stream room disconnect ");
        public final static int avstreamChange = registerEvent("avstream chagne");
        public final static int opensdkAvError = registerEvent("opensdk av error ");
        public final static int imLoginFail = registerEvent("im login fail ");
        public final static int imLoginSuccess = registerEvent("im login success ");
        public final static int changeAuthFinish = registerEvent("change auth finish!");
        public final static int changeRoleFinish = registerEvent("change role finish!");
        public final static int startCameraCaptureFinish = registerEvent("start camera capture finish!");
        public final static int firstFrame = registerEvent("first frame");
        public final static int audioFirstFrame = registerEvent("audio first frame");
        public final static int startLinkmic = registerEvent("start linkmic ");
        public final static int stopLinkmic = registerEvent("stop linkmic ");
        public final static int timeoutNoStreamData = registerEvent("timeout no stream data ");

        public final static int cameraEvent = registerEvent("camera event");
        public final static int encodeVideoFrameFail = registerEvent("encode video frame fail");
        public final static int switchCameraEvent = registerEvent("switch camera event");

        public final static int cameraStatusBusy = registerEvent("camera status busy");
        public final static int audioFirstEvent = registerEvent("auido frist event ");

        public final static int audioConnectServerFailed = registerEvent("audio connect server failed");
        public final static int LINK_ROOM_FAILED = registerEvent("link room failed");
        public final static int SWITCH_CAMERA_FAILED = registerEvent("switch camera failed");


        /**
         * This field has no initializer, so class initialisation does not reset the map that the
         * constant initialisers above have already filled. Event code c is described by
         * eventNames.get(c - 1000); for example, 1002 maps to index 2, "stream sig exception".
         */
        public static HashMap<Integer, String> eventNames;

        /**
         * The new index is the current map size, so two identical descriptions still receive
         * distinct codes. This numbering holds only while nothing is removed from the map; after a
         * removal the size could equal a key already in use, and that entry would be overwritten.
         */
        public static final int registerEvent(String eventName) {
            if (eventNames == null) {
                eventNames = new HashMap<>();
            }
            int index = eventNames.keySet().size();
            eventNames.put(index, eventName);
            return 1000 + index;
        }

        /**
         * Prints index:description pairs in HashMap iteration order. The numbers shown are map
         * indices, not the 1000-based event codes the constants hold.
         */
        @Override
        public String toString() {
            if (eventNames == null) {
                eventNames = new HashMap<>();
            }
            StringBuilder sb = new StringBuilder();
            sb.append("EventCode{\n");
            Iterator<Integer> keys = eventNames.keySet().iterator();
            while (keys.hasNext()) {
                int temp = keys.next();
                sb.append(temp + ":" + eventNames.get(temp) + "\n");
            }
            sb.append("}");
            return sb.toString();
        }
    }


    public static class SdkType {


    }

    public static class UserName {


    }
}
