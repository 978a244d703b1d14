/*
 * Switches the anchor's stream clarity gear in two stages. The local stage rebuilds the media
 * roles strategy for the gear's config key, and the remote stage reports the gear through
 * ChangeVideoRateDataServer. setGear goes through setLocalGear, which starts the remote stage only
 * after the local strategy update reports event 0. setAnchorGear skips the local update and goes
 * straight to the remote stage. Both paths use the MediaRolesStrategyManager built in the
 * constructor, and the remote stage updates the static currentGear. The listener gets the local
 * error code if the local stage fails, and otherwise the remote result.
 */
package com.tencent.ilivesdk.avmediaservice.logic;

import android.util.Log;

import com.tencent.config.AVConfig;
import com.tencent.falco.utils.ThreadCenter;
import com.tencent.ilive.opensdk.callbacks.RtcCoreEventObserver;
import com.tencent.ilivesdk.avmediaservice_interface.AVMediaRecordInterface;
import com.tencent.ilivesdk.avmediaservice_interface.AVMediaServiceAdapter;
import com.tencent.pe.MediaElementBuilder;
import com.tencent.pe.MediaRoomBuilder;
import com.tencent.pe.impl.opensdk.MediaRoomOpenSDK;
import com.tencent.pe.roles.MediaRolesInfo;
import com.tencent.pe.roles.MediaRolesStrategyManager;

import java.util.Map;

public class MediaGearController {

    /**
     * 清晰度档位控制
     */
    public MediaRolesStrategyManager rolesStrategyManager = null; // 清晰度控制器

    /**
     * Static, so every controller shares it. It changes only when a remote change returns 0.
     */
    public static int currentGear = 3; //设置清晰度变量
    /**
     * Result code passed to the listener when the local strategy update reports a nonzero event;
     * in that case no remote request is made.
     */
    public static int GEAR_ERROR_CODE = 10011; //如果local档位切换失败 调用时的错误码

    public MediaGearController(){
        rolesStrategyManager = new MediaRolesStrategyManager();
        // The manager is bound to the media element and to the room registered under index 1. The
        // cast requires that room to be a MediaRoomOpenSDK, so a room of another type makes
        // construction throw.
        MediaRoomOpenSDK mediaRoom = (MediaRoomOpenSDK) MediaRoomBuilder.getInstance().getMediaRoom(1);
        rolesStrategyManager.init(
                MediaElementBuilder.getInstance().getMediaElement(),
                mediaRoom
        );
    }

    /**
     * 设置当前的清晰度
     * @param selfUid selfuid
     * @param roomId roomid
     * @param controlRole 身份
     * @param gear 设置的清晰度
     * @param listener 监听回调
     */
    public void setGear(final long selfUid, final long roomId, final int controlRole, final int gear, final AVMediaRecordInterface.OnChangeAnchorGearListener listener, AVMediaServiceAdapter adapter){
        // Goes through the local stage first, so the remote gear changes only after the local
        // strategy accepts the config key.
        setLocalGear(selfUid, roomId, controlRole, gear, listener, adapter);
    }

    /**
     * 设置清晰度
     * @param selfUid selfuid
     * @param roomId roomid
     * @param controlRole 身份
     * @param listener 监听回调
     */
    public void setAnchorGear(final long selfUid, final long roomId, final int controlRole, final int gear, final AVMediaRecordInterface.OnChangeAnchorGearListener listener, AVMediaServiceAdapter adapter) {

        // Gears 1 to 4 map to anchor, anchor|960, anchor|1280 and anchor|1080. Any other gear, for
        // example 0 giving case -1, falls back to anchor|1280, while the raw gear value is still
        // sent remotely.
        final String configKey;

        //根据当前的清晰度索引判断当前的configKey
        switch (gear - 1){
            case 0:
                configKey = "anchor";
                break;

            case 1:
                configKey = "anchor|960";
                break;

            case 2:
                configKey = "anchor|1280";
                break;

            case 3:
                configKey = "anchor|1080";
                break;

            default:
                configKey = "anchor|1280";
                break;

        }

        // On this path no local strategy update runs, and the role key is stored at once, whatever
        // the remote result turns out to be.
        AVConfig.setRole(configKey);
        setRemoteGear(selfUid, roomId, controlRole, gear, listener, adapter);

    }


