package com.bravedor.ai.pictranslator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.json.JSONArray;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Helpers shared by the tests: the Bmob cloud folder, waiting on the main looper, started activities. */
public class AppTestSupport {

    /** Points the Bmob replacement at a new folder holding the given tables (name, JSON rows, ...). */
    public static File bmobTables(Object... tablesAndRows) throws Exception {
        // A new temp folder for each call, so tables from earlier tests never carry over.
        File dir = Files.createTempDirectory("bmob").toFile();
        // Arguments alternate table name and rows. An odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < tablesAndRows.length; i += 2) {
            Files.write(new File(dir, tablesAndRows[i] + ".json").toPath(),
                    tablesAndRows[i + 1].toString().getBytes(StandardCharsets.UTF_8));
        }
        // A JVM-wide property: the latest call decides the folder for every later read.
        System.setProperty("bmob.data.dir", dir.getPath());
        return dir;
    }

    public static JSONArray rows() {
        return new JSONArray();
    }

    /** Runs the main looper until the condition holds, for up to 60 seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // idleFor advances the looper clock so delayed posts run. The sleep gives background
            // threads real time to finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** Waits for the app to start an activity and returns its Intent. */
    public static Intent nextStarted() throws InterruptedException {
        final Intent[] started = new Intent[1];
        // getNextStartedActivity consumes the intent, so each call returns the next started
        // activity in order.
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Builds, creates, starts and resumes the activity that the Intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component, or getComponent() is null and this throws.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs whatever was posted to the main looper during setup.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        // Runs work the click posted before the caller checks state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
