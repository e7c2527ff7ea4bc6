/*
 * Shows an invite screen with a back button, a link to customer service, a button that copies the
 * fixed invite code to the clipboard, and a QR image that a long press saves. Clicks and long
 * clicks come here through the two listener interfaces, and each handler dispatches on the view
 * id.
 */
package com.bravedor.ai.pictranslator.Activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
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
 * 赚钱
 */
public class MakeMoneyActivity extends Activity implements View.OnClickListener,View.OnLongClickListener {

    private static final String TAG = "MakeMoneyActivity";

    private ImageView mBackImageView = null;// 返回
    private TextView mServerTextView = null;// 客服
    private ImageView mSaveDownLoadCode = null;// 保存下载二维码
    private Button mCopyInviteCodeButton = null;// 复制邀请码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_make_money);
        initView();
        initData();
    }

    private void initView() {
        mBackImageView = (ImageView) findViewById(R.id.go_back_imageView);
        mBackImageView.setOnClickListener(this);
        mServerTextView = (TextView) findViewById(R.id.belong_server_tv);
        mServerTextView.setOnClickListener(this);
        mSaveDownLoadCode = (ImageView)findViewById(R.id.download_app_iv);
        // Only the QR image has a long-click listener; the other views use normal clicks.
        mSaveDownLoadCode.setOnLongClickListener(this);
        mCopyInviteCodeButton = (Button) findViewById(R.id.copy_invite_code_btn);
        mCopyInviteCodeButton.setOnClickListener(this);
    }

    private void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back_imageView:
                finish();
                break;
            case R.id.belong_server_tv:
                Intent intent = new Intent(this, ServiceActivity.class);
                startActivity(intent);
                break;
            case R.id.copy_invite_code_btn :// 复制邀请码
                 ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Copies Constants.INVITE_CODE, the same value every time, replacing the
                // clipboard's current content.
                clipboardManager.setText(Constants.INVITE_CODE);
                Toast.makeText(this,"已复制到粘贴板",Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.download_app_iv :// 下载二维码
            // Decodes the bundled QR drawable and saves it through Tools.SaveImageByName under the
            // name QRCODE; the returned text is shown as it is.
            String saveResult =Tools.SaveImageByName(this, BitmapFactory.decodeResource(getResources(), R.drawable.miyuan_qr), "QRCODE");
                Toast.makeText(this,"保存成功：" + saveResult,Toast.LENGTH_SHORT).show();
                break;
        }
        // Returning false leaves the long click unconsumed, so the view's other long-press
        // handling can still run.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a request; the runtime may skip the collection.
        System.gc();
    }
}
