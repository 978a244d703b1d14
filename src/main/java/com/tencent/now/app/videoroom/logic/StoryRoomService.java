/*
 * Finds the room to switch to when moving up or down a list of story rooms. requestNextRoom runs
 * on a background thread: it picks a neighbour id from the list cached by the last response, then
 * either answers right away when the last update is younger than the server-given interval, or
 * posts a form to the room_switch endpoint. parseRoomSwitchResponse handles the reply through
 * ThreadCenter.post, updating currentIndex, interval and roomList and stepping the index one place
 * up (direction 1) or down. Results reach the listener through onNextRoom, with currentRoomId as
 * the fallback on errors.
 */
package com.tencent.now.app.videoroom.logic;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.AppConfig;
import com.tencent.hy.common.store.StoreMgr;
import com.tencent.hy.kernel.account.AccountMgr;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.utils.NowRequest;
import com.tencent.now.app.videoroom.entity.StoryRoom;
import com.tencent.qt.framework.network.HostNameResolver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @des: 拉取房间列表
 */
public class StoryRoomService {
    /**
     * Sent as the source form field.
     */
    private int source = 5;
    /**
     * Sent as the sex form field.
     */
    private int sex = 0;

    private RoomListResultListener listener;
    /**
     * The server-given position in roomList. It is written by the parse runnable and read by the
     * request task, which may run on another thread.
     */
    private volatile int currentIndex = 0;
    /**
     * Replaced as a whole by parseRoomSwitchResponse, never changed in place.
     */
    private volatile List<StoryRoom> roomList = new ArrayList<>();
    /**
     * 1 means moving up; in parse, any other value steps down, while the request picks a neighbour
     * only for 1 or 2.
     */
    private int direction = 2;
    private long currentRoomId;
    /**
     * Minimum gap in milliseconds between network requests, taken from the last response. Starting
     * at 0, it sends the first request to the network.
     */
    private int interval = 0;
    /**
     * Loaded from the persisted nextroom_last_update value on each request.
     */
    private long lastUpdateTime;

    public interface RoomListResultListener {
        void onNextRoom(long roomId);
        void onFailed(String s);
    }

