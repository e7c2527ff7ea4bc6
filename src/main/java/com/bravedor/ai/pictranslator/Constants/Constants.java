/*
 * Holds shared compile-time constants: a page size, two integer thresholds, service credential
 * strings, and string keys. GlobalInfo uses PREFERENCES_GLOBAL as its preferences file name and
 * several PREFERENCES_GLOBAL_* entries as keys inside that file. As interface fields, every entry
 * is implicitly public static final, and each is a constant expression. Compilers copy such values
 * into the classes that use them, so changing one needs those dependent classes rebuilt as well.
 */
package com.bravedor.ai.pictranslator.Constants;

public interface Constants {

    //一条请求发送多少条
    int LIST_LOAD_NUMBER = 20;
    int YOU_MI_AD_CLICK_ADD_POINT = 30;

    int YOU_MI_HIDE_INSERT_AD = 200;

    String QQ_BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";

    String BOMB_PAY_APP_ID = "YOUR_BOMB_PAY_APP_ID";

    //百度翻译AI APPID
    String BAIDU_TRANSLATE_APPID = "YOUR_BAIDU_TRANSLATE_APPID";
    //百度翻译开放平台的密钥
    String BAIDU_TRANSLATE_APPSECRET = "YOUR_BAIDU_TRANSLATE_APPSECRET";

    //百度AI平台
    String BAIDU_AI_AK = "YOUR_BAIDU_AI_AK";
    String BAIDU_AI_SK = "YOUR_BAIDU_AI_SK";

    String TAKE_PICTURE_TYPE = "TAKE_PICTURE_TYPE";

    String HTML_FROM_TRANSLATE_CONTENT = "HTML_FROM_TRANSLATE_CONTENT";

    String INVITE_CODE = "";

    String WX_CODE = "";

    //SharedPreferences 文件名及其中的键
    String PREFERENCES_GLOBAL = "PREFERENCES_GLOBAL_NAME";
    /**
     * Each key's value repeats its own name. Keys must stay distinct within PREFERENCES_GLOBAL,
     * because two entries with the same string would overwrite each other.
     */
    String PREFERENCES_GLOBAL_TOKEN = "PREFERENCES_GLOBAL_TOKEN";
    String PREFERENCES_GLOBAL_HTML_REQUEST_ADDRESS = "PREFERENCES_GLOBAL_HTML_REQUEST_ADDRESS";
    String PREFERENCES_GLOBAL_HTML_HIDE_STRING = "PREFERENCES_GLOBAL_HTML_HIDE_STRING";
    String PREFERENCES_GLOBAL_IS_AGREE_PROTOCOL = "PREFERENCES_GLOBAL_IS_AGREE_PROTOCOL";
    String PREFERENCES_GLOBAL_OPREATE_VIDEO_ULR = "PREFERENCES_GLOBAL_OPREATE_VIDEO_ULR";
    String PREFERENCES_GLOBAL_IS_FIRST_LOGIN = "PREFERENCES_GLOBAL_IS_FIRST_LOGIN";
    String PREFERENCES_GLOBAL_IS_FIRST_TRANSLATE = "PREFERENCES_GLOBAL_IS_FIRST_TRANSLATE";
    String PREFERENCES_GLOBAL_APP_FIRST_USE = "PREFERENCES_GLOBAL_APP_FIRST_USE";
    String PREFERENCES_GLOBAL_HTML_TUIA_AD = "PREFERENCES_GLOBAL_HTML_TUIA_AD";

    /**
     * GlobalInfo.setIsMember stores this key with putBoolean, so reading it through any other
     * typed getter, such as getString, throws ClassCastException.
     */
    String PREFERENCES_GLOBAL_IS_MEMBER = "PREFERENCES_GLOBAL_IS_MEMBER";

    String PREFERENCES_GLOBAL_TRANSLATE_RESULT = "PREFERENCES_GLOBAL_TRANSLATE_RESULT";
    String TRANSLATE_RECORD_ITEM_CONTENT = "TRANSLATE_RECORD_ITEM_CONTENT";
    String TRANSLATE_RECORD_ITEM_PATH = "TRANSLATE_RECORD_ITEM_PATH";


    String PREFERENCES_GLOBAL_TRANSLATE_CONTENT = "PREFERENCES_GLOBAL_TRANSLATE_CONTENT";
    String PREFERENCES_GLOBAL_TRANSLATE_TYPE = "PREFERENCES_GLOBAL_TRANSLATE_TYPE";

    String HTML_FROM_LANGUAGE = "HTML_FROM_LANGUAGE";
    String HTML_TO_LANGUAGE = "HTML_TO_LANGUAGE";
    String HTML_TO_LANGUAGE_DRCRIBTE = "HTML_TO_LANGUAGE_DRCRIBTE";


}
