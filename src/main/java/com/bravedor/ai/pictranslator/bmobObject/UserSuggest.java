/*
 * Stores one feedback record for Bmob: the suggestion text and a QQ string, both accepted by their
 * setters without any checks.
 */
package com.bravedor.ai.pictranslator.bmobObject;

import cn.bmob.v3.BmobObject;

//用户反馈的数据都保存在这里
public class UserSuggest extends BmobObject {
    private String  Suggest;
    private String QQ;

    public String getSuggest() {
        return Suggest;
    }

    public void setSuggest(String suggest) {
        Suggest = suggest;
    }

    public String getQQ() {
        return QQ;
    }

    public void setQQ(String QQ) {
        this.QQ = QQ;
    }
}
