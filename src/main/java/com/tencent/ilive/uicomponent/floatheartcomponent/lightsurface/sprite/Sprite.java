/*
 * Holds the shared position, size, alpha and rotation state of a drawable item, and leaves the
 * actual drawing to each subclass's onDraw. draw puts the sprite's alpha on the paint and then
 * calls onDraw. drawRotated also wraps onDraw in a rotation about the pivot and a spin about the
 * centre. The Animator and Task lists are only stored here, for other code to fill and read.
 */
package com.tencent.ilive.uicomponent.floatheartcomponent.lightsurface.sprite;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.tencent.ilive.uicomponent.floatheartcomponent.lightsurface.Task;
import com.tencent.ilive.uicomponent.floatheartcomponent.lightsurface.ani.Animator;

import java.util.List;

/**
 * 精灵。负责实际的渲染。
 */
public abstract class Sprite {

    /** {@link Animator} 动画句柄集 */
    public List<Animator> animators = null;

    public List<Task> tasks = null;
    /** 精灵中心坐标 */
    public volatile int centerX, centerY;
    /** 精灵宽高 */
    public volatile int width, height;
    /** 旋转参考点坐标 */
    public volatile int pivotX = 0, pivotY = 0;
    /** sprite自身透明度 */
    public volatile int alpha = 255;

    /** 当前帧旋转角度 */
    public float rotation = 0.0F;
    /** 自旋角 */
    public float spin = 0.0F;
    /** 所在层与帧 */
    public int layer, frame;
    /** 压缩基准值 */
    public float suppressValue;
    /** 可见性 */
    public volatile boolean visible = true;
    /** 是否可用 */
    public boolean enabled = true;
    public Matrix matrix = new Matrix();
    /** 是否已选中 */
    public boolean checked = false;

    /**
     * 设置动画句柄集合
     * @param animators
     */
    public void setAnimators(List<Animator> animators) {
        this.animators = animators;
    }

    /** 获取动画句柄集合 */
    public List<Animator> getAnimators() {
        return animators;
    }

    public void draw(Canvas canvas, Paint paint) {
        paint.setAlpha(alpha);
        onDraw(canvas, paint);
    }

    /** 获取任务句柄集 */
    public List<Task> getTasks() {
        return tasks;
    }

    /**
     * abstract method for render
     * @param canvas
     * @param paint
     */
    public abstract void onDraw(Canvas canvas, Paint paint);

    /** 重置参数 */
    public void reset() {
        rotation = 0;
        pivotX = 0;
        pivotY = 0;
    }

    /**
     * 按照角度旋转重绘制
     * @param canvas
     * @param paint
     */
    public void drawRotated(Canvas canvas, Paint paint) {
        paint.setAlpha(alpha);
        // Rotation about the pivot is applied first and spin about the centre second. The undo
        // below runs in reverse order, so the matrix returns to its starting state.
        matrix.preRotate(rotation, pivotX, pivotY);
        matrix.preRotate(spin, centerX, centerY);
        canvas.setMatrix(matrix);
        onDraw(canvas, paint);
        matrix.preRotate(-spin, centerX, centerY);
        matrix.preRotate(-rotation, pivotX, pivotY);
        canvas.setMatrix(matrix);
        // Rotation and pivot are cleared after every rotated draw, so they must be set again
        // before each frame. Spin is not cleared.
        reset();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
