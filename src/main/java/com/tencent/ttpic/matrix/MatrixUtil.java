/*
 * Performs 4x4 float matrix arithmetic on arrays in column-major order, where the entry in row r
 * and column c sits at offset + c * 4 + r, so each matrix spans 16 consecutive floats from its
 * offset. setRotateM builds a rotation from an angle in degrees and an axis, multiplyMM composes
 * matrices, and rotateM combines the two through a shared static scratch array. multiplyMV applies
 * a matrix to a 4-component vector.
 */
package com.tencent.ttpic.matrix;

/*
* 矩阵工具类：
* 支持 单位矩阵 / 旋转 / 相乘 / 转置
*/
public class MatrixUtil
{
  /**
   * Computes result = lhs * rhs: column j of the result is lhs applied to column j of rhs, e.g.
   * result[4..7] uses rhs[4..7]. result must not share storage with lhs or rhs, since each entry
   * written would overwrite an input still needed for later entries.
   */
  public static void multiplyMM(float[] result, int resultOffset, float[] lhs, int lhsOffset, float[] rhs, int rhsOffset)
  {
    result[(resultOffset + 0)] = (lhs[(lhsOffset + 0)] * rhs[(rhsOffset + 0)] + lhs[(lhsOffset + 4)] * rhs[(rhsOffset + 1)] + lhs[(lhsOffset + 8)] * rhs[(rhsOffset + 2)] + lhs[(lhsOffset + 12)] * rhs[(rhsOffset + 3)]);
    result[(resultOffset + 1)] = (lhs[(lhsOffset + 1)] * rhs[(rhsOffset + 0)] + lhs[(lhsOffset + 5)] * rhs[(rhsOffset + 1)] + lhs[(lhsOffset + 9)] * rhs[(rhsOffset + 2)] + lhs[(lhsOffset + 13)] * rhs[(rhsOffset + 3)]);
    result[(resultOffset + 2)] = (lhs[(lhsOffset + 2)] * rhs[(rhsOffset + 0)] + lhs[(lhsOffset + 6)] * rhs[(rhsOffset + 1)] + lhs[(lhsOffset + 10)] * rhs[(rhsOffset + 2)] + lhs[(lhsOffset + 14)] * rhs[(rhsOffset + 3)]);
    result[(resultOffset + 3)] = (lhs[(lhsOffset + 3)] * rhs[(rhsOffset + 0)] + lhs[(lhsOffset + 7)] * rhs[(rhsOffset + 1)] + lhs[(lhsOffset + 11)] * rhs[(rhsOffset + 2)] + lhs[(lhsOffset + 15)] * rhs[(rhsOffset + 3)]);
    
    result[(resultOffset + 4)] = (lhs[(lhsOffset + 0)] * rhs[(rhsOffset + 4)] + lhs[(lhsOffset + 4)] * rhs[(rhsOffset + 5)] + lhs[(lhsOffset + 8)] * rhs[(rhsOffset + 6)] + lhs[(lhsOffset + 12)] * rhs[(rhsOffset + 7)]);
    result[(resultOffset + 5)] = (lhs[(lhsOffset + 1)] * rhs[(rhsOffset + 4)] + lhs[(lhsOffset + 5)] * rhs[(rhsOffset + 5)] + lhs[(lhsOffset + 9)] * rhs[(rhsOffset + 6)] + lhs[(lhsOffset + 13)] * rhs[(rhsOffset + 7)]);
    result[(resultOffset + 6)] = (lhs[(lhsOffset + 2)] * rhs[(rhsOffset + 4)] + lhs[(lhsOffset + 6)] * rhs[(rhsOffset + 5)] + lhs[(lhsOffset + 10)] * rhs[(rhsOffset + 6)] + lhs[(lhsOffset + 14)] * rhs[(rhsOffset + 7)]);
    result[(resultOffset + 7)] = (lhs[(lhsOffset + 3)] * rhs[(rhsOffset + 4)] + lhs[(lhsOffset + 7)] * rhs[(rhsOffset + 5)] + lhs[(lhsOffset + 11)] * rhs[(rhsOffset + 6)] + lhs[(lhsOffset + 15)] * rhs[(rhsOffset + 7)]);
    
    result[(resultOffset + 8)] = (lhs[(lhsOffset + 0)] * rhs[(rhsOffset + 8)] + lhs[(lhsOffset + 4)] * rhs[(rhsOffset + 9)] + lhs[(lhsOffset + 8)] * rhs[(rhsOffset + 10)] + lhs[(lhsOffset + 12)] * rhs[(rhsOffset + 11)]);
    result[(resultOffset + 9)] = (lhs[(lhsOffset + 1)] * rhs[(rhsOffset + 8)] + lhs[(lhsOffset + 5)] * rhs[(rhsOffset + 9)] + lhs[(lhsOffset + 9)] * rhs[(rhsOffset + 10)] + lhs[(lhsOffset + 13)] * rhs[(rhsOffset + 11)]);
    result[(resultOffset + 10)] = (lhs[(lhsOffset + 2)] * rhs[(rhsOffset + 8)] + lhs[(lhsOffset + 6)] * rhs[(rhsOffset + 9)] + lhs[(lhsOffset + 10)] * rhs[(rhsOffset + 10)] + lhs[(lhsOffset + 14)] * rhs[(rhsOffset + 11)]);
    result[(resultOffset + 11)] = (lhs[(lhsOffset + 3)] * rhs[(rhsOffset + 8)] + lhs[(lhsOffset + 7)] * rhs[(rhsOffset + 9)] + lhs[(lhsOffset + 11)] * rhs[(rhsOffset + 10)] + lhs[(lhsOffset + 15)] * rhs[(rhsOffset + 11)]);
    
    result[(resultOffset + 12)] = (lhs[(lhsOffset + 0)] * rhs[(rhsOffset + 12)] + lhs[(lhsOffset + 4)] * rhs[(rhsOffset + 13)] + lhs[(lhsOffset + 8)] * rhs[(rhsOffset + 14)] + lhs[(lhsOffset + 12)] * rhs[(rhsOffset + 15)]);
    result[(resultOffset + 13)] = (lhs[(lhsOffset + 1)] * rhs[(rhsOffset + 12)] + lhs[(lhsOffset + 5)] * rhs[(rhsOffset + 13)] + lhs[(lhsOffset + 9)] * rhs[(rhsOffset + 14)] + lhs[(lhsOffset + 13)] * rhs[(rhsOffset + 15)]);
    result[(resultOffset + 14)] = (lhs[(lhsOffset + 2)] * rhs[(rhsOffset + 12)] + lhs[(lhsOffset + 6)] * rhs[(rhsOffset + 13)] + lhs[(lhsOffset + 10)] * rhs[(rhsOffset + 14)] + lhs[(lhsOffset + 14)] * rhs[(rhsOffset + 15)]);
    result[(resultOffset + 15)] = (lhs[(lhsOffset + 3)] * rhs[(rhsOffset + 12)] + lhs[(lhsOffset + 7)] * rhs[(rhsOffset + 13)] + lhs[(lhsOffset + 11)] * rhs[(rhsOffset + 14)] + lhs[(lhsOffset + 15)] * rhs[(rhsOffset + 15)]);
  }
  
