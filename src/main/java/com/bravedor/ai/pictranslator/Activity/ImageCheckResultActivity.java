/*
 * Shows text recognised from a picture so the user can check and edit it, then either sends it to
 * a translation result screen or saves it to a file. onCreate builds the views before initData,
 * because initData fills the edit box that initView finds. initData reads a translation type and a
 * JSON recognition result from the launching intent. The edit box is the single source for both
 * buttons: each click rereads it into mTranslateContent, so edits made after loading, and any
 * greeting added by an earlier translate click, never carry into the next action.
 */
package com.bravedor.ai.pictranslator.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bravedor.ai.pictranslator.Constants.Constants;
import com.bravedor.ai.pictranslator.R;
import com.bravedor.ai.pictranslator.Tools.Tools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片翻译结果确认页
 */
public class ImageCheckResultActivity extends Activity implements View.OnClickListener {
    private final static String TAG = "ImageCheckResult";
    private ImageView mBackImageView = null;// 返回视图
    private TextView mOpreateVideoTextView = null;// 点击跳转操作演示视频
    /**
     * Index of the source language chosen upstream; in onClick it selects both the language code
     * and the greeting prefix, and it stays 0 when the intent carries no type.
     */
    private int mTranslateType = 0;// 翻译类型
    /**
     * Holds the joined recognised text after initData, then is overwritten from the edit box on
     * every button click before use.
     */
    private String mTranslateContent = "";// 翻译内容
    private EditText mTranslateEditText = null;// 待翻译内容
    private Button mGotoTranslateButton = null;// 去翻译
    private Button mGotoSaveButton = null;// 保存文件

