package com.bravedor.ai.pictranslator;

import static com.bravedor.ai.pictranslator.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;

import com.bravedor.ai.pictranslator.Activity.ApiTranslateResultActivity;
import com.bravedor.ai.pictranslator.Activity.HtmlTranslateActivity;
import com.bravedor.ai.pictranslator.Activity.ManyTranslateActivity;
import com.bravedor.ai.pictranslator.Activity.TranslateResultActivity;
import com.bravedor.ai.pictranslator.Constants.Constants;
import com.bravedor.ai.pictranslator.Constants.GlobalInfo;
import com.bravedor.ai.pictranslator.Dialog.BaseDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.TranslateServer;

@RunWith(RobolectricTestRunner.class)
public class TextTranslateTest {

    private TranslateServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    private void startServer(String secret) throws Exception {
        server = new TranslateServer(Constants.BAIDU_TRANSLATE_APPID, secret);
        System.setProperty("pictranslator.translate.address", server.address() + "/api/trans/vip/translate");
    }

    /**
     * Builds the three extras the result screen reads: source code, target code and text.
     */
    private Intent translateIntent(String from, String to, String content) {
        return new Intent(RuntimeEnvironment.getApplication(), ApiTranslateResultActivity.class)
                .putExtra("HTML_FROM_LANGUAGE", from).putExtra("HTML_TO_LANGUAGE", to)
                .putExtra("HTML_FROM_TRANSLATE_CONTENT", content);
    }

    private String resultOf(Intent intent) throws Exception {
        ApiTranslateResultActivity result = launch(intent);
        waitFor(() -> !text(result, R.id.result_tv).isEmpty());
        return text(result, R.id.result_tv);
    }

    @Test
    public void textIsTranslatedBetweenTheChosenLanguages() throws Exception {
        startServer(Constants.BAIDU_TRANSLATE_APPSECRET);
        ManyTranslateActivity activity = launch(new Intent(RuntimeEnvironment.getApplication(), ManyTranslateActivity.class));
        Spinner from = activity.findViewById(R.id.from_language_spinner);
        Spinner to = activity.findViewById(R.id.to_language_spinner);
        // The source starts at English and the target at position 0, which the started intent
        // shows maps to code zh.
        assertEquals("English(英文)", from.getSelectedItem());
        assertEquals(0, to.getSelectedItemPosition());
        ((EditText) activity.findViewById(R.id.ready_translate_EditText)).setText("Hello\nWorld");
        click(activity, R.id.translate_btn);
        Intent intent = nextStarted();
        assertEquals("en", intent.getStringExtra("HTML_FROM_LANGUAGE"));
        assertEquals("zh", intent.getStringExtra("HTML_TO_LANGUAGE"));
        // The expected text carries the target code, with spaces where the input's line break was.
        assertEquals("[zh] Hello  World ", resultOf(intent));

        // The swap icon exchanges the two selections, so the codes reverse to zh and en.
        click(activity, R.id.icon_translate_iv);
        assertEquals(0, from.getSelectedItemPosition());
        assertEquals("English(英文)", to.getSelectedItem());
        click(activity, R.id.translate_btn);
        intent = nextStarted();
        assertEquals("zh", intent.getStringExtra("HTML_FROM_LANGUAGE"));
        assertEquals("en", intent.getStringExtra("HTML_TO_LANGUAGE"));
    }