    /**
     * 请求进入接口
     */
    public void requestNextRoom(final long roomId, final int direction, final String storyTopic) {
        // parseRoomSwitchResponse reads direction and currentRoomId from these fields, not from
        // the arguments.
        this.direction = direction;
        this.currentRoomId = roomId;

        ThreadCenter.postBackgroundTask(new Runnable() {
            @Override
            public void run() {
                try {
                    String nextRoomId = "0";
                    // Reads the volatile fields once so that the bounds check and the lookups use
                    // the same values.
                    final int index = currentIndex;
                    final List<StoryRoom> rooms = roomList;

                    // A neighbour is picked only when index lies strictly between 0 and size - 1,
                    // so both index - 1 and index + 1 exist. With 5 rooms and index 2, direction 1
                    // gives rooms[1] and direction 2 gives rooms[3]; index 0 or 4 sends 0.
                    if (index > 0 && rooms != null && index < rooms.size() - 1) {

                        long roomId = 0;

                        if (direction == 1) {
                            if (rooms.get(index - 1) != null) {
                                roomId = rooms.get(index - 1).roomId;
                            }

                        } else if (direction == 2) {
                            if ((rooms.get(index + 1)) != null) {
                                roomId = rooms.get(index + 1).roomId;
                            }
                        }

                        nextRoomId = String.valueOf(roomId);
                    }

                    // Throttling: if the last update was less than interval ago, it answers
                    // locally with the neighbour id, which may be 0. Example: with interval 3000
                    // and 1000 ms elapsed, no request is sent. The timestamp is refreshed here as
                    // well, so calls made in quick succession keep being answered locally.
                    lastUpdateTime = StoreMgr.getLong("nextroom_last_update", 0l);
                    long time = System.currentTimeMillis() - lastUpdateTime;
                    if (time < interval) {
                        if (listener != null) {
                            LogUtil.info("StoryRoomService", "check too often return current roomList:" + nextRoomId);
                            listener.onNextRoom(Long.parseLong(nextRoomId));
                            StoreMgr.putLong("nextroom_last_update", System.currentTimeMillis());
                        }
                    } else {
                        OkHttpClient client = new OkHttpClient();

                        long uin = AppRuntime.getAccount().getOriginalQq();
                        byte[] skey = AccountMgr.getInstance().getSkey();

                        String skeyStr = skey != null ? new String(skey) : "";
                        // The cookie carries the account uin, the skey (empty if there is none),
                        // the version code and the client type.
                        String cookie = "uin=o" + uin + ";" + "skey=" + skeyStr;
                        cookie = cookie + ";" + "versioncode=" + AppConfig.getVersionCode();
                        cookie = cookie + ";" + "__client_type=" + AppConfig.getClientType();
                        Headers headers = new Headers.Builder()
                            .add("Cookie", cookie)
                            .add("Referer", "http://live.example")
                            .build();
                        FormBody body = new FormBody.Builder()
                            .add("story_topic", storyTopic != null ? storyTopic : "")
                            .add("source", String.valueOf(source))
                            .add("direction", String.valueOf(direction))
                            .add("next_room_id", nextRoomId)
                            .add("sex", String.valueOf(sex))
                            .add("room_id", String.valueOf(roomId))
                            .build();

                        LogUtil.info("StoryRoomService", "---request argus start ----");
                        LogUtil.info("StoryRoomService", "topicName:" + (storyTopic != null ? storyTopic : ""));
                        LogUtil.info("StoryRoomService", "source:" + source);
                        LogUtil.info("StoryRoomService", "direction:" + direction);
                        LogUtil.info("StoryRoomService", "next_room_id:" + nextRoomId);
                        LogUtil.info("StoryRoomService", "sex:" + String.valueOf(sex));
                        LogUtil.info("StoryRoomService", "room_id:" + String.valueOf(roomId));
                        LogUtil.info("StoryRoomService", "-------request end-----");
                        Request request = new NowRequest.Builder()
                            .url(HostNameResolver.resovleURL("https://live.example/cgi-bin/live/web/room/room_switch"))
                            .post(body)
                            .headers(headers)
                            .build();
                        Call call = client.newCall(request);


                        // Runs synchronously on the background thread. On success, the reply is
                        // parsed and the timestamp refreshed; otherwise the listener gets the
                        // current room and the HTTP code is reported. The body is closed in both
                        // cases.
                        Response response = call.execute();
                        if (response.isSuccessful()) {

                            String json = response.body().string();
                            parseRoomSwitchResponse(json);
                            StoreMgr.putLong("nextroom_last_update", System.currentTimeMillis());
                        } else {
                            LogUtil.error("StoryRoomService", "can't get data from cgi:" + response.code());
                            if (listener != null) {
                                listener.onNextRoom(currentRoomId);
                            }
                            NowRequest.reportErrorCode(response.code());
                        }
                        response.body().close();
                    }
                } catch (IOException e) {
                    // On a network error, the listener falls back to the current room and the
                    // timestamp is left unchanged.
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onNextRoom(currentRoomId);
                    }
                }
            }
        });
    }


    /**
     * index and interval are stored before error_code is checked, so a non-zero error_code still
     * updates the throttle interval. Each room takes its id from room_id and its title from the
     * url field.
     */
    private void parseRoomSwitchResponse(final String responseJson) {

        ThreadCenter.post(new Runnable() {
            @Override
            public void run() {
                LogUtil.info("StoryRoomService", "room_switch:" + responseJson);
                try {
                    JSONObject object = new JSONObject(responseJson);
                    int retCode = object.getInt("retcode");
                    if (retCode != 0) {
                        LogUtil.info("StoryRoomService", "wrong ret code,use current room,retcode:" + retCode +
                            ",currentRoom:" + currentRoomId);
                        if (listener != null) {
                            listener.onNextRoom(currentRoomId);
                        }
                        return;
                    }

                    JSONObject jsonObject = object.getJSONObject("result");
                    currentIndex = jsonObject.getInt("index");
                    interval = jsonObject.getInt("interval");

                    int errorCode = jsonObject.getInt("error_code");
                    if (errorCode != 0) {
                        LogUtil.info("StoryRoomService", "wrong error code,use current room:" + errorCode);
                        if (listener != null) {
                            listener.onNextRoom(currentRoomId);
                        }
                        return;
                    }

                    JSONArray jsonArray = jsonObject.getJSONArray("room_list");
                    LogUtil.info("StoryRoomService", "list size:" + jsonArray.length());
                    List<StoryRoom> list = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object1 = jsonArray.getJSONObject(i);

                        StoryRoom storyRoom = new StoryRoom();
                        storyRoom.roomId = object1.getLong("room_id");
                        storyRoom.title = object1.getString("url");
                        list.add(storyRoom);
                    }

                    if (list.size() == 0) {
                        if (listener != null) {
                            LogUtil.info("StoryRoomService", "no data in list,use current room" + currentRoomId);
                            listener.onNextRoom(currentRoomId);
                        }
                    } else {
                        LogUtil.info("StoryRoomService", "room list size:" + list.size() + ",current room index:" +
                            currentIndex);
                        // If the index lies past the end of the list, it jumps to the first room
                        // and resets the index to 0 without storing the new list. Example: 3 rooms
                        // with index 5 gives list[0] and index 0.
                        if (currentIndex > list.size() - 1) {
                            if (listener != null) {
                                currentRoomId = list.get(0).roomId;

                                LogUtil.info("StoryRoomService", "can't find room,use the first room:" + currentRoomId);
                                listener.onNextRoom(currentRoomId);
                            }

                            currentIndex = 0;
                            return;
                        }

                        roomList = list;

                        long nextRoomId = currentRoomId;

                        // 如果是向上滑动房间，需要把索引--，索引到0时不能再向上走
                        if (direction == 1) {
                            // Example: index 0 becomes -1 and the current room is kept. The stored
                            // -1 then fails the index > 0 check on the next request, so that
                            // request sends 0.
                            currentIndex--;
                            if (currentIndex < 0) {
                                nextRoomId = currentRoomId;
                            } else {
                                if (roomList != null && roomList.get(currentIndex) != null) {
                                    nextRoomId = roomList.get(currentIndex).roomId;
                                }
                            }
                        } else {
                            // Example: with 4 rooms, index 3 becomes 4, past the end, so the
                            // current room is kept.
                            currentIndex++;//如果是向下滑动房间，需要把索引++
                            if (currentIndex > roomList.size() - 1) {
                                nextRoomId = currentRoomId;
                            } else {
                                if (roomList != null && (roomList.get(currentIndex)) != null) {
                                    nextRoomId = roomList.get(currentIndex).roomId;
                                }
                            }
                        }


                        if (listener != null) {
                            LogUtil.info("StoryRoomService", "success ,next room is:" + nextRoomId);
                            listener.onNextRoom(nextRoomId);
                        }
                    }
                } catch (JSONException e) {
                    // JSON errors call onFailed and then onNextRoom with the current room.
                    LogUtil.error("StoryRoomService", "parse json error,use current room" + currentRoomId);

                    if (listener != null) {
                        listener.onFailed(e.toString());
                    }
                    if (listener != null) {
                        listener.onNextRoom(currentRoomId);
                    }
                }
            }
        });
    }

    /**
     * With a null listener, every result is dropped, and the throttled local path does not refresh
     * the timestamp.
     */
    public void setRoomListResultListener(RoomListResultListener listener) {
        this.listener = listener;
    }
}
