/*
 * Stores one Bmob record pairing a material name with the address it is downloaded from, both
 * plain strings with no validation.
 */
package com.bravedor.ai.pictranslator.bmobObject;

import cn.bmob.v3.BmobObject;

public class TuiAADUrl extends BmobObject {
    private String Sucai; //素材的 名字
    private String ADUrl; //素材下载地址

    public String getSucai() {
        return Sucai;
    }

    public void setSucai(String sucai) {
        Sucai = sucai;
    }

    public String getADUrl() {
        return ADUrl;
    }

    public void setADUrl(String ADUrl) {
        this.ADUrl = ADUrl;
    }
}
