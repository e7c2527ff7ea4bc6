/*
 * Hosts the app's four main screens as tabs, each running its own activity inside this
 * ActivityGroup. On start it asks the user to agree to the protocol and looks for a newer app
 * version on Bmob. initView creates the tabs with string tags, and onTabChanged compares against
 * those tags to recolour icons and labels, so a tag changed in one place must change in the other.
 * initData initialises Bmob before checkUpdate queries it. The query result fills mUpdateAPP,
 * which onClickOK later reads for the download address. The update check does not wait for the
 * protocol dialog to be answered.
 */
package com.bravedor.ai.pictranslator.Activity;

import android.app.ActivityGroup;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.bravedor.ai.pictranslator.Constants.Constants;
import com.bravedor.ai.pictranslator.Constants.GlobalInfo;
import com.bravedor.ai.pictranslator.Dialog.PermissionDialog;
import com.bravedor.ai.pictranslator.Dialog.UpdateAPPDialog;
import com.bravedor.ai.pictranslator.R;
import com.bravedor.ai.pictranslator.bmobObject.UpdateAPP;

import java.util.List;

// 主页面

public class MainTabActivity extends ActivityGroup implements TabHost.OnTabChangeListener, UpdateAPPDialog.OnDialogListener{
    private static final String TAG = "MainTabActivity";
    private TabHost mTabHost = null;
    private ImageView mTabTranslateImageView = null;
    private TextView mTabTranslateTextView = null;

    private ImageView mTabManyTranslateImageView = null;
    private TextView mTabManyTranslateTextView = null;

    private ImageView mTabProductImageView = null;
    private TextView mTabProductTextView = null;

    private ImageView mTabPersonImageView = null;
    private TextView mTabPersonTextView = null;

