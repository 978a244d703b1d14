/*
 * Helpers for GL setup. loadObjModel reads an OBJ-format raw resource into direct float buffers on
 * an Object3D, and readRawResource returns a raw resource as text. compileShader and linkProgram
 * build a shader program. On failure, compile and link log the GL info log and throw
 * RuntimeException, so callers get either a nonzero handle or an exception.
 */
package com.tencent.ilivesdk.opengl.render;

import android.content.Context;
import android.opengl.GLES20;

import com.tencent.mediasdk.common.render.model.Object3D;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;

public class GLUtil {
    public static void loadObjModel(Context context, int resId, Object3D object3D) {

        ArrayList<String> vertextDataS = new ArrayList<String>();
        ArrayList<String> uvDataS = new ArrayList<String>();
        ArrayList<String> normalDataS = new ArrayList<String>();
        ArrayList<String> trianglesDataS = new ArrayList<String>();

        // 1. 加载文件
        InputStream inputStream = context.getResources().openRawResource(resId);
        InputStreamReader isr = new InputStreamReader(inputStream);
        BufferedReader br = new BufferedReader(isr);

        String line = null;
        try {
            while ((line = br.readLine()) != null) {
                // The trailing space in each prefix keeps "v " lines apart from "vt " and "vn "
                // lines.
                if (line.startsWith("v "))
                    vertextDataS.add(line.substring(2));
                if (line.startsWith("vt "))
                    uvDataS.add(line.substring(3));
                if (line.startsWith("vn "))
                    normalDataS.add(line.substring(3));
                if (line.startsWith("f "))
                    trianglesDataS.add(line.substring(2));
            }
        } catch (IOException e) {
            // A read error is printed, and parsing continues with whatever lines were read.
            e.printStackTrace();
        }

        // 2. 解析数据
        try {
        // Sized for three corners per face line, with three position floats and two UV floats per
        // corner; for example, 100 faces give 900 and 600 floats and 300 indices.
        float[] vertextData = new float[trianglesDataS.size() * 3 * 3];
        float[] uvVertextData = new float[trianglesDataS.size() * 3 * 2];
        short[] indices = new short[trianglesDataS.size() * 3];

        int vertextIdx = 0;
        int uvVertextIdx = 0;
        int indiceIdx = 0;
        // 对数据进行解析
        for (String triline : trianglesDataS) {
            String vertexs[] = triline.split(" ");
            for (String vertex : vertexs) {
                // Each corner is read as a position index followed by a UV index, separated by
                // '/'. OBJ indices start at 1, hence the -1 below.
                String indexsAndUvs[] = vertex.split("/");

                int indice = Integer.parseInt(indexsAndUvs[0]);
                // The array slot is taken before the increment and the right side reads the value
                // after it, so slot i receives i. Vertices are duplicated per corner rather than
                // shared.
                indices[indiceIdx++] = ((short) (indiceIdx - 1));

                //根据uv 索引 取出相应的 uv坐标
                String uvline = uvDataS.get(Integer.parseInt(indexsAndUvs[1]) - 1);

                String vertextXYZ[] = vertextDataS.get(indice - 1).split(" ");
                String uvXY[] = uvline.split(" ");

                for (String value : vertextXYZ) {
                    vertextData[vertextIdx++] = Float.parseFloat(value);
                }

                for (String value : uvXY) {
                    uvVertextData[uvVertextIdx++] = Float.parseFloat(value);
                }
            }
        }

        // 3.转化成 3D buffer
        FloatBuffer vbb = ByteBuffer.allocateDirect(vertextData.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(vertextData);
        ((Buffer) vbb).position(0);
        // Like the vertex buffer above, this is a direct buffer in native byte order with 4 bytes
        // per float. It is rewound to 0 so GL reads from the start.
        FloatBuffer uvBuffer = ByteBuffer.allocateDirect(uvVertextData.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(uvVertextData);
        ((Buffer) uvBuffer).position(0);

        // 4.赋值
        object3D.setVertexBuffer(vbb);
        object3D.setTexCoordBuffer(uvBuffer);
        // The vertex count equals the number of corners, since no vertex is shared.
        object3D.setVertexCount(indices.length);

        } finally {
            // 5. 关闭
            try {
                // Closes the reader chain even when parsing throws, for example on a malformed
                // face line.
                br.close();
                isr.close();
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static String readRawResource(Context context, int resourceId) {
        // Appends a newline after every line, including the last. Any IOException while reading
        // makes the result null, even if some lines were already read.
        final InputStream inputStream = context.getResources().openRawResource(resourceId);
        final InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        final BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

        String nextLine;
        final StringBuilder body = new StringBuilder();
        boolean ioExceptionOccurred = false;
        try {
            while ((nextLine = bufferedReader.readLine()) != null) {
                body.append(nextLine);
                body.append('\n');
            }
        } catch (IOException e) {
            ioExceptionOccurred = true;
        }
        try {
            bufferedReader.close();
            inputStreamReader.close();
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (ioExceptionOccurred) {
            return null;
        }
        return body.toString();
    }

    public static int compileShader(int type_vertex_shader, String vertexShaderCode) {
        // A zero handle, whether from glCreateShader or from a failed compile that was deleted,
        // ends in a RuntimeException.
        int shader = GLES20.glCreateShader(type_vertex_shader);
        if (shader != 0) {
            GLES20.glShaderSource(shader, vertexShaderCode);
            GLES20.glCompileShader(shader);

            // 取回编译情况
            final int[] compileStatus = new int[1];
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compileStatus, 0);

            if (compileStatus[0] == 0) {
                LogUtils.error("Render|GLUtil", "Error compiling shader: " + GLES20.glGetShaderInfoLog(shader));
                GLES20.glDeleteShader(shader);
                shader = 0;
            }
        }

        if (shader == 0) {
            throw new RuntimeException("Error creating shader.");
        }

        return shader;

    }

    public static int linkProgram(int vertex_shader, int fragment_shader, String[] params) {
        int programHandle = GLES20.glCreateProgram();

        if (programHandle != 0) {
            // 绑定顶点shader到当前程序
            GLES20.glAttachShader(programHandle, vertex_shader);

            // 绑定片段shader到当前程序
            GLES20.glAttachShader(programHandle, fragment_shader);

            // 绑定属性到　program
            if (params != null) {
                int size = params.length;
                for (int i = 0; i < size; i++) {
                    // Locations follow array order, so params[0] gets location 0. They must be
                    // bound before glLinkProgram, because bindings take effect at link time.
                    GLES20.glBindAttribLocation(programHandle, i, params[i]);
                }
            }
            // 链接两个shader到我们的程序
            GLES20.glLinkProgram(programHandle);

            // Get the link status.
            final int[] linkStatus = new int[1];
            GLES20.glGetProgramiv(programHandle, GLES20.GL_LINK_STATUS, linkStatus, 0);

            // If the link failed, delete the program.
            if (linkStatus[0] == 0) {
                // A failed program is deleted before the exception below is thrown.
                LogUtils.error("Render|GLUtil", "Error compiling program: " + GLES20.glGetProgramInfoLog(programHandle));
                GLES20.glDeleteProgram(programHandle);
                programHandle = 0;
            }
        }

        if (programHandle == 0) {
            throw new RuntimeException("Error creating program.");
        }
        return programHandle;
    }
}
