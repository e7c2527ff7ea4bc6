/*
 * Lets the user type text, pick a source and a target language from two spinners, and open a
 * result screen with them. Each spinner's selection listener turns the chosen display name into a
 * short language code through getRealType and stores it in mFromTranslateType or mToTranslateType.
 * The swap icon exchanges the two spinner positions. The translate button checks the text and the
 * two codes, then passes both codes and the text as extras to ApiTranslateResultActivity. A back
 * press only shows a toast, and a second press within two seconds closes the screen.
 */
package com.bravedor.ai.pictranslator.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.bravedor.ai.pictranslator.Constants.Constants;
import com.bravedor.ai.pictranslator.R;

public class ManyTranslateActivity extends Activity implements View.OnClickListener {

    private static final String TAG = "ManyTranslateActivity";

    private TextView mOpreateVideoTextView = null;
    private Spinner mFromSpinner = null;
    private Spinner mToSpinner = null;
    /**
     * Both codes start empty and are only filled by the spinner listeners. Until then, or for a
     * name getRealType cannot map, they stay "" and compare equal in the translate check.
     */
    private String mFromTranslateType = "";
    private String mToTranslateType = "";
    /**
     * Holds the raw text read on the last translate tap, newlines included, and that text is sent
     * on unchanged.
     */
    private String mTranslateContent = "";
    private EditText mTranslateEditText = null;
    private Button mTranslateButton = null;

    private ImageView mSwapImageView=null;

