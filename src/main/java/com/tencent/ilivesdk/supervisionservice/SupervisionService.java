/*
 * Holds one lazily made instance of each supervision part, all built from the adapter given at
 * construction. Every getter and reset is synchronized on the service, so concurrent first calls
 * get the same instance. reset drops all four parts, calling release on the kick-out and
 * room-admin parts first, and onDestroy only runs reset. The next getter after either call builds
 * a fresh part, which repeats its reason loading.
 */
package com.tencent.ilivesdk.supervisionservice;

import android.content.Context;

import com.tencent.ilivesdk.supervisionservice_interface.BanChatInterface;
import com.tencent.ilivesdk.supervisionservice_interface.KickOutRoomInterface;
import com.tencent.ilivesdk.supervisionservice_interface.ReportInterface;
import com.tencent.ilivesdk.supervisionservice_interface.RoomAdminInterface;
import com.tencent.ilivesdk.supervisionservice_interface.SupervisionServiceAdapter;
import com.tencent.ilivesdk.supervisionservice_interface.SupervisionServiceInterface;

/**
 * Builds each supervision part on first use from one adapter. The kick-out part loads its reasons
 * (type 2) and the report part its reasons when they are built; the chat-ban part takes the default reasons.
 */
public class SupervisionService implements SupervisionServiceInterface {
    /**
     * Reason source code handed to queryAdminReasons for the kick-out part.
     */
    private static final int KICK_OUT_REASON_SOURCE = 2;

    private final SupervisionServiceAdapter adapter;
    private KickOutRoomImpl kickOutRoom;
    private RoomAdminImpl roomAdmin;
    private ReportImpl report;
    private BanChatImpl banChat;

    public SupervisionService(SupervisionServiceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void attachContext(Context c) {
    }

    @Override
    public synchronized KickOutRoomInterface getKickOutRoomInterface() {
        if (kickOutRoom == null) {
            kickOutRoom = new KickOutRoomImpl(adapter);
            // Reasons are asked for once per built instance, right after construction, not on
            // every getter call.
            kickOutRoom.queryAdminReasons(KICK_OUT_REASON_SOURCE);
        }
        return kickOutRoom;
    }

    @Override
    public synchronized RoomAdminInterface getRoomAdminInterface() {
        if (roomAdmin == null) {
            roomAdmin = new RoomAdminImpl(adapter);
        }
        return roomAdmin;
    }

    @Override
    public synchronized ReportInterface getReportInterface() {
        if (report == null) {
            report = new ReportImpl(adapter);
            // Like the kick-out reasons, these are fetched only when a new report part is built.
            report.fetchReportReasons();
        }
        return report;
    }

    @Override
    public synchronized BanChatInterface getBanChatInterface() {
        if (banChat == null) {
            // BanChatImpl loads its default reasons in its own constructor, so no call follows
            // here.
            banChat = new BanChatImpl(adapter);
        }
        return banChat;
    }

    @Override
    public synchronized void reset() {
        if (kickOutRoom != null) {
            kickOutRoom.release();
            kickOutRoom = null;
        }
        if (roomAdmin != null) {
            roomAdmin.release();
            roomAdmin = null;
        }
        report = null;
        banChat = null;
    }

    @Override
    public void onDestroy() {
        reset();
    }
}
