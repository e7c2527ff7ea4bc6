/*
 * Shows a fixed page of three point rules with a back button that finishes the activity. initView
 * binds the three text views and initData then writes the rule texts into them. That order must
 * hold, or setText runs on null fields.
 */
package com.bravedor.ai.pictranslator.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravedor.ai.pictranslator.R;

public class PointRuleActivity extends Activity implements View.OnClickListener {

    private static final String TAG = "PointRuleActivity";

    private ImageView mBackImageView = null;
    private TextView mRule1TextView = null;
    private TextView mRule2TextView = null;
    private TextView mRule3TextView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_point_rule);

        initView();
        initData();
    }

    private void initView(){
        mBackImageView = (ImageView) findViewById(R.id.go_back_imageView);
        mBackImageView.setOnClickListener(PointRuleActivity.this);
        mRule1TextView = (TextView) findViewById(R.id.tips1_tv);
        mRule2TextView = (TextView) findViewById(R.id.tips2_tv);
        mRule3TextView = (TextView) findViewById(R.id.tips3_tv);
    }

    private void initData(){
        // The rule texts are hard-coded here and replace whatever the layout sets for these views.
        mRule1TextView.setText("1.每次单击APP内横幅广告都可以获取积分：30 积分");
        mRule2TextView.setText("2.看广告获取积分：30 积分");
        mRule3TextView.setText("3.当剩余积分大于 200 积分时，可以屏蔽弹出广告");
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.go_back_imageView:
                // Finishing returns to whichever screen started this one.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Only requests a garbage collection after teardown; it does not force one.
        System.gc();
    }
}
