package cn.bmob.v3;

import android.content.Context;

/**
 * Replacement for the Bmob SDK's entry point (the SDK is not served). The cloud it talks to is a
 * folder of JSON files, one per table ("SaleProduct.json" holds a JSON array of rows), named by
 * the system property "bmob.data.dir".
 */
public class Bmob {
    private static Context sContext;
    private static String sAppId;

    public static void initialize(Context context, String appId) {
        sContext = context.getApplicationContext();
        // The appId is only checked for null here, unlike the SDK, which uses it to reach the
        // app's cloud.
        sAppId = appId;
    }

    public static Context getApplicationContext() {
        return sContext;
    }

    static boolean isInitialized() {
        return sContext != null && sAppId != null;
    }
}
