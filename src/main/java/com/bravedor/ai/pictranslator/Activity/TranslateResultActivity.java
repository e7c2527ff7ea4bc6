/*
 * Shows one translation result passed in through the launching intent and lets the user save it.
 * onCreate looks up the views first and then reads the extra, since initData writes into the text
 * view that initView finds. The save button hands the stored text to Tools.saveTranslateResult.
 * Whether the returned string is empty decides the outcome: a non-empty string gives a success
 * toast and finish, and an empty one gives a failure toast and keeps the screen open.
 */
package com.bravedor.ai.pictranslator.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bravedor.ai.pictranslator.Constants.Constants;
import com.bravedor.ai.pictranslator.R;
import com.bravedor.ai.pictranslator.Tools.Tools;

/**
 * 翻译结果展示类
 */
public class TranslateResultActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "TakePictureTransResult";
    private ImageView mBackImageView = null;

    /**
     * Starts as an empty string, so gotoSaveResult still gets a non-null value when no extra was
     * read.
     */
    private String mTranslateResult = "";
    private TextView mTranslateResultTextView = null;
    private Button mGotoSaveButton = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_translate_result);
        initView();
        initData();
    }

    private void initView()
    {
        mBackImageView = (ImageView)findViewById(R.id.go_back_imageView);
        mBackImageView.setOnClickListener(this);
        mTranslateResultTextView = (TextView)findViewById(R.id.translate_result_TextView);
        mGotoSaveButton = (Button)findViewById(R.id.goto_save_Button);
        mGotoSaveButton.setOnClickListener(this);
    }

    private void initData()
    {
        // With no extras, the text view keeps whatever the layout gives it and mTranslateResult
        // stays empty.
        if (getIntent() != null && getIntent().getExtras() != null)
        {
            mTranslateResult =  getIntent().getExtras().getString(Constants.PREFERENCES_GLOBAL_TRANSLATE_RESULT, "");
            Log.i(TAG,"translate is " + mTranslateResult);
            if (!TextUtils.isEmpty(mTranslateResult)) {
                mTranslateResultTextView.setText(mTranslateResult);
            }
            else
            {
                // A missing or empty result shows a retry prompt instead of a blank area.
                mTranslateResultTextView.setText("请重试！");
            }

        }
    }


    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.go_back_imageView:
                finish();
                break;
            case R.id.goto_save_Button:
                gotoSaveResult();
                break;
        }
    }

    /**
     * 保存翻译结果并返回
     */
    private void gotoSaveResult()
    {
        // The returned string is shown in the toast as the saved location; an empty one counts as
        // failure.
        String result = Tools.saveTranslateResult(this, mTranslateResult);
        Log.i(TAG,"gotoSaveResult result is " + result);

        if (!TextUtils.isEmpty(result))
        {
            Toast.makeText(this, "已为您保存至" + result, Toast.LENGTH_SHORT).show();
            finish();
        }
        else
        {
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }
}
