/*
 * Describes one product listing stored as a Bmob record through paired getters and setters. Every
 * value, prices and sales count included, is kept as a String, so callers must parse numbers
 * themselves, and no setter checks format, range or null.
 */
package com.bravedor.ai.pictranslator.bmobObject;

import cn.bmob.v3.BmobObject;

public class SaleProduct extends BmobObject {

    private String main_image_url;//主图
    private String product_title;//名字
    private String come_from_type;//从哪来的
    private String come_from_shop;//如果不是天猫的的话，从哪买
    /**
     * now_price and before_price are separate strings; nothing here keeps now_price at or below
     * before_price or works out a discount from the two.
     */
    private String now_price;//当前价格
    private String before_price;//原始价格
    private String sale_number;//当前销量
    /**
     * coupon and commission are free-form text with no unit attached, so whether a value is an
     * amount or a rate is left to whoever writes it.
     */
    private String coupon;//优惠券
    private String commission;//佣金
    private String tao_kouling;//淘宝口令


    public String getMain_image_url() {
        return main_image_url;
    }

    public void setMain_image_url(String main_image_url) {
        this.main_image_url = main_image_url;
    }

    public String getProduct_title() {
        return product_title;
    }

    public void setProduct_title(String product_title) {
        this.product_title = product_title;
    }

    public String getCome_from_type() {
        return come_from_type;
    }

    /**
     * The parameter is named come_from but it fills come_from_type; the class has no separate
     * come_from field.
     */
    public void setCome_from_type(String come_from) {
        this.come_from_type = come_from;
    }

    public String getCome_from_shop() {
        return come_from_shop;
    }

    public void setCome_from_shop(String come_from_shop) {
        this.come_from_shop = come_from_shop;
    }

    public String getNow_price() {
        return now_price;
    }

    public void setNow_price(String now_price) {
        this.now_price = now_price;
    }

    public String getBefore_price() {
        return before_price;
    }

    public void setBefore_price(String before_price) {
        this.before_price = before_price;
    }

    public String getSale_number() {
        return sale_number;
    }

    public void setSale_number(String sale_number) {
        this.sale_number = sale_number;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getTao_kouling() {
        return tao_kouling;
    }

    public void setTao_kouling(String tao_kouling) {
        this.tao_kouling = tao_kouling;
    }
}
