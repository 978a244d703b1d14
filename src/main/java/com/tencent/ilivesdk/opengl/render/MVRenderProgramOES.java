/*
 * Same structure as MVRenderProgram, but the fragment shader is the OES variant for external
 * textures, and createProgram also looks up the u_Texture sampler. The model is a rectangle until
 * setModelType picks a sphere. createProgram must run on a thread with a current GL context before
 * render can bind the model. A director then uploads the matrices to the locations found here and
 * calls drawArrays.
 */
package com.tencent.ilivesdk.opengl.render;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import com.tencent.ilivesdk.opengl.R;
import com.tencent.mediasdk.common.render.model.MVRectangle;
import com.tencent.mediasdk.common.render.model.MVSphere;
import com.tencent.mediasdk.common.render.model.Object3D;

public class MVRenderProgramOES {
    public int programId = 0;
    public Object3D model;
    public int mvpMatrixLocation;
    public int mvMatrixLocation;
    public int positionLocation;
    public int texCoordLocation;
    public int textureLocation;

    public MVRenderProgramOES() {
        this.model = new MVRectangle();
    }

    public void createProgram(Context context) {
        String vertexShader = loadVertexShader(context);
        String fragmentShader = loadFragmentShader(context);

        int vertexShaderHandle = GLUtil.compileShader(GLES20.GL_VERTEX_SHADER, vertexShader);
        int fragmentShaderHandle = GLUtil.compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader);
        // a_Position and a_TexCoordinate are bound at link time; the shader handles and the
        // program id come from GLUtil.
        this.programId = GLUtil.linkProgram(
            vertexShaderHandle,
            fragmentShaderHandle,
            new String[] { "a_Position", "a_TexCoordinate" });

        mvpMatrixLocation = GLES20.glGetUniformLocation(programId, "u_MVPMatrix");
        mvMatrixLocation = GLES20.glGetUniformLocation(programId, "u_MVMatrix");
        // Location of the sampler uniform, which a caller sets to the texture unit holding the
        // external texture.
        textureLocation = GLES20.glGetUniformLocation(programId, "u_Texture");
        positionLocation = GLES20.glGetAttribLocation(programId, "a_Position");
        texCoordLocation = GLES20.glGetAttribLocation(programId, "a_TexCoordinate");
    }

    public String loadFragmentShader(Context context) {
        // Only the fragment shader differs; the vertex shader resource is shared with
        // MVRenderProgram.
        return GLUtil.readRawResource(context, R.raw.per_pixel_fragment_shader_oes);
    }

    public String loadVertexShader(Context context) {
        return GLUtil.readRawResource(context, R.raw.per_pixel_vertex_shader);
    }

    public int getMvMatrixLocation() {
        return this.mvMatrixLocation;
    }

    public int getMvpMatrixLocation() {
        return mvpMatrixLocation;
    }

    public int getPositionLocation() {
        return positionLocation;
    }

    public int getProgramId() {
        return programId;
    }

    public int getTexCoordLocation() {
        return texCoordLocation;
    }

    public int getTextureLocation() {
        return textureLocation;
    }

    public void use() {
        GLES20.glUseProgram(programId);
    }

    public void drawArrays() {
        // Draws the current model's vertex count as triangles, so a model changed by setModelType
        // must go through render first.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, model.getVertexCount());
    }

    public void deleteProgram() {
        // Clearing programId lets ensureProgramReady-style checks rebuild the program; a second
        // call does nothing.
        if (programId != 0) {
            GLES20.glDeleteProgram(programId);
            programId = 0;
        }
    }

    public void render(Context context) {
        // The model loads even without a program; binding returns early until createProgram has
        // run.
        if (!model.isReady()) {
            model.load(context);
        }

        if (!isProgramReady()) {
            Log.d("Render|MVRenderProgramOES", "please prepare shader first");
            return;
        }
        model.bindToProgram(this);
    }

    public boolean isProgramReady() {
        return this.programId != 0;
    }

    // 101: rectangle, 102 and 103: sphere
    public void setModelType(int modelType) {
        // Swaps the model only when its type changes; 102 and 103 share one sphere instance,
        // unknown values change nothing, and the new model is loaded later by render.
        if (modelType == 101) {
            if (model == null || !(model instanceof MVRectangle)) {
                model = new MVRectangle();
            }
        } else if (modelType == 102) {
            if (model == null || !(model instanceof MVSphere)) {
                model = new MVSphere();
            }
        } else if (modelType == 103) {
            if (model == null || !(model instanceof MVSphere)) {
                model = new MVSphere();
            }
        }

    }
}
