/*
 * Holds one process-wide channel state object and offers a config loader and a network check.
 * loadProxyConfig reads a JSON config file and, when the key is present, turns its integer into
 * the shouldSwitchIp flag. isOnline and isNetworkAvailable both answer from the current
 * reachability status.
 */
package com.tencent.hy.kernel.net;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.hy.common.utils.FileUtils;
import com.tencent.hy.common.utils.NetworkStatus;
import com.tencent.hy.common.utils.Reachabilility;
import com.tencent.misc.utils.IJsonRead;
import com.tencent.now.framework.login.LoginUtil;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelManager implements ThreadCenter.HandlerKeyable,
		ChannelDelegate {

	/**
	 * Created when the class loads; the private constructor keeps this the only instance, and
	 * getInstance returns it.
	 */
	public static final ChannelManager instance = new ChannelManager();

	private int activeChannel = -1;
	private int preferredChannel = -1;
	private boolean retryEnabled = false;
	private final int maxRetries = 5;
	private LinkedList<LoginUtil.NetAddress> addressList = new LinkedList<LoginUtil.NetAddress>();
	private boolean shouldSwitchIp = false;
	private int switchCount = 0;
	private boolean reconnecting = false;

	private int currentIndex = -1;
	private String currentHost = "";
	private int currentPort = 0;

	private ChannelManager() {
	}

	public static ChannelManager getInstance() {
		return instance;
	}

	public void loadProxyConfig() {
		FileUtils.readJsonConfig("proxyreconnectconfig.json", new IJsonRead() {

			@Override
			public void onSucceed(JSONObject object) {
				if (object.has("retryotheripafterlogin")) {
					try {
						// Any non-zero integer, such as 1 or 2, enables switching and 0 disables
						// it; an absent key leaves the previous value, which starts as false.
						shouldSwitchIp = (object
								.getInt("retryotheripafterlogin") != 0) ? true
								: false;
						LogUtil.debug("channel_log", "should switch "
								+ shouldSwitchIp);
					} catch (JSONException e) {
						LogUtil.debug("channel_log",
								"get switch error " + e.getMessage());
					}
				}
			}

			@Override
			public void onSucceed(JSONArray object) {
			}

			@Override
			public void onFail(String msg) {
				LogUtil.error("channel_log", msg);
			}
		});
	}

	public boolean isNetworkAvailable() {
		// Every status other than NotReachable counts as available, so any kind of connection
		// returns true.
		return Reachabilility.getNetworkStatus() != NetworkStatus.NotReachable;
	}

	public boolean isOnline() {
		return isNetworkAvailable();
	}
}
