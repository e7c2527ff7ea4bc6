/*
 * Shows a screen from a fixed layout. As soon as it is created, it sets the first-login flag to
 * false through GlobalInfo, whether or not the user reads the screen. The back image only finishes
 * the activity.
 */
package com.bravedor.ai.pictranslator.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.bravedor.ai.pictranslator.Constants.GlobalInfo;
import com.bravedor.ai.pictranslator.R;

public class UserConcealActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "UserConcealActivity";
    private ImageView mBackImageView = null;

    /**
     * Left empty, so pointer capture changes are ignored.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_user_conceal);
        initView();
        initData();
    }

    private void initView()
    {
        mBackImageView = (ImageView)findViewById(R.id.go_back_imageView);
        mBackImageView.setOnClickListener(this);

    }

    private void initData()
    {
        // Runs on every creation; later visits write the same false value again.
        GlobalInfo.setFirstLogin(this, false);

    }


    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.go_back_imageView:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
