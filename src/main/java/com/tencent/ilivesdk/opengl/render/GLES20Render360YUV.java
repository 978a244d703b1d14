/*
 * Renders planar YUV 4:2:0 frames given as byte arrays. It uploads the Y plane and the two chroma
 * planes into three luminance 2D textures on units 0, 1 and 2, then lets an AbsMVDirector draw
 * them with an MVRenderProgram. setup compiles the program, looks up the three sampler uniforms
 * and creates the textures. draw copies each frame into direct buffers that are reallocated only
 * when the frame size changes, uploads them and calls the director. release deletes the textures
 * and program and clears initialized.
 */
package com.tencent.ilivesdk.opengl.render;

import android.content.Context;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class GLES20Render360YUV extends GLRender {
    public Context context;// 外部上下文
    public MVRenderProgram program;// 渲染程序
    public AbsMVDirector director;// 渲染接口

    /**
     * One texture name per plane, kept in an array so glGenTextures and glDeleteTextures can fill
     * and read it.
     */
    public int[] yTextureId; // Y纹理

    public int[] uTextureId; // U纹理

    public int[] vTextureId; // V纹理


    /**
     * Direct buffers holding one plane each, sized for frameWidth by frameHeight; they stay null
     * until the first valid draw.
     */
    public ByteBuffer yBuffer;

    public ByteBuffer uBuffer;

    public ByteBuffer vBuffer;

    /**
     * Size of the last accepted frame; any change triggers reallocation of all three buffers in
     * draw.
     */
    public int frameWidth;
    public int frameHeight;

    /**
     * Sampler uniform locations cached in setup; uLocation receives the first chroma plane and
     * vLocation the second, which may map to tex_v and tex_u respectively.
     */
    public int yLocation;
    public int uLocation;
    public int vLocation;

    /**
     * When true the first chroma plane after Y is sampled as tex_u; when false it is sampled as
     * tex_v, for data that stores V before U.
     */
    public boolean uPlaneFirst;

    public GLES20Render360YUV(Context context, boolean uPlaneFirst, AbsMVDirector director) {
        this.context = null;
        this.program = null;
        this.director = null;
        this.yTextureId = new int[1];
        this.uTextureId = new int[1];
        this.vTextureId = new int[1];
        this.yBuffer = null;
        this.uBuffer = null;
        this.vBuffer = null;
        this.frameWidth = 0;
        this.frameHeight = 0;
        this.uPlaneFirst = false;
        this.context = context;
        this.uPlaneFirst = uPlaneFirst;
        this.type = 5;
        this.director = director;
    }

    public void setDirector(AbsMVDirector director) {
        this.director = director;
    }

    @Override
    public void drawFbo(byte[] videoFrameData, int width, int height, boolean doMirror) {
        // FBO drawing uses the on-screen path, and doMirror has no effect because draw never reads
        // it.
        this.draw(videoFrameData, width, height, doMirror);
    }

    @Override
    public void release() {
        GLES20.glDisable(2929);
        // Deletes all three plane textures; the direct buffers and frame size are kept, so a later
        // draw at the same size reuses the buffers.
        GLES20.glDeleteTextures(1, this.uTextureId, 0);
        GLES20.glDeleteTextures(1, this.vTextureId, 0);
        GLES20.glDeleteTextures(1, this.yTextureId, 0);
        if (this.program != null) {
            this.program.deleteProgram();
        }

        this.initialized = false;
    }

    // 利用多个Sampler2D，对YUV数据分别保存到纹理中
    @Override
    public void setup() {
        this.program = new MVRenderProgram();
        this.program.setModelType(102);
        this.program.model.load(this.context);
        this.program.createProgram(this.context);
        GLES20.glUseProgram(this.program.getProgramId()); // 使用运行时对象
        // Locations are queried while the program is in use and cached, so draw only has to point
        // them at texture units.
        this.yLocation = GLES20.glGetUniformLocation(this.program.getProgramId(), "tex_y");// 获取shader中对应的tex_y的句柄
        // Y,U,V平面的取法不一样
        if (this.uPlaneFirst) {
            // With uPlaneFirst set the names map directly; otherwise tex_v's location lands in
            // uLocation, so the bytes right after Y feed tex_v.
            this.uLocation = GLES20.glGetUniformLocation(this.program.getProgramId(), "tex_u");
            this.vLocation = GLES20.glGetUniformLocation(this.program.getProgramId(), "tex_v");
        } else {
            this.uLocation = GLES20.glGetUniformLocation(this.program.getProgramId(), "tex_v");
            this.vLocation = GLES20.glGetUniformLocation(this.program.getProgramId(), "tex_u");
        }

        GLES20.glUseProgram(0);// 释放运行时对象
        // y对应纹理单元0
        this.checkGlError("Texture generate YUV_Y>>");
        // Y uses GL_TEXTURE0 (33984), U uses 33985 and V uses 33986, matching the unit numbers 0,
        // 1 and 2 passed to glUniform1i in draw.
        GLES20.glActiveTexture(33984);// 激活纹理  选择纹理单元0
        GLES20.glGenTextures(1, this.yTextureId, 0);// 生成1个纹理
        GLES20.glBindTexture(3553, this.yTextureId[0]);// 绑定纹理
        // 该纹理当它显示的尺寸小于实际纹理的尺寸时,线性过滤(linear filter)将被应用
        GLES20.glTexParameterf(3553, 10241, 9729.0F);
        GLES20.glTexParameterf(3553, 10240, 9729.0F);
        // 纹理坐标进行了裁剪
        GLES20.glTexParameterf(3553, 10242, 33071.0F);// 当纹理坐标超出范围的时候，均使用边缘颜色进行填充
        GLES20.glTexParameterf(3553, 10243, 33071.0F);
        GLES20.glBindTexture(3553, 0);// 释放纹理对象

        // u对应纹理的值1
        this.checkGlError("Texture generate YUV_U>>");
        GLES20.glActiveTexture(33985);
        GLES20.glGenTextures(1, this.uTextureId, 0);
        GLES20.glBindTexture(3553, this.uTextureId[0]);
        GLES20.glTexParameterf(3553, 10241, 9729.0F);
        GLES20.glTexParameterf(3553, 10240, 9729.0F);
        GLES20.glTexParameterf(3553, 10242, 33071.0F);
        GLES20.glTexParameterf(3553, 10243, 33071.0F);

        // v对应纹理的值2
        this.checkGlError("Texture generate YUV_V>>");
        GLES20.glActiveTexture(33986);
        GLES20.glGenTextures(1, this.vTextureId, 0);
        GLES20.glBindTexture(3553, this.vTextureId[0]);
        GLES20.glTexParameterf(3553, 10241, 9729.0F);
        GLES20.glTexParameterf(3553, 10240, 9729.0F);
        GLES20.glTexParameterf(3553, 10242, 33071.0F);
        GLES20.glTexParameterf(3553, 10243, 33071.0F);
        GLES20.glBindTexture(3553, 0);
        this.initialized = true;
    }

    // 将YUV420数据分别上传到三个GL_TEXTURE_2D纹理并交给director绘制
    @Override
    public void draw(byte[] videoFrameData, int width, int height, boolean doMirror) {
        // Needs at least width*height luma bytes plus two quarter-size chroma planes; for 640x480
        // that is 307200 + 76800 + 76800 = 460800 bytes, and a shorter array is logged and
        // skipped.
        if (videoFrameData != null && width > 0 && height > 0 && videoFrameData.length >= width * height * 3 / 2) {
            try {
                // Without setup (program) or a director the call does nothing, not even buffer
                // allocation.
                if (this.program != null && this.director != null) {
                    if (width != this.frameWidth || height != this.frameHeight) {// 尺寸变化时重新分配缓冲区
                        this.frameWidth = width;
                        this.frameHeight = height;
                        this.yBuffer = ByteBuffer.allocateDirect(width * height).order(ByteOrder.nativeOrder());// Y
                        this.uBuffer = ByteBuffer.allocateDirect(width * height / 4).order(ByteOrder.nativeOrder());// U
                        this.vBuffer = ByteBuffer.allocateDirect(width * height / 4).order(ByteOrder.nativeOrder());// V
                    }
                    if (this.yBuffer == null || this.uBuffer == null || this.vBuffer == null) {
                        return;
                    }
                    this.program.use();
                    GLES20.glEnable(3553);// Enables 2D texturing
                    GLES20.glEnable(2929);// 启用深度缓存,对应2929也就是0x0B71,详见OpenGL ES中的定义
                    this.yBuffer.position(0); // 从头开始写入
                    // put advances the position, so it is rewound to 0 before glTexImage2D reads
                    // the buffer.
                    this.yBuffer.put(videoFrameData, 0, width * height).position(0);
                    this.uBuffer.position(0);
                    // The planes are read back to back: for 640x480 the first chroma plane starts
                    // at 307200 and the second at 307200 + 76800 = 384000.
                    this.uBuffer.put(videoFrameData, width * height, width * height / 4).position(0);
                    this.vBuffer.position(0);
                    this.vBuffer.put(videoFrameData, width * height + width * height / 4, width * height / 4).position(0);
                    GLES20.glPixelStorei(3317, 1);// 按1字节对齐
                    GLES20.glActiveTexture(33984);//选择纹理单元0
                    GLES20.glBindTexture(3553, this.yTextureId[0]);
                    // Y is uploaded as GL_LUMINANCE (6409) unsigned bytes (5121) at full size,
                    // while U and V go up at half width and half height, one byte per texel.
                    GLES20.glTexImage2D(3553, 0, 6409, width, height, 0, 6409, 5121, this.yBuffer);
                    GLES20.glUniform1i(this.yLocation, 0);// 识别GL_TEXTURE0,也就是yTextureId[0].GL_TEXTURE0是纹理单元,yTextureId[0]是纹理对象
                    GLES20.glActiveTexture(33985);
                    GLES20.glBindTexture(3553, this.uTextureId[0]);
                    GLES20.glTexImage2D(3553, 0, 6409, width / 2, height / 2, 0, 6409, 5121, this.uBuffer);
                    GLES20.glUniform1i(this.uLocation, 1); // 识别GL_TEXTURE1
                    GLES20.glActiveTexture(33986);
                    GLES20.glBindTexture(3553, this.vTextureId[0]);
                    GLES20.glTexImage2D(3553, 0, 6409, width / 2, height / 2, 0, 6409, 5121, this.vBuffer);
                    GLES20.glUniform1i(this.vLocation, 2);// 识别GL_TEXTURE2
                    this.director.drawProgram(this.program, width, height);// 交给director绘制
                    GLES20.glDisable(2929);
                    GLES20.glBindTexture(3553, 0);// 解绑
                    GLES20.glUseProgram(0);// 释放
                }
            } catch (Exception e) {
                // Exceptions from the upload or the director are logged and swallowed, and depth
                // test, 2D binding and program are reset as on success.
                LogUtils.info("Render|GLES20Render360YUV", " Exception in draw yuv420");
                e.printStackTrace();
                GLES20.glDisable(2929);
                GLES20.glBindTexture(3553, 0);
                GLES20.glUseProgram(0);
            }

        } else {
            LogUtils.info("Render|GLES20Render360YUV", "GLES20Render360YUV draw data is invalid");
        }
    }
}