    /**
     * Created in initData; it reacts only to messages whose arg1 is 1002.
     */
    private MyHandler mMyHandler = null;// Handler

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉应用标题栏
        setContentView(R.layout.activity_image_check_result);// 设置主页面
        initView();
        initData();
    }

    private void initView() {
        mOpreateVideoTextView = (TextView) findViewById(
                R.id.opreate_video_tv);
        mOpreateVideoTextView.setOnClickListener(this);
        mBackImageView = (ImageView)findViewById(R.id.go_back_imageView);
        mBackImageView.setOnClickListener(this);
        mTranslateEditText = (EditText) findViewById(R.id.ready_translate_EditText);
        // Focus goes to the edit box so the user can correct the recognised text straight away.
        mTranslateEditText.requestFocus();
        mGotoTranslateButton = (Button) findViewById(R.id.goto_translate_Button);
        mGotoTranslateButton.setOnClickListener(this);
        mGotoSaveButton = (Button) findViewById(R.id.goto_save_Button);
        mGotoSaveButton.setOnClickListener(this);
    }

    private void initData() {
        mMyHandler = new MyHandler();
        // Without extras the type stays 0 and the edit box keeps its layout text.
        if(getIntent() != null && getIntent().getExtras() != null){
            Bundle bundle = getIntent().getExtras();
            mTranslateType = bundle.getInt(Constants.PREFERENCES_GLOBAL_TRANSLATE_TYPE,0);// 获取翻译类型
            Log.i(TAG,"mTranslateType is " + mTranslateType);
            String preTranslateContent = getIntent().getExtras().getString(Constants.PREFERENCES_GLOBAL_TRANSLATE_CONTENT,"");
            Log.i(TAG,"preTranslateContent is " + preTranslateContent);
            if(!TextUtils.isEmpty(preTranslateContent)){
                try {
                    JSONObject jsonObject = new JSONObject(preTranslateContent);
                    // The result is read as an object whose words_result array holds one object
                    // per line, each with a words field; a missing array leaves the edit box
                    // untouched.
                    JSONArray jsonArray = jsonObject.optJSONArray("words_result");
                    if(jsonArray != null){
                        StringBuffer sb = new StringBuffer();
                        int arrayLength = jsonArray.length();
                        // Joins each line's words with a trailing space, so [{words:
                        // Hello},{words: World}] gives "Hello World "; an item without words adds
                        // only the space.
                        for(int i = 0;i < arrayLength;i++){
                            JSONObject itemObject = jsonArray.optJSONObject(i);
                            sb.append(itemObject.optString("words",""));
                            sb.append(" ");
                        }
                        Log.i(TAG,"translate sb is " + sb);
                        mTranslateContent = sb.toString();
                        // An empty array gives an empty string, which clears the edit box.
                        if(TextUtils.isEmpty(mTranslateContent)){
                            mTranslateEditText.setText("");
                        }else{
                            mTranslateEditText.setText(mTranslateContent);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back_imageView:// 返回键
                finish();
                break;
            case R.id.opreate_video_tv:// 操作演示视频
                Intent intent = new Intent(this, OpreateVideoActivity.class);
                intent.putExtra(Constants.PREFERENCES_GLOBAL_OPREATE_VIDEO_ULR, "https://www.vendor.example/video/pic_trans_option.mp4");
                startActivity(intent);
                break;
            case R.id.goto_translate_Button:// 去翻译
                mTranslateContent = mTranslateEditText.getText().toString();
                // Rejects empty and whitespace-only text, such as three spaces, before any screen
                // is opened.
                if(TextUtils.isEmpty(mTranslateContent) || mTranslateContent.trim().length() == 0){
                    Toast.makeText(ImageCheckResultActivity.this,"拍图君未能识别出文字，请核对该图片再重试！",Toast.LENGTH_SHORT).show();
                    return;
                }
                String language = "";
                // Maps the type to a language code and prepends a greeting in that language. A
                // type with no case leaves the code empty and the text without a greeting. For
                // example, type 1 with the text 猫 sends jp, then the Japanese greeting, a line
                // break and 猫.
                switch(mTranslateType){
                    case 0:
                        language = "en";
                        mTranslateContent = "Thank you for using our app。Here is the translate result：\n"+mTranslateContent;

                        break;
                    case 1:
                        language = "jp";
                        mTranslateContent = "私たちのAPPを使用してくれてありがとうございます。以下は翻訳の結果です：\n"+mTranslateContent;
                        break;
                    case 2:
                        language = "kor";
                        mTranslateContent = "애플리케이션을 사용해주셔서 감사 드립니다。다음은 번역의 결과입니다：\n"+mTranslateContent;
                        break;
                    case 4:
                        language = "pt";
                        mTranslateContent = "Obrigado por utilizar Nosso app de tradução，é o seguinte：\n"+mTranslateContent;
                        break;
                    case 5:
                        language = "fra";
                        mTranslateContent = "Merci d 'avoir utilisé notre app。\n"+mTranslateContent;
                        break;
                    case 6:
                        language = "de";
                        mTranslateContent = "Dank der Verwendung von UNSERE app，nach der übersetzung Ergebnisse：\n"+mTranslateContent;
                        break;
                    case 7:
                        language = "it";
                        mTranslateContent = "Grazie all'uso di App di traduzione Al Di Sotto di noi，è il risultato：\n"+mTranslateContent;
                        break;
                    case 8:
                        language = "spa";
                        mTranslateContent = "Gracias por usar nuestro App，los siguientes son los resultados de la traducción：\n"+mTranslateContent;
                        break;
                    case 9:
                        language = "ru";
                        mTranslateContent = "Спасибо за использование нашего АПП，а также результаты перевода：\n"+mTranslateContent;
                        break;
                    default:
                        break;
                }
                Intent resultIntent = new Intent(this,ApiTranslateResultActivity.class);
                resultIntent.putExtra(Constants.HTML_FROM_LANGUAGE, language);
                // The target language is always zh, whatever the source.
                resultIntent.putExtra(Constants.HTML_TO_LANGUAGE, "zh");
                resultIntent.putExtra(Constants.HTML_FROM_TRANSLATE_CONTENT, mTranslateContent);
                startActivity(resultIntent);
                break;
            case R.id.goto_save_Button:// 保存内容
                // Rereads the edit box, so the saved text has no greeting even after a translate
                // click.
                mTranslateContent = mTranslateEditText.getText().toString();
                if(TextUtils.isEmpty(mTranslateContent) || mTranslateContent.trim().length() == 0){
                    Toast.makeText(this,"保存内容不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }
                gotoSaveResult();
                break;
        }
    }

    private void gotoSaveResult() {
        // The returned text is shown as the save location, and an empty result is treated as a
        // failure.
        String saveResult = Tools.saveTranslateResult(this, mTranslateContent);
        Log.i(TAG, "gotoSaveResult result is " + saveResult);
        if (!TextUtils.isEmpty(saveResult)) {
            Toast.makeText(this, "已为您保存至" + saveResult, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only asks the runtime to collect garbage; the runtime may ignore the request.
        System.gc();
    }

    /**
     * 消息派发
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dispatch keys on arg1, not what, and any other value is ignored.
            switch (msg.arg1) {
                case 1002:// 服务器异常
                    Toast.makeText(ImageCheckResultActivity.this, "服务器异常，请联系客服(000)-00000000", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }
}