    @Test
    public void emptyInputOrOneLanguageIsRefusedAndDoubleBackLeaves() throws Exception {
        ManyTranslateActivity activity = launch(new Intent(RuntimeEnvironment.getApplication(), ManyTranslateActivity.class));
        EditText input = activity.findViewById(R.id.ready_translate_EditText);
        // Line breaks and a space alone count as empty input, so the first refusal toast appears.
        input.setText("\n \n");
        click(activity, R.id.translate_btn);
        assertEquals("输入不能为空", lastToast());
        input.setText("Hello");
        ((Spinner) activity.findViewById(R.id.to_language_spinner)).setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        click(activity, R.id.translate_btn);
        assertEquals("请选择不同语言", lastToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The first back press only arms the exit; the second one finishes the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failuresShowTheirTexts() throws Exception {
        // Port 1 on the loopback address has no listener, so the connection fails and the network
        // error text is shown.
        System.setProperty("pictranslator.translate.address", "http://127.0.0.1:1/api/trans/vip/translate");
        assertEquals("网络连接失败，请检查重试！", resultOf(translateIntent("en", "zh", "Hello")));
        startServer("another-secret");
        assertEquals("翻译失败，请稍后再试！", resultOf(translateIntent("en", "zh", "Hello")));
    }

    @Test
    public void webPageLoadsRunsTheHideScriptAndTipsOnce() throws Exception {
        // The stored hide script is the URL the page must load once it finishes.
        GlobalInfo.setHtmlHideStr(RuntimeEnvironment.getApplication(), "javascript:hide()");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HtmlTranslateActivity.class)
                .putExtra("HTML_FROM_LANGUAGE", "en").putExtra("HTML_TO_LANGUAGE", "zh")
                .putExtra("HTML_FROM_TRANSLATE_CONTENT", "a b&c");
        // Two visits use the same intent, and the tip appears only on the first.
        for (int visit = 0; visit < 2; visit++) {
            HtmlTranslateActivity activity = launch(intent);
            WebView web = activity.findViewById(R.id.webView);
            // The content "a b&c" becomes a%20b%20c: the ampersand turns into an encoded space
            // like the real space, placed after the en/zh pair.
            String page = "https://fanyi.baidu.com/?aldtype=16047#en/zh/a%20b%20c";
            assertEquals(page, shadowOf(web).getLastLoadedUrl());
            // The web view stays hidden until the page-finish callback, invoked by hand here, runs
            // the script and reveals it.
            assertNotEquals(WebView.VISIBLE, web.getVisibility());
            shadowOf(web).getWebViewClient().onPageFinished(web, page);
            waitFor(() -> web.getVisibility() == WebView.VISIBLE);
            assertEquals("javascript:hide()", shadowOf(web).getLastLoadedUrl());
            Dialog tip = ShadowDialog.getLatestDialog();
            if (visit == 0) {
                assertTrue(tip.isShowing());
                ((android.view.ViewGroup) tip.findViewById(R.id.ll_dialog_foot)).getChildAt(0).performClick();
                assertTrue(activity.isFinishing());
                assertFalse(GlobalInfo.getFirstTranslate(activity));
                ShadowDialog.reset();
            } else {
                // A null latest dialog also passes this check, since instanceof is false for null.
                assertFalse(tip instanceof BaseDialog);
            }
        }
    }

    @Test
    public void resultScreenShowsAndSavesARecord() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TranslateResultActivity.class);
        // Each launch copies the base intent so that the two result extras do not mix.
        TranslateResultActivity activity = launch(new Intent(intent).putExtra("PREFERENCES_GLOBAL_TRANSLATE_RESULT", "你好"));
        assertEquals("你好", text(activity, R.id.translate_result_TextView));
        click(activity, R.id.goto_save_Button);
        assertTrue(activity.isFinishing());
        // Saving writes the text into a file under translateResult in the app's pictures folder,
        // and the first listed file must hold it as UTF-8.
        File[] saved = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "translateResult").listFiles();
        assertEquals("你好", new String(Files.readAllBytes(saved[0].toPath()), StandardCharsets.UTF_8));

        // An empty result shows the retry text. Saving it then fails with a toast, and the screen
        // stays open.
        TranslateResultActivity empty = launch(new Intent(intent).putExtra("PREFERENCES_GLOBAL_TRANSLATE_RESULT", ""));
        assertEquals("请重试！", text(empty, R.id.translate_result_TextView));
        click(empty, R.id.goto_save_Button);
        assertEquals("保存失败", lastToast());
        assertFalse(empty.isFinishing());
    }
}
