/*
 * Lets the user choose the language of the text to photograph and records it as a type code. Each
 * choice then asks for the camera permission through AppPermissionUtil. A grant opens
 * TakePictureActivity carrying the code; a denial shows a toast. The activity is its own click and
 * permission listener, so the chosen code must be stored before the request goes out.
 */
package com.bravedor.ai.pictranslator.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.bravedor.ai.pictranslator.Constants.Constants;
import com.bravedor.ai.pictranslator.R;
import com.bravedor.ai.pictranslator.Support.AppPermissionUtil;

/**
 * 图片翻译：选择图片中的语言，获得相机权限后拍照
 */
public class TakePictureTranslateActivity extends Activity implements View.OnClickListener,
        AppPermissionUtil.OnPermissionListener {
    private static final String TAG = "TakePictureTranslate";

    /**
     * The codes are 0 English, 1 Japanese and 2 Korean, in the same order as AuthService's
     * LANGUAGE_TYPES. A click on an unmatched id keeps the previous code.
     */
    private int mTakeType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_take_picture_translate);
        findViewById(R.id.english_btn).setOnClickListener(this);
        findViewById(R.id.japanese_btn).setOnClickListener(this);
        findViewById(R.id.korean_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.english_btn:
                mTakeType = 0;
                break;
            case R.id.japanese_btn:
                mTakeType = 1;
                break;
            case R.id.korean_btn:
                mTakeType = 2;
                break;
        }
        // Every click reaches this line, and after the switch has set mTakeType. The grant
        // callback reads the code later, so it gets the language just chosen.
        AppPermissionUtil.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, this);
    }

    @Override
    public void onPermissionGranted() {
        Intent intent = new Intent(this, TakePictureActivity.class);
        // The code travels as an int extra under Constants.TAKE_PICTURE_TYPE.
        intent.putExtra(Constants.TAKE_PICTURE_TYPE, mTakeType);
        startActivity(intent);
    }

    @Override
    public void onPermissionDenied() {
        Toast.makeText(this, R.string.camera_permission_denied, Toast.LENGTH_SHORT).show();
    }
}
