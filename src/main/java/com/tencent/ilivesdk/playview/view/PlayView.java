/*
 * Plays a video file into a transparent, always-on-top GL view. playFile shows the view and
 * resumes GL rendering. Once the surface is created the decoders and renders are built, and
 * onSurfaceChanged sets surfaceReady and starts a decode thread on the main looper. Decoder
 * callbacks fill a shared RGBA buffer or feed a SurfaceTexture and request renders, and
 * onDrawFrame draws them and reports progress. On end or error, renders are released on the GL
 * thread and listener callbacks are posted to the main thread; stop, error and hide paths can
 * replay a pending file or fall back to software decoding.
 */
package com.tencent.ilivesdk.playview.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.media.MediaFormat;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.view.Surface;
import android.view.View;

import com.tencent.ilivesdk.playview.codec.HardwareFileDecoder;
import com.tencent.ilivesdk.playview.codec.SoftwareFileDecoder;
import com.tencent.ilivesdk.playview.codec.VideoFileDecodeListener;
import com.tencent.ilivesdk.playview.codec.VideoFileDecoder;
import com.tencent.ilivesdk.playview.render.BaseRender;
import com.tencent.ilivesdk.playview.render.RGBABlendRender;
import com.tencent.ilivesdk.playview.render.SurfaceTextureBlendRender;
import com.tencent.ilivesdk.utils.LogUtils;

