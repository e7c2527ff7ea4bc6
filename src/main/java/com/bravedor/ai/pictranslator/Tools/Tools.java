/*
 * Writes JPEG photos and translation text files into the app's external Pictures folder and
 * deletes record files. It also answers camera-flash and installed-package questions through
 * PackageManager. The writers share picturesDir, and the two JPEG writers both go through
 * writeJpeg.
 */
package com.bravedor.ai.pictranslator.Tools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * File, camera and package helpers. Every file lives under the app's external Pictures folder;
 * the methods that write return the file's path, or "" when nothing could be written.
 */
public class Tools {
    private static final String TAG = "Tools";

    public static boolean isSupportCameraLedFlash(PackageManager packageManager) {
        return packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    // 保存拍摄的照片，返回其路径
    public static String GetTakePicturePath(Context context, Bitmap bitmap) {
        // The name is fixed, so each new photo overwrites the previous one.
        return writeJpeg(new File(picturesDir(context), "take_picture.jpg"), bitmap);
    }

    // 保存图片到相册目录，返回其路径
    public static String SaveImageByName(Context context, Bitmap bitmap, String name) {
        // ".jpg" is appended to name, so saving the same name twice overwrites the first file.
        return writeJpeg(new File(picturesDir(context), name + ".jpg"), bitmap);
    }

    // 保存翻译结果，文件位于翻译记录列表读取的 translateResult 目录
    public static String saveTranslateResult(Context context, String content) {
        File dir = new File(picturesDir(context), "translateResult");
        // The name is a timestamp down to milliseconds, for example yyyyMMdd_HHmmss_SSS.txt.
        // Locale.US keeps the digits ASCII whatever the device language.
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".txt";
        File file = new File(dir, name);
        // Null or empty content returns "" before anything is created. The folder is made only
        // when it is missing, and a failed mkdirs also returns "".
        if (content == null || content.isEmpty() || (!dir.isDirectory() && !dir.mkdirs())) {
            return "";
        }
        // The text is written as UTF-8 explicitly, not in the platform charset.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            writer.write(content);
            return file.getAbsolutePath();
        } catch (Exception e) {
            Log.e(TAG, "saveTranslateResult failed", e);
            return "";
        }
    }

    public static boolean deleteRecordFile(Context context, String filePath) {
        File file = new File(filePath);
        // Returns false for a missing path or for a directory, without deleting anything.
        return file.isFile() && file.delete();
    }

    // 检查应用是否已安装
    public static boolean checkPackage(Context context, String packageName) {
        try {
            // The lookup succeeding means the package is installed; NameNotFoundException means it
            // is not.
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static File picturesDir(Context context) {
        return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }

    private static String writeJpeg(File file, Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        // The result of mkdirs is not checked. If the folder still does not exist,
        // FileOutputStream throws, and the catch returns "".
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG quality is 95. If compress returns false, control falls through to "", though
            // the file may already exist empty.
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out)) {
                return file.getAbsolutePath();
            }
        } catch (Exception e) {
            Log.e(TAG, "writeJpeg failed", e);
        }
        return "";
    }
}
