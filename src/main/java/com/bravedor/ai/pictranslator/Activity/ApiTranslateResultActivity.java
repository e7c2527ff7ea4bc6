/*
 * Shows a translation of text passed in by the caller, fetched over the network. initData reads
 * the source language, target language and text from the intent extras, then posts message 1000 to
 * MyHandler. Message 1000 shows the progress dialog and starts a worker thread that stores the
 * response in mTranslateResult and posts message 1001. Message 1001 reads that field and writes
 * either the joined translation or an error text into mResultTextView.
 */
package com.bravedor.ai.pictranslator.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravedor.ai.pictranslator.Constants.Constants;
import com.bravedor.ai.pictranslator.NetWorkTools.CommonNetService;
import com.bravedor.ai.pictranslator.R;
import com.bravedor.ai.pictranslator.Tools.LoadProgress;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * API翻译结果界面
 */
public class ApiTranslateResultActivity extends Activity implements View.OnClickListener{
    private final static String TAG = "ApiTranslateResult";

    // 返回按钮控件对象
    private ImageView mBackImageView = null;
    // 翻译结果
    private JSONObject mTranslateResult = null;
    // 翻译的语言
    private String mFromTranslateType = "", mToTranslateType = "";
    // 翻译的内容
    private String mTranslateContent = "";
    // 翻译结果显示控件
    private TextView mResultTextView = null;
    // Handler消息对象
    private MyHandler mMyHandler = null;
    // 进度条对话框
    private Dialog mLoadProgressDialog = null;

    /**
     * initView runs before initData because the message flow started by initData ends by writing
     * to mResultTextView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_api_translate_result);
        initView();
        initData();
    }

    private void initView() {
        mBackImageView = (ImageView)findViewById(R.id.go_back_imageView);
        mBackImageView.setOnClickListener(this);

        mResultTextView = (TextView)findViewById(R.id.result_tv);
    }

    /**
     * A Handler built with no Looper binds to the calling thread's looper, here the main thread,
     * so handleMessage can touch views. Without extras no message is sent and the result view
     * keeps its layout text.
     */
    private void initData() {
        mMyHandler = new MyHandler();
        mLoadProgressDialog = LoadProgress.createDialog(this, "为您处理中...");

        if(getIntent() != null){
            if(getIntent().getExtras() != null){
                mFromTranslateType = getIntent().getExtras().getString(Constants.HTML_FROM_LANGUAGE, "");
                mToTranslateType = getIntent().getExtras().getString(Constants.HTML_TO_LANGUAGE, "");
                // replaceAll uses "\n" as a regex that matches each newline, so "a\nb" becomes "a
                // b".
                mTranslateContent = getIntent().getExtras().getString(Constants.HTML_FROM_TRANSLATE_CONTENT, "").replaceAll("\n", "  ");

                // Posting the start message instead of calling the work directly defers it until
                // after onCreate has returned.
                Message message = new Message();
                message.arg1 = 1000;
                mMyHandler.sendMessage(message);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.go_back_imageView:
                this.finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing is dismissed here so it does not outlive the activity's window.
        if(mLoadProgressDialog != null && mLoadProgressDialog.isShowing())
            mLoadProgressDialog.dismiss();
        System.gc();
    }

    /**
     * Two-step protocol on arg1: 1000 starts the request, and 1001 shows its outcome.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1){
                case 1000:
                    if(mLoadProgressDialog != null)
                        mLoadProgressDialog.show();

                    // Android forbids network calls on the main thread, so the request runs here.
                    // The thread writes mTranslateResult before posting 1001, so the handler reads
                    // it only after the write.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mTranslateResult = CommonNetService.getTranslateResult(Constants.BAIDU_TRANSLATE_APPID, Constants.BAIDU_TRANSLATE_APPSECRET, mTranslateContent, mFromTranslateType, mToTranslateType);
                            Log.i(TAG, "mTranslateResult is " + mTranslateResult);
                            Message message = new Message();
                            message.arg1 = 1001;
                            mMyHandler.sendMessage(message);
                        }
                    }).start();
                    break;

                case 1001:
                    // A null result is taken to mean the request did not get through.
                    if(mTranslateResult == null){
                        // 关闭进度条对话框
                        if(mLoadProgressDialog != null && mLoadProgressDialog.isShowing())
                            mLoadProgressDialog.dismiss();
                        mResultTextView.setText("网络连接失败，请检查重试！");
                        return;
                    }

                    // 获取翻译完成信息
                    JSONArray translateResults = mTranslateResult.optJSONArray("trans_result");

                    // 关闭进度条对话框
                    if(mLoadProgressDialog != null && mLoadProgressDialog.isShowing())
                        mLoadProgressDialog.dismiss();

                    // 判断信息是否可用
                    if(translateResults != null){
                        StringBuilder stringBuilder = new StringBuilder();
                        // Each element's "dst" is appended followed by a space. For
                        // [{"dst":"Hello"},{"dst":"World"}] the text is "Hello World " with a
                        // trailing space. optString gives "" for a missing key, and an element
                        // that is not an object is skipped after its stack trace is printed.
                        for(int i=0; i<translateResults.length(); i++){
                            try {
                                stringBuilder.append(translateResults.getJSONObject(i).optString("dst"));
                                stringBuilder.append(" ");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // 赋值
                        Log.i(TAG, stringBuilder.toString());
                        mResultTextView.setText(stringBuilder.toString());
                    }else{
                        // Reached when the response has no "trans_result" array, for example an
                        // error reply.
                        mResultTextView.setText("翻译失败，请稍后再试！");
                    }
                    break;

                default:
                    break;
            }
        }
    }
}
