/*
 * Drives the product list screen and the two promotion screens under Robolectric against seeded
 * SaleProduct rows. setUp writes a 40x30 PNG that the seeded rows point at, so image loading can
 * be checked by bitmap width. products builds the rows and title reads one back out of the list
 * adapter. The tests then scroll, refresh and click, idling the main looper so that posted
 * callbacks run before each assertion.
 */
package com.bravedor.ai.pictranslator;

import static com.bravedor.ai.pictranslator.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravedor.ai.pictranslator.Activity.MakeMoneyActivity;
import com.bravedor.ai.pictranslator.Activity.ProductsActivity;
import com.bravedor.ai.pictranslator.Activity.ServiceActivity;
import com.bravedor.ai.pictranslator.bmobObject.SaleProduct;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import cn.bmob.v3.Bmob;

@RunWith(RobolectricTestRunner.class)
public class ProductsTest {

    private File image;

    @Before
    public void setUp() throws Exception {
        // The SDK is initialised on the test application before any activity queries a table.
        Bmob.initialize(RuntimeEnvironment.getApplication(), "app-id");
        // The PNG is written fresh before each test. Its 40-pixel width is what the image check
        // later looks for, which tells the decoded file apart from any other drawable.
        image = new File(Environment.getExternalStorageDirectory(), "item.png");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(image)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Row i gets id pi, title "item i", code "code i" and a createdAt on day i, so a higher i is
     * newer. For a count of 25, the newest row is item 25.
     */
    private static JSONArray products(int count, String imageUrl) throws Exception {
        JSONArray rows = rows();
        for (int i = 1; i <= count; i++) {
            rows.put(new JSONObject().put("objectId", "p" + i).put("createdAt", String.format("2026-01-%02d 09:00:00", i))
                    .put("product_title", "item " + i).put("come_from_type", "0").put("tao_kouling", "code " + i)
                    .put("main_image_url", imageUrl));
        }
        return rows;
    }

    private static String title(ListView list, int position) {
        return ((SaleProduct) list.getAdapter().getItem(position)).getProduct_title();
    }

    @Test
    public void pagesNewestFirstLoadsMoreRefreshesAndOpensTheShop() throws Exception {
        bmobTables("SaleProduct", products(25, "file://" + image.getPath()));
        ProductsActivity activity = launch(new Intent(RuntimeEnvironment.getApplication(), ProductsActivity.class));
        ListView list = activity.findViewById(R.id.product_listView);
        // 25 rows exceed one page, so the first load shows 20 rows, newest first, from item 25
        // down to item 6 (25 - 19).
        assertEquals(20, list.getAdapter().getCount());
        assertEquals("item 25", title(list, 0));
        assertEquals("item 6", title(list, 19));

        // Selecting the last visible row triggers the next page. The remaining five rows, items 5
        // to 1, are appended, so position 24 is item 1.
        list.setSelection(19);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> list.getAdapter().getCount() == 25);
        assertEquals("item 1", title(list, 24));

        // A refresh from the top replaces the list with the first page rather than appending, so
        // the count drops from 25 back to 20. The loading dialog must be closed afterwards.
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        activity.onRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20, list.getAdapter().getCount());
        assertEquals("item 25", title(list, 0));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ImageView picture = list.getChildAt(0).findViewById(R.id.main_image_iv);
        // The picture loads asynchronously, so each poll advances the main looper by 200 ms. A
        // width of 40 proves the shown bitmap came from the PNG written in setUp.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return picture.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 40;
        });

        // With no shop app installed, a click copies the row's code to the clipboard and falls
        // back to opening the shop's web address.
        list.performItemClick(list.getChildAt(0), 0, 0);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("code 25", clipboard.getText().toString());
        assertEquals("https://www.taobao.com/", nextStarted().getDataString());

        // Registering a launcher activity for the shop package makes it resolvable, so the next
        // click starts that component instead of the web page.
        ComponentName shop = new ComponentName("com.taobao.taobao", "com.taobao.taobao.Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(shop);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(shop, launcher);
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("code 24", clipboard.getText().toString());
        assertEquals(shop, nextStarted().getComponent());

        click(activity, R.id.make_money_textView);
        assertEquals(MakeMoneyActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void failedQueryLeavesTheListEmptyAndClosesTheDialog() throws Exception {
        // No tables are seeded, so the query leaves the list empty and the loading dialog must
        // still be dismissed.
        bmobTables();
        ProductsActivity activity = launch(new Intent(RuntimeEnvironment.getApplication(), ProductsActivity.class));
        assertEquals(0, ((ListView) activity.findViewById(R.id.product_listView)).getAdapter().getCount());
        Dialog loading = ShadowDialog.getLatestDialog();
        assertFalse(loading.isShowing());
    }

    @Test
    public void failedRefreshEmptiesTheShownList() throws Exception {
        bmobTables("SaleProduct", products(3, "file://" + image.getPath()));
        ProductsActivity activity = launch(new Intent(RuntimeEnvironment.getApplication(), ProductsActivity.class));
        ListView list = activity.findViewById(R.id.product_listView);
        assertEquals(3, list.getCount());
        // The tables are cleared before refreshing, so the refresh comes back with nothing, and
        // the three rows already shown must be removed rather than kept.
        bmobTables();
        activity.onRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getCount());
    }

    @Test
    public void makeMoneyAndServiceCopyCodesAndSaveTheirQrImages() throws Exception {
        MakeMoneyActivity money = launch(new Intent(RuntimeEnvironment.getApplication(), MakeMoneyActivity.class));
        click(money, R.id.copy_invite_code_btn);
        assertEquals("已复制到粘贴板", lastToast());
        // A long press saves the QR image into the app's external pictures folder. The test
        // requires both a non-empty file and a toast naming its absolute path.
        money.findViewById(R.id.download_app_iv).performLongClick();
        File qr = new File(money.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "QRCODE.jpg");
        assertTrue(qr.length() > 0);
        assertEquals("保存成功：" + qr.getAbsolutePath(), lastToast());
        click(money, R.id.belong_server_tv);

        // The service screen is launched from the intent the previous click started, so this also
        // checks the link target.
        ServiceActivity service = launch(nextStarted());
        click(service, R.id.save_qr_code_btn);
        File wx = new File(service.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "WX_QRCODE.jpg");
        // Decoding the saved file and checking its 160-pixel width confirms that a real image was
        // written, not just a non-empty file.
        assertEquals(160, android.graphics.BitmapFactory.decodeFile(wx.getPath()).getWidth());
        click(service, R.id.copy_wx_code_btn);
        assertEquals("已复制到粘贴板", lastToast());
    }
}
