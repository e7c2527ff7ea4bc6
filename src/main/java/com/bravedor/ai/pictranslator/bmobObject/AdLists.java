/*
 * Holds one advertisement record kept in the Bmob cloud store: an image URL and a description,
 * each a plain string read and written through its own getter and setter.
 */
package com.bravedor.ai.pictranslator.bmobObject;

import cn.bmob.v3.BmobObject;

public class AdLists extends BmobObject {
    private String AdImageUrl;

    public String getAdDescribe() {
        return AdDescribe;
    }

    public void setAdDescribe(String adDescribe) {
        AdDescribe = adDescribe;
    }

    private String AdDescribe;

    public AdLists() {
    }

    public String getAdImageUrl() {
        return AdImageUrl;
    }

    public void setAdImageUrl(String adImageUrl) {
        AdImageUrl = adImageUrl;
    }
}
