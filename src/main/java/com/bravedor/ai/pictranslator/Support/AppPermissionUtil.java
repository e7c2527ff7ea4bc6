package com.bravedor.ai.pictranslator.Support;

import android.content.Context;

import com.bravedor.ai.pictranslator.Activity.RequestPermissionsHelpActivity;

/**
 * Runtime permissions: asks through the invisible RequestPermissionsHelpActivity and reports the
 * outcome to the listener.
 */
public class AppPermissionUtil {

    /**
     * Exactly one of these methods answers each request.
     */
    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    /**
     * Returns at once. The outcome comes later through the listener, not on return.
     */
    public static void requestPermissions(Context context, String[] permissions, OnPermissionListener listener) {
        RequestPermissionsHelpActivity.start(context, permissions, listener);
    }
}
