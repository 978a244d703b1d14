/*
 * Downloads an audio stream over HTTP from the URL in a configured CDN parameter set and turns the
 * bytes into audio frames for a listener. Bytes from the HttpChannel go to the ContentHandler,
 * which passes them to the StreamFrameExtractor. The extractor calls back the
 * FrameExtractorDelegate, which hands each frame to the audio listener and the parse report.
 * Network events from the channel are relayed to the INetSensor listener, and most of them reset a
 * shared received-chunk counter. Configure must succeed before download, because download and
 * frame delivery read the stored parameter.
 */
package com.tencent.mediasdk.nowsdk.voice;

import com.tencent.mediasdk.common.Logger;
import com.tencent.mediasdk.nowsdk.common.CDNDownloaderParameter;
import com.tencent.mediasdk.nowsdk.common.FrameExtractorDelegate;
import com.tencent.mediasdk.nowsdk.common.HttpChannel;
import com.tencent.mediasdk.nowsdk.common.IMediaStreamStatus;
import com.tencent.mediasdk.nowsdk.common.INetSensor;
import com.tencent.mediasdk.nowsdk.common.IvoiceDownloader;
import com.tencent.mediasdk.nowsdk.common.RequestParameter;
import com.tencent.mediasdk.nowsdk.common.StreamFrameExtractor;
import com.tencent.mediasdk.nowsdk.common.StreamHandler;
import com.tencent.mediasdk.nowsdk.rtexception.IConfigureParamReport;
import com.tencent.mediasdk.nowsdk.rtexception.IParseStreamReport;
import com.tencent.qt.base.video.VideoFrame;
import com.tencent.qt.base.video.VideoMetaData;
import com.tencent.qt.framework.network.ContentHandler;

public class VoiceDownloadOfCDN implements IvoiceDownloader {

	private HttpChannel voiceChannel = new HttpChannel();
	private StreamFrameExtractor mStreamFrameExtractor = new StreamFrameExtractor();
	private StreamHandler mStreamHandler = null;
	private CDNDownloaderParameter mCdnParam = null;

	private ContentHandler mContentEvent = null;
	private FrameExtractorDelegate mFrameExratorEvent = null;
	private INetSensor mNetsenserDeleget = null;
	private IAudioInterface mVoiceFrameDeleget = null;
	private IMediaStreamStatus mMediaStreamStatusDeleget = null;
	private String strName = "AVTrace|VoiceDownloadOfCDN";
	private IParseStreamReport mParseStreamReport = null;
	private IConfigureParamReport mConfigureParamReport = null;

	/**
	 * Counts handle calls since the last download or counter reset, and drives the one-time
	 * stream-receive notification.
	 */
	private int receivePacketNumbers = 0;
	private final int RECEDATATIMETHROLD = 30;

