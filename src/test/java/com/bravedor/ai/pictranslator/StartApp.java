package com.bravedor.ai.pictranslator;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.bravedor.ai.pictranslator.Activity.MainTabActivity;
import com.bravedor.ai.pictranslator.Constants.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import standin.OcrServer;
import standin.TranslateServer;

/**
 * The README's start command (not part of the test run): starts the OCR and translate stand-ins,
 * launches MainTabActivity in Robolectric with the real TabHost and writes the screen to the PNG
 * named by -Dscreen (target/screen.png by default).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        OcrServer ocr = new OcrServer(Constants.BAIDU_AI_AK, Constants.BAIDU_AI_SK);
        TranslateServer translate = new TranslateServer(Constants.BAIDU_TRANSLATE_APPID, Constants.BAIDU_TRANSLATE_APPSECRET);
        System.setProperty("pictranslator.ocr.address", ocr.address());
        System.setProperty("pictranslator.translate.address", translate.address() + "/api/trans/vip/translate");
        // An explicitly given bmob.data.dir is kept; otherwise the stub data folder is used.
        System.setProperty("bmob.data.dir", System.getProperty("bmob.data.dir", "stubs/bmob"));

        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // Idling runs the work the activity posted during setup, so the drawn screen shows its
        // settled state.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        // The bitmap is sized from the laid-out decor view. createBitmap rejects a zero width or
        // height, so this depends on setup having laid the window out.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("screen", "target/screen.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png);
        ocr.stop();
        translate.stop();
    }
}