  /**
   * Scratch space for rotateM: floats 0..15 hold the rotation and 16..31 the product, kept apart
   * so multiplyMM never writes into an input it is still reading.
   */
  public static final float[] tempMatrix = new float[32];
  /**
   * Post-multiplies m in place by a rotation of a degrees about (x, y, z), giving m * R. Locking
   * the shared tempMatrix stops concurrent callers from overwriting each other's scratch values,
   * and m is replaced only once the product is complete.
   */
  public static void rotateM(float[] m, int offset, float a, float x, float y, float z)
  {
    synchronized (tempMatrix)
    {
      setRotateM(tempMatrix, 0, a, x, y, z);
      multiplyMM(tempMatrix, 16, m, offset, tempMatrix, 0);
      System.arraycopy(tempMatrix, 16, m, offset, 16);
    }
  }
  
  /**
   * Writes all 16 entries, so rm needs no prior setup.
   */
  public static void setRotateM(float[] rm, int rmOffset, float a, float x, float y, float z)
  {
    rm[(rmOffset + 3)] = 0.0F;
    rm[(rmOffset + 7)] = 0.0F;
    rm[(rmOffset + 11)] = 0.0F;
    rm[(rmOffset + 12)] = 0.0F;
    rm[(rmOffset + 13)] = 0.0F;
    rm[(rmOffset + 14)] = 0.0F;
    rm[(rmOffset + 15)] = 1.0F;
    // Converts degrees to radians (pi / 180).
    a *= 0.017453292F;
    float s = (float)Math.sin(a);
    float c = (float)Math.cos(a);
    // Only exact unit axes take these shortcuts; an axis such as (2, 0, 0) goes to the general
    // branch and yields the same matrix after normalizing. Example, 90 degrees about z: c = 0 and
    // s = 1, so column 0 becomes (0, 1, 0) and the x axis turns into the y axis.
    if ((1.0F == x) && (0.0F == y) && (0.0F == z))
    {
      rm[(rmOffset + 5)] = c;
      rm[(rmOffset + 10)] = c;
      rm[(rmOffset + 6)] = s;
      rm[(rmOffset + 9)] = (-s);
      rm[(rmOffset + 1)] = 0.0F;
      rm[(rmOffset + 2)] = 0.0F;
      rm[(rmOffset + 4)] = 0.0F;
      rm[(rmOffset + 8)] = 0.0F;
      rm[(rmOffset + 0)] = 1.0F;
    }
    else if ((0.0F == x) && (1.0F == y) && (0.0F == z))
    {
      rm[(rmOffset + 0)] = c;
      rm[(rmOffset + 10)] = c;
      rm[(rmOffset + 8)] = s;
      rm[(rmOffset + 2)] = (-s);
      rm[(rmOffset + 1)] = 0.0F;
      rm[(rmOffset + 4)] = 0.0F;
      rm[(rmOffset + 6)] = 0.0F;
      rm[(rmOffset + 9)] = 0.0F;
      rm[(rmOffset + 5)] = 1.0F;
    }
    else if ((0.0F == x) && (0.0F == y) && (1.0F == z))
    {
      rm[(rmOffset + 0)] = c;
      rm[(rmOffset + 5)] = c;
      rm[(rmOffset + 1)] = s;
      rm[(rmOffset + 4)] = (-s);
      rm[(rmOffset + 2)] = 0.0F;
      rm[(rmOffset + 6)] = 0.0F;
      rm[(rmOffset + 8)] = 0.0F;
      rm[(rmOffset + 9)] = 0.0F;
      rm[(rmOffset + 10)] = 1.0F;
    }
    else
    {
      // An all-zero axis has length 0, making recipLen infinite and the entries NaN.
      float len = vectorLength(x, y, z);
      if (1.0F != len)
      {
        float recipLen = 1.0F / len;
        x *= recipLen;
        y *= recipLen;
        z *= recipLen;
      }
      float nc = 1.0F - c;
      float xy = x * y;
      float yz = y * z;
      float zx = z * x;
      float xs = x * s;
      float ys = y * s;
      float zs = z * s;
      // General axis-angle rotation: c plus the squared axis term on the diagonal, axis products
      // times (1 - c) plus or minus the axis scaled by s off it.
      rm[(rmOffset + 0)] = (x * x * nc + c);
      rm[(rmOffset + 4)] = (xy * nc - zs);
      rm[(rmOffset + 8)] = (zx * nc + ys);
      rm[(rmOffset + 1)] = (xy * nc + zs);
      rm[(rmOffset + 5)] = (y * y * nc + c);
      rm[(rmOffset + 9)] = (yz * nc - xs);
      rm[(rmOffset + 2)] = (zx * nc - ys);
      rm[(rmOffset + 6)] = (yz * nc + xs);
      rm[(rmOffset + 10)] = (z * z * nc + c);
    }
  }
  
