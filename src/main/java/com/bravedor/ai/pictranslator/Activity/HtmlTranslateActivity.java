/*
 * Shows a translation by loading a web page into a WebView. initData reads the languages and text
 * from the intent extras and strips nine special characters from the text. It then appends the
 * URI-encoded parts to a base address from GlobalInfo and calls initializeWebView. The WebView
 * stays hidden while loading under a progress dialog. When a page whose URL contains the base
 * address finishes, a thread posts message 1000 to MyHandler on the main thread. That message
 * passes GlobalInfo's hide string to loadUrl, shows the WebView and dismisses the progress dialog.
 * On a first translation it also opens a tip dialog whose handler clears the first-translate flag
 * and closes the screen. Link navigation inside the page is blocked, and any key press finishes
 * the activity.
 */
package com.bravedor.ai.pictranslator.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.bravedor.ai.pictranslator.Constants.Constants;
import com.bravedor.ai.pictranslator.Constants.GlobalInfo;
import com.bravedor.ai.pictranslator.Dialog.MessageDialog;
import com.bravedor.ai.pictranslator.R;
import com.bravedor.ai.pictranslator.Tools.LoadProgress;

/**
 * HTML翻译界面
 */
public class HtmlTranslateActivity extends Activity implements View.OnClickListener {
    private final static String TAG = "HtmlTranslateActivity";

