/*
 * Displays one saved translation record whose text and file path arrive as intent extras, and lets
 * the user leave or delete it. onCreate inflates the layout, wires the back and delete icons to
 * onClick, then reads the extras. Deletion goes through a confirmation dialog whose confirm button
 * hands mFilePath to Tools.deleteRecordFile and then closes the screen.
 */
package com.bravedor.ai.pictranslator.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravedor.ai.pictranslator.Constants.Constants;
import com.bravedor.ai.pictranslator.Dialog.MessageDialog;
import com.bravedor.ai.pictranslator.R;
import com.bravedor.ai.pictranslator.Tools.Tools;

public class RecordItemActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "RecordItemActivity";

    private ImageView mBackImageView = null;
    private ImageView mDeleteImageView = null;
    private Dialog mDeleteDialog = null;

    private TextView mTranslateResultTextView = null;
    /**
     * Stays empty when the intent carries no extras or no path extra, and that empty value is then
     * what a confirmed delete passes on.
     */
    private String mFilePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_record_item);
        initView();
        initData();
    }

    private void initView() {
        mBackImageView = findViewById(R.id.go_back_imageView);
        mBackImageView.setOnClickListener(this);

        mDeleteImageView = findViewById(R.id.delete_imageView);
        mDeleteImageView.setOnClickListener(this);

        mTranslateResultTextView = findViewById(R.id.translate_result_TextView);
    }

    private void initData() {
        // The extras are read only when an extras bundle exists, and each falls back to an empty
        // string when its key is absent.
        if (getIntent() != null && getIntent().getExtras() != null) {
            String translate = getIntent().getExtras().getString(Constants.TRANSLATE_RECORD_ITEM_CONTENT, "");
            Log.i(TAG, "translate is " + translate);
            mTranslateResultTextView.setText(translate);

            mFilePath = getIntent().getExtras().getString(Constants.TRANSLATE_RECORD_ITEM_PATH, "");
            Log.i(TAG, "mFilePath is " + mFilePath);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back_imageView:
                finish();
                break;
            case R.id.delete_imageView:
                // The returned dialog is kept so either button can dismiss it; the listeners read
                // the field only when tapped, which is after show has returned and set it.
                mDeleteDialog = MessageDialog.show(this, "确定要删除记录吗？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDeleteDialog != null) {
                            mDeleteDialog.dismiss();
                        }
                    }
                }, R.string.cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDeleteDialog != null) {
                            mDeleteDialog.dismiss();
                        }
                        // Dismissing, then deleting, then finishing means the record screen closes
                        // straight after the delete call returns.
                        Tools.deleteRecordFile(RecordItemActivity.this, mFilePath);
                        finish();
                    }
                }, R.string.sure);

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
