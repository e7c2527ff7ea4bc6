/*
 * Shows an about screen with the app's name and the installed package's version name prefixed with
 * "V", and finishes when the back image is tapped.
 */
package com.bravedor.ai.pictranslator.Activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bravedor.ai.pictranslator.R;

/**
 * 关于：应用名称和已安装的版本
 */
public class AboutAppActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "AboutAppActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android refuses window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_about_app);
        findViewById(R.id.go_back_imageView).setOnClickListener(this);
        ((TextView) findViewById(R.id.app_name_tv)).setText(R.string.app_name);
        try {
            // The version is read from the app's own package. If the lookup throws
            // NameNotFoundException, the version TextView keeps whatever text the layout gives it.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.app_version_tv)).setText("V" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.go_back_imageView) {
            finish();
        }
    }
}