    // 返回按钮控件对象
    private ImageView mBackImageView = null;
    // Web View请求地址
    private String mWebViewUrl = "";
    // WebView对象
    private WebView mWebView = null;
    // 翻译的语言
    private String mFromLang = "", mToLang = "";
    // 翻译的内容
    private String mTranslateContent = "";
    // Handler消息对象
    private MyHandler mMyHandler = null;
    // 进度条对话框
    private Dialog mLoadProgressDialog = null;
    // 第一次翻译提示对话框
    private Dialog mFirstTipsDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first so mWebView exists when initData configures and loads it.
        setContentView(R.layout.activity_html_translate);
        initView();
        initData();
    }

    private void initView() {
        mBackImageView = (ImageView)findViewById(R.id.go_back_imageView);
        mBackImageView.setOnClickListener(this);

        mWebView = (WebView)findViewById(R.id.webView);
        // The page is kept hidden until message 1000 has passed it the hide string.
        mWebView.setVisibility(View.GONE);
    }

    private void initData() {
        mMyHandler = new MyHandler();
        mLoadProgressDialog = LoadProgress.createDialog(this, getString(R.string.harding_loading));

        // 获取传输内容
        if(getIntent() != null){
            if(getIntent().getExtras() != null){
                mFromLang = getIntent().getExtras().getString(Constants.HTML_FROM_LANGUAGE, "");
                mToLang = getIntent().getExtras().getString(Constants.HTML_TO_LANGUAGE, "");
                // Next, each of ` $ # ^ & * _ ~ | becomes a space, so "a#b$c" becomes "a b c".
                mTranslateContent = getIntent().getExtras().getString(Constants.HTML_FROM_TRANSLATE_CONTENT, "");

                // 特殊字符处理 #^&*_~|$`
                mTranslateContent = mTranslateContent.replace("`", " ")
                        .replace("$", " ").replace("#", " ")
                        .replace("^", " ").replace("&", " ")
                        .replace("*", " ").replace("_", " ")
                        .replace("~", " ").replace("|", " ");
            }
        }

        // Web View请求地址拼接
        Log.i(TAG, "mTranslateContent is " + mTranslateContent);
        // The layout is base + from + "/" + to + "/" + content. Uri.encode escapes each part, so a
        // "/" or space inside the text cannot split the path. For example, from "en", to "zh" and
        // text "hi there" give base + "en/zh/hi%20there".
        mWebViewUrl = GlobalInfo.getHtmlRequestAddress(this) + Uri.encode(mFromLang) + "/" + Uri.encode(mToLang) + "/" + Uri.encode(mTranslateContent);
        Log.i(TAG, "mWebViewUrl is " + mWebViewUrl);

        // 初始化Web View
        initializeWebView();
    }

    /**
     * 初始化Web View
     */
    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    private void initializeWebView() {
        // Any exception during setup is only printed. The progress dialog may then never show and
        // the WebView stays hidden.
        try {
            // 获取浏览器设置
            WebSettings mWebSettings = mWebView.getSettings();
            // 如果访问的页面中有Javascript，则webview必须设置支持Javascript
            mWebSettings.setJavaScriptEnabled(true);
            // DOM存储
            mWebSettings.setDomStorageEnabled(true);
            // 禁止文件URL中的JS访问其他文件URL
            mWebSettings.setAllowFileAccessFromFileURLs(false);
            // 允许在WebView中访问文件
            mWebSettings.setAllowFileAccess(true);

            // setAllowUniversalAccessFromFileURLs exists only from API 16, hence the version
            // check.
            if (Build.VERSION.SDK_INT >= 16) {
                mWebSettings.setAllowFileAccessFromFileURLs(false);
                mWebSettings.setAllowUniversalAccessFromFileURLs(false);
            }

            // 使用WebViewClient监听页面状态
            mWebView.setWebViewClient(new WebViewClient(){
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    Log.i(TAG, "onPageStarted");
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    Log.i(TAG, "onPageFinished");

                    // The address is read again on each page finish. Only pages whose URL contains
                    // it lead to the reveal step.
                    String address = GlobalInfo.getHtmlRequestAddress(HtmlTranslateActivity.this);
                    Log.i(TAG ,"address is " + address);

                    if(url.contains(address)){
                        Log.i(TAG ,"if (url.contains(address)){}");

                        // The thread only posts a message, and the handler delivers it on the main
                        // thread, where the WebView may be used.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Message message = new Message();
                                message.arg1 = 1000;
                                mMyHandler.sendMessage(message);
                            }
                        }).start();
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Log.i(TAG, "shouldOverrideUrlLoading");
                    // Returning true stops the WebView from following links, so it stays on the
                    // request page.
                    return true;
                }
            });
            mWebView.setWebChromeClient(new MyWebChromeClient());

            // 预加载空Html页面
            mWebView.loadData("", "text/html", "UTF-8");
            // The blank page is loaded first, then the request URL. The progress dialog is shown
            // after both load calls have been issued.
            mWebView.loadUrl(mWebViewUrl);

            // 显示进度条界面
            if(mLoadProgressDialog != null)
                mLoadProgressDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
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

    // 处理按键，直接结束当前界面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key, including back, closes the screen, and returning true consumes the event.
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mLoadProgressDialog != null && mLoadProgressDialog.isShowing())
            mLoadProgressDialog.dismiss();
        if(mFirstTipsDialog != null && mFirstTipsDialog.isShowing())
            mFirstTipsDialog.dismiss();
        // The WebView is destroyed only after both dialogs have been dismissed.
        mWebView.destroy();
        System.gc();
    }

    private class MyWebChromeClient extends WebChromeClient{
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // Page console output goes to the log, and returning true marks it as handled.
            Log.i(TAG, consoleMessage.message() + " -- From line "
                    + consoleMessage.lineNumber() + " of "
                    + consoleMessage.sourceId());
            return true;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult jsResult) {
            Log.i(TAG, message);
            // The alert is only logged, then confirmed so the page's script goes on.
            jsResult.confirm();
            return true;
        }
    }

    /**
     * Handles only arg1 1000, the reveal step posted after the request page finishes loading.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1){
                // 执行页面隐藏脚本并显示页面
                case 1000:
                    String hideStr = GlobalInfo.getHtmlHideStr(HtmlTranslateActivity.this);
                    Log.i(TAG, "hideStr is " + hideStr);
                    // The hide string is passed to loadUrl on the loaded page before it becomes
                    // visible, so the page is shown only after that call.
                    mWebView.loadUrl(hideStr);
                    mWebView.setVisibility(View.VISIBLE);
                    Log.e(TAG, "mWebView.setVisibility(View.VISIBLE);");

                    // 关闭等待加载对话框
                    if(mLoadProgressDialog != null && mLoadProgressDialog.isShowing())
                        mLoadProgressDialog.dismiss();

                    // 进行第一次提示处理
                    if(GlobalInfo.getFirstTranslate(HtmlTranslateActivity.this)){
                        // The listener dismisses the tip, sets the flag to false so the tip
                        // appears only once, and finishes the activity so the page is closed and
                        // must be opened again.
                        mFirstTipsDialog = MessageDialog.show(HtmlTranslateActivity.this, "首次翻译，需要先关闭本页再打开", null, R.string.cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(mFirstTipsDialog != null)
                                    mFirstTipsDialog.dismiss();

                                // 设置只提示一次
                                GlobalInfo.setFirstTranslate(HtmlTranslateActivity.this, false);
                                // 结束当前界面
                                finish();
                            }
                        }, R.string.dialog_ok);
                    }
                    break;

                default:
                    break;
            }
        }
    }
}
