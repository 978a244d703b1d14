/*
 * Builds the audio/video media service and hands it an adapter that looks up each dependency again
 * on every call instead of caching it. Most lookups go through the accessor passed to build. Login
 * comes from the user accessor, the push receiver and room info from the room accessor, and HTTP
 * from the live engine. Two adapter methods copy room values into this builder's public fields as
 * a side effect.
 */
package com.tencent.tencentlive.services.avmedia;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.channel.helper.PushReceiver;
import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.downloader.DownLoaderInterface;
import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.http.HttpInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.falco.base.libapi.network.NetworkStateInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilivesdk.avmediaservice.AVMediaService;
import com.tencent.ilivesdk.avmediaservice_interface.AVMediaServiceAdapter;
import com.tencent.ilivesdk.avmediaservice_interface.AVMediaServiceInterface;
import com.tencent.ilivesdk.beautyfilterservice_interface.BeautyFilterServiceInterface;
import com.tencent.ilivesdk.liveconfigservice_interface.LiveConfigServiceInterface;
import com.tencent.ilivesdk.roompushservice_interface.RoomPushServiceInterface;
import com.tencent.ilivesdk.roomservice_interface.RoomServiceInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.ServiceAccessorMgr;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

import org.json.JSONObject;

/**
 * A single builder instance owns the fields below, and every adapter created by build writes into
 * them.
 */
public class TencentLiveAvMediaBuilder implements BaseServiceBuilder {
	/**
	 * Stays -1 until getContentType first finds room info, then holds the last gameType it read.
	 */
	public int roomGameType = -1;
	public boolean hasRoomGameType = false;
	/**
	 * Holds the last shield value read by getSdkType, and is returned as a fallback when room info
	 * later disappears.
	 */
	public int shield = 0;
	/**
	 * Flips to true after the first successful shield read and never goes back to false, which
	 * enables the fallback in getSdkType.
	 */
	public boolean hasShield = false;
	@Override
	public ServiceBaseInterface build(final ServiceAccessor accessor) {
		AVMediaServiceInterface avmsi = new AVMediaService();
		// The anonymous adapter captures both the accessor and this builder, so its getters
		// resolve services lazily at call time.
		avmsi.setAdapter(new AVMediaServiceAdapter() {
			@Override
			public LoginServiceInterface getLogin() {
				return ServiceAccessorMgr.getInstance().getUserAccessor().getService(LoginServiceInterface.class);
			}

			@Override
			public NetworkStateInterface getNetworkState() {
				return accessor.getService(NetworkStateInterface.class);
			}

			@Override
			public AppGeneralInfoService getAppInfo() {
				return accessor.getService(AppGeneralInfoService.class);
			}

			@Override
			public ChannelInterface getChannel() {
				return accessor.getService(ChannelInterface.class);
			}

			@Override
			public PushReceiver getPushReceiver() {
				// Unlike the other getters, this one goes through the room accessor and chains
				// getPushReceiver directly, so it needs a room push service to be registered.
				return ServiceAccessorMgr.getInstance().getRoomAccessor().getService(RoomPushServiceInterface.class).getPushReceiver();
			}

			@Override
			public HttpInterface getHttp() {
				return BizEngineMgr.getInstance().getLiveEngine().getService(HttpInterface.class);
			}

			@Override
			public BeautyFilterServiceInterface getBeautyFilter() {
				return accessor.getService(BeautyFilterServiceInterface.class);
			}

			@Override
			public DataReportInterface getDataReport() {
				return accessor.getService(DataReportInterface.class);
			}

			@Override
			public DownLoaderInterface getDownLoader() {
				return accessor.getService(DownLoaderInterface.class);
			}

			@Override
			public JSONObject getExtraConfig() {
				// Returns the "av_param" JSON object from live config unchanged, which may be
				// null.
				return accessor.getService(LiveConfigServiceInterface.class).getJsonObject("av_param");
			}

			@Override
			public LogInterface getLogger() {
				return accessor.getService(LogInterface.class);
			}

			@Override
			public String getAppKey() {
				// The "video_config" object is serialised to a JSON string, and an empty string is
				// returned when the key is absent.
				JSONObject object = accessor.getService(LiveConfigServiceInterface.class).getJsonObject("video_config");
				if (object == null) {
					return "";
				}
				return object.toString();
			}

			@Override
			public int getContentType() {
				// Each of the three null checks repeats the full lookup chain, so room info must
				// be present at every step for the gameType path to be taken.
				if (ServiceAccessorMgr.getInstance().getRoomAccessor().getService(RoomServiceInterface.class) != null &&
						ServiceAccessorMgr.getInstance().getRoomAccessor().getService(RoomServiceInterface.class).getLiveInfo() != null &&
						ServiceAccessorMgr.getInstance().getRoomAccessor().getService(RoomServiceInterface.class).getLiveInfo().roomInfo != null) {
					roomGameType = ServiceAccessorMgr.getInstance().getRoomAccessor().getService(RoomServiceInterface.class).getLiveInfo().roomInfo.gameType;
					accessor.getService(LogInterface.class).i("avmediaBuilder", "mRoomGameType " + roomGameType);
					hasRoomGameType = true;
					return roomGameType;
				} else {
					accessor.getService(LogInterface.class).e("avmediaBuilder", "getContentType roomInfo null");
				}
				// Unlike getSdkType, there is no fallback to a cached value here; any missing step
				// yields 0 even if a gameType was read earlier.
				return 0;
			}

			@Override
			public int getSdkType() {
				if (ServiceAccessorMgr.getInstance().getRoomAccessor().getService(RoomServiceInterface.class) != null && ServiceAccessorMgr.getInstance().getRoomAccessor().getService(RoomServiceInterface.class).getLiveInfo() != null &&
						ServiceAccessorMgr.getInstance().getRoomAccessor().getService(RoomServiceInterface.class).getLiveInfo().roomInfo != null) {
					shield = ServiceAccessorMgr.getInstance().getRoomAccessor().getService(RoomServiceInterface.class).getLiveInfo().roomInfo.shield;
					accessor.getService(LogInterface.class).i("avmediaBuilder", "mShield " + shield);
					hasShield = true;
					return shield;
				} else {
					accessor.getService(LogInterface.class).e("avmediaBuilder", "getShield roomInfo null");
				}
				// For example, if an earlier call read shield 2 and room info is now null, the
				// error is logged and 2 is still returned rather than 0.
				if (hasShield) {
					return shield;
				}
				return 0;
			}

			@Override
			public String getAppVersion() {
				// Returns the "anchor_resolution" config string, defaulting to "", and turns a
				// null result into "".
				String version = accessor.getService(LiveConfigServiceInterface.class).getString("anchor_resolution", "");
				if (version == null) {
					return "";
				}
				return version;
			}

			@Override
			public ToastInterface getToast() {
				return accessor.getService(ToastInterface.class);
			}
		});
		return avmsi;
	}
}
