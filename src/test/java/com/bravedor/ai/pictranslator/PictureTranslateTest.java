/*
 * Robolectric end-to-end tests of picture translation. A shadowed camera hands back a JPEG drawn
 * by the test, and an OcrServer started for each test answers AuthService at the address set in
 * the system property. The main test runs from the picture tab through the permission, camera,
 * recognition check, translate intent and saved file. Other tests cover a denied permission, empty
 * or unrecognised pictures with retry and the torch, tap focus, long UTF-8 file reads, empty text,
 * and AuthService's token replacement.
 */
package com.bravedor.ai.pictranslator;

import static com.bravedor.ai.pictranslator.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;
import android.widget.ImageButton;

import com.bravedor.ai.pictranslator.Activity.ApiTranslateResultActivity;
import com.bravedor.ai.pictranslator.Activity.ImageCheckResultActivity;
import com.bravedor.ai.pictranslator.Activity.MainTabActivity;
import com.bravedor.ai.pictranslator.Activity.RequestPermissionsHelpActivity;
import com.bravedor.ai.pictranslator.Activity.TakePictureActivity;
import com.bravedor.ai.pictranslator.Constants.Constants;
import com.bravedor.ai.pictranslator.Constants.GlobalInfo;
import com.bravedor.ai.pictranslator.NetWorkTools.AuthService;
import com.bravedor.ai.pictranslator.Tools.FileUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import javax.imageio.ImageIO;

import standin.OcrServer;

