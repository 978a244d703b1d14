package com.tencent.tencentlive.services.channel;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.falco.base.libapi.login.LoginInfo;

/**
 * SDK业务提供使用
 */
public interface EChannelInterface extends ServiceBaseInterface {
	/**
	 * 设置登录态
	 */
	void setLoginInfo(LoginInfo loginInfo);

	/**
	 * 调用后台接口（trpc）
	 * @param servantSuffix trpc串的接口部分(后缀)
	 * @param req Trpc请求数据
	 * @param callback trpc发送结果
	 */
	void sendTrpc(String servantSuffix, byte[] req, ChannelCallback callback);


	/**
	 * 调用后台接口（trpc）
	 * @param servant trpc串的servant部分
	 * @param func trpc串的func部分
	 * @param req Trpc请求数据
	 * @param callback trpc发送结果
	 */
	void sendTrpc(String servant, String func, byte[] req, ChannelCallback callback);

	/**
	 * 调用后台接口（cmd）
	 * @param cmd cmd主串
	 * @param subCmd cmd子串
	 * @param callback cmd发送结果
	 */
	void sendCmd(int cmd, int subCmd, byte[] req, ChannelCallback callback);
}
