/*
 * Runs a server-driven hardware codec quality test and reports its result. requestTestConfig reads
 * an op code from a config fetch and checks the device, then queryServerDetectConfig asks the
 * server for algorithm test plans at most once an hour. It hands the first plan not yet run on
 * this device to applyTestConfig, which may download sample files first. startTest then gives each
 * run its own instance, which binds a separately loaded test service and exchanges messages with
 * it through a Handler. The results are parsed against static thresholds, a failure image may be
 * uploaded, and everything is sent as a report.
 */
package com.tencent.now.app.switchsvr;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.DeviceUtils;
import com.tencent.hy.common.store.StoreMgr;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.now.framework.report.dcReportTask;
import com.tencent.pb.MediaAVDataCollect;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * mediacodec算法测试
 */
public class MediaCodecUtils
{
	//算法场景化
	public static int testOp = 1;
	/**
	 * Set together with testOp by queryServerDetectConfig; both go into the server request, and
	 * parseResultInfo copies both into every result set.
	 */
	public static int sceneId = 1;

	/**
	 * Holds the name of the plan being run; the response loop in queryServerDetectConfig sets it.
	 */
	public static String algorithmName = "";
	
	private static boolean isTesting = false;
	//算法测试结果对比阀值
	public static int maxPsnr = -1;
	public static int maxSsim = -1;
	/**
	 * A negative threshold switches its check off in parseResultInfo. applyTestConfig only
	 * overwrites the keys present in its JSON, so a value stays for later runs in the same
	 * process.
	 */
	public static int maxColorDistance = -1;
	/**
	 * 1、拉取测试配置
	 * 2、根据配置走策略，启动AV_CodeC算法测试
	 */
	public static void requestTestConfig()
	{
		// Only a non-negative aCode goes on; a negative one ends the flow silently.
		CommonConfigServer.fetchConfig(1025, new CommonConfigServer.ICommonConfigServerListener()
		{
			@Override
			public void onConfigResult(int aCode, String aInfo)
			{
				if (aCode < 0)
				{
					return;
				}
				LogUtil.info("MediaCodecUtils","requestCommConfigServer aCode="+aCode+" aInfo="+aInfo);
				// An empty config runs op 1 directly, without the SDK and memory checks of the
				// numeric op 1 branch.
				if (TextUtils.isEmpty(aInfo))
				{
					//2、根据配置走策略，启动AV_CodeC算法测试
					queryServerDetectConfig(0,1);
					return;
				}
				try
				{
					// Text that is not an integer throws NumberFormatException, which the catch
					// below logs, so no test starts.
					int op = Integer.valueOf(aInfo);
					if (op == 0)
					{
						LogUtil.info("MediaCodecUtils","no startTester==========");
					}
					else if(op == 1)
					{
						// Op 1 needs API 21 or higher and a getSystemTotalMemory value of at least
						// 3*1024*1024 = 3145728.
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
						{
							LogUtil.info("MediaCodecUtils","Build.VERSION.SDK_INT<21");
							return;
						}
						long nMermory = DeviceUtils.getSystemTotalMemory();
						LogUtil.info("MediaCodecUtils","nMermory="+nMermory);
						if (nMermory < 3L * 1024 * 1024)
						{
							LogUtil.info("MediaCodecUtils","getSystemTotalMemory <3G");
							return;
						}
						LogUtil.info("MediaCodecUtils"," startTester first");
						queryServerDetectConfig(0,1);
					}
					else if (op == 2)
					{
						// Op 2 needs API 19 or higher and a total of at least 2*1024*1024 =
						// 2097152, but it still asks the server with op 1.
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
						{
							LogUtil.info("MediaCodecUtils","Build.VERSION.SDK_INT<19");
							return;
						}
						long nMermory = DeviceUtils.getSystemTotalMemory();
						LogUtil.info("MediaCodecUtils","nMermory="+nMermory);
						if (nMermory < 2L * 1024 * 1024)
						{
							LogUtil.info("MediaCodecUtils","getSystemTotalMemory <2G");
							return;
						}
						LogUtil.info("MediaCodecUtils"," startTester first");
						queryServerDetectConfig(0,1);
					}
					else if (op == 3)
					{
						LogUtil.info("MediaCodecUtils"," startTester first");
						queryServerDetectConfig(0,1);
					}
					else if (op == 4)
					{
						LogUtil.info("MediaCodecUtils"," startTester HW_OP_ENC");
						// Op 4 is sent to the server as op 0.
						queryServerDetectConfig(0,0);
					}
					else
					{
						// Any other value, negatives included, is passed through unchanged as the
						// server op.
						LogUtil.info("MediaCodecUtils"," startTester op="+op);
						//2、根据配置走策略，启动AV_CodeC算法测试
						queryServerDetectConfig(0,op);
					}

				} catch (Exception e)
				{
					e.printStackTrace();
				}

			}
		});
	}
	/**
	 *	3、获取服务器方案
	 */
	public static void queryServerDetectConfig(int aSenceID,int op)
	{
		// The stored value is the earliest time a query may run. Its default of 0 lets the first
		// call on a device through.
		boolean nIsCanQuery = System.currentTimeMillis() > StoreMgr.getLong("mediacodec_can_query", 0l);
		LogUtil.info("MediaCodecUtils","getServerDetectConfig nIsCanQuery="+nIsCanQuery);
		if(nIsCanQuery)
		{
			MediaCodecUtils.testOp = op;
			LogUtil.info("MediaCodecUtils","mCurrTestOP="+MediaCodecUtils.testOp);
			MediaCodecUtils.sceneId = aSenceID;
			// 一小时内不再重复查询
			StoreMgr.putLong("mediacodec_can_query", System.currentTimeMillis() + 60 * 60 * 1000);
			MediaAVDataCollect.QueryGrayInfoReq req = new MediaAVDataCollect.QueryGrayInfoReq();
			req.own_device_id.set(AppRuntime.getAccount().getUid() + "");
			req.device_id.set(Build.MODEL);
			req.factory_id.set(Build.MANUFACTURER);
			req.os_ver.set(Build.VERSION.RELEASE);
			req.op_type.set(testOp);
			req.scenes_id.set(sceneId);
			new CsTask()
					.setCmd(20522)
					.setSubCmd(2)
					.setOnRecv(new OnCsRecv()
					{
						@Override
						public void onRecv(byte[] aRsp)
						{
							MediaAVDataCollect.QueryGrayInfoRsp rsp = new MediaAVDataCollect.QueryGrayInfoRsp();
							try
							{
								rsp.mergeFrom(aRsp);
								LogUtil.info("MediaCodecUtils", "QueryAvLabDeviceGrayInfoRsp rsp.result=" + rsp.result.get() + " ");
								// Only result 0 is processed; any other code, or a parse error
								// caught below, starts nothing.
								if (rsp.result.get() == 0)
								{
									List<MediaAVDataCollect.AlgorithmInfo> lst = rsp.info.get();
									boolean nIsTested = false;
									if (lst != null && !lst.isEmpty()) {
										// At most one plan runs per response: the first one
										// without a stored tested flag. If every plan was tested,
										// none runs and algorithmName ends as the last plan's
										// name.
										for (MediaAVDataCollect.AlgorithmInfo one : lst)
										{
											nIsTested = StoreMgr.getInt("mediacodec_test_" + one.name.get(), 0) == 1;
											LogUtil.info("MediaCodecUtils", "QueryAvLabDeviceGrayInfoRsp rsp.result=" + rsp.result.get() + " name=" +
													one.name.get() + " dec_succ_cut=" + one.hw_succ_cnt.get() +
													" dec_fail_cut=" + one.hw_fail_cnt.get() +
													" nIsTested=" + nIsTested +
													" params=" + new String(one.hw_detect_raw.get().toByteArray()));
											algorithmName = one.name.get();
											if(!nIsTested)
											{
												MediaCodecUtils.applyTestConfig(new String(one.hw_detect_raw.get().toByteArray()));
												// The tested flag is written once applyTestConfig
												// returns, whether or not the later download or test
												// succeeds, so a plan is tried once per device.
												StoreMgr.putInt("mediacodec_test_" + one.name.get(), 1);
												break;
											}
										}
									}
								}
							} catch (Exception e)
							{
								e.printStackTrace();
							}
						}
					})
					.setOnError(new OnCsError()
					{
						@Override
						public void onError(int i, String s)
						{
							LogUtil.info("MediaCodecUtils", "getServerDetectConfig code=" + i + " msg=" + s);
						}
					})
					.setOnTimeout(new OnCsTimeout()
					{
						@Override
						public void onTimeout()
						{
							LogUtil.info("MediaCodecUtils", "getServerDetectConfig onTimeout");
						}
					})
					.send(req.toByteArray());
		}
	}

