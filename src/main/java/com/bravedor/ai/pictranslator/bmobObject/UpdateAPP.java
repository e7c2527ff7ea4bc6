/*
 * Holds the latest-release record read from Bmob: a version number, change notes and a download
 * address.
 */
package com.bravedor.ai.pictranslator.bmobObject;

import cn.bmob.v3.BmobObject;

//用来升级的
public class UpdateAPP extends BmobObject {
    //检测新版本的接口，用作存储当前版本信息
    private int currentVersion; //最新版本号
    private String updateContent; //本次升级说明
    private String downLoadAddress; //下载地址

    /**
     * currentVersion is an int, so it can be compared numerically with an installed version; it
     * stays 0 until set.
     */
    public int getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(int currentVersion) {
        this.currentVersion = currentVersion;
    }

    public String getDownLoadAddress() {

        return downLoadAddress;
    }

    public void setDownLoadAddress(String downLoadAddress) {
        this.downLoadAddress = downLoadAddress;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }
}
