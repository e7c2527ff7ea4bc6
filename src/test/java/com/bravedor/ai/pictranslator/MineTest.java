/*
 * Robolectric tests of the personal-centre side of the app. They check that each row opens its
 * screen and that back must be pressed twice to leave. Saved translation records are listed,
 * shown, and deleted only after confirming. The static screens show their content and clear the
 * first-login flag, the demo video plays the passed address, and three image loaders put a decoded
 * picture into an ImageView. Activities are started through AppTestSupport.launch, and started
 * intents are read with nextStarted.
 */
package com.bravedor.ai.pictranslator;

import static com.bravedor.ai.pictranslator.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.VideoView;

import com.bravedor.ai.pictranslator.Activity.AboutAppActivity;
import com.bravedor.ai.pictranslator.Activity.OpreateVideoActivity;
import com.bravedor.ai.pictranslator.Activity.PersonalCenterActivity;
import com.bravedor.ai.pictranslator.Activity.PointRuleActivity;
import com.bravedor.ai.pictranslator.Activity.PrivacyPolicyActivity;
import com.bravedor.ai.pictranslator.Activity.RecordItemActivity;
import com.bravedor.ai.pictranslator.Activity.SuggestActivity;
import com.bravedor.ai.pictranslator.Activity.TranslateRecordListActivity;
import com.bravedor.ai.pictranslator.Activity.UserConcealActivity;
import com.bravedor.ai.pictranslator.Adapter.GlideImageLoader;
import com.bravedor.ai.pictranslator.Adapter.PicassoImageLoader;
import com.bravedor.ai.pictranslator.Adapter.RulesImageLoader;
import com.bravedor.ai.pictranslator.Constants.GlobalInfo;
import com.bravedor.ai.pictranslator.Module.FileItem;
import com.bravedor.ai.pictranslator.Tools.Tools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import cn.bmob.v3.Bmob;

@RunWith(RobolectricTestRunner.class)
public class MineTest {

