/*
 * Carries one Bmob record of payout and ad-configuration strings plus an in-use flag. Every field
 * is a plain value read and written through paired accessors with no validation, so nulls and
 * empty strings pass through unchanged.
 */
package com.bravedor.ai.pictranslator.bmobObject;

import cn.bmob.v3.BmobObject;

public class MakeMoney extends BmobObject {
    private boolean UseNow;//是否在使用中
    private String Alipay_Zhikouling;//支付宝的口令
    private String Name; //支付宝认证的名字
    private String address;
    private String hideString; //用于关闭应用程序内广告 开屏广告的 口令
    /**
     * AD_APPID and the four AD_APP_* strings after it are stored independently; nothing here
     * checks one against another or requires any of them to be set.
     */
    private String AD_APPID;//第三方广告的APPID
    private String AD_APP_KAIPING; //开屏广告
    private String AD_APP_BANNER;
    private String AD_APP_INSERT;
    private String AD_APP_NATIVE;

    /**
     * Returns the same UseNow field as isUseNow below, so the two getters always agree and callers
     * may use either.
     */
    public boolean getUseNow() {
        return UseNow;
    }

    public void setUseNow(boolean useNow) {
        UseNow = useNow;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    /**
     * The no-argument constructor sets nothing, so every string starts as null and UseNow as false
     * until the setters run.
     */
    public MakeMoney() {

    }

    public String getAlipay_Zhikouling() {
        return Alipay_Zhikouling;
    }

    public void setAlipay_Zhikouling(String alipay_Zhikouling) {
        Alipay_Zhikouling = alipay_Zhikouling;
    }

    public boolean isUseNow() {
        return UseNow;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHideString() {
        return hideString;
    }

    public void setHideString(String hideString) {
        this.hideString = hideString;
    }

    public String getAD_APPID() {
        return AD_APPID;
    }

    public void setAD_APPID(String AD_APPID) {
        this.AD_APPID = AD_APPID;
    }

    public String getAD_APP_KAIPING() {
        return AD_APP_KAIPING;
    }

    public void setAD_APP_KAIPING(String AD_APP_KAIPING) {
        this.AD_APP_KAIPING = AD_APP_KAIPING;
    }

    public String getAD_APP_BANNER() {
        return AD_APP_BANNER;
    }

    public void setAD_APP_BANNER(String AD_APP_BANNER) {
        this.AD_APP_BANNER = AD_APP_BANNER;
    }

    public String getAD_APP_INSERT() {
        return AD_APP_INSERT;
    }

    public void setAD_APP_INSERT(String AD_APP_INSERT) {
        this.AD_APP_INSERT = AD_APP_INSERT;
    }

    public String getAD_APP_NATIVE() {
        return AD_APP_NATIVE;
    }

    public void setAD_APP_NATIVE(String AD_APP_NATIVE) {
        this.AD_APP_NATIVE = AD_APP_NATIVE;
    }
}
