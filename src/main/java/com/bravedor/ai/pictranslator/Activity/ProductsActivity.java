/*
 * Lists sale products fetched by a Bmob query, newest first and one page at a time, with
 * pull-to-refresh and load-more at the bottom. All loading goes through MyHandler: refresh and
 * load-more post codes 1000 and 1001, which call getInitData. getInitData posts 1002 to show the
 * progress dialog, and the query callback posts 1003 to hide it. Results are copied into
 * mProductsItemLists, the list shared with the adapter, and mCurrentPage tracks how far paging has
 * gone. Tapping a row copies its tao_kouling text to the clipboard and then opens an installed app
 * or a web page.
 */
package com.bravedor.ai.pictranslator.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.bravedor.ai.pictranslator.Adapter.ProductsListAdapter;
import com.bravedor.ai.pictranslator.Constants.Constants;
import com.bravedor.ai.pictranslator.R;
import com.bravedor.ai.pictranslator.Tools.LoadProgress;
import com.bravedor.ai.pictranslator.Tools.Tools;
import com.bravedor.ai.pictranslator.View.SwipeRefreshView;
import com.bravedor.ai.pictranslator.bmobObject.SaleProduct;

import java.util.ArrayList;
import java.util.List;

public class ProductsActivity extends Activity implements AdapterView.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener, SwipeRefreshView.OnLoadMoreListener, View.OnClickListener {

    private static final String TAG = "ProductsActivity";

    private TextView mMakeMoneyTextView = null;
    private SwipeRefreshView mSwipeRefreshView = null;
    private ListView mListView = null;
    private ProductsListAdapter mProductsListAdapter = null;
    /**
     * The same list instance is handed to the adapter in initData. It must only be cleared and
     * appended to, never replaced, for notifyDataSetChanged to show the changes.
     */
    private ArrayList<SaleProduct> mProductsItemLists = null;
    private Dialog mLoadProgressDialog = null;
    /**
     * Created in onCreate on the main thread, so the handler uses that thread's Looper. Its
     * messages run there, including those posted from the query callback.
     */
    private MyHandler mMyHandler = null;
    private int mCurrentPage = 1;//当前刷新的页数

