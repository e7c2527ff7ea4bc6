/*
 * Reads and writes app-wide settings in one private SharedPreferences file named by
 * Constants.PREFERENCES_GLOBAL, with a getter and setter pair per key. Each method is static
 * synchronized, so calls serialize on the GlobalInfo class lock, and each reopens the file through
 * the passed Context instead of caching it. String values are written with commit(), which writes
 * to disk before returning; boolean values use apply(), which updates memory at once and writes in
 * the background. Either way, a get right after a set in the same process sees the new value, and
 * missing keys yield each getter's default.
 */
package com.bravedor.ai.pictranslator.Constants;

import android.content.Context;
import android.content.SharedPreferences;

public class GlobalInfo {

    /**
     * commit() blocks the calling thread until the disk write finishes, so calling this on the
     * main thread stalls it for that write.
     */
    public synchronized static void setToken(Context context, String token) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.PREFERENCES_GLOBAL, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Constants.PREFERENCES_GLOBAL_TOKEN, token);
        editor.commit();
    }

    /**
     * Returns the empty string when no token is stored. Passing null to setToken acts as removing
     * the key, so this also returns the empty string afterwards.
     */
    public synchronized static String getToken(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.PREFERENCES_GLOBAL, Context.MODE_PRIVATE);
        return sharedPreferences.getString(Constants.PREFERENCES_GLOBAL_TOKEN, "");
    }

    public synchronized static void setHtmlRequestAddress(Context context, String address) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.PREFERENCES_GLOBAL, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Constants.PREFERENCES_GLOBAL_HTML_REQUEST_ADDRESS, address);
        editor.commit();
    }

    /**
     * Falls back to a fixed built-in web address until setHtmlRequestAddress stores one.
     */
    public synchronized static String getHtmlRequestAddress(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.PREFERENCES_GLOBAL, Context.MODE_PRIVATE);
        return sharedPreferences.getString(Constants.PREFERENCES_GLOBAL_HTML_REQUEST_ADDRESS, "https://fanyi.baidu.com/?aldtype=16047#");
    }

    public synchronized static void setHtmlHideStr(Context context, String hideStr) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.PREFERENCES_GLOBAL, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Constants.PREFERENCES_GLOBAL_HTML_HIDE_STRING, hideStr);
        editor.commit();
    }

    /**
     * Returns the empty string until setHtmlHideStr has stored a value.
     */
    public synchronized static String getHtmlHideStr(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.PREFERENCES_GLOBAL, Context.MODE_PRIVATE);
        return sharedPreferences.getString(Constants.PREFERENCES_GLOBAL_HTML_HIDE_STRING, "");
    }

    /**
     * Takes a boxed Boolean, so passing null throws NullPointerException when it is unboxed for
     * putBoolean.
     */
    public synchronized static void setAgreeProtocol(Context context, Boolean isAgree) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.PREFERENCES_GLOBAL, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(Constants.PREFERENCES_GLOBAL_IS_AGREE_PROTOCOL, isAgree);
        editor.apply();
    }

    /**
     * Defaults to false, so the protocol counts as not agreed until setAgreeProtocol(context,
     * true) is stored.
     */
    public synchronized static boolean getAgreeProtocol(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.PREFERENCES_GLOBAL, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(Constants.PREFERENCES_GLOBAL_IS_AGREE_PROTOCOL, false);
    }

    public synchronized static void setFirstLogin(Context context, Boolean isFirst) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.PREFERENCES_GLOBAL, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(Constants.PREFERENCES_GLOBAL_IS_FIRST_LOGIN, isFirst);
        editor.apply();
    }

    /**
     * Defaults to true, so a fresh install reports a first login until setFirstLogin(context,
     * false) is stored.
     */
    public synchronized static boolean getFirstLogin(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.PREFERENCES_GLOBAL, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(Constants.PREFERENCES_GLOBAL_IS_FIRST_LOGIN, true);
    }

    public synchronized static void setFirstTranslate(Context context, Boolean isFirst) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.PREFERENCES_GLOBAL, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(Constants.PREFERENCES_GLOBAL_IS_FIRST_TRANSLATE, isFirst);
        editor.apply();
    }

    /**
     * Defaults to true, like getFirstLogin, until setFirstTranslate(context, false) is stored.
     */
    public synchronized static boolean getFirstTranslate(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.PREFERENCES_GLOBAL, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(Constants.PREFERENCES_GLOBAL_IS_FIRST_TRANSLATE, true);
    }

    public synchronized static void setIsMember(Context context, boolean isMember) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.PREFERENCES_GLOBAL, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(Constants.PREFERENCES_GLOBAL_IS_MEMBER, isMember);
        editor.apply();
    }

    /**
     * Boxes the primitive result, so this never returns null. It defaults to false until
     * setIsMember runs.
     */
    public synchronized static Boolean getIsMember(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.PREFERENCES_GLOBAL, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(Constants.PREFERENCES_GLOBAL_IS_MEMBER, false);
    }
}
