/*
 * Requests runtime permissions on behalf of a caller from an almost invisible screen and reports
 * the outcome to a listener. start launches it with the permission names as an extra and parks the
 * listener in a static field; onCreate shrinks the window and moves that listener into an instance
 * field. Permissions already held are filtered out: if none remain, the listener hears
 * onPermissionGranted at once, otherwise the system dialog runs and onRequestPermissionsResult
 * reports granted only when every result is granted. Both the granted and the denied paths then
 * finish the activity.
 */
package com.bravedor.ai.pictranslator.Activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.bravedor.ai.pictranslator.Support.AppPermissionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RequestPermissionsHelpActivity extends AppCompatActivity {
    private int requestCode;
    private AppPermissionUtil.OnPermissionListener mOnPermissionListener;

    /**
     * Hand-off slot between start and onCreate; it is cleared as soon as it is read, so the static
     * field does not hold the listener after the hand-off.
     */
    private static AppPermissionUtil.OnPermissionListener transferOnPermissionListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.TOP | Gravity.LEFT);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.x = 0;
        attributes.y = 0;
        // A 1x1 window at (0, 0) keeps this screen practically invisible while the system
        // permission dialog shows over it.
        attributes.height = 1;
        attributes.width = 1;
        window.setAttributes(attributes);

        getIntentData();
    }

    private void getIntentData() {
        mOnPermissionListener = transferOnPermissionListener;
        transferOnPermissionListener = null;
        String[] permissions = getIntent().getStringArrayExtra("permissions");
        if (permissions != null && permissions.length > 0) {
            requestPermissions(permissions);
        } else {
            // A missing or empty permission list throws here, from onCreate, instead of being
            // reported to the listener.
            throw new NullPointerException("申请的权限列表不能为空！");
        }
    }

    /**
     * 请求尚未授权的权限
     */
    @TargetApi(23)
    private void requestPermissions(String[] permissions) {
        requestCode = new Random().nextInt(1000);
        List<String> deniedPermissions = getDeniedPermissions(permissions);
        if (deniedPermissions.size() > 0) {
            // Only the still-denied names go to the API 23 Activity.requestPermissions; e.g.
            // asking for CAMERA and READ_EXTERNAL_STORAGE with CAMERA already held sends just
            // READ_EXTERNAL_STORAGE.
            requestPermissions(deniedPermissions.toArray(new String[deniedPermissions.size()]), requestCode);
        } else {
            // 已经有权限
            if (mOnPermissionListener != null) {
                mOnPermissionListener.onPermissionGranted();
            }

            if (!isFinishing())
                finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        requestPermissionsResult(requestCode, grantResults);
    }

    /**
     * 当接收到权限请求结果回调后调用此方法
     *
     * @param requestCode  requestCode
     * @param grantResults grantResults
     */
    public void requestPermissionsResult(int requestCode, int[] grantResults) {
        // A code of -1 returns without calling the listener or finishing.
        if (requestCode == -1) {
            return;
        }
        if (requestCode == requestCode) {
            // Any result other than PERMISSION_GRANTED takes the denied branch; e.g. {GRANTED,
            // DENIED} reports onPermissionDenied. An empty results array passes verifyPermissions
            // and is reported as granted.
            if (verifyPermissions(grantResults)) {
                // 都允许
                if (mOnPermissionListener != null) {
                    mOnPermissionListener.onPermissionGranted();
                }
                finish();
            } else {
                // 有一个或多个被拒绝
                if (mOnPermissionListener != null) {
                    mOnPermissionListener.onPermissionDenied();
                }
                finish();
            }
        }
    }

    /**
     * 获取授权失败的权限
     *
     * @param permissions permissions
     * @return List
     */
    private List<String> getDeniedPermissions(String[] permissions) {
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_DENIED) {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions;
    }

    /**
     * 验证权限是否都已经授权
     *
     * @param grantResults grantResults
     * @return boolean
     */
    private static boolean verifyPermissions(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the listener reference so it is not kept after the screen goes.
        mOnPermissionListener = null;
    }

    /**
     * 跳转
     *
     * @param context                   context
     * @param permissions               申请权限列表
     * @param transferOnPermissionListener 回调接口
     */
    public static void start(Context context, String[] permissions, AppPermissionUtil.OnPermissionListener transferOnPermissionListener) {
        Intent intent = new Intent(context, RequestPermissionsHelpActivity.class);
        intent.putExtra("permissions", permissions);
        // Needed so a non-activity Context, such as the application context, can launch this
        // screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // The listener is stored after startActivity; when start is called on the main thread,
        // onCreate of the new screen runs only after this returns and reads it in getIntentData. A
        // second start before then replaces the first caller's listener.
        RequestPermissionsHelpActivity.transferOnPermissionListener = transferOnPermissionListener;
    }
}
