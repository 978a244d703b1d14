/*
 * Fills the service table when constructed. Each addService call pairs an interface with its
 * default builder and a scope, and two direct scopes entries give a scope without a builder. The
 * scope ties a service to an engine's accessor. Live means the LiveEngine accessor, which has no
 * parent. User means the UserEngine accessor beneath it, destroyed by logout. Room means each
 * RoomEngine accessor beneath the user's, destroyed by RoomEngine.destroy. The beauty filter entry
 * is Live scope even though it is listed with the user services.
 */
package com.tencent.livesdk.servicefactory;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.downloader.DownLoaderInterface;
import com.tencent.livesdk.servicefactory.builder.downloader.DownLoaderServiceBuilder;
import com.tencent.falco.base.libapi.http.HttpInterface;
import com.tencent.falco.base.libapi.qqsdk.QQSdkInterface;
import com.tencent.ilivesdk.linkmicbizserviceinterface.LinkMicBizServiceInterface;
import com.tencent.livesdk.servicefactory.builder.datareport.DataReportServiceBuilder;
import com.tencent.livesdk.servicefactory.builder.http.HttpServiceBuilder;
import com.tencent.livesdk.servicefactory.builder.linkmic.LinkMicBizServiceBuilder;
import com.tencent.livesdk.servicefactory.builder.qqsdk.QQSdkBuilder;
import com.tencent.ilivesdk.musicmanagerservice_interface.MusicManagerServiceInterface;
import com.tencent.ilivesdk.musicservice_interface.MusicServiceInterface;
import com.tencent.livesdk.servicefactory.builder.music.MusicDubServiceBuilder;
import com.tencent.livesdk.servicefactory.builder.musicmanager.MusicManagerBuilder;
import com.tencent.falco.base.libapi.activitylife.ActivityLifeService;
import com.tencent.falco.base.libapi.imageloader.ImageLoaderInterface;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.falco.base.libapi.wns.WnsInterface;
import com.tencent.falco.base.libapi.network.NetworkStateInterface;
import com.tencent.ilivesdk.balanceservice_interface.BalanceServiceInterface;
import com.tencent.ilivesdk.livestartcustomerconfigservice_interface.LiveStartCusConfServiceInterface;
import com.tencent.ilivesdk.livestateservice_interface.LiveStateServiceInterface;
import com.tencent.ilivesdk.messageservice_interface.MessageServiceInterface;
import com.tencent.ilivesdk.minicardservice_interface.MiniCardServiceInterface;
import com.tencent.ilivesdk.qualityreportservice_interface.QualityReportServiceInterface;
import com.tencent.livesdk.servicefactory.builder.activitylife.ActivityLifeServiceBuilder;
import com.tencent.livesdk.servicefactory.builder.balance.BalanceServiceBuilder;
import com.tencent.livesdk.servicefactory.builder.channel.ChannelServiceBuilder;
import com.tencent.livesdk.servicefactory.builder.chatmessage.ChatMessageServiceBuilder;
import com.tencent.livesdk.servicefactory.builder.livestartcustomerconfig.LiveStartCusConfServiceBuilder;
import com.tencent.livesdk.servicefactory.builder.livestate.LiveStateServiceBuilder;
import com.tencent.livesdk.servicefactory.builder.login.LoginServiceBuilder;
import com.tencent.livesdk.servicefactory.builder.minicard.MiniCardServiceBuilder;
import com.tencent.livesdk.servicefactory.builder.network.NetworkServiceBuilder;
import com.tencent.livesdk.servicefactory.builder.qualityreport.QualityReportServiceBuilder;
import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.location.LocationInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.log.LogSdkServiceInterface;
import com.tencent.falco.base.libapi.notification.NotificationInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.ilivesdk.anchorchangerateservice.AnchorChangeRateInterface;
import com.tencent.ilivesdk.anchorfinishpageserviceinterface.AnchorFinishPageServiceInterface;
import com.tencent.ilivesdk.changevideorateservice_interface.ChangeVideoRateServiceInterface;
import com.tencent.ilivesdk.charmservice_interface.CharmServiceInterface;
import com.tencent.ilivesdk.coredataserviceinterface.CoreDataServiceInterface;
import com.tencent.ilivesdk.ecommerceservice_interface.ECommerceServiceInterface;
import com.tencent.ilivesdk.faceverifyservice_interface.FaceVerifyServiceInterface;
import com.tencent.ilivesdk.floatheartservice_interface.FloatHeartServiceInterface;
import com.tencent.ilivesdk.giftservice_interface.GiftServiceInterface;
import com.tencent.ilivesdk.linkmicavservice_interface.LinkMicAvServiceInterface;
import com.tencent.ilivesdk.liveoverservice_interface.LiveOverServiceInterface;
import com.tencent.ilivesdk.pendantservice_interface.PendantServiceInterface;
import com.tencent.ilivesdk.phoneorientationservice_interface.PhoneOrientationServiceInterface;
import com.tencent.ilivesdk.roomaudienceservice_interface.RoomAudienceServiceInterface;
import com.tencent.ilivesdk.roompushservice_interface.RoomPushServiceInterface;
import com.tencent.ilivesdk.supervisionservice_interface.SupervisionServiceInterface;
import com.tencent.ilivesdk.userinfoservice_interface.UserInfoServiceInterface;
import com.tencent.livesdk.servicefactory.builder.anchorfinishpage.AnchorFinishPageServiceBuilder;
import com.tencent.livesdk.servicefactory.builder.changerate.AnchorChangeVideoRateServiceBuilder;
import com.tencent.livesdk.servicefactory.builder.changevideorate.ChangeVideoRateServiceBuilder;
import com.tencent.livesdk.servicefactory.builder.charm.CharmServiceBuilder;
import com.tencent.livesdk.servicefactory.builder.coredata.CoreDataServiceBuilder;
import com.tencent.livesdk.servicefactory.builder.ecommerce.ECommerceServiceBuilder;
import com.tencent.livesdk.servicefactory.builder.faceverify.FaceVerifyServiceBuilder;
import com.tencent.livesdk.servicefactory.builder.floatheart.FloatHeartServiceBuilder;
import com.tencent.livesdk.servicefactory.builder.livegift.LiveGiftServiceBuilder;
import com.tencent.livesdk.servicefactory.builder.imageloader.ImageLoaderServiceBuilder;
import com.tencent.livesdk.servicefactory.builder.linkmic.LinkMicAvServiceBuilder;
import com.tencent.livesdk.servicefactory.builder.liveover.LiveOverServiceBuilder;
import com.tencent.livesdk.servicefactory.builder.location.LocationServiceBuilder;
import com.tencent.livesdk.servicefactory.builder.log.LogSdkServiceBuilder;
import com.tencent.livesdk.servicefactory.builder.log.LogServiceBuilder;
import com.tencent.livesdk.servicefactory.builder.notification.NotificationServiceBuilder;
import com.tencent.livesdk.servicefactory.builder.pendant.PendantServiceBuilder;
import com.tencent.livesdk.servicefactory.builder.phoneorientation.PhoneOrientationServiceBuilder;
import com.tencent.livesdk.servicefactory.builder.roomaudience.RoomAudienceServiceBuilder;
import com.tencent.livesdk.servicefactory.builder.roompush.RoomPushServiceBuilder;
import com.tencent.livesdk.servicefactory.builder.supervision.SupervisionServiceBuilder;
import com.tencent.livesdk.servicefactory.builder.toast.ToastServiceBuilder;
import com.tencent.livesdk.servicefactory.builder.userinfo.UserInfoServiceBuilder;
import com.tencent.livesdk.servicefactory.builder.wns.WnsServiceBuilder;
import com.tencent.livesdk.servicefactory.builder.liveconfig.LiveConfigServiceBuilder;
import com.tencent.livesdk.servicefactory.builder.beautyfilter.BeautyFilterServiceBuilder;
import com.tencent.ilivesdk.liveconfigservice_interface.LiveConfigServiceInterface;
import com.tencent.ilivesdk.beautyfilterservice_interface.BeautyFilterServiceInterface;
import com.tencent.ilivesdk.avpreloadservice_interface.AVPreloadServiceInterface;
import com.tencent.ilivesdk.avplayerbuilderservice_interface.AVPlayerBuilderServiceInterface;
import com.tencent.ilivesdk.recordservice_interface.RecordServiceInterface;
import com.tencent.livesdk.servicefactory.builder.avplayer.AVPlayerServiceBuilder;
import com.tencent.livesdk.servicefactory.builder.avplayer.AVPreloadServiceBuilder;
import com.tencent.livesdk.servicefactory.builder.recordscreen.RecordScreenServiceBuilder;
import com.tencent.falco.base.libapi.floatwindow.FloatWindowConfigServiceInterface;
import com.tencent.falco.base.libapi.floatwindow.FloatWindowPermissionInterface;
import com.tencent.falco.base.libapi.web.WebInterface;
import com.tencent.ilivesdk.anchorrankservice_interface.AnchorRankServiceInterface;
import com.tencent.ilivesdk.coverservice_interface.CoverServiceInterface;
import com.tencent.ilivesdk.startliveservice_interface.StartLiveServiceInterface;
import com.tencent.ilivesdk.roomlikeservice_interface.RoomlikeServiceInterface;
import com.tencent.ilivesdk.harvestservice_interface.HarvestServiceInterface;
import com.tencent.ilivesdk.uicustomservice_interface.UICustomServiceInterface;
import com.tencent.ilivesdk.violationstrikeservice_interface.ViolationStrikeServiceInterface;
import com.tencent.livesdk.servicefactory.builder.anchorrank.AnchorRankServiceBuilder;
import com.tencent.livesdk.servicefactory.builder.cover.CoverServiceBuilder;
import com.tencent.livesdk.servicefactory.builder.floatwindow.FloatWindowConfigServiceBuilder;
import com.tencent.livesdk.servicefactory.builder.floatwindow.FloatWindowPermissionServiceBuilder;
import com.tencent.livesdk.servicefactory.builder.startlive.StartLiveServiceBuilder;
import com.tencent.livesdk.servicefactory.builder.uicustom.UICustomServiceBuilder;
import com.tencent.livesdk.servicefactory.builder.violationstrike.ViolationStrikeServiceBuilder;
import com.tencent.livesdk.servicefactory.builder.web.WebServiceBuilder;

