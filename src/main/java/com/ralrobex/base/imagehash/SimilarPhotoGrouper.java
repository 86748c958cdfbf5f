/*
 * Groups near-duplicate photos by a 64-bit average hash. For each photo, the micro thumbnail is
 * scaled to 8x8 and every pixel becomes a luma value; each value at or above the mean sets one
 * bit. The photos are then compared pairwise, and those whose fingerprints differ in fewer than 5
 * bits go into one Group.
 */
package com.ralrobex.base.imagehash;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.provider.MediaStore;

import com.ralrobex.base.similarphotos.entry.Group;
import com.ralrobex.base.similarphotos.entry.Photo;

import java.util.ArrayList;
import java.util.List;

public class SimilarPhotoGrouper {
  //区分不同的图片,会拿着每个图片bitmap和其他的所有图片bitmap相比较

  /**
   * 给每个图片的指定指纹(指纹就是最终的long数)
   *
   * @param photoList 所有图片
   */
  private static void assignFingerprints(Context context, List<Photo> photoList) {
    for (Photo photo : photoList) {
      // Photos with no thumbnail are skipped and keep whatever fingerprint they already had.
      Bitmap thumb = MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), photo.getId(),
          MediaStore.Images.Thumbnails.MICRO_KIND, null);
      if (thumb == null) {
        continue;
      }
      float width = 8, height = 8;
      // Each scale factor is target size over source size; for example, a 96x96 thumbnail is
      // scaled by 8/96 on each axis. toGrayMatrix then reads exactly 8x8 pixels.
      float scaleWidth = width / thumb.getWidth();
      float scaleHeight = height / thumb.getHeight();
      Matrix matrix = new Matrix();
      matrix.postScale(scaleWidth, scaleHeight);
      Bitmap scaled = Bitmap.createBitmap(thumb, 0, 0, thumb.getWidth(), thumb.getHeight(), matrix, false);
      photo.setFinger(computeHash(scaled));
      thumb.recycle();
      scaled.recycle();
    }
  }

  //在一个本地图片的大集合中找到相似的图片组
  public static List<Group> groupSimilar(Context context, List<Photo> resultList) {
    assignFingerprints(context, resultList);

    List<Group> groupList = new ArrayList<>();

    for (int i = 0; i < resultList.size(); i++) {
      Photo curPhoto = resultList.get(i);

      List<Photo> curList = new ArrayList<>();
      curList.add(curPhoto);
      // Grouping is greedy and compares only against curPhoto, so two photos that are each close
      // to curPhoto join its group even if they are far from each other.
      for (int j = i + 1; j < resultList.size(); j++) {
        Photo photo = resultList.get(j);
        long curFinger = curPhoto.getFinger();
        long comparedFinger = photo.getFinger();
        int distance = hammingDistance(curFinger, comparedFinger);

        if (distance < 5) {
          curList.add(photo);
          // A matched photo is removed from the caller's list so it cannot start or join another
          // group; j-- revisits the index the next photo shifts into. The caller's list is
          // therefore changed.
          resultList.remove(photo);
          j--;
        }
      }
      // A photo with no match forms no group.
      if (curList.size() > 1) {
        Group group = new Group();
        group.setPhotoList(curList);
        groupList.add(group);
      }
    }
    return groupList;
  }

  /**
   * 根据图片bitmap获得指纹
   * 原理
   * 颜色转灰阶；
   * 计算平均值；
   * 比较像素的灰度；
   * 计算hash值；
   * 构造64位长数据；
   *
   * @param bitmap 图片缩小后的bitmap
   * @return 图片的指纹
   */
  private static long computeHash(final Bitmap bitmap) {
    //将bitmap换成8*8的灰度矩阵
    double[][] gray = toGrayMatrix(bitmap);
    double sum = average(gray);

    //利用灰度矩阵计算指纹
    return packBits(gray, sum);
  }

  /**
   * 通过double灰度矩阵来装箱获得图片指纹
   * 每个灰度值与平均值比较得到0或1，拼成64位二进制数组，
   * 最终组成一个 long 型整数。
   *
   * @param m   灰度矩阵
   * @param ave 灰度平均值
   * @return 图片指纹
   */
  private static long packBits(double[][] m, double ave) {
    int width = m[0].length;
    int height = m.length;
    byte[] bits = new byte[width * height];
    for (int i = 0; i < width; i++) {
      for (int j = 0; j < height; j++) {
        // m[i][j] comes from getPixel(i, j), so i is x and j is y; bit i*8+j is 1 when that pixel
        // is at least the mean.
        double d = m[i][j];
        if (d >= ave) {
          bits[i * height + j] = 1;
        } else {
          bits[i * height + j] = 0;
        }
      }
    }
    long n1 = 0, n2 = 0;
    for (int i = 0; i < 64; i++) {
      // Cast to long before the shift, so each of the 64 bits keeps its own place.
      long l = (long) bits[63 - i] << i;
      if (i < 32) {
        n1 += l;
      } else {
        n2 += (long) bits[63 - i] << (i - 32);
      }
    }
    // n1 holds bit positions 0-31 and n2 holds 32-63, so bits[63 - i] lands at bit i: bits[0]
    // becomes the sign bit and bits[63] the lowest bit.
    return (n2 << 32) + n1;
  }

  private static double average(double[][] gray) {
    int width = gray[0].length;
    int height = gray.length;
    double sum = 0;
    for (int i = 0; i < width; i++) {
      for (int j = 0; j < height; j++) {
        sum += gray[i][j];
      }
    }
    return sum / (width * height);
  }

  /**
   * 灰度矩阵
   *
   * @param bitmap 缩小后的图片
   * @return 灰度矩阵
   */
  private static double[][] toGrayMatrix(final Bitmap bitmap) {
    double[][] gray = new double[8][8];
    for (int i = 0; i < 8; i++) {
      for (int j = 0; j < 8; j++) {
        int pixel = bitmap.getPixel(i, j);
        double d = toGray(pixel);
        gray[i][j] = d;
      }
    }
    return gray;
  }

  /**
   * 利用YUV空间。PC端：Y = 0.299R+0.587G+0.114B。 Android端：Y=0.3R + 0.59G+0.11B(此处也可以尝试取更精确数值)
   * 利用Y来表示一个灰度像素。具体来说，将每张图像的灰度或彩色转为YUV空间，取Y值来表示每个像素的灰度值。
   * 例如对于彩色图像，取RGB值，通过Y=0.3R + 0.59G+0.11B的公式获取每个像素的Y值（范围在0-255）
   *
   * @param colorInt int类型,代表颜色,bitmap的某个像素点
   * @return 经过公式计算后的值
   */
  private static double toGray(int colorInt) {
    // The masks drop alpha in the top byte. For example, gray with r = g = b = 128 gives 0.3*128 +
    // 0.59*128 + 0.11*128 = 128.
    int r = (colorInt >> 16) & 0xff;
    int g = (colorInt >> 8) & 0xff;
    int b = colorInt & 0xff;
    return 0.3 * r + 0.59 * g + 0.11 * b;
  }

  /**
   * 计算汉明距离
   *
   * @param finger1 finger1
   * @param finger2 finger2
   * @return finger1 和 finger2 之间汉明距离
   */
  private static int hammingDistance(long finger1, long finger2) {
    long xor = finger1 ^ finger2;
    int distance = 0;
    while (xor != 0) {
      // Each step clears the lowest set bit, so the loop runs once per differing bit. For example,
      // 1011 ^ 0010 = 1001, then 1000, then 0, giving distance 2.
      xor = xor & (xor - 1);
      distance++;
    }
    return distance;
  }
}
