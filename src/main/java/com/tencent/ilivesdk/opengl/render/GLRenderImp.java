/*
 * Draws video frames into a GLSurfaceView through one GLRender at a time, picked by an integer
 * render type: 1 and 6 take frames from a SurfaceTexture, 2 to 4 draw byte arrays, and 5 and 6 are
 * 360° modes steered by touch and motion sensors. Callers change configuration by setting flags
 * such as needConfigDecoder, renderTypePending and viewportDirty and then requesting a draw.
 * onDrawFrame applies those flags under the object's lock on the GL thread before it draws.
 * Surface and video sizes feed updateCropRatio and updateViewport, which fit or crop the video
 * into the view. In offscreen mode each frame is also drawn into a framebuffer sized by
 * computeOutputSize and read back into frameBuffer. TeardownTask releases the render and resets
 * the Surface announcement state.
 */
package com.tencent.ilivesdk.opengl.render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

import com.tencent.ilivesdk.opengl.interfaces.IGLRenderCallback;
import com.tencent.ilivesdk.opengl.interfaces.IRenderViewListener;
import com.tencent.ilivesdk.opengl.interfaces.ISurfaceTextureRenderListener;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLRenderImp
		implements GLSurfaceView.Renderer
{
	public Context context;
	public AbsMVDirector director;
	public GLRender render;
	/**
	 * Current render code: 1 OES, 2 RGBA, 3 and 4 YUV420P with flag false or true, 5 360 YUV, 6
	 * 360 OES; switchRenderType accepts only 1 to 6.
	 */
	public int renderType;
	public boolean flipFrame;
	public int videoWidth;
	public int videoHeight;
	public int viewWidth;
	public int viewHeight;
	/**
	 * Size of the offscreen framebuffer, set by computeOutputSize and used only when the render
	 * has offscreen enabled.
	 */
	public int outputWidth;
	public int outputHeight;
	/**
	 * Origin of the last viewport set by updateViewport.
	 */
	public int viewportX;
	public int viewportY;
	/**
	 * Raw frame bytes for non-OES renders; while null those renders draw nothing.
	 */
	public byte[] frameData;
	/**
	 * Pixels read back from the offscreen framebuffer on each offscreen draw.
	 */
	public Buffer frameBuffer;
	public boolean useOes;
	public boolean use360;
	public boolean useNv12;
	public IGLRenderCallback renderCallback;
	public IRenderViewListener renderViewListener;
	public ISurfaceTextureRenderListener surfaceTextureListener;
	/**
	 * When set, the next onDrawFrame picks the render type from useOes, use360 and useNv12 through
	 * applyRenderType.
	 */
	public boolean needConfigDecoder;
	/**
	 * True once the current OES Surface has been announced to surfaceTextureListener.
	 */
	public boolean textureListenerNotified;
	/**
	 * Set by the SurfaceTexture frame listener and cleared by the on-screen OES draw, so an OES
	 * render only draws after a new frame arrives.
	 */
	public boolean frameAvailable;
	/**
	 * False until the first onSurfaceChanged; before then onDrawFrame and requestViewportUpdate do
	 * nothing.
	 */
	public boolean surfaceReady;
	/**
	 * Asks onDrawFrame to switch to pendingRenderType; a pending type of zero or less is ignored.
	 */
	public boolean renderTypePending;
	/**
	 * Makes the next onDrawFrame recompute viewport and output size and skip drawing in that call.
	 */
	public boolean viewportDirty;
	public int pendingRenderType;
	/**
	 * 是否是竖屏，通过宽高判断,根据onSurfaceChanged回调的宽高赋值
	 */
	public boolean isPortrait;
	public View renderView;
	/**
	 * Value passed to render.setCrop; zero means no crop, see computeCropRatio.
	 */
	public float cropRatio;
	public MV360SensorController sensorController;

	// 供 TeardownTask 访问的静态方法
	public static GLRender getRender(GLRenderImp imp)
	{
		return imp.render;
	}

	public static ISurfaceTextureRenderListener getSurfaceTextureListener(GLRenderImp imp)
	{
		return imp.surfaceTextureListener;
	}

	public static IRenderViewListener getRenderViewListener(GLRenderImp imp)
	{
		return imp.renderViewListener;
	}

	public static GLRender setRender(GLRenderImp imp, GLRender render)
	{
		imp.render = render;
		return render;
	}

	public static boolean setTextureListenerNotified(GLRenderImp imp, boolean notified)
	{
		imp.textureListenerNotified = notified;
		return notified;
	}

	/**
	 * Acts only for types 5 and 6: creates the director once, sends every touch on renderView to
	 * it and consumes it, and replaces any running sensor controller with a new started one. The
	 * listener is set before start because registerSensorListener does nothing while the
	 * controller runs.
	 */
	public final void setup360Controls() {
		if (renderType == 5 || renderType == 6) {
			if (director == null) {
				director = new MV360Director();
			}
			((MV360Director)director).setDisplayMode(102);
			renderView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent event) {
					if (director != null) {
						director.onTouchEvent(event);
					}
					return true;
				}
			});
			if (sensorController != null && sensorController.isRunning()){
				sensorController.stop();
			}
			sensorController = new MV360SensorController(context);
			registerSensorListener();
			sensorController.start();
		}
	}

	/**
	 * Sensor rotation becomes a scroll on the director, and tilt becomes a vertical fling value.
	 */
	public final void registerSensorListener() {
		if (sensorController != null && !sensorController.isRunning()){
			sensorController.setListener(new MV360SensorController.SensorChangeListener() {
				@Override
				public void onRotationChanged(float rx, float ry, float rz) {
					rotateView(rx,ry);
				}

				@Override
				public void onTiltChanged(float faceUpORdown) {
					// Tilt above 90 gives yy -90, tilt in (0, 90] gives 90, and zero or below
					// gives 90 plus the tilt, so -30 gives 60.
					if(faceUpORdown > 90){
						faceUpORdown = -180;
					}else if(faceUpORdown > 0 && faceUpORdown <= 90){
						faceUpORdown = -0;
					}
					float yy = 90 + faceUpORdown;
					director.onFling(0,yy);
				}
			});
		}
	}

	public final void notifyRenderCallback()
	{
		if (renderCallback != null)
			renderCallback.requestGLRender();
	}

	/**
	 * Only the two OES renders expose a Surface; any other or missing render gives null, and
	 * getSurfaceTexture below works the same way.
	 */
	public Surface getSurface()
	{
		if ((this.render != null) && ((this.render instanceof GLES20RenderOES))) {
			return ((GLES20RenderOES)this.render).getSurface();
		}
		if ((this.render != null) && ((this.render instanceof GLES20Render360OES)))
			return ((GLES20Render360OES)this.render).getSurface();
		return null;
	}

	public SurfaceTexture getSurfaceTexture()
	{
		if ((this.render != null) && ((this.render instanceof GLES20RenderOES))) {
			return ((GLES20RenderOES)this.render).getSurfaceTexture();
		}
		if ((this.render != null) && ((this.render instanceof GLES20Render360OES)))
			return ((GLES20Render360OES)this.render).getSurfaceTexture();
		return null;
	}

	/**
	 * Uses the render's own type, 1 or 6, to find its SurfaceTexture. Each new frame then sets
	 * frameAvailable, requests a draw and reports the frame timestamp, or -1 when no texture is
	 * passed.
	 */
	public final void registerFrameListener()
	{
		if (this.render == null) {
			return;
		}
		Object surfaceTexture = null;
		if (this.render.getRenderType() == 1)
			surfaceTexture = ((GLES20RenderOES)this.render).getSurfaceTexture();
		else if (this.render.getRenderType() == 6)
			surfaceTexture = ((GLES20Render360OES)this.render).getSurfaceTexture();
		if (surfaceTexture != null)
		{
			((SurfaceTexture)surfaceTexture).setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener()
			{
				public void onFrameAvailable(SurfaceTexture texture)
				{
					GLRenderImp.this.frameAvailable = true;
					GLRenderImp.this.notifyRenderCallback();
					if (GLRenderImp.this.surfaceTextureListener != null) {
						if (texture != null) {
							GLRenderImp.this.surfaceTextureListener.onFrameAvailable(texture.getTimestamp());
						} else {
							GLRenderImp.this.surfaceTextureListener.onFrameAvailable(-1L);
						}
					}
				}
			});
		}
	}

	/**
	 * Pending changes are applied in a fixed order: the type from the flags, then an explicit
	 * pending type, then the viewport. A dirty viewport ends the call without drawing, and its
	 * draw request makes the next call draw with the new layout.
	 */
	public void onDrawFrame(GL10 gl10) {
		if (!this.surfaceReady) {
			return;
		}
		synchronized (this)
		{
			if (this.needConfigDecoder)
			{
				this.needConfigDecoder = false;
				applyRenderType();
				notifyRenderCallback();
				LogUtils.info("Render|GLRenderImp", "===configHardwareDecoderOnDraw==== ondraw " + " mGLRenderType =" + this.renderType);
			}
			if ((this.renderTypePending) && (this.pendingRenderType > 0))
			{
				setRenderType(this.pendingRenderType);
				this.renderTypePending = false;
				this.pendingRenderType = 0;
				notifyRenderCallback();
				LogUtils.info("Render|GLRenderImp", "=================setGLRenderType==== ondraw" + " mGLRenderType =" + this.renderType);
			}
			if (this.viewportDirty)
			{
				this.viewportDirty = false;
				updateViewport();
				computeOutputSize();
				notifyRenderCallback();
				LogUtils.info("Render|GLRenderImp", "===================configViewportOnDraw == ondraw");
				return;
			}
		}
		if (this.render != null) {
			// The offscreen pass draws into a framebuffer of outputWidth x outputHeight and reads
			// it back. updateViewport then sets the on-screen viewport again before the normal
			// draw.
			if (this.render.isOffscreenEnabled())
			{
				if (!this.render.isFrameBufferReady(this.outputWidth, this.outputHeight)) {
					this.render.createFrameBuffer(this.outputWidth, this.outputHeight);
				}
				this.render.bindFrameBuffer();
				uploadFrame(true);
				this.frameBuffer = (ByteBuffer) this.render.readPixels();
				this.render.unbindFrameBuffer();
				updateViewport();
				uploadFrame(false);
			}
			else{
				uploadFrame(false);
			}
			synchronized (this)
			{
				if (renderViewListener != null) {
					renderViewListener.onDrawFrame(gl10);
				}
			}
		}
	}

	public void onSurfaceChanged(GL10 gl10, int width, int height)
	{
		LogUtils.info("Render|GLRenderImp", " onSurfaceChanged video width = " + this.videoWidth +", video height = " + this.videoHeight);
		this.viewWidth = width;
		this.viewHeight = height;
		LogUtils.info("Render|GLRenderImp", " onSurfaceChanged mGLViewWidth = " + this.viewWidth +", mGLViewHeight = " + this.viewHeight);
		// A square view counts as portrait.
		this.isPortrait = (viewWidth <= viewHeight);

		if ((this.videoWidth > 0) && (this.videoHeight > 0) && (this.viewWidth > 0) && (this.viewHeight > 0))
		{
			updateCropRatio(); // 根据竖屏和横屏，更新裁剪比例
			// Set directly rather than through requestViewportUpdate, because surfaceReady is
			// still false here and that method would return early.
			this.viewportDirty = true;
			notifyRenderCallback();
		}
		this.surfaceReady = true;

		synchronized (this)
		{
			if (renderViewListener != null) {
				renderViewListener.onSurfaceChanged(gl10, width, height);
			}
		}
		LogUtils.info("Render|GLRenderImp", " onSurfaceChanged");
	}

	public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig)
	{
		LogUtils.info("Render|GLRenderImp", " onSurfaceCreated");

		// For OES types, the render and its Surface are created and announced once. They are only
		// created again after TeardownTask clears textureListenerNotified.
		if ((this.renderType == 1) || (this.renderType == 6))
		{
			if (!this.textureListenerNotified) {
				createRender(this.renderType);
				if ((this.renderType == 1) || (this.renderType == 6)) {
					if (this.surfaceTextureListener != null) {
						this.surfaceTextureListener.onSurfaceTextureCreated(getSurface(), getSurfaceTexture());
					}
				}
				this.textureListenerNotified = true;
			}
		}
		else {
			// Other types get a new render on every surface creation.
			createRender(this.renderType);
		}

		synchronized (this)
		{
			if (renderViewListener != null) {
				renderViewListener.onSurfaceCreated(gl10, eglConfig);
			}
		}
	}

	/**
	 * renderType is stored before the switch because setup360Controls checks it. An unknown type
	 * leaves render unchanged, and OES renders also get the frame listener.
	 */
	public final void createRender(int renderType)
	{
		this.renderType = renderType;
		switch (this.renderType)
		{
			case 2:
				this.render = new GLES20RenderRGBA();
				this.render.init();
				break;
			case 3:
				this.render = new GLES20RenderYUV420P(false);
				this.render.init();
				break;
			case 4:
				this.render = new GLES20RenderYUV420P(true);
				this.render.init();
				break;
			case 1:
				this.render = new GLES20RenderOES();
				this.render.init();
				registerFrameListener();
				break;
			case 5:
				setup360Controls();
				this.render = new GLES20Render360YUV(context, false, director);
				this.render.init();
				break;
			case 6:
				setup360Controls();
				this.render = new GLES20Render360OES(context, director);
				this.render.init();
				registerFrameListener();
				break;
		}
	}

	/**
	 * OES wins over 360, which wins over NV12: OES with 360 gives 6, OES alone 1, 360 alone 5,
	 * NV12 4, otherwise 2. Crop and viewport are refreshed only when all four sizes are positive.
	 */
	public final void applyRenderType() {
		if (this.useOes)
		{
			if (this.use360) {
				switchRenderType(6);
			}
			else {
				switchRenderType(1);
			}
		}
		else if (this.use360) {
			switchRenderType(5);
		}
		else if (this.useNv12) {
			switchRenderType(4);
		}
		else {
			switchRenderType(2);
		}
		if ((this.videoWidth > 0) && (this.videoHeight > 0) && (this.viewWidth > 0) && (this.viewHeight > 0))
		{
			updateCropRatio();
			requestViewportUpdate();
		}
	}

	/**
	 * 360 types fill the view and pass its size to the director. Otherwise portrait video fills
	 * any view with a crop, and wider video keeps its aspect inside the view.
	 */
	public final void updateViewport()
	{
		int renderType = this.renderType;
		if ((renderType == 5) || (renderType == 6)) {
			director.onSurfaceChanged(this.viewWidth, this.viewHeight);
			GLES20.glViewport(0, 0, this.viewWidth, this.viewHeight);
			return;
		}
		if (this.isPortrait) // 竖屏
		{
			if (this.videoWidth < this.videoHeight){//竖屏数据
				{
					if (render!= null) {
						render.setCrop(cropRatio);
						GLES20.glViewport(0, 0, this.viewWidth, this.viewHeight);
						viewportX = 0;
						viewportY = 0;
					}
				}
			}else{ // 横屏数据，竖屏渲染，画面偏上
				// Fits the view width, using a 16:9 height when there is no video width. Two
				// thirds of the spare height go below, so with a bottom-left GL origin the picture
				// sits above center: view 1080x1920 and video 1920x1080 give height 607 and y 875.
				int height = 9 * this.viewWidth / 16; //16:9
				if (videoWidth != 0) {
					height = this.videoHeight * this.viewWidth / this.videoWidth;
				}
				int y = (this.viewHeight - height) * 2 / 3;

				viewportX = 0;
				viewportY = y;
				if (render != null) {
					render.setCrop(this.cropRatio);
					GLES20.glViewport(viewportX, viewportY, this.viewWidth, height);
				}
			}
		}else
			if (this.videoWidth * this.viewHeight > this.viewWidth * this.videoHeight)
			{
				int width = this.viewWidth;
				int height = this.videoHeight * this.viewWidth / this.videoWidth;
				int x = 0;
				int y = (this.viewHeight - height) / 2;

				if (this.render != null) {
					this.render.setCrop(this.cropRatio);
					GLES20.glViewport(x, y, width, height);
					this.viewportX = x;
					this.viewportY = y;
				}
			}
			else
			{
				if ((this.videoWidth < this.videoHeight) && (this.viewWidth > this.viewHeight)) //竖屏的视频数据填充到横屏里面
				{
					if (this.render != null) {
						this.render.setCrop(this.cropRatio);
						GLES20.glViewport(0, 0, this.viewWidth, this.viewHeight);
						this.viewportX = 0;
						this.viewportY = 0;
					}
				}
				else
				{
					// Fit to the height and centered horizontally: view 1920x1080 and video
					// 1440x1080 give width 1440 and x 240. With no video height the full width is
					// used.
					int width = this.viewWidth;
					if (this.videoHeight != 0) {
						width = this.viewHeight * this.videoWidth / this.videoHeight;
					}
					int height = this.viewHeight;

					int x = (this.viewWidth - width) / 2;
					int y = 0;
					if (this.render != null) {
						this.render.setCrop(this.cropRatio);
						GLES20.glViewport(x, y, width, height);
						this.viewportX = x;
						this.viewportY = y;
					}
				}
			}
	}

	/**
	 * 切换渲染模式
	 */
	public boolean switchRenderType(int renderType)
	{
		// Returns false with no change when the same type is already live or the type is outside 1
		// to 6.
		if ((this.renderType == renderType) && (this.render != null) && (this.render.getRenderType() == renderType))
		{ LogUtils.info("Render|GLRenderImp",
						"render type = " + renderType + " exist, no need create");
				return false;
		}
		if ((renderType <= 0) || (renderType >= 7)) {
			LogUtils.info("Render|GLRenderImp", "render type is not valid");
			return false;
		}
		// Leaving a 360 type for a flat one turns off the sensor and touch handling. The old
		// render is released, and if it was OES the listener hears onDestroy before the new
		// Surface is announced below.
		if ((this.render != null) && (this.render.getRenderType() != renderType)) {
			if (((this.render.getRenderType() == 5) || (this.render.getRenderType() == 6)) && (renderType != 5) && (renderType != 6)) {
				if (sensorController != null && sensorController.isRunning()) {
					sensorController.stop();
				}
				renderView.setOnTouchListener(null);
			}
			this.render.release();
			if ((this.render.getRenderType() == 1) || (this.render.getRenderType() == 6)) {
				if (this.surfaceTextureListener != null) {
					this.surfaceTextureListener.onDestroy();
				}
			}
		}
		createRender(renderType);
		// A new OES render is always announced and marked, so onSurfaceCreated will not rebuild
		// it.
		if ((renderType == 1) || (renderType == 6)) {
			if (this.surfaceTextureListener != null) {
				this.surfaceTextureListener.onSurfaceTextureCreated(getSurface(), getSurfaceTexture());
			}
			this.textureListenerNotified = true;
		}
		return true;
	}

	/**
	 * In landscape the sensor axes are swapped and x negated before scrolling; the director's
	 * result is returned.
	 */
	public final boolean rotateView(float x, float y)
	{
		if (!isPortrait) {
			return this.director.onScroll(y, -x);
		}
		return this.director.onScroll(x, y);
	}

	/**
	 * Crop and viewport are updated only after a successful switch with all sizes known.
	 */
	public void setRenderType(int renderType)
	{
		if (switchRenderType(renderType))
		{
			if ((this.videoWidth > 0) && (this.videoHeight > 0) && (this.viewWidth > 0) && (this.viewHeight > 0))
			{
				updateCropRatio();
				requestViewportUpdate();
			}
		}
		else {
			LogUtils.info("Render|GLRenderImp", "setGLRenderType failed, type = " + renderType);
		}
	}

	/**
	 * Scales the longer video side to 1280, keeps the aspect and rounds both sides down to a
	 * multiple of 8, so video 1000x562 gives 1280x712. Does nothing without a positive video size.
	 */
	public final void computeOutputSize()
	{
		if ((this.videoWidth <= 0) || (this.videoHeight <= 0)) {
			return;
		}
		if (this.videoWidth < this.videoHeight)
		{
			this.outputHeight = 1280;
			this.outputWidth = (this.outputHeight * this.videoWidth / this.videoHeight);
			this.outputHeight = (this.outputHeight / 8 * 8);
			this.outputWidth = (this.outputWidth / 8 * 8);
		}
		else
		{
			this.outputWidth = 1280;
			this.outputHeight = (this.outputWidth * this.videoHeight / this.videoWidth);

			this.outputHeight = (this.outputHeight / 8 * 8);
			this.outputWidth = (this.outputWidth / 8 * 8);
		}
	}

	/**
	 * Needs a non-null render, which onDrawFrame checks first. Non-OES renders draw frameData
	 * whenever it is set. Only the on-screen OES draw clears frameAvailable, so the offscreen and
	 * on-screen passes of one onDrawFrame both draw the same frame.
	 */
	public final synchronized void uploadFrame(boolean isFbo) {
		if ((this.render.getRenderType() != 1) && (this.renderType != 6))
		{
			if (this.frameData != null)
				if (!isFbo)
					this.render.draw(this.frameData, this.videoWidth, this.videoHeight, this.flipFrame);
				else

					this.render.drawFbo(this.frameData, this.videoWidth, this.videoHeight, this.flipFrame);
		}
		else if (this.frameAvailable) {
			if (!isFbo)
			{
				this.frameAvailable = false;
				this.render.draw(this.frameData, this.videoWidth, this.videoHeight, this.flipFrame);
			}
			else
			{
				this.render.drawFbo(this.frameData, this.videoWidth, this.videoHeight, this.flipFrame);
			}
		}
	}

	/**
	 * Does nothing before the first onSurfaceChanged, which marks the viewport itself.
	 */
	public final void requestViewportUpdate() {
		if (!this.surfaceReady) {
			return;
		}
		this.viewportDirty = true;
		notifyRenderCallback();
	}

	/**
	 * Returns 0 when any size is zero or the aspects match. When the video is relatively taller,
	 * the result is 0.5 minus half the aspect ratio between them: video 720x1280 in view 1080x1440
	 * gives 0.5 - 0.375 = 0.125. Otherwise the inverted formula is used, all in float arithmetic.
	 */
	public final float computeCropRatio(int videoWidth, int videoHeight, int viewWidth, int viewHeight)
	{
		float heightRatio = 0.0F;
		if ((videoHeight == 0) || (viewWidth == 0) || (videoWidth == 0) || (viewHeight == 0)) {
			return 0.0F;
		}
		if (videoHeight * viewWidth == videoWidth * viewHeight) {
			LogUtils.info("Render|GLRenderImp", " crop 0");
		}
		else if (videoHeight * viewWidth > videoWidth * viewHeight)
		{
			heightRatio = 0.5F - 0.5F * viewHeight * videoWidth / viewWidth /videoHeight;
			LogUtils.info("Render|GLRenderImp", " crop height = " + heightRatio);
		}
		else
		{
			heightRatio = 0.5F * viewWidth * videoHeight / viewHeight / videoWidth - 0.5F;
			LogUtils.info("Render|GLRenderImp", " crop width = " + heightRatio);
		}
		return heightRatio;
	}

	/**
	 * Crops only portrait or square video in a portrait view and portrait video in a landscape
	 * view; every other case gets 0.
	 */
	public final void updateCropRatio()
	{
		if (this.isPortrait) // 竖屏
		{
			if (this.videoWidth > this.videoHeight) // 竖屏渲染横屏，不裁剪
			{
				this.cropRatio = 0.0F;

			}
			else
			{ // 竖屏渲染竖屏
				this.cropRatio = this.computeCropRatio(this.videoWidth, this.videoHeight, this.viewWidth, this.viewHeight);
			}
		}else{ // 横屏
			if (this.videoWidth < this.videoHeight && this.viewWidth > this.viewHeight) // 横屏渲染竖屏，裁剪
			{
				this.cropRatio = this.computeCropRatio(this.videoWidth, this.videoHeight, this.viewWidth, this.viewHeight);
			}
			else // 不裁剪
			{
				this.cropRatio = 0.0F;
			}
		}
	}

	/**
	 * Releases the render. For OES renders it tells the listener and clears
	 * textureListenerNotified, so the next onSurfaceCreated builds and announces a fresh Surface.
	 * It then nulls render and reports the surface destroyed under the lock, and renderImp must be
	 * set before run.
	 */
	public static class TeardownTask
		implements Runnable
	{
		public GLRenderImp renderImp;

		public void run()
		{
			if (GLRenderImp.getRender(renderImp) != null)
			{
				GLRenderImp.getRender(renderImp).release();
				if ((GLRenderImp.getRender(renderImp).getRenderType() == 1) || (GLRenderImp.getRender(renderImp).getRenderType() == 6))
				{
					if (GLRenderImp.getSurfaceTextureListener(renderImp) != null) {
						GLRenderImp.getSurfaceTextureListener(renderImp).onDestroy();
					}
					GLRenderImp.setTextureListenerNotified(renderImp, false);
				}
				GLRenderImp.setRender(renderImp, null);
			}
			synchronized (renderImp)
			{
				if (GLRenderImp.getRenderViewListener(renderImp) != null) {
					GLRenderImp.getRenderViewListener(renderImp).onSurfaceDestroy();
				}
				return;
			}
		}
	}
}
