/*
 * Static suggestion page whose only behaviour is the back icon, which finishes the activity;
 * initData is empty and onDestroy asks for a garbage collection after teardown.
 */
package com.bravedor.ai.pictranslator.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.bravedor.ai.pictranslator.R;

public class SuggestActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "SuggestActivity";

    private ImageView mBackImageView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_suggest);
        initView();
        initData();
    }

    private void initView() {
        mBackImageView = findViewById(R.id.go_back_imageView);
        mBackImageView.setOnClickListener(this);
    }

    private void initData() {

    }

    @Override
    public void onClick(View v) {
        // Only the back icon is registered with this listener, so this one case covers every
        // click.
        switch (v.getId()) {
            case R.id.go_back_imageView:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }
}