	public VoiceDownloadOfCDN() {
		mContentEvent = new ContentHandler() {

			@Override
			public boolean prepare(long answer, long contentLength) {
				// The answer code and content length are not used; the handler always gets 0.
				return mStreamHandler.onPrepared(0);
			}

			@Override
			public boolean handle(byte[] content, int pos, int len) {
				// The post-increment compares the old value, so with the limit of 30 this fires on
				// the 31st chunk after a reset. The counter still advances when no status listener
				// is set, so a listener added later is not notified until the next reset.
				if(receivePacketNumbers++ == RECEDATATIMETHROLD && mMediaStreamStatusDeleget != null)
				{
					mMediaStreamStatusDeleget.onStreamReceive();
				}
				if (mStreamHandler != null) {
					mStreamHandler.onReceive(content, pos, len);
				} else {

					return false;

				}
				return true;

			}

			@Override
			public void complete(int code, int info) {
				if (mStreamHandler != null) {
					mStreamHandler.onCompleted(code);
				}

			}
		};

		mFrameExratorEvent = new FrameExtractorDelegate() {

			@Override
			public boolean onMetaExtracted(VideoMetaData data) {

				return false;
			}

			@Override
			public void onFrameExtracted(VideoFrame videoframe) {
				if (mVoiceFrameDeleget != null) {

					// The sequence number is narrowed to a short, so it wraps at 16 bits: seq
					// 70000 arrives as 4464, because 70000 - 65536 = 4464. The timestamp is always
					// 0L. mCdnParam is read here, so frames depend on Configure having stored it.
					mVoiceFrameDeleget
							.onFrame(videoframe.content, videoframe.contentLength,
									(short) videoframe.seq,
									mCdnParam.anchoruin, 0L);

				}
				
				if(mParseStreamReport != null)
				{
					mParseStreamReport.onExtraFrameCalled(videoframe.content, videoframe.contentLength);
				}
			}

			@Override
			public void onParseError(boolean isFatalError, int errorCode) {

				if(mParseStreamReport != null)
				{
					mParseStreamReport.onParseStreamError(isFatalError, errorCode);
				}
			}

			@Override
			public void onStat() {

			}

			@Override
			public void flush() {
			}

		};

		// The extractor both receives the downloaded bytes and emits frames. Its delegate is
		// registered here, before any download, so no frame is produced without the callbacks in
		// place.
		mStreamHandler = mStreamFrameExtractor;
		mStreamFrameExtractor.setFrameExtratorDelegate(mFrameExratorEvent);

		// Relays channel events to the external listener. Prepare-connect, disconnect, timeout and
		// error reset the counter so the 31-chunk notification can fire again on the next
		// connection, while onConnected and onStopComplete leave it unchanged.
		voiceChannel.setOnNetSenserListener(new INetSensor() {

			@Override
			public void onPrepareConnect(long id) {
				receivePacketNumbers = 0;
				if (mNetsenserDeleget != null) {
					mNetsenserDeleget.onPrepareConnect(id);
				}

			}

			@Override
			public void onConnected(long id, String server, long port) {

				if (mNetsenserDeleget != null) {
					mNetsenserDeleget.onConnected(id, server, port);
				}
			}

			@Override
			public void onPrepareDisconnect() {
				receivePacketNumbers = 0;
				if (mNetsenserDeleget != null) {
					mNetsenserDeleget.onPrepareDisconnect();
				}

			}

			@Override
			public void onDisconnect(String server, long port, String info) {
				receivePacketNumbers = 0;
				if (mNetsenserDeleget != null) {
					mNetsenserDeleget.onDisconnect(server, port, info);

				}

			}

			@Override
			public void onTimeout(String server, String info) {
				receivePacketNumbers = 0;
				if (mNetsenserDeleget != null) {
					mNetsenserDeleget.onTimeout(server, info);

				}
				// A timeout also tells the status listener that nothing was received from that
				// server.
				if(mMediaStreamStatusDeleget != null)
				{
					mMediaStreamStatusDeleget.onNothingReceive(server);
				}

			}

			@Override
			public void onError(int retCode, int suberror, String info) {
				receivePacketNumbers = 0;
				if (mNetsenserDeleget != null) {
					mNetsenserDeleget.onError(retCode, suberror, info);

				}
			}

			@Override
			public void onStopComplete() {

				if (mNetsenserDeleget != null) {
					mNetsenserDeleget.onStopComplete();
				}

			}
		});

	}

	@Override
	public void setParseErrorListener(IParseStreamReport delegete) {

		this.mParseStreamReport = delegete;
	}

	@Override
	public void setConfigureParamListener(IConfigureParamReport delegete) {

		this.mConfigureParamReport = delegete;
	}

	private String getName()
	{
		return strName;
	}
	
	/**
	 * Casts without checking, so a RequestParameter of any other subtype throws
	 * ClassCastException. The parameter is valid only when voiceUrl is non-null and non-empty; an
	 * empty string returns false and logs an error.
	 */
	private boolean isVaildParameter(RequestParameter parameter)
	{
		
		boolean isVlid = false;
		
		CDNDownloaderParameter param = (CDNDownloaderParameter)parameter;
		mConfigureParamReport.onCDNUrlInvalid("Audio", param.voiceUrl, param.anchoruin);
		
		if (param.voiceUrl != null && !param.voiceUrl.isEmpty()) {
			isVlid = true;
		}
		else
		{
			Logger.e(getName(), "the audio's url is empty");
		}
		
		return isVlid;
	}
	@Override
	public boolean Configure(RequestParameter parameter) {

		
		if (!isVaildParameter(parameter))
		{
			return false;
		}
		
		
		
		// The stored parameter is replaced only when validation passes, so a failed Configure
		// keeps the previous one.
		mCdnParam = (CDNDownloaderParameter) parameter;
		return true;

	}

	@Override
	public void download() {
		// Resets the counter so the receive notification counts from this download.
		receivePacketNumbers = 0;
		voiceChannel.download(mCdnParam.voiceUrl, mContentEvent);
	}

	@Override
	public boolean start() {

		// Does no work; download is what starts the transfer.
		return true;

	}

	@Override
	public void stop() {
		voiceChannel.stop();
	}

	@Override
	public void pause() {
	}

	@Override
	public void setOnMediaStreamStatusListener(
			IMediaStreamStatus mediastreamstatusdeleget) {
		this.mMediaStreamStatusDeleget = mediastreamstatusdeleget;
		
	}

	@Override
	public void setNetSenserListener(INetSensor netsenserdeleget) {
		this.mNetsenserDeleget = netsenserdeleget;
		
	}

	@Override
	public void setOnVoiceFrameListener(IAudioInterface VoiceFrameDeleget) {
		this.mVoiceFrameDeleget = VoiceFrameDeleget;
		
	}

	@Override
	public boolean IsRunning() {

		// Reports whether the channel is currently downloading.
		return (voiceChannel != null) ? voiceChannel.IsDownloading() : false;
	}

	@Override
	public boolean canDownload() {

		return voiceChannel.isCanDownload();
	}
}
