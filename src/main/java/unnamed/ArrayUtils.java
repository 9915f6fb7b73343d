package unnamed;

import java.lang.reflect.Array;

/**
 * 数组工具类，提供各种数组操作的静态方法
 * 支持整型、浮点型和通用对象类型的数组操作
 */
public class ArrayUtils {

  /**
   * 按需复制浮点型数组
   *
   * @param src 源数组
   * @param srcFrom 不为0时直接返回源数组
   * @param length 要复制的元素数量
   * @param newLength 新数组长度
   * @param skipIfSrcNull 为true且源数组为空时直接返回源数组
   * @return 复制后的数组或源数组
   */
  public static float[] resizeFloatArrayIfNeeded(float[] src, int srcFrom, int length,
                                                 int newLength, boolean skipIfSrcNull) {
    return (skipIfSrcNull && src == null) || srcFrom != 0
        ? src : copyFloatArray(src, length, newLength);
  }

  /**
   * 按需复制整型数组
   *
   * @param src 源数组
   * @param srcFrom 不为0时直接返回源数组
   * @param length 要复制的元素数量
   * @param newLength 新数组长度
   * @param skipIfSrcNull 为true且源数组为空时直接返回源数组
   * @return 复制后的数组或源数组
   */
  public static int[] resizeIntArrayIfNeeded(int[] src, int srcFrom, int length,
                                             int newLength, boolean skipIfSrcNull) {
    return (skipIfSrcNull && src == null) || srcFrom != 0
        ? src : copyIntArray(src, length, newLength);
  }

  /**
   * 按需复制对象数组
   *
   * @param clazz 对象类型
   * @param src 源数组
   * @param srcFrom 不为0时直接返回源数组
   * @param length 要复制的元素数量
   * @param newLength 新数组长度
   * @param skipIfSrcNull 为true且源数组为空时直接返回源数组
   * @return 复制后的数组或源数组
   */
  public static <T> T[] resizeArrayIfNeeded(Class<T> clazz, T[] src,
                                            int srcFrom, int length, int newLength, boolean skipIfSrcNull) {
    return (skipIfSrcNull && src == null) || srcFrom != 0
        ? src : copyArray(clazz, src, length, newLength);
  }

  /**
   * 复制整型数组
   *
   * @param src 源数组
   * @param length 要复制的元素数量
   * @param newLength 新数组长度
   * @return 复制后的数组
   */
  public static int[] copyIntArray(int[] src, int length, int newLength) {
    int[] dst = new int[newLength];
    if (src != null) {
      System.arraycopy(src, 0, dst, 0, length);
    }
    return dst;
  }

  /**
   * 复制浮点型数组
   *
   * @param src 源数组
   * @param length 要复制的元素数量
   * @param newLength 新数组长度
   * @return 复制后的数组
   */
  public static float[] copyFloatArray(float[] src, int length, int newLength) {
    float[] dst = new float[newLength];
    if (src != null) {
      System.arraycopy(src, 0, dst, 0, length);
    }
    return dst;
  }

  /**
   * 复制对象数组，剩余位置以新建实例填充
   *
   * @param clazz 对象类型
   * @param src 源数组
   * @param length 要复制的元素数量
   * @param newLength 新数组长度
   * @return 复制后的数组
   */
  public static <T> T[] copyArray(Class<T> clazz, T[] src, int length, int newLength) {
    T[] dst = (T[]) Array.newInstance(clazz, newLength);
    if (src != null) {
      System.arraycopy(src, 0, dst, 0, length);
    }
    try {
      for (int i = length; i < newLength; i++) {
        dst[i] = clazz.newInstance();
      }
    } catch (Exception ex) {
      throw new RuntimeException(ex);
    }
    return dst;
  }

  /**
   * 整型数组旋转操作
   *
   * @param values 要旋转的数组
   * @param start 开始位置
   * @param middle 中间位置
   * @param end 结束位置
   */
  public static void rotateInts(int[] values, int start, int middle, int end) {
    int next = middle;
    while (start != next) {
      int temp = values[start];
      values[start] = values[next];
      values[next] = temp;
      start++;
      next++;
      if (next == end) {
        next = middle;
      } else if (start == middle) {
        middle = next;
      }
    }
  }

  /**
   * 浮点数组旋转操作
   *
   * @param values 要旋转的数组
   * @param start 开始位置
   * @param middle 中间位置
   * @param end 结束位置
   */
  public static void rotateFloats(float[] values, int start, int middle, int end) {
    int next = middle;
    while (start != next) {
      float temp = values[start];
      values[start] = values[next];
      values[next] = temp;
      start++;
      next++;
      if (next == end) {
        next = middle;
      } else if (start == middle) {
        middle = next;
      }
    }
  }

  /**
   * 对象数组旋转操作
   *
   * @param values 要旋转的数组
   * @param start 开始位置
   * @param middle 中间位置
   * @param end 结束位置
   */
  public static <T> void rotateObjects(T[] values, int start, int middle, int end) {
    int next = middle;
    while (start != next) {
      T temp = values[start];
      values[start] = values[next];
      values[next] = temp;
      start++;
      next++;
      if (next == end) {
        next = middle;
      } else if (start == middle) {
        middle = next;
      }
    }
  }
}
