/*
 * Shrinks a photo in two stages so it fits a size budget: compressByResolution decodes it
 * subsampled toward 720x1280, then the JPEG quality is lowered in steps picked by getSubtractSize
 * until the encoding is small enough. compressBitmap saves the final bytes to a file and returns
 * its path; main runs the same stages on a fixed local path with a 120KB limit and only prints
 * sizes.
 */
package com.bravedor.ai.pictranslator.Tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class BitmapCompressUtils {
    private static final String TAG = "BitmapCompressUtils";

    /**
     * Downscales the image at bitmapPath, re-encodes it as JPEG until it fits limitKb, writes it
     * under the app's external Pictures/SmartAppPhotos as outName and returns that path; returns
     * "" when the image cannot be decoded or written.
     */
    public static String compressBitmap(Context context, String bitmapPath, int limitKb, String outName) {
        Log.i(TAG, "图片处理开始..");
        Bitmap bitmap = compressByResolution(bitmapPath, 720, 1280);
        if (bitmap == null) {
            Log.i(TAG, "bitmap 为空");
            return "";
        }
        // Every pass re-encodes the same downscaled bitmap, not the previous JPEG, so quality
        // losses do not stack; 95 is the first try.
        int qulity = 95;
        //质量压缩方法，把分辨率压缩后的bitmap对象保存到baos中
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, qulity, baos);
        Log.i(TAG, "图片分辨率压缩后：" + baos.toByteArray().length / 1024 + "KB");
        // The loop ends once the output is within limitKb, quality reaches the floor of 10, or
        // counter runs down to 0, whichever comes first.
        int counter = 10;
        while (baos.toByteArray().length > limitKb * 1024) {  //循环判断压缩后图片是否大于limitKb，大于继续压缩
            // The step follows the current size: at 800KB quality drops by 40, so 95 becomes 55.
            int subtractSize = getSubtractSize(baos.toByteArray().length / 1024);
            // Clears the stream so the next encoding replaces the old bytes instead of being
            // appended to them.
            baos.reset();
            qulity -= subtractSize; //按当前大小减少质量
            if (qulity < 10) {
                qulity = 10;
            }
            bitmap.compress(Bitmap.CompressFormat.JPEG, qulity, baos);
            Log.i(TAG, "图片压缩后：" + baos.toByteArray().length / 1024 + "KB");
            if (counter == 0 || qulity == 10) {
                break;
            }
            counter--;
        }
        Log.i(TAG, "图片处理完成!" + baos.toByteArray().length / 1024 + "KB");
        // mkdir creates only the SmartAppPhotos level, under the app's external Pictures
        // directory.
        File fileDir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/SmartAppPhotos");
        if (!fileDir.exists()) {
            fileDir.mkdir();
        }
        File file = new File(fileDir, outName);

        try (FileOutputStream fos = new FileOutputStream(file)) {
            //把处理好的图片保存到本地
            fos.write(baos.toByteArray());
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        // Frees the pixel memory once the bytes are on disk, since only the path is returned.
        if (bitmap != null) {
            bitmap.recycle();
        }
        return file.getAbsolutePath();
    }

    private static Bitmap compressByResolution(String imgSrcStr, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only width and height, so no pixels are allocated yet.
        options.inJustDecodeBounds = true;//只加载图片尺寸，而不加载图片
         BitmapFactory.decodeFile(imgSrcStr, options);
        int imgWidth = options.outWidth;
        int imgHeight = options.outHeight;
        //计算分辨率压缩比例
        int widthRatio = imgWidth / reqWidth;
        int heightRatio = imgHeight / reqHeight;
        // Takes the smaller integer ratio so neither side falls below its requested size: a
        // 3000x4000 image gives 4 and 3, so ratio 3; anything under 720x1280 gets 1.
        int ratio = widthRatio >= heightRatio ? heightRatio : widthRatio;
        if (ratio < 1) ratio = 1;

        Log.i(TAG, "图片分辨率压缩比例：" + ratio);
        options.inSampleSize = ratio;
        options.inJustDecodeBounds = false;
        //最后加载进内存的图片是等比例压缩后的图片
        return BitmapFactory.decodeFile(imgSrcStr, options);
    }

    public static void main(String[] args) {
        System.out.println("图片处理开始..");
        String imgSrcStr = "C:\\Users\\user\\Desktop\\微信图片_20200414220224.jpg";
        Bitmap bitmap = compressByResolution(imgSrcStr, 720, 1280);
        if (bitmap == null) return;
        int qulity = 95;
        //质量压缩方法，把分辨率压缩后的bitmap对象保存到baos中
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, qulity, baos);
        System.out.println("图片分辨率压缩后：" + baos.toByteArray().length / 1024 + "KB");
        // This loop has no pass counter and ends only when the output is at most 120KB.
        while (baos.toByteArray().length > 120 * 1024) {  //循环判断压缩后图片是否大于120kb，大于继续压缩
            int subtractSize = getSubtractSize(baos.toByteArray().length / 1024);
            baos.reset();
            qulity -= subtractSize; //按当前大小减少质量
            if (qulity < 10) {
                qulity = 10;
            }
            bitmap.compress(Bitmap.CompressFormat.JPEG, qulity, baos);
            System.out.println("图片压缩后：" + baos.toByteArray().length / 1024 + "KB");
        }
    }

    private static int getSubtractSize(int size) {
        // Thresholds are in KB, tested from largest down; above 750 up to 1000 gives 40, and 500
        // or less gives 10.
        if (size > 1000) {
            return 60;
        } else if (size > 750) {
            return 40;
        } else if (size > 500) {
            return 20;
        } else {
            return 10;
        }
    }
}
