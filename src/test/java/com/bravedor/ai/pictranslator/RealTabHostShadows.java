package com.bravedor.ai.pictranslator;

import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's stock TabHost shadow fakes addTab, so tab content Intents never start their
 * activities; these empty shadows let the real TabHost and LocalActivityManager run.
 */
public class RealTabHostShadows {

    /**
     * An empty shadow still replaces the stock one, so the real TabHost methods run.
     */
    @Implements(TabHost.class)
    public static class ShadowRealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class ShadowRealTabSpec {
    }

    /**
     * This shadow always answers false, so no tab Intent is handled as an SDK sandbox activity.
     */
    @Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
    public static class ShadowSdkSandboxActivityAuthority {
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            return false;
        }
    }
}
