/*
 * Shows a contact page with a back icon and two buttons. One button decodes the bundled
 * my_wx_qrcode drawable, hands it to Tools.SaveImageByName under a fixed name and shows the
 * returned path in a toast. The other puts Constants.WX_CODE on the system clipboard and confirms
 * with a toast.
 */
package com.bravedor.ai.pictranslator.Activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.bravedor.ai.pictranslator.Constants.Constants;
import com.bravedor.ai.pictranslator.R;
import com.bravedor.ai.pictranslator.Tools.Tools;

public class ServiceActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "ServiceActivity";

    private ImageView mBackImageView = null;
    private Button mSaveWXImageButton = null;
    private Button mCopyWXCodeButton = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_service);
        initView();
        initData();
    }

    private void initView() {
        mBackImageView = findViewById(R.id.go_back_imageView);
        mBackImageView.setOnClickListener(this);

        mSaveWXImageButton = findViewById(R.id.save_qr_code_btn);
        mSaveWXImageButton.setOnClickListener(this);

        mCopyWXCodeButton = findViewById(R.id.copy_wx_code_btn);
        mCopyWXCodeButton.setOnClickListener(this);
    }

    private void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back_imageView:
                finish();
                break;
            case R.id.save_qr_code_btn:
                Bitmap codeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.my_wx_qrcode);
                String fileName = "WX_QRCODE";
                // The toast shows whatever path Tools.SaveImageByName returns; a null return would
                // be printed as the text "null" by the string concatenation.
                String path = Tools.SaveImageByName(ServiceActivity.this, codeBitmap, fileName);
                Toast.makeText(ServiceActivity.this, "保存成功：" + path, Toast.LENGTH_SHORT).show();
                break;
            case R.id.copy_wx_code_btn:
                // The android.content ClipboardManager's setText stores plain text; the toast
                // follows without reading the clipboard back.
                ClipboardManager  myClipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                myClipboard.setText(Constants.WX_CODE);
                Toast.makeText(ServiceActivity.this, "已复制到粘贴板", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks the runtime for a garbage collection once the screen has been torn down.
        System.gc();
    }
}
