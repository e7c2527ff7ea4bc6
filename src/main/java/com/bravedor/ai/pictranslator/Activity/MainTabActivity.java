package com.bravedor.ai.pictranslator.Activity;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.bravedor.ai.pictranslator.R;

// 主页面

public class MainTabActivity extends ActivityGroup implements TabHost.OnTabChangeListener{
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
        // The second setup call, with the LocalActivityManager, is what lets tabs use an Intent as
        // content; the call without it alone would not.
        mTabHost.setup();
        mTabHost.setup(getLocalActivityManager());

        // Tab-图片翻译
        Intent pictureTranslateIntent = new Intent(this, TakePictureTranslateActivity.class);
        View pictureTranslateView = LayoutInflater.from(this).inflate(R.layout.menu_tab_translate_layout, null);
        mTabTranslateImageView = (ImageView) pictureTranslateView.findViewById(R.id.tab_translate_imageView);
        // The first tab is drawn selected here because setCurrentTab(0) runs before the listener
        // is registered, so onTabChanged never styles the initial tab.
        mTabTranslateImageView.setImageDrawable(getResources().getDrawable(R.drawable.tab_translate_selected));
        mTabTranslateTextView = (TextView) pictureTranslateView.findViewById(R.id.tab_translate_textView);
        mTabTranslateTextView.setTextColor(getResources().getColor(R.color.color_theme));

        // Tag strings must match the literals compared in onTabChanged, or the tab changes without
        // updating the icons.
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
        // Select tab 0 before registering the listener. Reversing these two calls would fire
        // onTabChanged for the first tab too.
        mTabHost.setCurrentTab(0);
        mTabHost.setOnTabChangedListener(this);
    }

    // 初始化数据
    private void initData(){

    }

    /**
     * Each branch sets all four indicators, so exactly one is drawn with the theme colour. An
     * unmatched tag leaves every indicator as it was.
     */
    @Override
    public void onTabChanged(String s) {
        Log.i(TAG,s);
        // Tags are compared exactly and are case-sensitive.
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