/**
 * The Config shadows every Camera in this class, and native graphics mode makes bitmaps decode and
 * hold real pixels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PictureTranslateTest.ShadowJpegCamera.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureTranslateTest {

    /**
     * The device's camera: hands the shutter the JPEG that the test made, shoots only while
     * previewing and stops the preview, and refuses a picture size that it does not list.
     */
    @Implements(Camera.class)
    public static class ShadowJpegCamera extends ShadowCamera {
        /**
         * Each test sets jpeg before shooting. parameters keeps the last set the app applied,
         * which the focus test reads.
         */
        static byte[] jpeg;
        static Camera.Parameters parameters;

        @Implementation
        @Override
        protected Camera.Parameters getParameters() {
            Camera.Parameters parameters = super.getParameters();
            // Only these three sizes are listed, so setParameters below rejects any other size the
            // app picks.
            parameters.set("picture-size-values", "1280x960,800x600,640x480");
            return parameters;
        }

        @Implementation
        @Override
        protected void setParameters(Camera.Parameters parameters) {
            // Camera.Size equality compares width and height, so the chosen size must match one
            // listed size exactly.
            if (!parameters.getSupportedPictureSizes().contains(parameters.getPictureSize())) {
                throw new RuntimeException("setParameters failed");
            }
            super.setParameters(parameters);
            ShadowJpegCamera.parameters = parameters;
        }

        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpegCallback) {
            // After a shot the preview is stopped, so the app must restart the preview before the
            // next shot or this throws.
            if (!isPreviewing()) {
                throw new RuntimeException("takePicture failed");
            }
            stopPreview();
            // The JPEG callback runs synchronously inside takePicture, with a null camera
            // argument.
            jpegCallback.onPictureTaken(jpeg, null);
        }
    }

    private OcrServer ocr;

    @Before
    public void setUp() throws Exception {
        bmobTables("UpdateAPP", rows());
        // Before any activity starts, setUp seeds an empty UpdateAPP table and marks the protocol
        // as agreed.
        GlobalInfo.setAgreeProtocol(RuntimeEnvironment.getApplication(), true);
        // The server accepts only the app's own AK/SK pair. Setting the property sends
        // AuthService's calls to it.
        ocr = new OcrServer(Constants.BAIDU_AI_AK, Constants.BAIDU_AI_SK);
        System.setProperty("pictranslator.ocr.address", ocr.address());
    }

    @After
    public void tearDown() {
        // The last test replaces ocr, so this stops whichever server is current at the end of the
        // test.
        ocr.stop();
    }

    /** Printed words as a back camera's sensor gives them: turned a quarter left. */
    static byte[] photoOf(String words) throws Exception {
        // A 900 by 300 white page with black 72-point text, its baseline at y 180.
        BufferedImage page = new BufferedImage(900, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = page.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 900, 300);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 72));
        g.drawString(words, 40, 180);
        g.dispose();
        BufferedImage sensor = new BufferedImage(300, 900, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 900; x++) {
            for (int y = 0; y < 300; y++) {
                // Page pixel (x, y) goes to sensor pixel (y, 899 - x). Page (0, 0) lands at (0,
                // 899) and page (899, 0) at (0, 0), so the text runs bottom to top.
                sensor.setRGB(y, 899 - x, page.getRGB(x, y));
            }
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // ImageIO writes the rotated image as JPEG bytes, which the shadow camera hands to the
        // app.
        ImageIO.write(sensor, "jpg", jpeg);
        return jpeg.toByteArray();
    }

    /** Chooses English on the picture tab and answers the camera permission request. */
    private RequestPermissionsHelpActivity chooseEnglish(boolean grant) throws Exception {
        if (grant) {
            // Granting before the request lets the helper report success; without it the test
            // answers the request by hand.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        }
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // MainTabActivity hosts its tabs as LocalActivityManager activities, and the current one
        // is the picture tab.
        Activity tab = main.getLocalActivityManager().getCurrentActivity();
        click(tab, R.id.english_btn);
        // The English button starts the permission helper activity, which is launched and
        // returned.
        return launch(nextStarted());
    }

    private TakePictureActivity openCamera() throws Exception {
        Intent intent = nextStarted();
        // English must travel as type 0.
        assertEquals(0, intent.getIntExtra("TAKE_PICTURE_TYPE", -1));
        TakePictureActivity camera = launch(intent);
        SurfaceView surface = camera.findViewById(R.id.surfaceView);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(surface)).getFakeSurfaceHolder();
        // The fake holder never reports a surface on its own. The test waits until the activity
        // has registered its callbacks, then calls surfaceCreated on each.
        waitFor(() -> !holder.getCallbacks().isEmpty());
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        return camera;
    }

    @Test
    public void photoOfEnglishWordsIsRecognisedTranslatedAndSaved() throws Exception {
        ShadowJpegCamera.jpeg = photoOf("HELLO WORLD");
        chooseEnglish(true);
        TakePictureActivity camera = openCamera();
        click(camera, R.id.takepicture);

        // The intent is taken before waiting, because the camera screen finishes after starting
        // the check screen.
        Intent result = nextStarted();
        waitFor(camera::isFinishing);
        ImageCheckResultActivity check = launch(result);
        String words = text(check, R.id.ready_translate_EditText);
        // Containment is checked rather than equality, and the message shows the recognised text
        // when the check fails.
        assertTrue(words, words.contains("HELLO WORLD"));

        click(check, R.id.goto_translate_Button);
        Intent translate = nextStarted();
        assertEquals(ApiTranslateResultActivity.class.getName(), translate.getComponent().getClassName());
        // The translation goes from "en" to "zh".
        assertEquals("en", translate.getStringExtra("HTML_FROM_LANGUAGE"));
        assertEquals("zh", translate.getStringExtra("HTML_TO_LANGUAGE"));
        String content = translate.getStringExtra("HTML_FROM_TRANSLATE_CONTENT");
        // The content starts with a fixed lead text and ends with the recognised words.
        assertTrue(content.startsWith("Thank you for using our app") && content.endsWith(words));

        click(check, R.id.goto_save_Button);
        File[] saved = new File(check.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "translateResult").listFiles();
        // Exactly one file is saved. It holds the recognised words, and the toast names its path.
        assertEquals(1, saved.length);
        assertEquals(words, new String(Files.readAllBytes(saved[0].toPath()), StandardCharsets.UTF_8));
        assertTrue(lastToast().contains(saved[0].getAbsolutePath()));
    }

    @Test
    public void deniedPermissionSaysSo() throws Exception {
        RequestPermissionsHelpActivity helper = chooseEnglish(false);
        // The denial is delivered by hand with request code 1. The helper must show the denial
        // toast and finish.
        helper.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.camera_permission_denied), lastToast());
        assertTrue(helper.isFinishing());
    }

    @Test
    public void emptyPictureOrFailedRecognitionLetsTheUserRetryAndTheTorchToggles() throws Exception {
        // An empty JPEG must give the failure toast and leave the shutter enabled for a retry.
        ShadowJpegCamera.jpeg = new byte[0];
        chooseEnglish(true);
        TakePictureActivity camera = openCamera();
        click(camera, R.id.takepicture);
        assertEquals("获取图片失败，请重试!", lastToast());
        assertTrue(camera.findViewById(R.id.takepicture).isEnabled());

        ShadowJpegCamera.jpeg = photoOf("HELLO");
        // With the server stopped, recognition fails: the toast shows, the progress dialog is gone
        // and the camera screen stays open.
        ocr.stop();
        click(camera, R.id.takepicture);
        waitFor(() -> "识别失败，请重试!".equals(lastToast()));
        assertTrue(camera.findViewById(R.id.takepicture).isEnabled());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(camera.isFinishing());
        // A third shot works only if the app restarted the preview that the shadow stopped.
        click(camera, R.id.takepicture);
        waitFor(() -> camera.findViewById(R.id.takepicture).isEnabled());

        // The flash feature is reported so the torch button takes effect, and its icon alternates
        // between close and open.
        shadowOf(camera.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        ImageButton torch = camera.findViewById(R.id.flash_imageButton);
        click(camera, R.id.flash_imageButton);
        assertEquals(R.mipmap.close_flash_icon, shadowOf(torch.getDrawable()).getCreatedFromResId());
        click(camera, R.id.flash_imageButton);
        assertEquals(R.mipmap.open_flash_icon, shadowOf(torch.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tapFocusesOnTheCameraAreaUnderTheFinger() throws Exception {
        chooseEnglish(true);
        TakePictureActivity camera = openCamera();
        SurfaceView surface = camera.findViewById(R.id.surfaceView);
        // The tap is at the right edge, half-way down.
        camera.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, surface.getWidth(), surface.getHeight() / 2f, 0));
        Rect area = ShadowJpegCamera.parameters.getFocusAreas().get(0).rect;
        // The area is in the camera's -1000..1000 coordinates. It is 600 wide around x 0 and 300
        // tall against the -1000 edge of y, so a screen-right tap maps to the sensor's top.
        assertEquals(new Rect(-300, -1000, 300, -700), area);
    }

    @Test
    public void longTextFileKeepsCharactersAcrossReads() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "long.txt");
        // 4000 three-byte UTF-8 characters make 12000 bytes, so a reader that decodes chunk by
        // chunk would split some of them. The assert checks that they come back whole.
        String text = String.join("", Collections.nCopies(4000, "中"));
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        assertEquals(text, FileUtil.readFileAsString(file.getPath()));
    }

    @Test
    public void emptyTextIsNeitherTranslatedNorSaved() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageCheckResultActivity.class)
                .putExtra("PREFERENCES_GLOBAL_TRANSLATE_CONTENT", "{\"words_result\":[]}");
        ImageCheckResultActivity check = launch(intent);
        ((EditText) check.findViewById(R.id.ready_translate_EditText)).setText("  ");
        click(check, R.id.goto_translate_Button);
        assertEquals("拍图君未能识别出文字，请核对该图片再重试！", lastToast());
        click(check, R.id.goto_save_Button);
        assertEquals("保存内容不能为空", lastToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void refusedTokenIsReplacedOnceAndRefusedKeysGiveNull() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getCacheDir(), "photo.jpg");
        Files.write(photo.toPath(), photoOf("HELLO"));
        // The stale token is refused, so AuthService fetches a new one once and stores it.
        GlobalInfo.setToken(app, "stale");
        assertNotNull(AuthService.getGeneralBasicResult(app, photo.getPath(), 0).optJSONArray("words_result"));
        assertNotEquals("stale", GlobalInfo.getToken(app));
        // A missing photo fails compression, which returns null before any request is made.
        assertNull(AuthService.getGeneralBasicResult(app, new File(app.getCacheDir(), "none.jpg").getPath(), 0));

        ocr.stop();
        // A server expecting other keys refuses the app's pair, so no token is obtained and the
        // result is null.
        ocr = new OcrServer("other-key", "other-secret");
        System.setProperty("pictranslator.ocr.address", ocr.address());
        assertNull(AuthService.getGeneralBasicResult(app, photo.getPath(), 0));
    }
}