  public static void transposeM(float[] mTrans, int mTransOffset, float[] m, int mOffset)
  {
    for (int i = 0; i < 4; i++)
    {
      // Copies column i of m into row i of mTrans; m and mTrans must not be the same array at the
      // same offset, or the first pass would overwrite m[4] before the second pass reads it.
      int mBase = i * 4 + mOffset;
      mTrans[(i + mTransOffset)] = m[mBase];
      mTrans[(i + 4 + mTransOffset)] = m[(mBase + 1)];
      mTrans[(i + 8 + mTransOffset)] = m[(mBase + 2)];
      mTrans[(i + 12 + mTransOffset)] = m[(mBase + 3)];
    }
  }
  
  public static void setIdentityM(float[] sm, int smOffset)
  {
    for (int i = 0; i < 16; i++) {
      sm[(smOffset + i)] = 0.0F;
    }
    // Steps by 5 to reach the diagonal indices 0, 5, 10 and 15.
    for (int i = 0; i < 16; i += 5) {
      sm[(smOffset + i)] = 1.0F;
    }
  }
  
  /**
   * Computes ret = left * right for a column-major 4x4 matrix and a 4-component vector, always
   * from index 0; ret must differ from right, because ret[0] is written before right[0] is read
   * again for ret[1..3].
   */
  public static void multiplyMV(float[] ret, float[] left, float[] right)
  {
    ret[0] = (left[0] * right[0] + left[4] * right[1] + left[8] * right[2] + left[12] * right[3]);
    ret[1] = (left[1] * right[0] + left[5] * right[1] + left[9] * right[2] + left[13] * right[3]);
    ret[2] = (left[2] * right[0] + left[6] * right[1] + left[10] * right[2] + left[14] * right[3]);
    ret[3] = (left[3] * right[0] + left[7] * right[1] + left[11] * right[2] + left[15] * right[3]);
  }
  
  public static float vectorLength(float x, float y, float z)
  {
    return (float)Math.sqrt(x * x + y * y + z * z);
  }
}