/**
 * The SDK's own service table: each interface with its default builder and the engine scope it
 * lives in. The application's builders, registered on top with ServiceConfig.replaceService,
 * replace these and keep the scope.
 */
public class DefaultServiceConfig extends ServiceConfig {

    /**
     * Every entry is set here, before the config is passed to LiveEngine, whose constructor gives
     * it to ServiceFactory.init ahead of the first service request.
     */
    public DefaultServiceConfig() {
        // Process-wide services
        addService(LogInterface.class, new LogServiceBuilder(), ServiceEnginScope.Live);
        // The interface LogSdkImpl implements. In Live scope it belongs to the LiveEngine
        // accessor, which neither logout nor a room's destroy tears down, so an open day file can
        // outlive both.
        addService(LogSdkServiceInterface.class, new LogSdkServiceBuilder(), ServiceEnginScope.Live);
        addService(ToastInterface.class, new ToastServiceBuilder(), ServiceEnginScope.Live);
        addService(LocationInterface.class, new LocationServiceBuilder(), ServiceEnginScope.Live);
        addService(NotificationInterface.class, new NotificationServiceBuilder(), ServiceEnginScope.Live);
        addService(NetworkStateInterface.class, new NetworkServiceBuilder(), ServiceEnginScope.Live);
        addService(WnsInterface.class, new WnsServiceBuilder(), ServiceEnginScope.Live);
        addService(ChannelInterface.class, new ChannelServiceBuilder(), ServiceEnginScope.Live);
        // LiveEngine's constructor requests this service from the Live accessor right after
        // creating it; Live scope ties it to that accessor for the engine's lifetime.
        addService(ActivityLifeService.class, new ActivityLifeServiceBuilder(), ServiceEnginScope.Live);
        addService(ImageLoaderInterface.class, new ImageLoaderServiceBuilder(), ServiceEnginScope.Live);
        addService(LiveConfigServiceInterface.class, new LiveConfigServiceBuilder(), ServiceEnginScope.Live);
        addService(AVPreloadServiceInterface.class, new AVPreloadServiceBuilder(), ServiceEnginScope.Live);
        addService(HttpInterface.class, new HttpServiceBuilder(), ServiceEnginScope.Live);
        addService(DownLoaderInterface.class, new DownLoaderServiceBuilder(), ServiceEnginScope.Live);
        addService(DataReportInterface.class, new DataReportServiceBuilder(), ServiceEnginScope.Live);
        addService(QQSdkInterface.class, new QQSdkBuilder(), ServiceEnginScope.Live);
        addService(UICustomServiceInterface.class, new UICustomServiceBuilder(), ServiceEnginScope.Live);
        addService(WebInterface.class, new WebServiceBuilder(), ServiceEnginScope.Live);
        addService(FloatWindowConfigServiceInterface.class, new FloatWindowConfigServiceBuilder(), ServiceEnginScope.Live);
        addService(FloatWindowPermissionInterface.class, new FloatWindowPermissionServiceBuilder(), ServiceEnginScope.Live);

        // Services of the logged-in user
        addService(UserInfoServiceInterface.class, new UserInfoServiceBuilder(), ServiceEnginScope.User);
        // User-scope entries belong to the UserEngine accessor, which UserEngine.logout destroys
        // after the current room.
        addService(FaceVerifyServiceInterface.class, new FaceVerifyServiceBuilder(), ServiceEnginScope.User);
        addService(LiveOverServiceInterface.class, new LiveOverServiceBuilder(), ServiceEnginScope.User);
        // LoginManager.login and StateManager.update fetch this through UserEngine.getService;
        // StateManager moves a READY user to LOGGED_OUT when it is absent or has no login info.
        addService(LoginServiceInterface.class, new LoginServiceBuilder(), ServiceEnginScope.User);
        addService(BalanceServiceInterface.class, new BalanceServiceBuilder(), ServiceEnginScope.User);
        addService(LiveStateServiceInterface.class, new LiveStateServiceBuilder(), ServiceEnginScope.User);
        addService(LiveStartCusConfServiceInterface.class, new LiveStartCusConfServiceBuilder(), ServiceEnginScope.User);
        // Live scope, so it belongs to the LiveEngine accessor and is not destroyed with the
        // user's services at logout.
        addService(BeautyFilterServiceInterface.class, new BeautyFilterServiceBuilder(), ServiceEnginScope.Live);
        addService(StartLiveServiceInterface.class, new StartLiveServiceBuilder(), ServiceEnginScope.User);
        addService(CoverServiceInterface.class, new CoverServiceBuilder(), ServiceEnginScope.User);

        // Services of one room
        addService(RoomPushServiceInterface.class, new RoomPushServiceBuilder(), ServiceEnginScope.Room);
        // Room-scope entries belong to a RoomEngine's accessor, built on the user's;
        // RoomEngine.destroy, which logout also calls, destroys them with the room.
        addService(PendantServiceInterface.class, new PendantServiceBuilder(), ServiceEnginScope.Room);
        addService(ChangeVideoRateServiceInterface.class, new ChangeVideoRateServiceBuilder(), ServiceEnginScope.Room);
        addService(AnchorChangeRateInterface.class, new AnchorChangeVideoRateServiceBuilder(), ServiceEnginScope.Room);
        addService(PhoneOrientationServiceInterface.class, new PhoneOrientationServiceBuilder(), ServiceEnginScope.Room);
        addService(CoreDataServiceInterface.class, new CoreDataServiceBuilder(), ServiceEnginScope.Room);
        addService(FloatHeartServiceInterface.class, new FloatHeartServiceBuilder(), ServiceEnginScope.Room);
        addService(RoomAudienceServiceInterface.class, new RoomAudienceServiceBuilder(), ServiceEnginScope.Room);
        addService(ECommerceServiceInterface.class, new ECommerceServiceBuilder(), ServiceEnginScope.Room);
        addService(CharmServiceInterface.class, new CharmServiceBuilder(), ServiceEnginScope.Room);
        addService(GiftServiceInterface.class, new LiveGiftServiceBuilder(), ServiceEnginScope.Room);
        addService(AnchorFinishPageServiceInterface.class, new AnchorFinishPageServiceBuilder(), ServiceEnginScope.Room);
        addService(LinkMicAvServiceInterface.class, new LinkMicAvServiceBuilder(), ServiceEnginScope.Room);
        addService(LinkMicBizServiceInterface.class, new LinkMicBizServiceBuilder(), ServiceEnginScope.Room);
        addService(SupervisionServiceInterface.class, new SupervisionServiceBuilder(), ServiceEnginScope.Room);
        addService(MessageServiceInterface.class, new ChatMessageServiceBuilder(), ServiceEnginScope.Room);
        addService(QualityReportServiceInterface.class, new QualityReportServiceBuilder(), ServiceEnginScope.Room);
        addService(MiniCardServiceInterface.class, new MiniCardServiceBuilder(), ServiceEnginScope.Room);
        // The player builder is per room, while the preload service registered above is Live scope
        // and outlives every room.
        addService(AVPlayerBuilderServiceInterface.class, new AVPlayerServiceBuilder(), ServiceEnginScope.Room);
        addService(RecordServiceInterface.class, new RecordScreenServiceBuilder(), ServiceEnginScope.Room);
        addService(MusicManagerServiceInterface.class, new MusicManagerBuilder(), ServiceEnginScope.Room);
        addService(MusicServiceInterface.class, new MusicDubServiceBuilder(), ServiceEnginScope.Room);
        addService(ViolationStrikeServiceInterface.class, new ViolationStrikeServiceBuilder(), ServiceEnginScope.Room);
        addService(AnchorRankServiceInterface.class, new AnchorRankServiceBuilder(), ServiceEnginScope.Room);
        // Room services whose builders the application gives (LiveToolApplication): their scope.
        scopes.put(RoomlikeServiceInterface.class, ServiceEnginScope.Room);
        // Also Room scope, so once the application gives it a builder it is destroyed with each
        // room.
        scopes.put(HarvestServiceInterface.class, ServiceEnginScope.Room);
    }
}