    private static Intent intent(Class<? extends Activity> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    @Test
    public void rowsOpenTheirScreensAndDoubleBackLeaves() throws Exception {
        // The rows and screens arrays pair up by index: clicking rows[i] must start screens[i].
        PersonalCenterActivity mine = launch(intent(PersonalCenterActivity.class));
        int[] rows = {R.id.record_list_layout, R.id.suggest_layout, R.id.user_agreement_layout,
                R.id.privacy_policy_layout, R.id.about_app_layout};
        Class<?>[] screens = {TranslateRecordListActivity.class, SuggestActivity.class, UserConcealActivity.class,
                PrivacyPolicyActivity.class, AboutAppActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(mine, rows[i]);
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
        // The first back press must leave the screen open and the second must finish it. A null
        // KeyEvent is enough for the activity's handler.
        mine.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertFalse(mine.isFinishing());
        mine.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(mine.isFinishing());
    }

    private static int listed(TranslateRecordListActivity records) {
        // The number of entries the list adapter holds, which is the number of record files the
        // list shows.
        return ((ListView) records.findViewById(R.id.file_listview)).getAdapter().getCount();
    }

    @Test
    public void savedRecordsAreListedShownAndDeletedAfterConfirming() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        TranslateRecordListActivity records = launch(intent(TranslateRecordListActivity.class));
        // A fresh application starts with no records.
        assertEquals(0, listed(records));

        String path = Tools.saveTranslateResult(app, "first line\nsecond line");
        // A zero-length file placed next to the saved record is listed as well, which is why two
        // entries are expected below.
        File empty = new File(new File(path).getParentFile(), "empty.txt");
        assertTrue(empty.createNewFile());
        // The screen is launched again so its list is built from the folder as it now stands.
        records = launch(intent(TranslateRecordListActivity.class));
        assertEquals(2, listed(records));
        ListView list = records.findViewById(R.id.file_listview);
        // The test does not assume a listing order. It finds the row that holds the saved record,
        // and the other row is the empty file.
        int recordRow = ((FileItem) list.getAdapter().getItem(0)).getFilePath().equals(path) ? 0 : 1;
        // Tapping the empty file's row must start no activity.
        list.performItemClick(null, 1 - recordRow, 0);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        list.performItemClick(null, recordRow, 0);

        RecordItemActivity item = launch(nextStarted());
        assertEquals("first line\nsecond line", text(item, R.id.translate_result_TextView));
        click(item, R.id.delete_imageView);
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_foot)).getChildAt(0).performClick();
        assertTrue(new File(path).exists());
        assertFalse(item.isFinishing());
        click(item, R.id.delete_imageView);
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_foot)).getChildAt(2).performClick();
        assertFalse(new File(path).exists());
        assertTrue(item.isFinishing());

        records = launch(intent(TranslateRecordListActivity.class));
        // After the deletion only empty.txt remains.
        assertEquals(1, listed(records));
    }

    @Test
    public void staticScreensShowTheirContent() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        launch(intent(UserConcealActivity.class));
        // Opening the agreement screen must leave first-login false. Setting it back to true shows
        // that the privacy screen clears the flag itself.
        assertFalse(GlobalInfo.getFirstLogin(app));
        GlobalInfo.setFirstLogin(app, true);
        launch(intent(PrivacyPolicyActivity.class));
        assertFalse(GlobalInfo.getFirstLogin(app));

        PointRuleActivity rules = launch(intent(PointRuleActivity.class));
        assertTrue(text(rules, R.id.tips3_tv).startsWith("3."));
        AboutAppActivity about = launch(intent(AboutAppActivity.class));
        assertEquals(app.getString(R.string.app_name), text(about, R.id.app_name_tv));
        // The version text comes from the installed package info, prefixed with "V".
        assertEquals("V1.0", text(about, R.id.app_version_tv));
        click(about, R.id.go_back_imageView);
        assertTrue(about.isFinishing());
    }

    @Test
    public void demoVideoPlaysThePassedAddress() throws Exception {
        OpreateVideoActivity video = launch(intent(OpreateVideoActivity.class)
                .putExtra("PREFERENCES_GLOBAL_OPREATE_VIDEO_ULR", "https://example.com/demo.mp4"));
        VideoView view = video.findViewById(R.id.videoView);
        assertEquals("https://example.com/demo.mp4", shadowOf(view).getVideoURIString());
        // The video is playing because onCreate calls start() once the URI is set.
        assertTrue(view.isPlaying());
        click(video, R.id.go_back_imageView);
        assertTrue(video.isFinishing());
    }

    private static File picture(int width, int height) throws Exception {
        // Only the picture's size matters: the bitmap is left blank and saved as PNG under
        // external storage.
        File file = File.createTempFile("picture", ".png", Environment.getExternalStorageDirectory());
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Waits until the view shows a bitmap of the given width: the loaded image, not its placeholder. */
    private static void waitForWidth(ImageView view, int width) throws Exception {
        waitFor(() -> {
            // Each check idles the main looper for 200 ms, so the loaders' background work can
            // deliver to the view.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return view.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == width;
        });
    }

    @Test
    public void imageLoadersPutPicturesIntoTheirViews() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        int screen = app.getResources().getDisplayMetrics().widthPixels;
        ImageView banner = new ImageView(app);
        new PicassoImageLoader().displayImage(app, "file://" + picture(50, 20).getPath(), banner);
        waitForWidth(banner, 50);

        ImageView rules = new ImageView(app);
        // A picture twice the screen width must arrive at exactly the screen width.
        new RulesImageLoader().displayImage(app, "file://" + picture(screen * 2, 100).getPath(), rules);
        waitForWidth(rules, screen);

        Bmob.initialize(app, "app-id");
        ImageView picked = new ImageView(app);
        // Giving the view a 30 by 30 size lets Glide decide the target size instead of waiting for
        // a layout.
        picked.layout(0, 0, 30, 30);
        GlideImageLoader glide = new GlideImageLoader();
        glide.loadPreImage(picked, picture(30, 30).getPath());
        waitForWidth(picked, 30);
        // The Glide memory cache is cleared at the end.
        glide.clearMemoryCache();
    }
}
