/*
 * Checks start-up of the main tab screen: the tab set, the consent prompt shown until agreement is
 * stored, and the update prompt driven by seeded UpdateAPP rows. It also checks the shared title
 * behaviour of both dialog classes. Each test seeds the update table and the stored agreement flag
 * before start builds the activity, because both are read during launch. Dialogs are then found
 * through the latest-dialog shadow.
 */
package com.bravedor.ai.pictranslator;

import static com.bravedor.ai.pictranslator.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.bravedor.ai.pictranslator.Activity.AboutAppActivity;
import com.bravedor.ai.pictranslator.Activity.MainTabActivity;
import com.bravedor.ai.pictranslator.Activity.PrivacyPolicyActivity;
import com.bravedor.ai.pictranslator.Activity.TakePictureTranslateActivity;
import com.bravedor.ai.pictranslator.Constants.GlobalInfo;
import com.bravedor.ai.pictranslator.Dialog.BaseDialog;
import com.bravedor.ai.pictranslator.Dialog.PermissionBaseDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Runs the full create-to-resume lifecycle and then drains the main looper, so prompts posted
     * during launch exist before the caller looks for them.
     */
    private MainTabActivity start() {
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void startsWithFourTabsAndCreatesThePictureTab() throws Exception {
        // An empty update table and a stored agreement mean that no prompt of either kind should
        // appear.
        bmobTables("UpdateAPP", rows());
        GlobalInfo.setAgreeProtocol(RuntimeEnvironment.getApplication(), true);
        MainTabActivity activity = start();
        TabHost tabHost = activity.findViewById(R.id.tabHost);
        assertEquals(4, tabHost.getTabWidget().getTabCount());
        // The picture tab's activity is actually created at launch, not just its tab indicator.
        assertTrue(activity.getLocalActivityManager().getCurrentActivity() instanceof TakePictureTranslateActivity);
        assertNull(ShadowDialog.getLatestDialog());

        // Switching to index 2 must select the PRODUCT tab and give the theme colour to its label
        // only.
        tabHost.setCurrentTab(2);
        assertEquals("PRODUCT", tabHost.getCurrentTabTag());
        int theme = activity.getResources().getColor(R.color.color_theme);
        assertEquals(theme, ((TextView) activity.findViewById(R.id.tab_product_textView)).getCurrentTextColor());
        assertNotEquals(theme, ((TextView) activity.findViewById(R.id.tab_translate_textView)).getCurrentTextColor());
    }

    /**
     * Returns the button row of the latest dialog after checking that it is shown. The tests press
     * children 0, 2 and 4 and never the odd positions.
     */
    private ViewGroup consentButtons() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.findViewById(R.id.ll_dialog_foot);
    }

    @Test
    public void consentPromptStoresAgreementOrEndsTheApp() throws Exception {
        // No agreement is stored here, so launch shows the consent prompt.
        bmobTables("UpdateAPP", rows());
        MainTabActivity activity = start();
        // Child 2 opens the privacy policy without closing the prompt, so the same dialog is used
        // again on the next line.
        consentButtons().getChildAt(2).performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Child 4 stores the agreement and closes the prompt.
        consentButtons().getChildAt(4).performClick();
        assertTrue(GlobalInfo.getAgreeProtocol(activity));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Clearing the flag makes a second launch prompt again. Child 0 then finishes the activity
        // and leaves the agreement unset.
        GlobalInfo.setAgreeProtocol(activity, false);
        MainTabActivity second = start();
        consentButtons().getChildAt(0).performClick();
        assertTrue(second.isFinishing());
        assertFalse(GlobalInfo.getAgreeProtocol(second));
    }

    @Test
    public void newerVersionOffersTheUpdateAndOpensItsAddress() throws Exception {
        // There are two rows: version 1, and version 2 with the later createdAt. Only version 2
        // carries content and an address, so its text must be the one shown.
        bmobTables("UpdateAPP", rows()
                .put(new JSONObject().put("currentVersion", 1).put("createdAt", "2020-01-01 00:00:00"))
                .put(new JSONObject().put("currentVersion", 2).put("updateContent", "faster")
                        .put("downLoadAddress", "https://example.com/app.apk").put("createdAt", "2021-01-01 00:00:00")));
        GlobalInfo.setAgreeProtocol(RuntimeEnvironment.getApplication(), true);
        MainTabActivity activity = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("faster", ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
        // Confirming opens the download address as a view intent and closes the dialog.
        dialog.findViewById(R.id.dialog_pwd_ok).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/app.apk", view.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void noNewerVersionShowsNoDialog() throws Exception {
        // A single version-1 row is not treated as an update, so no dialog appears.
        bmobTables("UpdateAPP", rows().put(new JSONObject().put("currentVersion", 1).put("createdAt", "2021-01-01 00:00:00")));
        GlobalInfo.setAgreeProtocol(RuntimeEnvironment.getApplication(), true);
        start();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void dialogTitlesShowWithTheirIconAndZeroHidesThem() throws Exception {
        AboutAppActivity activity = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
        // Both dialog kinds get a title and an icon through the same chained setters.
        BaseDialog base = new BaseDialog(activity).title(R.string.app_name).titleIcon(R.drawable.logo_108);
        PermissionBaseDialog permission = new PermissionBaseDialog(activity).title(R.string.app_name).titleIcon(R.drawable.logo_108);
        for (Dialog dialog : new Dialog[]{base, permission}) {
            dialog.show();
            TextView title = dialog.findViewById(R.id.tv_dialog_title);
            assertEquals(activity.getString(R.string.app_name), title.getText().toString());
            // The icon is placed as the title's left compound drawable.
            assertNotNull(title.getCompoundDrawables()[0]);
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_dialog_head).getVisibility());
        }
        // Passing 0 as the title hides the whole head row, not just its text.
        base.title(0);
        permission.title(0);
        assertEquals(View.GONE, base.findViewById(R.id.ll_dialog_head).getVisibility());
        assertEquals(View.GONE, permission.findViewById(R.id.ll_dialog_head).getVisibility());
    }
}