import java.io.File;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class PlayView extends GLSurfaceView implements GLSurfaceView.Renderer, VideoPlayController {

	public String filePath = null;
	public boolean useHardwareDecode = false;

	public Handler mainHandler = new Handler();

	public VideoFileDecoder hardwareDecoder = null;
	public VideoFileDecoder softwareDecoder = null;

	public BaseRender surfaceTextureRender = null;
	public BaseRender rgbaRender = null;
	public BaseRender currentRender = null;
	public Thread decodeThread = null;

	public Context context;

	public VideoPLayListener playListener = null;

	public boolean loopState = false;
	public int frameWidth = 0;
	/**
	 * Half of the decoded frame width; the layout and crop maths use it as the displayed width, so
	 * a 720-wide frame is laid out as 360.
	 */
	public int aspectWidth = 0;
	public int frameHeight = 0;
	public int surfaceWidth = 0;
	public int surfaceHeight = 0;
	public float cropOffset = 0f;
	public boolean portrait = true;

	/**
	 * Set when frame or surface size changes and both are known; onDrawFrame then recomputes the
	 * crop and viewport once and clears it.
	 */
	public boolean viewportDirty = true;
	public boolean contentVisible = true;

	public int frameTimeUs = 0;
	/**
	 * Guards frameBuffer and hasNewFrame between the decode thread that writes frames and the GL
	 * thread that draws them.
	 */
	public Object frameLock = new Object();
	public long timestamp = 0;
	public int frameCount = 0;

	public byte[] frameBuffer = null;
	public boolean hasNewFrame = false;

	/**
	 * stopped marks that stopPlay ran; while it is set, playFile records its path in
	 * pendingFilePath so hideView can start it again after teardown.
	 */
	public boolean stopped = false;
	public String pendingFilePath = null;

	/**
	 * surfaceReady is set by the first onSurfaceChanged and cleared by teardown; fileOpened blocks
	 * a second playFile until playback ends or fails.
	 */
	public boolean surfaceReady = false;
	public boolean fileOpened = false;

	public final int defaultFrameRate = 25;

	public PlayView(Context context) {
		super(context);
		this.context = context;
		initGlView();
	}

	public boolean getContentVisible() {
		return contentVisible;
	}

	public void setContentVisible(boolean visible) {
		this.contentVisible = visible;
	}

	// 设置循环播放
	public void setLoopState(boolean loopState) {
		// Decoders that already exist get the new value; initDecoders passes the stored value to
		// decoders it creates later.
		this.loopState = loopState;
		if (hardwareDecoder != null) {
			hardwareDecoder.setLoopState(this.loopState);
		}
		if (softwareDecoder != null) {
			softwareDecoder.setLoopState(this.loopState);
		}
	}

	/**
	 * Asks for GLES 2 with an RGBA8888 config and a 16-bit depth buffer. Because of
	 * RENDERMODE_WHEN_DIRTY, onDrawFrame runs only when requestRender is called by a decoder frame
	 * or frame-available callback. The translucent format and on-top z-order let cleared areas
	 * show what lies behind; the view starts GONE until playFile shows it.
	 */
	public final void initGlView() {
		setEGLContextClientVersion(2);
		setEGLConfigChooser(8, 8, 8, 8, 16, 0);
		setRenderer(this);
		setRenderMode(RENDERMODE_WHEN_DIRTY);
		getHolder().setFormat(PixelFormat.TRANSPARENT);

		setVisibility(GONE);

		this.setZOrderOnTop(true);
	}

	public boolean notOnMeasure = false;

	public void setNotOnMeasure(boolean b) {
		this.notOnMeasure = b;
	}


	/**
	 * Unless notOnMeasure is set, the spec mode is ignored. Width is always the screen width, and
	 * height is the larger of the spec size and the screen height minus the status bar.
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (notOnMeasure) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		int width = getContext().getResources().getDisplayMetrics().widthPixels;
		int maxHeight = getVisibleHeight(getContext());
		int height = View.MeasureSpec.getSize(heightMeasureSpec);
		if (maxHeight >= height) {
			height = maxHeight;
		}
		setMeasuredDimension(width, height);
	}

	public static int getVisibleHeight(Context context) {
		return getScreenHeight(context) - getStatusBarHeight(context);
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static int cachedStatusBarHeight = -1;

	/**
	 * The result is cached in a static field, so the first context decides it for the process. If
	 * the system dimen is missing or not positive, 25dp is used instead.
	 */
	public static int getStatusBarHeight(Context context) {
		if (cachedStatusBarHeight != -1) {
			return cachedStatusBarHeight;
		}

		Resources resources = context.getResources();
		int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
		int statusBarHeight = -1;
		if (resourceId > 0) {
			statusBarHeight = resources.getDimensionPixelSize(resourceId);
		}

		if (statusBarHeight <= 0) {
			statusBarHeight = dpToPx(context, 25);
		}

		cachedStatusBarHeight = statusBarHeight;
		return cachedStatusBarHeight;
	}


	public static int dpToPx(Context context, float dp) {
		// Rounds to the nearest pixel: 25dp at density 3 gives 75.5, which truncates to 75; at
		// density 2.625 it gives 66.125, so 66.
		return (int) ((double) dp * context.getResources().getDisplayMetrics().density + 0.5);
	}

	/**
	 * Runs on the GL thread, so the renders and their GL objects are created with this surface's
	 * context.
	 */
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		LogUtils.info("MediaPESdk|PlayView", "===================gl render onSurfaceCreated");
		initDecoders();
	}

	// 硬解时每有新帧就请求渲染
	public final void registerFrameAvailableListener() {
		// The hardware path has no byte frames to trigger drawing, so each SurfaceTexture frame
		// calls requestRender. The listener is attached only when the render reports type 1 and
		// already has a SurfaceTexture.
		if (surfaceTextureRender != null && surfaceTextureRender.getRenderType() == 1) {
			if (((SurfaceTextureBlendRender) surfaceTextureRender).getSurfaceTexture() != null) {
				((SurfaceTextureBlendRender) surfaceTextureRender).getSurfaceTexture().setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
					@Override
					public void onFrameAvailable(SurfaceTexture surfaceTexture) {
						requestRender();
					}
				});
			}
		}
	}

	/**
	 * Called from the decoder's thread; listener notifications are posted to mainHandler so
	 * playListener always runs on the main thread.
	 */
	public VideoFileDecodeListener decodeListener = new VideoFileDecodeListener() {
		@Override
		public void onVideoSize(int videosize, int videoHeight) {
			LogUtils.debug("MediaPESdk|PlayView", "onVideoSize() called with: width = [" + videosize + "], height = [" + videoHeight + "]");
			if (!useHardwareDecode) {
				if (videosize > 0 && videoHeight > 0) {
					// Four bytes per pixel, so 720x1280 needs 3,686,400 bytes; the buffer is
					// reallocated only when that size changes.
					if (frameBuffer == null || frameBuffer.length != videosize * videoHeight * 4) {
						frameBuffer = new byte[videosize * videoHeight * 4];
					}
				}
			}
			frameWidth = videosize;
			aspectWidth = videosize / 2;
			frameHeight = videoHeight;
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (playListener != null) {
						playListener.onVideoSize(frameWidth, frameHeight);
					}
				}
			});

			// If the surface size is not known yet, onSurfaceChanged marks the viewport dirty once
			// it arrives.
			if (frameWidth > 0 && frameHeight > 0 && surfaceWidth > 0 && surfaceHeight > 0) {
				viewportDirty = true;
			}
		}

		@Override
		public void onVideoDecodeStart() {
			LogUtils.info("MediaPESdk|PlayView", " onVideoDecodeStart");
			timestamp = 0;
			frameCount = 0;

			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (playListener != null) {
						playListener.onStart();
					}
				}
			});
		}

		@Override
		public void onVideoFormat(MediaFormat format) {
			int frameRate = 0;
			if(format != null && format.containsKey("frame-rate")) {
				frameRate = format.getInteger("frame-rate");
			}
			if(frameRate <= 0){
				frameRate = defaultFrameRate;
			}
			// A 30 fps stream gives 33,333 µs per frame; a missing or non-positive rate falls back
			// to 25 fps, which gives 40,000 µs.
			frameTimeUs = 1000000 / frameRate;
			LogUtils.debug("MediaPESdk|PlayView","mFrame Time  = " + frameTimeUs);
		}

		@Override
		public void onVideoDecoderCreated(boolean isSuccess) {
			LogUtils.info("MediaPESdk|PlayView", " onVideoDecoderCreated");
		}

		@Override
		public void onVideoDecodeEnd() {
			LogUtils.info("MediaPESdk|PlayView", " onVideoDecodeEnd");
			frameWidth = 0;
			frameHeight = 0;
			aspectWidth = 0;
			hasNewFrame = false;
			filePath = null;
			// Pauses GL rendering first; hideView then releases the renders on the GL thread.
			onPause();
			hideView();
		}

		@Override
		public void onVideoFrame(long pts, byte[] data) {
			if (!useHardwareDecode) {
				synchronized (frameLock) {
					hasNewFrame = true;
					// The copy and the flag change happen under frameLock, so onDrawFrame never
					// draws a half-copied frame. hasNewFrame stays true, so later draws repeat the
					// last frame.
					System.arraycopy(data, 0, frameBuffer, 0, data.length);
					requestRender();
				}
			}
		}

		@Override
		public void onVideoDecodeError(int errorCode) {
			LogUtils.info("MediaPESdk|PlayView", "========= onVideoDecodeError errorCode = " + errorCode);
			// Codes -1, -2, -3 and -101 clear filePath and report -1 or -11. Code -5 keeps
			// filePath and reports -2, which lets resetOnError restart the same file with software
			// decoding when hardware decoding was in use. Other codes are only logged.
			switch (errorCode) {
				case -1: {
					frameWidth = 0;
					frameHeight = 0;
					aspectWidth = 0;
					hasNewFrame = false;
					filePath = null;
					onPause();
					resetOnError(-1);
					break;
				}
				case -2: {
					frameWidth = 0;
					frameHeight = 0;
					aspectWidth = 0;
					hasNewFrame = false;
					filePath = null;
					onPause();
					resetOnError(-1);
					break;
				}
				case -3: {
					frameWidth = 0;
					frameHeight = 0;
					aspectWidth = 0;
					hasNewFrame = false;
					filePath = null;
					onPause();
					resetOnError(-1);
					break;
				}
				case -5: {
					frameWidth = 0;
					frameHeight = 0;
					aspectWidth = 0;
					hasNewFrame = false;
					onPause();
					resetOnError(-2);
					break;
				}
				case -101: {
					frameWidth = 0;
					frameHeight = 0;
					aspectWidth = 0;
					hasNewFrame = false;
					filePath = null;
					onPause();
					resetOnError(-11);
					break;
				}
			}
		}
	};

	/**
	 * Runs on the GL thread so the renders are released in their own context. It clears fileOpened
	 * and surfaceReady, which playFile needs to be false, before any software fallback calls
	 * playFile again.
	 */
	public final void resetOnError(final int errorCode) {
		queueEvent(new Runnable() {
			@Override
			public void run() {
				releaseRenders();
				fileOpened = false;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						setVisibility(GONE);
						if (playListener != null) {
							playListener.onError(errorCode);
						}
					}
				});
				surfaceReady = false;
				if (errorCode == -2
						&& useHardwareDecode) {
					LogUtils.debug("MediaPESdk|PlayView", "  need switch software decode ");

					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							// The switch happens on the main thread before playFile, so the next
							// startDecodeThread picks softwareDecodeRunnable.
							useHardwareDecode = false;
							currentRender = rgbaRender;
							if (filePath != null) {
								playFile(filePath);
							}
						}
					});
				}
			}
		});
	}


	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		LogUtils.info("MediaPESdk|PlayView", "===================gl render onSurfaceChanged " + width + " h=" + height);
		gl.glClearColor(0f, 0f, 0f, 0f);
		surfaceWidth = width;
		surfaceHeight = height;
		// A square surface counts as portrait.
		portrait = surfaceWidth <= surfaceHeight;

		if (frameWidth > 0 && frameHeight > 0 && surfaceWidth > 0 && surfaceHeight > 0) {
			viewportDirty = true;
		}

		// Only the first surface change after a teardown starts decoding; later size changes just
		// mark the viewport dirty.
		if (!surfaceReady) {
			surfaceReady = true;
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					startDecodeThread();
				}
			});
		}
	}

	public static class IntervalLogTimer {
		public long intervalMs = 0;
		public long lastTickMs = 0;

		public IntervalLogTimer(int msgIntervalMs) {
			intervalMs = msgIntervalMs;
			// Starting one interval and one millisecond in the past makes the first shouldLog
			// return true.
			lastTickMs = System.currentTimeMillis() - intervalMs - 1;
		}

		public boolean shouldLog() {
			if (lastTickMs + intervalMs < System.currentTimeMillis()) {
				lastTickMs = System.currentTimeMillis();
				return true;
			} else {
				return false;
			}
		}
	}


	public static class IntervalFpsLogTimer extends IntervalLogTimer {

		public int frameCount = 0;

		public IntervalFpsLogTimer(int msgIntervalMs) {
			super(msgIntervalMs);
		}

		@Override
		public boolean shouldLog() {
			frameCount++;
			return super.shouldLog();
		}

		/**
		 * Counts calls since the last read over the fixed interval: 100 calls in a 4000 ms window
		 * give 100 * 1000 / 4000 = 25. The count is then reset.
		 */
		public int getFps() {
			int fps = 0;
			if (super.intervalMs != 0) {
				fps = (frameCount * 1000 / (int) super.intervalMs);
			} else {
				fps = frameCount;
			}
			frameCount = 0;
			return fps;
		}
	}

	public IntervalFpsLogTimer fpsTimer = new IntervalFpsLogTimer(4000);

	@Override
	public void onDrawFrame(GL10 gl) {
		if (surfaceReady) {
			// Nothing is drawn until a decoder has reported a positive size and a decode runnable
			// has chosen a render.
			if (currentRender == null || frameWidth <= 0 || frameHeight <= 0) {
				return;
			}
			if (viewportDirty && frameWidth > 0 && frameHeight > 0 && surfaceWidth > 0 && surfaceHeight > 0) {
				updateCropOffset();
				updateViewport();
				viewportDirty = false;
			}
			if (useHardwareDecode) {
				// The hardware render draws from its SurfaceTexture, so no buffer or size is
				// passed.
				currentRender.drawFrame(null, 0, 0, false);
			} else {
				synchronized (frameLock) {
					if (frameBuffer != null && hasNewFrame) {
						currentRender.drawFrame(frameBuffer, frameWidth, frameHeight, false);
					}
				}
			}
			// Progress counts draw calls, not decoded frames: with 40,000 µs per frame, the 50th
			// draw reports 2,000,000 µs. frameTimeUs stays 0 from startDecodeThread until
			// onVideoFormat sets it, so no progress is sent before then.
			if (frameTimeUs > 0) {
				frameCount++;
				timestamp = (long) frameCount * frameTimeUs;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (playListener != null) {
							playListener.onProgress(timestamp);
						}
					}
				});
			}

			if (fpsTimer.shouldLog()) {
				LogUtils.debug("MediaPESdk|PlayView", "onDrawFrame fps= " + fpsTimer.getFps());
			}

			// Frames are still decoded and progress still advances; clearing after the draw only
			// leaves the surface transparent.
			if (contentVisible == false) {
				// 渲染透明
				GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
				GLES20.glFinish();
			}
		}
	}

	/**
	 * Portrait picks the argument order by which side of the frame is longer. In landscape, crop
	 * is used only for frames at least as wide as 16:9; narrower frames are pillarboxed by
	 * updateViewport with no crop.
	 */
	public final void updateCropOffset() {
		if (portrait) {
			if (aspectWidth > frameHeight) {
				cropOffset = calculateCrop(frameHeight, aspectWidth, surfaceWidth, surfaceHeight);
			} else {
				cropOffset = calculateCrop(aspectWidth, frameHeight, surfaceWidth, surfaceHeight);
			}
		} else {
			if (aspectWidth * 9 >= frameHeight * 16) {
				cropOffset = calculateCrop(aspectWidth, frameHeight, surfaceWidth, surfaceHeight);
			} else {
				cropOffset = 0f;
			}
		}
	}

	/**
	 * Compares viewHeight/viewWidth with surfaceHeight/surfaceWidth by cross-multiplying. For a
	 * 360x640 view on a 1080x1600 surface, 691,200 exceeds 576,000, which gives 0.5 - 0.4167 =
	 * 0.0833. On a 1080x2160 surface, 691,200 is below 777,600, which gives 0.4444 - 0.5 =
	 * -0.0556. Any zero argument returns 0.
	 */
	public final float calculateCrop(int viewWidth, int viewHeight, int surfaceWidth, int surfaceHeight) {
		float offset = 0f;
		if (viewHeight != 0 && surfaceWidth != 0 && viewWidth != 0 && surfaceHeight != 0) {
			int uNB = viewHeight * surfaceWidth;
			int dNB = surfaceHeight * viewWidth;
			if (uNB == dNB) {
				LogUtils.debug("MediaPESdk|PlayView", " crop 0");
			} else if (uNB > dNB) {
				offset = 0.5f - (float) surfaceHeight * viewWidth * 0.5f / surfaceWidth / viewHeight;
				LogUtils.debug("MediaPESdk|PlayView", " crop height = " + offset);
			} else {
				offset = (float) surfaceWidth * viewHeight * 0.5f / surfaceHeight / viewWidth - 0.5f;
				LogUtils.debug("MediaPESdk|PlayView", " crop width = " + offset);
			}
		}
		return offset;
	}

	//是否用硬解码
	public void setUseHardwareDecode(boolean useHardwareDecode) {
		// This takes effect at the next startDecodeThread, and initDecoders forces it to false if
		// the SurfaceTexture render fails.
		this.useHardwareDecode = useHardwareDecode;
	}

	/**
	 * Both decoder/render pairs are always built, so resetOnError can fall back to software
	 * without rebuilding. A failure while setting up the SurfaceTexture render only turns hardware
	 * decoding off.
	 */
	public final void initDecoders() {
		/**
		 * 硬解
		 */
		hardwareDecoder = new HardwareFileDecoder(loopState);

		hardwareDecoder.setDecodeListener(decodeListener);

		try {
			surfaceTextureRender = new SurfaceTextureBlendRender();
			surfaceTextureRender.init();
			registerFrameAvailableListener();
		} catch (Exception e) {
			useHardwareDecode = false;
			LogUtils.debug("MediaPESdk|PlayView", "mSurfaceTextureRender Exception switch  soft decode Exception=" + e);
			e.printStackTrace();
		}

		/**
		 * 软解
		 */
		softwareDecoder = new SoftwareFileDecoder(loopState);
		softwareDecoder.setDecodeListener(decodeListener);

		rgbaRender = new RGBABlendRender();
		rgbaRender.init();
		hasNewFrame = false;
	}


	private Surface getSurface() {
		if (surfaceTextureRender == null || !(surfaceTextureRender instanceof SurfaceTextureBlendRender)) {
			return null;
		}
		return ((SurfaceTextureBlendRender) surfaceTextureRender).getSurface();
	}


	public Runnable hardwareDecodeRunnable = new Runnable() {
		@Override
		public void run() {
			// The thread is posted from onSurfaceChanged, but teardown may have cleared
			// surfaceReady before it runs.
			if (surfaceReady == false) {
				return;
			}

			// The decoder writes into the render's Surface; without it, or without a file, no
			// decoding starts and no error is reported.
			if (hardwareDecoder != null && filePath != null && getSurface() != null) {
				currentRender = surfaceTextureRender;
				int ret = hardwareDecoder.createDecoder(filePath, getSurface());
				LogUtils.info("MediaPESdk|PlayView", " ret =" + ret);
				LogUtils.debug("MediaPESdk|PlayView", "===============hardware decode create return = " + ret);
				// createDecoder returns 1 on success; any other value leaves playback idle.
				if (ret == 1) {
					hardwareDecoder.startDecode();
				} else {
					LogUtils.info("MediaPESdk|PlayView", " 不开始解码。。。。 ");
				}
			}
		}
	};

	public Runnable softwareDecodeRunnable = new Runnable() {
		@Override
		public void run() {
			if (surfaceReady == false) {
				return;
			}
			if (softwareDecoder != null && filePath != null) {
				currentRender = rgbaRender;
				LogUtils.info("MediaPESdk|PlayView", " mSoftDecoder.createDecoder mFilepath =" + filePath);
				int ret = softwareDecoder.createDecoder(filePath, null);
				if (ret == 1) {
					LogUtils.debug("MediaPESdk|PlayView", "===============soft decode create ok");
					softwareDecoder.startDecode();
				} else {
					LogUtils.debug("MediaPESdk|PlayView", "===============soft decode create failed");
				}
			}
		}
	};

	public final void startDecodeThread() {
		// Clears the previous file's frame time so progress waits for this file's format.
		frameTimeUs = 0;
		if (useHardwareDecode) {
			decodeThread = new Thread(hardwareDecodeRunnable);
			decodeThread.start();
		} else {
			decodeThread = new Thread(softwareDecodeRunnable);
			decodeThread.start();
		}
	}

	public void stopPlay() {
		LogUtils.debug("MediaPESdk|PlayView", "==============PlayView Stop");
		// Before the surface is ready no decoder has started, so stopped is not set either.
		if (surfaceReady == false) return;
		if (useHardwareDecode) {
			if (hardwareDecoder != null) {
				hardwareDecoder.stop();
			}
		} else if (softwareDecoder != null) {
			softwareDecoder.stop();
		}
		stopped = true;
	}

	public final void hideView() {
		queueEvent(new Runnable() {
			@Override
			public void run() {
				releaseRenders();
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						LogUtils.debug("MediaPESdk|PlayView", "==============PlayView set gone");
						setVisibility(GONE);
						if (playListener != null) {
							playListener.onComplete();
						}
					}
				});
				// wait for GONE finished
				long startTime = System.currentTimeMillis();
				// Blocks the GL thread, polling every 50 ms for up to 3000 ms, until the main
				// thread has applied GONE. Only then are fileOpened and surfaceReady cleared, so a
				// new playFile cannot start against a view that is still being hidden.
				while (getVisibility() != GONE) {
					LogUtils.debug("MediaPESdk|PlayView", "==============PlayView wait set GONE");
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if (System.currentTimeMillis() - startTime > 3000) {
						LogUtils.debug("MediaPESdk|PlayView", "==============PlayView set GONE time out");
						break;
					}
				}
				LogUtils.debug("MediaPESdk|PlayView", "==============PlayView set GONE over");
				fileOpened = false;
				surfaceReady = false;
				// Replay happens only if stopPlay preceded this teardown; stopped is cleared first
				// so the replay is not deferred again.
				if (stopped) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							stopped = false;
							if (pendingFilePath != null) {
								LogUtils.debug("MediaPESdk|PlayView", "==============stopping need play file again");
								playFile(pendingFilePath);
							}
						}
					});

				}
			}
		});
	}

	/**
	 * Both renders are nulled, so initDecoders must rebuild them on the next surface creation.
	 */
	public final void releaseRenders() {
		if (surfaceTextureRender != null) {
			surfaceTextureRender.release();
			surfaceTextureRender = null;
		}

		if (rgbaRender != null) {
			rgbaRender.release();
			rgbaRender = null;
		}
	}


	public final void updateViewport() {
		if (portrait) {
			if (aspectWidth < frameHeight) {
				int height = 0;
				if (currentRender != null) {
					currentRender.setCropOffset(cropOffset);
					height = surfaceHeight;
					GLES20.glViewport(0, 0, surfaceWidth, height);
				}
			} else { // 宽高比例16：9
				// The letterboxed height keeps the frame's aspect, using 9/16 only if aspectWidth
				// is 0. For a 640x360 display size on a 1080x1920 surface, height is 1080 * 360 /
				// 640 = 607 and offY is (1920 - 607) * 2 / 3 = 875. Since GL viewports start at
				// the bottom-left, two thirds of the spare space lies below the picture.
				int height = surfaceWidth * 9 / 16;
				if (aspectWidth != 0) {
					height = surfaceWidth * frameHeight / aspectWidth;
				}
				int offY = (surfaceHeight - height) * 2 / 3;

				if (currentRender != null) {
					currentRender.setCropOffset(cropOffset);
					GLES20.glViewport(0, offY, surfaceWidth, height);
				}
			}
		} else {
			if (aspectWidth * 9 >= frameHeight * 16) {
				int height = 0;
				if (currentRender != null) {
					currentRender.setCropOffset(cropOffset);
					height = surfaceHeight;
					GLES20.glViewport(0, 0, surfaceWidth, height);
				}
			} else {
				// Pillarbox: a 360x640 display size on a 1920x1080 surface gives w = 360 * 1080 /
				// 640 = 607 and offX = (1920 - 607) / 2 = 656.
				int w = aspectWidth * surfaceHeight / frameHeight;
				int offX = (surfaceWidth - w) / 2;
				if (currentRender != null) {
					currentRender.setCropOffset(cropOffset);
					GLES20.glViewport(offX, 0, w, surfaceHeight);
				}
			}
		}
	}

	@Override
	public void playFile(String filePath) {
		// The path is remembered for the stopped case before the guards below, so hideView can
		// replay it even if this call returns early.
		if (stopped) {
			pendingFilePath = filePath;
		} else {
			pendingFilePath = null;
		}

		LogUtils.info("MediaPESdk|PlayView", " playFile , want to play filepath =" + filePath);

		if (fileOpened) { //一个View 只解码一个视频

			LogUtils.debug("MediaPESdk|PlayView", " playFile , one has played , return");
			return;
		}

		if (surfaceReady) {
			LogUtils.debug("MediaPESdk|PlayView", " playFile , view not ready , return ");
			return;
		}

		// Set before the existence check so a second call cannot slip through, and cleared again
		// if the file is missing.
		fileOpened = true;

		if (fileExists(filePath)) {
			this.filePath = filePath;
			currentRender = null;
			new Thread(new Runnable() {
				@Override
				public void run() {
					// onResume runs on a new thread, not the caller's; the visibility change below
					// makes the surface available so the GL thread can create it.
					onResume();
				}
			}).start();
			setVisibility(VISIBLE);
		} else {
			LogUtils.info("MediaPESdk|PlayView", " file , get error");
			notifyError(-1);
			fileOpened = false;
		}
	}

	public final void notifyError(final int errorCode) {
		// Nothing is posted when there is no listener.
		if (playListener != null && mainHandler != null) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (playListener != null) {
						playListener.onError(errorCode);
					}
				}
			});
		}
	}

	public final boolean fileExists(String filePath) {
		try {
			// A null path throws from the File constructor and lands in the catch, so it counts as
			// missing.
			boolean exists = new File(filePath).exists();

			if (exists) {
				LogUtils.debug("MediaPESdk|PlayView", filePath + "--------->file have exist");
				return true;
			} else {
				LogUtils.debug("MediaPESdk|PlayView", filePath + "---------->file not exists");
				return false;
			}
		} catch (Exception e) {
			LogUtils.debug("MediaPESdk|PlayView", "--------->fileIsExists exception");
			e.printStackTrace();
		}

		return false;
	}

	@Override
	public void setPlayListener(VideoPLayListener listener) {
		playListener = listener;
	}
}