    /**
     * Kept as a field so that its own button listeners can dismiss it.
     */
    private Dialog mPermissionDialog = null;
    private UpdateAPPDialog mUpdateAPPDialog = null;
    /**
     * Newest update record; it is set in the query callback before the update dialog is created,
     * so onClickOK can read it.
     */
    private UpdateAPP mUpdateAPP = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main_tab);
        initView();// 初始化UI
        initData();// 初始化数据
    }

    // 初始化UI
    @SuppressWarnings("deprecation")
    private void initView() {
        /** ------------ TAB控件展示相关 -------------**/
        mTabHost = (TabHost) findViewById(R.id.tabHost);
        // The second setup call, with the group's local activity manager, is what lets setContent
        // take an Intent and run each tab's activity inside this screen.
        mTabHost.setup();
        mTabHost.setup(getLocalActivityManager());

        // Tab-图片翻译
        Intent pictureTranslateIntent = new Intent(this, TakePictureTranslateActivity.class);
        View pictureTranslateView = LayoutInflater.from(this).inflate(R.layout.menu_tab_translate_layout, null);
        mTabTranslateImageView = (ImageView) pictureTranslateView.findViewById(R.id.tab_translate_imageView);
        // The picture tab starts in its selected look to match setCurrentTab(0) below, while the
        // other tabs start unselected.
        mTabTranslateImageView.setImageDrawable(getResources().getDrawable(R.drawable.tab_translate_selected));
        mTabTranslateTextView = (TextView) pictureTranslateView.findViewById(R.id.tab_translate_textView);
        mTabTranslateTextView.setTextColor(getResources().getColor(R.color.color_theme));

        // This tag must equal the string that onTabChanged checks; the same holds for the other
        // three tabs.
        mTabHost.addTab(mTabHost.newTabSpec("TAKE_PICTURE_TRANSLATE")
                .setIndicator(pictureTranslateView)
                .setContent(pictureTranslateIntent));

        // Tab-批量处理
        Intent manyTranslateIntent = new Intent(this, ManyTranslateActivity.class);
        View manyTranslateView = LayoutInflater.from(this).inflate(R.layout.menu_tab_many_translate_layout, null);
        mTabManyTranslateImageView = (ImageView) manyTranslateView.findViewById(R.id.tab_many_translate_imageView);
        mTabManyTranslateImageView.setImageDrawable(getResources().getDrawable(R.drawable.many_translate_no_selecticon));

        mTabManyTranslateTextView = (TextView) manyTranslateView.findViewById(R.id.tab_many_translate_textView);
        mTabManyTranslateTextView.setTextColor(getResources().getColor(R.color.color_menu_tab_no_select));

        mTabHost.addTab(mTabHost.newTabSpec("MANY_TRANSLATE")
                .setIndicator(manyTranslateView)
                .setContent(manyTranslateIntent));

        // Product-我的产品
        Intent productIntent = new Intent(this, ProductsActivity.class);
        View productView = LayoutInflater.from(this).inflate(R.layout.menu_tab_product_layout, null);
        mTabProductImageView = (ImageView) productView.findViewById(R.id.tab_product_imageView);
        mTabProductImageView.setImageDrawable(getResources().getDrawable(R.drawable.product_no_selecticon));
        mTabProductTextView = (TextView) productView.findViewById(R.id.tab_product_textView);
        mTabProductTextView.setTextColor(getResources().getColor(R.color.color_menu_tab_no_select));

        mTabHost.addTab(mTabHost.newTabSpec("PRODUCT")
                .setIndicator(productView)
                .setContent(productIntent));

        // Tab-个人中心
        Intent personIntent = new Intent(this, PersonalCenterActivity.class);
        View personView = LayoutInflater.from(this).inflate(R.layout.menu_tab_person_center_layout, null);
        mTabPersonImageView = (ImageView) personView.findViewById(R.id.tab_person_center_imageView);
        mTabPersonImageView.setImageDrawable(getResources().getDrawable(R.drawable.tab_mine_no_selected));
        mTabPersonTextView = (TextView) personView.findViewById(R.id.tab_person_center_textView);
        mTabPersonTextView.setTextColor(getResources().getColor(R.color.color_menu_tab_no_select));

        mTabHost.addTab(mTabHost.newTabSpec("MINE")
                .setIndicator(personView)
                .setContent(personIntent));
        // The listener is attached only after this call, so onTabChanged does not run for the
        // initial tab, which is why the selected look was set by hand above.
        mTabHost.setCurrentTab(0);
        mTabHost.setOnTabChangedListener(this);
    }

    // 初始化数据
    private void initData(){
        // Must run before any Bmob query, so it comes before checkUpdate.
        Bmob.initialize(this, Constants.BOMB_PAY_APP_ID);
        // 用户协议与隐私政策：同意之前每次启动都询问
        if(!GlobalInfo.getAgreeProtocol(this)){
            mPermissionDialog = PermissionDialog.show(this, getString(R.string.agree_protocol_message), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first listener treats a refusal by closing the dialog and ending this
                    // screen.
                    mPermissionDialog.dismiss();
                    finish();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The second listener opens the privacy policy without dismissing the dialog,
                    // so the user still has to choose on return.
                    startActivity(new Intent(MainTabActivity.this, PrivacyPolicyActivity.class));
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The third listener stores the agreement, so later launches skip the dialog.
                    GlobalInfo.setAgreeProtocol(MainTabActivity.this, true);
                    mPermissionDialog.dismiss();
                }
            });
        }
        // Runs whether or not the protocol has been answered; the query is asynchronous.
        checkUpdate();
    }

    // 检查新版本：最新的 UpdateAPP 记录的版本号大于已安装的版本号时提示升级
    private void checkUpdate(){
        BmobQuery<UpdateAPP> query = new BmobQuery<UpdateAPP>();
        // Sorting by creation time, newest first, with a limit of one fetches only the newest
        // record.
        query.order("-createdAt");
        query.setLimit(1);
        query.findObjects(new FindListener<UpdateAPP>() {
            @Override
            public void done(List<UpdateAPP> list, BmobException e) {
                // An error, an empty table or a finishing screen ends the check silently; e is
                // tested first, so list is read only on success.
                if(e != null || list.isEmpty() || isFinishing()){
                    return;
                }
                mUpdateAPP = list.get(0);
                try {
                    int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                    // Compares integer version codes: a record of 12 against an installed 11 shows
                    // the dialog, while a record of 11 or lower shows nothing.
                    if(mUpdateAPP.getCurrentVersion() > versionCode){
                        // This activity implements UpdateAPPDialog.OnDialogListener and is passed
                        // to the dialog here.
                        mUpdateAPPDialog = new UpdateAPPDialog(MainTabActivity.this, MainTabActivity.this,
                                getString(R.string.update_title), mUpdateAPP.getUpdateContent());
                        mUpdateAPPDialog.show();
                    }
                } catch (PackageManager.NameNotFoundException ex) {
                    Log.e(TAG, "checkUpdate", ex);
                }
            }
        });
    }

    @Override
    public void onClickOK() {
        mUpdateAPPDialog.dismiss();
        // Opens the record's download address with an ACTION_VIEW intent.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mUpdateAPP.getDownLoadAddress())));
    }

    @Override
    public void onClickCancel() {
        mUpdateAPPDialog.dismiss();
    }

    @Override
    public void onTabChanged(String s) {
        // s is the tag given to the tab in initView.
        Log.i(TAG,s);
        // Each branch gives the chosen tab its selected icon and theme colour and resets the other
        // three to the unselected icon and colour; an unknown tag changes nothing.
        if(s.equals("TAKE_PICTURE_TRANSLATE")){// 拍图识字（默认选中项）
            mTabTranslateImageView.setImageDrawable(getResources().getDrawable(R.drawable.tab_translate_selected));
            mTabTranslateTextView.setTextColor(getResources().getColor(R.color.color_theme));

            mTabManyTranslateImageView.setImageDrawable(getResources().getDrawable(R.drawable.many_translate_no_selecticon));
            mTabManyTranslateTextView.setTextColor(getResources().getColor(R.color.color_menu_tab_no_select));

            mTabProductImageView.setImageDrawable(getResources().getDrawable(R.drawable.product_no_selecticon));
            mTabProductTextView.setTextColor(getResources().getColor(R.color.color_menu_tab_no_select));

            mTabPersonImageView.setImageDrawable(getResources().getDrawable(R.drawable.tab_mine_no_selected));
            mTabPersonTextView.setTextColor(getResources().getColor(R.color.color_menu_tab_no_select));

        }else if(s.equals("MANY_TRANSLATE")){// 批量翻译
            mTabTranslateImageView.setImageDrawable(getResources().getDrawable(R.drawable.tab_translate_no_selected));
            mTabTranslateTextView.setTextColor(getResources().getColor(R.color.color_menu_tab_no_select));

            mTabManyTranslateImageView.setImageDrawable(getResources().getDrawable(R.drawable.many_translate_selecticon));
            mTabManyTranslateTextView.setTextColor(getResources().getColor(R.color.color_theme));

            mTabProductImageView.setImageDrawable(getResources().getDrawable(R.drawable.product_no_selecticon));
            mTabProductTextView.setTextColor(getResources().getColor(R.color.color_menu_tab_no_select));

            mTabPersonImageView.setImageDrawable(getResources().getDrawable(R.drawable.tab_mine_no_selected));
            mTabPersonTextView.setTextColor(getResources().getColor(R.color.color_menu_tab_no_select));
        }else if(s.equals("PRODUCT")){
            mTabTranslateImageView.setImageDrawable(getResources().getDrawable(R.drawable.tab_translate_no_selected));
            mTabTranslateTextView.setTextColor(getResources().getColor(R.color.color_menu_tab_no_select));

            mTabManyTranslateImageView.setImageDrawable(getResources().getDrawable(R.drawable.many_translate_no_selecticon));
            mTabManyTranslateTextView.setTextColor(getResources().getColor(R.color.color_menu_tab_no_select));

            mTabProductImageView.setImageDrawable(getResources().getDrawable(R.drawable.product_selecticon));
            mTabProductTextView.setTextColor(getResources().getColor(R.color.color_theme));

            mTabPersonImageView.setImageDrawable(getResources().getDrawable(R.drawable.tab_mine_no_selected));
            mTabPersonTextView.setTextColor(getResources().getColor(R.color.color_menu_tab_no_select));
        }else if(s.equals("MINE")){
            mTabTranslateImageView.setImageDrawable(getResources().getDrawable(R.drawable.tab_translate_no_selected));
            mTabTranslateTextView.setTextColor(getResources().getColor(R.color.color_menu_tab_no_select));

            mTabManyTranslateImageView.setImageDrawable(getResources().getDrawable(R.drawable.many_translate_no_selecticon));
            mTabManyTranslateTextView.setTextColor(getResources().getColor(R.color.color_menu_tab_no_select));

            mTabProductImageView.setImageDrawable(getResources().getDrawable(R.drawable.product_no_selecticon));
            mTabProductTextView.setTextColor(getResources().getColor(R.color.color_menu_tab_no_select));

            mTabPersonImageView.setImageDrawable(getResources().getDrawable(R.drawable.tab_mine_selected));
            mTabPersonTextView.setTextColor(getResources().getColor(R.color.color_theme));
        }
    }
}