    /**
     * Time in milliseconds of the last back press that showed the exit toast. Starting at 0 means
     * the first press always shows the toast, because the current time is far more than 2000 ms
     * past zero.
     */
    private long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_many_translate);

        initView();
        // initData must run after initView, because it reads the spinner that initView binds.
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void initView() {
        mOpreateVideoTextView = (TextView) findViewById(R.id.opreate_video_tv);
        mOpreateVideoTextView.setOnClickListener(ManyTranslateActivity.this);
        mFromSpinner = (Spinner) findViewById(R.id.from_language_spinner);
        mFromSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position is used as an index into the language_spinner array, so the
                // spinner's items must keep the same order as that array.
                String [] allType = getResources().getStringArray(R.array.language_spinner);
                mFromTranslateType = getRealType(allType[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mToSpinner = (Spinner) findViewById(R.id.to_language_spinner);
        mToSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String [] allType = getResources().getStringArray(R.array.language_spinner);
                mToTranslateType = getRealType(allType[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mSwapImageView=(ImageView) findViewById(R.id.icon_translate_iv);
        mSwapImageView.setOnClickListener(this);
        mTranslateEditText = (EditText) findViewById(R.id.ready_translate_EditText);
        mTranslateEditText.requestFocus();
        mTranslateButton = (Button) findViewById(R.id.translate_btn);
        mTranslateButton.setOnClickListener(ManyTranslateActivity.this);
    }

    private void initData(){
        selectSpinner(mFromSpinner, "English(英文)");
    }

    /**
     * Walks the from spinner's adapter for the item whose text equals the English entry and
     * selects it with animation. The loop stops at the first match and leaves the selection as it
     * is when no item matches.
     */
    private void selectSpinner(Spinner spinner, String value){
        SpinnerAdapter apsAdapter = mFromSpinner.getAdapter();
        int count = apsAdapter.getCount();
        for(int i=0; i < count; i++) {
            if(TextUtils.equals("English(英文)", apsAdapter.getItem(i).toString())) {
                mFromSpinner.setSelection(i,true);
                break;
            }
        }
    }

    /**
     * Maps a display name to a language code by testing substrings in a fixed order, so the first
     * match wins and a name holding two markers gets the earlier code. A name matching none yields
     * "". Example: "English(英文)" fails the three Chinese-script tests and then matches "English",
     * giving "en".
     */
    private String getRealType(String name){
        String realType = "";
        if(name.contains("中文")) {
            realType = "zh";
        } else if (name.contains("粤语")) {
            realType = "yue";
        } else if (name.contains("文言文")) {
            realType = "wyw";
        } else if (name.contains("English")) {
            realType = "en";
        } else if (name.contains("日本語")) {
            realType = "jp";
        } else if (name.contains("한국어")) {
            realType = "kor";
        } else if (name.contains("русский")) {
            realType = "ru";
        } else if (name.contains("Deutsch")) {
            realType = "de";
        } else if (name.contains("Français")) {
            realType = "fra";
        } else if (name.contains("ภาษาไทย")) {
            realType = "th";
        } else if (name.contains("عربي")) {
            realType = "ara";
        } else if (name.contains("tere")) {
            realType = "est";
        } else if (name.contains("здравей")) {
            realType = "bul";
        } else if (name.contains("cześć")) {
            realType = "pl";
        } else if (name.contains("danmark")) {
            realType = "dan";
        } else if (name.contains("suomessa")) {
            realType = "fin";
        } else if (name.contains("Nederland")) {
            realType = "nl";
        } else if (name.contains("Česká republika")) {
            realType = "cs";
        } else if (name.contains("românia")) {
            realType = "rom";
        } else if (name.contains("Portugal")) {
            realType = "pt";
        } else if (name.contains("sverige")) {
            realType = "swe";
        } else if (name.contains("sloveniji")) {
            realType = "slo";
        } else if (name.contains("España")) {
            realType = "spa";
        } else if (name.contains("Ελλάδα")) {
            realType = "el";
        } else if (name.contains("magyarország")) {
            realType = "hu";
        } else if (name.contains("Italia")) {
            realType = "it";
        } else if (name.contains("Việt Nam")) {
            realType = "vie";
        }
        return realType;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.opreate_video_tv:
                Intent intent = new Intent(ManyTranslateActivity.this, OpreateVideoActivity.class);
                intent.putExtra(Constants.PREFERENCES_GLOBAL_OPREATE_VIDEO_ULR, "https://video-host.example/video/text_trans_option.mp4");
                startActivity(intent);
                break;
            case R.id.icon_translate_iv:
                // Both positions are read before either is changed, so the second setSelection
                // still gets the original from position. The stored codes are then updated through
                // the item-selected listeners.
                int fromPos = mFromSpinner.getSelectedItemPosition();
                int toPos = mToSpinner.getSelectedItemPosition();
                mFromSpinner.setSelection(toPos, true);
                mToSpinner.setSelection(fromPos, true);
                break;
            case R.id.translate_btn:
                mTranslateContent = mTranslateEditText.getText().toString();
                // Rejects empty text and text made only of whitespace, such as "  \n ", with a
                // toast before any language check runs.
                if(TextUtils.isEmpty(mTranslateContent) || mTranslateContent.trim().length() == 0) {
                    Toast.makeText(ManyTranslateActivity.this, "输入不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                String contentWithoutNewlines = mTranslateContent.replaceAll("\n", "");
                if(contentWithoutNewlines.trim().length() == 0) {
                    Toast.makeText(ManyTranslateActivity.this, "输入不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Equal codes are refused, and this also covers the case where both codes are
                // still empty.
                if(mFromTranslateType.equals(mToTranslateType)) {
                    Toast.makeText(ManyTranslateActivity.this, "请选择不同语言", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The result screen gets both codes and the unmodified text under three Constants
                // keys.
                Intent openApiIntent = new Intent(ManyTranslateActivity.this, ApiTranslateResultActivity.class);
                openApiIntent.putExtra(Constants.HTML_FROM_LANGUAGE, mFromTranslateType);
                openApiIntent.putExtra(Constants.HTML_TO_LANGUAGE, mToTranslateType);
                openApiIntent.putExtra(Constants.HTML_FROM_TRANSLATE_CONTENT, mTranslateContent);
                startActivity(openApiIntent);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the default back action never runs. Example: a press
        // 1500 ms after the toast finishes the activity, while a press 2500 ms after it shows the
        // toast again and restarts the two-second window.
        if(keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This only asks the runtime for a garbage collection; it neither forces one nor waits for
        // it.
        System.gc();
    }
}
