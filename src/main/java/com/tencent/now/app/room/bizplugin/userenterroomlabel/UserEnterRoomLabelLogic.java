/*
 * Fetches the current user's room-entry effect once per logic instance and turns the reply into
 * notifications. requestLabel sends a request carrying the anchor id, own nickname and subroom id
 * over the CS channel. handleLabelResponse parses the raw reply, stores any effect elements on the
 * self User, and posts a SelfUserEnterRoomLabelEvent for each label element of type 3 or 4. It
 * then either posts a car broadcast, replays the user's stored labels and stops, or posts an
 * EnterRoomEffectDataEvent with a copy of the user. The labelRequested flag is the only state
 * shared between calls.
 */
package com.tencent.now.app.room.bizplugin.userenterroomlabel;

import android.content.Context;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.hy.common.store.StoreMgr;
import com.tencent.hy.kernel.account.User;
import com.tencent.hy.kernel.account.UserManager;
import com.tencent.hy.module.room.SelfGiftBroadcastEvent;
import com.tencent.ilive_special_chat_effects_svr.ilive_special_chat_effects_svr;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.room.events.SelfUserEnterRoomLabelEvent;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.enterroomeffect.EnterRoomEffectDataEvent;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.pbenterroom.EnterRoomEffect;

import java.util.List;

public class UserEnterRoomLabelLogic extends BaseRoomLogic {

    private Context context;
    /**
     * Supplies the anchor and subroom ids for the request; it is set in init, so init must run
     * before requestLabel.
     */
    private RoomContext roomContext;
    /**
     * Set to true before the request goes out and never reset, so after a failed request this
     * instance will not send another.
     */
    private boolean labelRequested = false;

    @Override
    public void init(Context context, RoomContext roomContext) {

        super.init(context, roomContext);
        this.context = context;
        this.roomContext = roomContext;
    }

    public void requestLabel() {

        if (!labelRequested) {

            labelRequested = true;

            LogUtil.error("UserEnterRoomLabelLogic"," requestLabel");

            ilive_special_chat_effects_svr.GetEnterRoomUserEffectReq req =
                    new ilive_special_chat_effects_svr.GetEnterRoomUserEffectReq();
            req.anchor_uid.set(roomContext.getAnchorId());
            // Starts empty and stays empty when the profile has no nickname, because nick is
            // always set on the request.
            String nick = "";
            if (UserManager.getInstance().getSelfInfo().getNickName() != null) {

                nick = UserManager.getInstance().getSelfInfo().getNickName();
            }
            req.disable_freq_limit.set(1);
            req.nick.set(nick);
            req.subroom_id.set((int) roomContext.getSubRoomId());

            // Errors are only logged; labelRequested stays true, so no retry follows from later
            // requestLabel calls.
            new CsTask().setCmd(29955).setSubCmd(4).setOnError(new OnCsError() {
                @Override
                public void onError(int i, String s) {

                    LogUtil.error("UserEnterRoomLabelLogic"," code-"+i+" msg="+s);
                }
            })

                    .setOnRecv(new OnCsRecv() {
                        @Override
                        public void onRecv(byte[] bytesRes) {

                            // Any exception from parsing, including malformed protobuf, is caught
                            // and logged so it never escapes the receive callback.
                            try {
                                handleLabelResponse(bytesRes);
                            } catch (Exception exp) {
                                LogUtil.printStackTrace(exp);
                            }
                        }
                    }).send(req);
        }
    }