	public static void applyTestConfig(final String aParam)
	{

		try {
			// aParam must be a JSON object. Invalid JSON goes to the catch below and no test
			// starts, but the plan stays marked as tested.
			JSONObject jsonObj = new JSONObject(aParam);
			String url = null;
			String filename = null;
			if(jsonObj.has("url"))
			{
				url = jsonObj.getString("url");
			}
			if(jsonObj.has("urlfilename"))
			{
				filename = jsonObj.getString("urlfilename");
			}

			// The keys are read exactly as spelled here, so the server must send "pnsrmax",
			// "ssimmax" and "colordmax".
			if(jsonObj.has("pnsrmax"))
			{
				MediaCodecUtils.maxPsnr = jsonObj.getInt("pnsrmax");
			}
			if(jsonObj.has("ssimmax"))
			{
				MediaCodecUtils.maxSsim = jsonObj.getInt("ssimmax");
			}
			if(jsonObj.has("colordmax"))
			{
				MediaCodecUtils.maxColorDistance = jsonObj.getInt("colordmax");
			}

			LogUtil.info("MediaCodecUtils","MaxPNSRValue="+MediaCodecUtils.maxPsnr+
					"  MaxColorDistanceValue="+MediaCodecUtils.maxColorDistance+" MaxSSIMValue="+MediaCodecUtils.maxSsim);

			// Without a url the test runs on whatever is already in the fixed sample directory.
			if(TextUtils.isEmpty(url))
			{
				startTest("/sdcard/tencent/now/AVTest",aParam);
			}
			else {
				DownloadSampleFile.download(url, "/sdcard/tencent/now/AVTest", filename, new MDownloadSampleFileListener() {
					@Override
					public void onDownloadSuccess(int aRet, String aFileName) {
						LogUtil.info("MediaCodecUtils", "onDownloadSucess aRet:" + aRet + " aFileName=" + aFileName);
						startTest("/sdcard/tencent/now/AVTest", aParam);
					}

					@Override
					public void onDownloadFail(int aRet, String aMsg) {
						LogUtil.info("MediaCodecUtils", "onDownloadFail aRet:" + aRet + " aMsg=" + aMsg);
					}

					@Override
					public void onUnzipSuccess(int aRet, String aPath, String[] aFiles) {
						// An unzipped download runs the test on the unzip path, not on the
						// download directory.
						startTest(aPath, aParam);
						LogUtil.info("MediaCodecUtils", "onUnzipSucess aRet:" + aRet + " aPath=" + aPath + " aFiles=" + Arrays.toString(aFiles));
					}
				});
			}

		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * 4、根据服务器返回方案启动测试
	 */
	private static synchronized void startTest(final String respath,final String aParam)
	{
		LogUtil.info("MediaCodecUtils", "StartTestMediaCodec aParams=" + aParam);

		ThreadCenter.post(new Runnable()
		{
			@Override
			public void run()
			{
				// A new instance per run gives each run its own resultValues, handler, messengers
				// and startTime. The no-argument Handler binds to the looper of the thread that
				// creates this instance.
				MediaCodecUtils bridge = new MediaCodecUtils();
				bridge.bindTestService(respath,aParam);
			}
		});
	}

	/**
	 * These are message codes. statusNone and statusInit travel between this instance and the
	 * service, while statusTimeout and statusReport are only posted to the local handler.
	 */
	public final int statusNone = 0;
	public final int statusInit = 1;
	public final int statusTimeout = 2;
	public final int statusReport = 3;

	/**
	 * resultFailure is also the default result that parseResultInfo writes before any threshold
	 * check.
	 */
	public final int resultSuccess = 1;
	public final int resultFailure = 0;


	/**
	 * Holds one run's key/value results. parseResultInfo fills it, uploadBmp may replace URI, and
	 * reportData sends every entry.
	 */
	private ContentValues resultValues = new ContentValues();
	private Messenger serviceMessenger;
	private Messenger replyMessenger;
	ServiceConnection serviceConnection = new ServiceConnection()
	{
		@Override
		public void onServiceConnected(ComponentName name, IBinder service)
		{
			try {
				serviceMessenger = new Messenger(service);
				replyMessenger = new Messenger(handler);
				// The first message carries replyTo, so the service can answer into handler with
				// statusNone and later statusInit messages.
				Message msg = Message.obtain(null, statusNone);
				msg.replyTo = replyMessenger;// 让服务器通过它来发送回复消息
				serviceMessenger.send(msg);// 我作为客户端，通过Messenger发送消息给服务器
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name)
		{
			serviceMessenger = null;
			replyMessenger = null;
		}
	};

	public long startTime = 0;
	/**
	 * 7、异步获取测试结果
	 */
	Handler handler = new Handler()
	{
		// A reply with statusNone parses the start info and restarts the 600000 ms (10 minute)
		// timeout. A statusTimeout reports whatever results exist and unbinds the service.
		@Override
		public void handleMessage(Message msg)
		{
			try
			{
				if (msg.what == statusNone)
				{
					startTime = SystemClock.elapsedRealtime();
					Bundle data = msg.getData();
					String aMsg = data.getString("info");
					LogUtil.info("MediaCodecUtils", "handleMessage Init msg=" + aMsg);
					parseResultInfo(aMsg);
					// Removing the timeout first keeps only one pending, so the 10 minutes run
					// from this reply and not from the bind.
					handler.removeMessages(statusTimeout);
					handler.sendEmptyMessageDelayed(statusTimeout, 600000);
				}
				else if (msg.what == statusReport)
				{
					LogUtil.info("MediaCodecUtils", "handleMessage send report msg");
					reportData();
				}
				else if (msg.what == statusTimeout)
				{
					LogUtil.info("MediaCodecUtils", "handleMessage timout  msg");
					reportData();
					unbindTestService();
				}
				else if (msg.what == statusInit)
				{
					// statusInit ends the test: the pending timeout is dropped so the run is
					// reported only through this path.
					if(handler.hasMessages(statusTimeout)) {
						handler.removeMessages(statusTimeout);
					}
					Bundle data = msg.getData();
					String aMsg = data.getString("info");
					LogUtil.info("MediaCodecUtils", "handleMessage test over msg=" + aMsg);
					parseResultInfo(aMsg);
					// The default of 1 equals resultSuccess, so a result set without a result key
					// goes straight to the report.
					int result = 1;
					if(resultValues.containsKey("result"))
					{
						try
						{
							result = resultValues.getAsInteger("result");
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}

					// On failure the report is sent from the upload callback. If URI, BMP_W
					// or BMP_H is missing, unboxing throws in uploadBmp and the report is sent there.
					// The unbind below does not stop the report, because the handler lives in this
					// process.
					if (result == resultFailure)
					{
						uploadBmp();
					}
					else
					{
						handler.sendEmptyMessage(statusReport);
					}
					unbindTestService();
				}
			} catch (Exception e)
			{
				LogUtil.error("MediaCodecUtils", "handleMessage  msg Exception=" + e.getMessage());
				e.printStackTrace();
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Posts its own timeout right after bindService. If the class lookup throws, neither the bind
	 * nor the timeout happens, and the run ends silently.
	 */
	private void bindTestService(String respath,String aParam)
	{
		LogUtil.info("MediaCodecUtils", "startService");
		try
		{
			Intent intent = new Intent();
			// The service class is loaded by name, so it needs no compile-time reference here.
			Class mClass = Class.forName("com.tencent.hardwareutils.HardwareUtilService");
			intent.setClass(AppRuntime.getContext(), mClass);
			intent.putExtra("params", aParam);
			intent.putExtra("op",testOp);
			intent.putExtra("respath",respath);
			AppRuntime.getContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
			handler.sendEmptyMessageDelayed(statusTimeout, 600000);
		}
		catch (Exception e)
		{
			LogUtil.info("MediaCodecUtils", "startService Exception=" + e.getMessage());
			e.printStackTrace();
		}
	}

	private void unbindTestService()
	{
		LogUtil.info("MediaCodecUtils", "stopService");
		try
		{
			// Unbinding a connection that is not bound throws; the catch only logs it.
			AppRuntime.getContext().unbindService(serviceConnection);
		}
		catch (Exception e)
		{
			LogUtil.info("MediaCodecUtils", "stopService Exception=" + e.getMessage());
			e.printStackTrace();
		}
	}



	/**
	 * 8、分析测试结果
	 */
	private void parseResultInfo(String aMsg)
	{
		LogUtil.info("MediaCodecUtils", "ParamInfo");
		try
		{
			// Every top-level JSON value is stored as a string, so nested objects or arrays arrive
			// as their JSON text.
			JSONObject jsonObj = new JSONObject(aMsg);
			JSONArray keys = jsonObj.names();
			resultValues.clear();
			for (int i = 0; i < keys.length(); i++)
			{
				String key = keys.getString(i);
				String value = jsonObj.getString(key);
				resultValues.put(key, value);
			}
			// These keys are written after the copy, so service values under the same names are
			// overwritten.
			resultValues.put("op", testOp);
			resultValues.put("algorithm", algorithmName);
			resultValues.put("scene", sceneId);
			resultValues.put("result", resultFailure);
			// Both totals are required; without either the run counts as a failure.
			if (!(resultValues.containsKey("ALL_COLORDISTANCE") && resultValues.containsKey("ALL_PSNR")))
			{
				resultValues.put("result", resultFailure);
				return;
			}

			try
			{
				// Values are truncated, not rounded. With maxPsnr 30, a PSNR of 29.9 becomes 29
				// and fails, while 30.2 passes. A value that cannot be read as a float throws, and
				// the catch records a failure.
				int nColorDistance = resultValues.getAsFloat("ALL_COLORDISTANCE").intValue();
				int nPSNR = resultValues.getAsFloat("ALL_PSNR").intValue();
				LogUtil.info("MediaCodecUtils", "ColorDistance=" + nColorDistance + " PSNR=" + nPSNR);
				boolean nIsSucess = true;
				if (MediaCodecUtils.maxPsnr >= 0)
				{
					nIsSucess = nPSNR >= MediaCodecUtils.maxPsnr;
				}
				// The colour distance must stay strictly below its threshold: with a maximum of 5,
				// 4.9 becomes 4 and passes, while 5.0 fails.
				if (MediaCodecUtils.maxColorDistance >= 0)
				{
					nIsSucess = nIsSucess && nColorDistance < MediaCodecUtils.maxColorDistance;
				}
				LogUtil.info("MediaCodecUtils", "nIsSucess=" + nIsSucess);
				resultValues.put("result", nIsSucess ? resultSuccess : resultFailure);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				resultValues.put("result", resultFailure);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * 9. 图片上传
	 */
	private void uploadBmp()
	{
		LogUtil.info("MediaCodecUtils", "UploadBmp");
		try
		{
			String filename = resultValues.getAsString("URI");
			int nBmpWidth = resultValues.getAsInteger("BMP_W");
			int nBmpHeight = resultValues.getAsInteger("BMP_H");
			android.util.Log.e("MediaCodecUtils", "UploadBmp filename=" + filename + " nBmpWidth=" + nBmpWidth + " nBmpHeight=" + nBmpHeight);
			DecodeJpgUploader uploadBmp = new DecodeJpgUploader();
			// The upload callback swaps the local file path for the returned URL, whatever aRet
			// is, and then queues the report.
			uploadBmp.uploadImage(3, filename, new DecodeJpgUploader.OnResultListener()
			{
				@Override
				public void onResult(int aRet, String aUrl)
				{
					android.util.Log.e("MediaCodecUtils", "url=" + aUrl + " result=" + aRet);
					MediaCodecUtils.this.resultValues.put("URI", aUrl);
					handler.sendEmptyMessage(statusReport);
				}
			}, nBmpWidth, nBmpHeight);
		} catch (Exception e)
		{
			e.printStackTrace();
			handler.sendEmptyMessage(statusReport);
		}
	}
	/**
	 * 10. 结果数据上报
	 */
	private void reportData()
	{

		LogUtil.info("MediaCodecUtils", "ReportData");
		try
		{
			dcReportTask reportTask;
			reportTask = new dcReportTask();
			reportTask.setTid("dc03139");
			reportTask.setBid("b_sng_im_personal_live");
			// The elapsed time since statusNone is appended to the service's value: "120" and 5000
			// ms give "120=5000ms". A missing key gives "null=5000ms", and if statusNone never
			// came, startTime is 0 and the time counts from boot.
			String aStr = resultValues.getAsString("usetime");
			aStr += "=" + (SystemClock.elapsedRealtime() - startTime) + "ms";
			resultValues.put("usetime", aStr);
			for (String key : resultValues.keySet())
			{
				LogUtil.error("MediaCodecUtils", "ReportData " + key + " =" + resultValues.getAsString(key));
				// These three keys are stored as integers by parseResultInfo, so they are reported
				// as ints; every other key is reported as a string.
				if (key.equalsIgnoreCase("op") || key.equalsIgnoreCase("scene") || key.equalsIgnoreCase("result"))
				{
					reportTask.putInt(key, resultValues.getAsInteger(key));
				}
				else
				{
					reportTask.putString(key, resultValues.getAsString(key));
				}
			}
			reportTask.report();
		} catch (Exception e)
		{
			LogUtil.error("MediaCodecUtils", "ReportData Exception e=" + e.getMessage());
			e.printStackTrace();
		}
	}
}
