/*
 * Holds a mesh as a vertex buffer and a texture-coordinate buffer and feeds them to a GL shader
 * program as vertex attributes. A subclass names a raw resource. Load hands that id and this
 * object to GLUtil.loadObjModel, and the buffers and vertex count come in only through the public
 * setters. Until both buffers are set, isReady returns false and both bindToProgram overloads
 * return without touching GL state. The mesh must therefore be loaded before binding for anything
 * to be drawn.
 */
package com.tencent.mediasdk.common.render.model;

import android.content.Context;
import android.opengl.GLES20;

import com.tencent.ilivesdk.opengl.render.GLUtil;
import com.tencent.ilivesdk.opengl.render.MVRenderProgram;
import com.tencent.ilivesdk.opengl.render.MVRenderProgramOES;

import java.nio.FloatBuffer;

public abstract class Object3D {
	/**
	 * Positions, read by bindToProgram as three floats per vertex.
	 */
	private FloatBuffer vertexBuffer;
	/**
	 * Texture coordinates, read by bindToProgram as two floats per vertex.
	 */
	private FloatBuffer texCoordBuffer;
	private int vertexCount;

	/**
	 * Returns the raw resource id of the model file that load passes on.
	 */
	protected abstract int getRawResId();
	
	public Object3D() {
		
	}
	
	/**
	 * Points the program's position and texture-coordinate attributes at this object's buffers and
	 * enables both arrays, so that a following draw call reads vertices from them.
	 */
	public void bindToProgram(MVRenderProgram program) {
		FloatBuffer vertexBuffer = getVertexBuffer();
		FloatBuffer texCoordBuffer = getTexCoordBuffer();
		if (vertexBuffer == null || texCoordBuffer == null) {
			return;
		}
		// glVertexAttribPointer reads from the buffer's current position, so both buffers are
		// rewound first; a leftover position would shift every vertex.
		vertexBuffer.position(0);
		texCoordBuffer.position(0);

		// 位置数据defines the location and organization of a vertex attribute array 
		int aPositionHandle = program.getPositionLocation();
		// Stride 0 means tightly packed: xyz triples back to back.
		GLES20.glVertexAttribPointer(aPositionHandle, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);
		GLES20.glEnableVertexAttribArray(aPositionHandle);

		// 材质坐标数据defines the location and organization of a vertex attribute array 
		int aTextureHandle = program.getTexCoordLocation();
		// Two floats per vertex, also tightly packed with stride 0.
		GLES20.glVertexAttribPointer(aTextureHandle, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
		GLES20.glEnableVertexAttribArray(aTextureHandle);

	}

	/**
	 * The same for the OES program, whose texture is an external one.
	 */
	public void bindToProgram(MVRenderProgramOES program) {
		if (vertexBuffer == null || texCoordBuffer == null) {
			return;
		}
		// Rewound for the same reason as in the other overload.
		vertexBuffer.position(0);
		texCoordBuffer.position(0);
		GLES20.glVertexAttribPointer(program.getPositionLocation(), 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);
		GLES20.glEnableVertexAttribArray(program.getPositionLocation());
		GLES20.glVertexAttribPointer(program.getTexCoordLocation(), 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
		GLES20.glEnableVertexAttribArray(program.getTexCoordLocation());
	}

	/**
	 * Passes this object, with the subclass's resource id, to GLUtil.loadObjModel.
	 */
	public void load(Context context) {
		GLUtil.loadObjModel(context, getRawResId(), this);
	}
	
	public int getVertexCount() {
		return vertexCount;
	}

	public void setVertexCount(int vertexCount) {
		this.vertexCount = vertexCount;
	}

	public FloatBuffer getVertexBuffer() {
		return vertexBuffer;
	}

	public void setVertexBuffer(FloatBuffer vertexBuffer) {
		this.vertexBuffer = vertexBuffer;
	}
	
	/**
	 * True only when both buffers are set, which is the same condition under which bindToProgram
	 * does anything.
	 */
	public boolean isReady() {
		if (vertexBuffer != null && texCoordBuffer != null) {
			return true;			
		}
		return false;
	}

	public FloatBuffer getTexCoordBuffer() {
		return texCoordBuffer;
	}

	public void setTexCoordBuffer(FloatBuffer texCoordBuffer) {
		this.texCoordBuffer = texCoordBuffer;
	}
	
}