    private void handleLabelResponse(byte[] bytesRes) throws InvalidProtocolBufferMicroException {

        ilive_special_chat_effects_svr.GetEnterRoomUserEffectRsp resp =
                new ilive_special_chat_effects_svr.GetEnterRoomUserEffectRsp();

        // The reply's special_effects field holds a serialized Effect, which is decoded in the
        // next step.
        resp.mergeFrom(bytesRes);

        EnterRoomEffect.Effect effect = new EnterRoomEffect.Effect();

        effect.mergeFrom(resp.special_effects.get().toByteArray());

        User user = UserManager.getInstance().getSelfInfo();
        // The effect is stored on the user only when its elements list is present and non-empty;
        // otherwise whatever effect the User already held is left in place.
        if (effect.elements.has()) {
            if (effect.elements.size() > 0) {
                user.setEnterRoomEffect(effect);
            }
        }


        List<EnterRoomEffect.EffectElement> get = effect.label_elements.get();

        if (get != null && get.size() > 0) {

            for (EnterRoomEffect.EffectElement element : get) {

                // Only label elements of type 3 or 4 raise an event; every other type is skipped.
                if ((element.type.get() == 4) || (element.type.get() == 3)) {

                    LogUtil.error("UserEnterRoomLabelLogic", "result = "+ element.user_label_text_element.text.get());

                    SelfUserEnterRoomLabelEvent event = new SelfUserEnterRoomLabelEvent(UserManager.getInstance().getSelfInfo(), element);
                    NotificationCenter.getInstance().post(event);

                }

            }
        } else {
            LogUtil.error("UserEnterRoomLabelLogic"," get null data, user don't have label");
        }

        // A car broadcast needs a non-empty cars list and the KEY_NOBLE_CAR_SHOW store flag, which
        // defaults to true. When both hold, it replaces the entry-effect event further down.
        if (effect.has()) {

            final List<EnterRoomEffect.CarElement> cars = effect.cars.get();

            LogUtil.error("UserEnterRoomLabelLogic"," car is null?"+(cars == null));
            if (cars != null)
            LogUtil.error("UserEnterRoomLabelLogic"," car is size ="+cars.size()+" store="+StoreMgr.getBoolean("KEY_NOBLE_CAR_SHOW", Boolean.valueOf(true)));
            if (cars != null && cars.size() > 0 && StoreMgr.getBoolean("KEY_NOBLE_CAR_SHOW", Boolean.valueOf(true))) {
                // 飞车


                SelfGiftBroadcastEvent event = new SelfGiftBroadcastEvent();
                event.giftEvent.uin = user.getUin();
                event.giftEvent.uName = user.getNickName();
                event.giftEvent.giftType = 105;
                LogUtil.error("UserEnterRoomLabelLogic"," log effect id="+cars.get(0).car_id.get()+" uin="+user.getUin());
                // Only the first car's id becomes the broadcast's effect id; any further cars are
                // ignored.
                event.giftEvent.effectId = cars.get(0).car_id.get();
                event.giftEvent.headUrl = user.getHeadUrl();
                event.giftEvent.headTimestamp = user.headTimestamp;
                NotificationCenter.getInstance().post(event);

                // These labels come from user.getLabelElements(), not from the label_elements
                // parsed from this reply above.
                if (user.getLabelElements() != null && user.getLabelElements().size() > 0) {

                    for (EnterRoomEffect.EffectElement element : user.getLabelElements()) {

                        if ((element.type.get() == 4) || (element.type.get() == 3)) {

                            LogUtil.error("UserEnterRoomLabelLogic", "car effect " + user.getNickName() +" = "+element.user_label_text_element.text.get());

                            SelfUserEnterRoomLabelEvent labelEvent = new SelfUserEnterRoomLabelEvent(user, element);
                            NotificationCenter.getInstance().post(labelEvent);

                        }

                    }
                }
                // The return skips the EnterRoomEffectDataEvent step, so a reply never yields both
                // a car broadcast and an entry-effect event.
                return;
            }
        }

        // This step is reached when no car broadcast was posted. It uses whatever effect the User
        // holds, which may be one stored by an earlier reply if this reply had no elements.
        if (user.getEnterRoomEffect() != null) {

            final User dataUser = user.copy();

            // For the logged-in account's uid the event is posted after a 500 ms delay; for any
            // other uid it is posted at once.
            if (user.uid == AppRuntime.getAccountInfo().getUid()) {
                // 当前登录用户延迟500ms发送

                ThreadCenter.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EnterRoomEffectDataEvent event = new EnterRoomEffectDataEvent(dataUser);
                        NotificationCenter.getInstance().post(event);
                    }
                }, 500);
            } else {

                EnterRoomEffectDataEvent event = new EnterRoomEffectDataEvent(dataUser);
                NotificationCenter.getInstance().post(event);
            }
        }

    }
}