    /**
     * 设置本地和远程清晰度
     * @param controlRole 身份
     * @param selfUid selfuid
     * @param roomId roomid
     * @param gear 档位值
     * @param listener 监听回调
     * @param adapter
     */
    public final void setLocalGear(final long selfUid, final long roomId, final int controlRole, final int gear, final AVMediaRecordInterface.OnChangeAnchorGearListener listener, AVMediaServiceAdapter adapter) {

        // Same gear-to-key mapping as setAnchorGear; keep the two switches in step when adding a
        // gear.
        final String configKey;
        switch (gear - 1) {
            case 0:
                configKey = "anchor";
                break;

            case 1:
                configKey = "anchor|960";
                break;

            case 2:
                configKey = "anchor|1280";
                break;

            case 3:
                configKey = "anchor|1080";
                break;

            default:
                configKey = "anchor|1280";
                break;

        }

        /**
         * 更新本地档位
         * eventType=0   表示更新成功
         * 其他值         表示更新失败
         * */
        ThreadCenter.postUITask(new Runnable() {
            @Override
            public void run() {

                // The strategy update is deferred to a task posted for the UI thread, so the
                // listener hears nothing during this call.
                MediaRolesInfo.MediaRolesInfoBuilder mediaRolesInfoBuilder = new MediaRolesInfo.MediaRolesInfoBuilder() //创建builder
                        .roomType(0)
                        .roles(configKey); //配置清晰度

                rolesStrategyManager.updateStrategy(mediaRolesInfoBuilder.build(), new RtcCoreEventObserver() {
                    @Override
                    public void onEvent(int eventType, Map<String, Object> params) {

                        /**
                         * 本地清晰度更改成功后才更改远程清晰度，如果本地清晰度更改失败那么也就不调用更改远程清晰度了
                         * */

                        if (eventType == 0) {//当前updateStrategy2 成功
                            // The remote request is issued and then the key is recorded. A local
                            // failure skips both, so AVConfig keeps the previous key.
                            setRemoteGear(selfUid, roomId, controlRole, gear, listener, adapter); //更改远程的清晰度
                            AVConfig.setRole(configKey); //记录当前更改的清晰度
                            Log.d("MediaGearController", "set local gear eventType = " + eventType + ", go setRemoteGear");
                        } else {
                            Log.d("MediaGearController", "set local gear eventType != 0, simply return callback...");
                            if (listener != null) {
                                listener.onComplete(GEAR_ERROR_CODE, "local setGear error!");
                            }
                        }

                    }
                });
            }
        });

    }

    /**
     * 设置远程清晰度
     * @param selfUid selfuid
     * @param roomId roomid
     * @param controlRole 业务类型
     * @param gear 清晰度
     * @param listener 监听回调
     * @param adapfter
     */
    public final void setRemoteGear(final long selfUid, final long roomId, final int controlRole, final int gear, final AVMediaRecordInterface.OnChangeAnchorGearListener listener, AVMediaServiceAdapter adapfter) {
        // The adapter, user, room, role and raw gear go to the server. The callback both informs
        // the listener and updates the shared currentGear.
        ChangeVideoRateDataServer.changeAnchorGear(adapfter, selfUid, roomId, controlRole, gear, new ChangeVideoRateDataServer.ChangeAnchorGearListener() {
            @Override
            public void onCompleted(int resultCode, String message) {
                // A null listener is skipped; currentGear is still updated when resultCode is 0.
                if (listener != null) {
                    listener.onComplete(resultCode, message);
                }
                Log.d("MediaGearController", "set remote get code = " + resultCode);
                if (resultCode == 0) {
                    // For example, after gear 2 succeeded, a failed request for gear 4 still
                    // leaves currentGear at 2 for every controller.
                    currentGear = gear;
                }

            }
        });
    }

    interface OnChangeAnchorGearListener {}

}