    private long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_products);

        initView();
        initData();
    }

    private void initView(){
        mMakeMoneyTextView = (TextView) findViewById(R.id.make_money_textView);
        mMakeMoneyTextView.setOnClickListener(ProductsActivity.this);
        mSwipeRefreshView = (SwipeRefreshView) findViewById(R.id.product_swipeRefreshView);
        mSwipeRefreshView.setColorSchemeResources(R.color.color_theme, android.R.color.holo_blue_bright, R.color.colorPrimaryDark,
                android.R.color.holo_orange_dark, android.R.color.holo_red_dark, android.R.color.holo_purple);
        // Page size for the refresh view; it matches the query limit in getInitData.
        mSwipeRefreshView.setItemCount(Constants.LIST_LOAD_NUMBER);
        mSwipeRefreshView.measure(0, 0);
        mSwipeRefreshView.setOnRefreshListener(this);

        mSwipeRefreshView.setOnLoadMoreListener(this);
        mListView = (ListView) findViewById(R.id.product_listView);
        mListView.setOnItemClickListener(ProductsActivity.this);
    }

    private void initData(){
        // The dialog is created once and reused for every load, and MyHandler shows and hides it.
        mLoadProgressDialog = LoadProgress.createDialog(this, getString(R.string.harding_loading));
        mMyHandler = new MyHandler();
        mProductsItemLists = new ArrayList<>();
        mProductsListAdapter = new ProductsListAdapter(ProductsActivity.this, mProductsItemLists);
        mListView.setAdapter(mProductsListAdapter);
        // The first load is a full one: the list is cleared, the page is set to 1 and no skip is
        // applied.
        getInitData(false);
    }

    /**
     * With isMore false, clears the list, refreshes the adapter, resets the page to 1 and queries
     * the first page with no skip. With isMore true, keeps the list and appends the next page.
     * Message 1002 is posted before the query so the dialog shows while it runs.
     */
    private void getInitData(final boolean isMore){
        Message msg = new Message();
        msg.arg1 = 1002;
        mMyHandler.sendMessage(msg);
        if(!isMore){
            mProductsItemLists.clear();
            mProductsListAdapter.notifyDataSetChanged();
            mCurrentPage = 1;
        }
        BmobQuery query = new BmobQuery<SaleProduct>();
        query.order("-createdAt");
        query.setLimit(Constants.LIST_LOAD_NUMBER);
        // The skip is mCurrentPage*LIST_LOAD_NUMBER, and the first load-more runs with page 1, so
        // it skips 20 and fetches rows 21-40.
        if(isMore)query.setSkip(mCurrentPage*Constants.LIST_LOAD_NUMBER);

        query.findObjects(new FindListener<SaleProduct>() {
            @Override
            public void done(List<SaleProduct> list, BmobException e) {
                // 1003 is posted before the error check, so the dialog closes on success, on an
                // empty page and on failure alike.
                Message msg = new Message();
                msg.arg1 = 1003;
                mMyHandler.sendMessage(msg);
                if(e==null){
                    if(list.size() > 0){
                        // The page only advances after a non-empty load-more, so a load-more that
                        // returns nothing leaves the next one asking for the same offset. A full
                        // reload resets it to 1.
                        if(isMore) mCurrentPage++;
                        for(int i=0;i<list.size();i++){
                            // Each result is copied field by field into a new SaleProduct, so only
                            // the object id and the ten fields set here are carried into the list.
                            SaleProduct newObject = new SaleProduct();
                            newObject.setObjectId(list.get(i).getObjectId());
                            newObject.setMain_image_url(list.get(i).getMain_image_url());
                            newObject.setProduct_title(list.get(i).getProduct_title());
                            newObject.setCome_from_shop(list.get(i).getCome_from_shop());
                            newObject.setCome_from_type(list.get(i).getCome_from_type());
                            newObject.setBefore_price(list.get(i).getBefore_price());
                            newObject.setNow_price(list.get(i).getNow_price());
                            newObject.setCommission(list.get(i).getCommission());
                            newObject.setCoupon(list.get(i).getCoupon());
                            newObject.setSale_number(list.get(i).getSale_number());
                            newObject.setTao_kouling(list.get(i).getTao_kouling());
                            mProductsItemLists.add(newObject);
                        }
                        mProductsListAdapter.notifyDataSetChanged();
                    }
                } else{
                    // Failures are only logged with their message and code. The list keeps what it
                    // had, which after a full reload is empty because it was cleared before the
                    // query.
                    Log.e(TAG, "失败："+e.getMessage()+","+e.getErrorCode());
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.make_money_textView:
                startActivity(new Intent(ProductsActivity.this, MakeMoneyActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        Message msg = new Message();
        msg.arg1 = 1000;
        mMyHandler.sendMessage(msg);
        // The swipe indicator is cleared at once, and progress for the reload is shown by the
        // dialog instead.
        mSwipeRefreshView.setRefreshing(false);
    }

    @Override
    public void onLoadMore() {//拉到底部
        Message msg = new Message();
        msg.arg1 = 1001;
        mMyHandler.sendMessage(msg);
        // setLoading(false) is called right away, and the dialog covers the wait for the next
        // page.
        mSwipeRefreshView.setLoading(false);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // List positions include header views, so the header count is subtracted to index
        // mProductsItemLists. For example, with one header, position 3 maps to item 2. The
        // listCount > index check keeps taps past the end from reading the list.
        int headerCount = mListView.getHeaderViewsCount();
        Log.i(TAG, "onItemClick():: headViewCount is " + headerCount);

        if(!mProductsItemLists.isEmpty()){
            int listCount = mProductsItemLists.size();
            int index = i - headerCount;
            if(listCount > index) {
                Log.i(TAG, "onItemClick():: position is " + index);
                String kouling = mProductsItemLists.get(index).getTao_kouling();
                Log.i(TAG, "kouling is " + kouling);
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(kouling);
                // If Tools.checkPackage passes for that package, its launch intent is started.
                // Otherwise an ACTION_VIEW intent for a web address is sent to whichever app
                // handles it.
                if(Tools.checkPackage(ProductsActivity.this, "com.taobao.taobao")){
                    PackageManager packageManager = getPackageManager();
                    Intent appIntent = packageManager.getLaunchIntentForPackage("com.taobao.taobao");
                    startActivity(appIntent);
                } else{
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse("https://www.taobao.com/");
                    intent.setData(content_url);
                    startActivity(intent);
                }
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing is dismissed before the window goes away, so it is not leaked
        // with the destroyed activity.
        if(mLoadProgressDialog != null && mLoadProgressDialog.isShowing()){
            mLoadProgressDialog.dismiss();
        }
        System.gc();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            // Same two-press exit: a press more than 2000 ms after the last toast shows the toast
            // again, and a quicker one finishes the activity.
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

    /**
     * Dispatches on msg.arg1 rather than msg.what: 1002 shows the dialog, 1003 hides it if
     * showing, 1000 runs a full reload and 1001 loads the next page. Any other code is ignored.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1){
                case 1002:
                    if(mLoadProgressDialog != null){
                        mLoadProgressDialog.show();
                    }
                    break;
                case 1003:
                    if(mLoadProgressDialog !=null && mLoadProgressDialog.isShowing()){
                        mLoadProgressDialog.dismiss();
                    }
                    break;
                case 1000:
                    getInitData(false);
                    break;
                case 1001:
                    getInitData(true);
                    break;
                default:
                    break;
            }
        }
    }
}
