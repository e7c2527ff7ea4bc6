/*
 * Shows the privacy policy layout with a back button that closes the screen. Each time the
 * activity is created, initData passes false to GlobalInfo.setFirstLogin with this activity as
 * context. Simply opening the page is therefore enough to make that call.
 */
package com.bravedor.ai.pictranslator.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.bravedor.ai.pictranslator.Constants.GlobalInfo;
import com.bravedor.ai.pictranslator.R;

public class PrivacyPolicyActivity extends Activity implements View.OnClickListener {

    private static final String TAG = "PrivacyPolicyActivity";

    private ImageView mBackImageView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_privacy_policy);

        initView();
        initData();
    }

    private void initView(){
        mBackImageView = (ImageView) findViewById(R.id.go_back_imageView);
        mBackImageView.setOnClickListener(PrivacyPolicyActivity.this);
    }

    /*************************************************************************************************************
     *******************************************初始化一些数据**********************************************************
     ***********************************************************************************************************/
    private void initData(){
        // Runs on every onCreate, including a re-creation, so the call repeats each time. It does
        // not wait for the user to read or accept anything.
        GlobalInfo.setFirstLogin(this, false);
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.go_back_imageView:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {}
}
