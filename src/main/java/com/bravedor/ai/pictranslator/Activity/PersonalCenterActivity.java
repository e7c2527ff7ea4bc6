/*
 * Shows a menu of five rows, each opening its own screen: the translation record list,
 * suggestions, the user agreement, the privacy policy and the about page. initView binds the rows
 * and registers the activity as their shared click listener. onClick then picks the target
 * activity from the clicked view's id. The back key uses the same two-press exit rule as
 * ManyTranslateActivity and ProductsActivity.
 */
package com.bravedor.ai.pictranslator.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bravedor.ai.pictranslator.R;

public class PersonalCenterActivity extends Activity implements View.OnClickListener {

    private static final String TAG = "PersonalCenterActivity";

    /**
     * The five rows are plain RelativeLayouts used as buttons. Each must exist in
     * activity_personal_center, or the setOnClickListener call in initView fails on null.
     */
    private RelativeLayout mTranslateRecordListLayout = null;
    private RelativeLayout mSuggestLayout = null;
    private RelativeLayout mUserAgreementLayout = null;
    private RelativeLayout mPrivacyPolicyLayout = null;
    private RelativeLayout mAboutAppLayout = null;

    private long exitTime = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_personal_center);

        initView();
        initData();
    }

    private void initView(){
        mTranslateRecordListLayout = (RelativeLayout) findViewById(R.id.record_list_layout);
        mTranslateRecordListLayout.setOnClickListener(PersonalCenterActivity.this);
        mSuggestLayout = (RelativeLayout) findViewById(R.id.suggest_layout);
        mSuggestLayout.setOnClickListener(PersonalCenterActivity.this);
        mAboutAppLayout = (RelativeLayout) findViewById(R.id.about_app_layout);
        mAboutAppLayout.setOnClickListener(PersonalCenterActivity.this);
        mUserAgreementLayout = (RelativeLayout) findViewById(R.id.user_agreement_layout);
        mUserAgreementLayout.setOnClickListener(PersonalCenterActivity.this);
        mPrivacyPolicyLayout = (RelativeLayout) findViewById(R.id.privacy_policy_layout);
        mPrivacyPolicyLayout.setOnClickListener(PersonalCenterActivity.this);
    }

    @Override
    public void onClick(View view) {
        // Each case starts a new activity on top of this one without finishing it, so back returns
        // here. Ids not listed fall to default and do nothing.
        switch(view.getId()){
            case R.id.record_list_layout:
                startActivity(new Intent(PersonalCenterActivity.this, TranslateRecordListActivity.class));
                break;
            case R.id.user_agreement_layout:
                startActivity(new Intent(PersonalCenterActivity.this, UserConcealActivity.class));
                break;
            case R.id.privacy_policy_layout:
                startActivity(new Intent(PersonalCenterActivity.this, PrivacyPolicyActivity.class));
                break;
            case R.id.suggest_layout:
                startActivity(new Intent(PersonalCenterActivity.this, SuggestActivity.class));
                break;
            case R.id.about_app_layout:
                startActivity(new Intent(PersonalCenterActivity.this, AboutAppActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing; onCreate still calls it after initView.
     */
    private void initData(){}


    @Override
    protected void onDestroy() {
        super.onDestroy();

        System.gc();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            // The first press, or any press more than 2000 ms after the last toast, shows the
            // toast and restarts the window. Returning true stops the system from closing the
            // activity itself.
            if((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
