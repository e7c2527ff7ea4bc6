package cn.bmob.v3;

/**
 * Replacement for the Bmob SDK's row base class (the SDK is not served): every cloud row has an
 * objectId and a createdAt time ("yyyy-MM-dd HH:mm:ss").
 */
public class BmobObject {
    /**
     * Unlike the SDK's BmobObject, there is no getCreatedAt; only BmobQuery sets createdAt.
     */
    private String objectId;
    // filled from the row's createdAt by BmobQuery
    private String createdAt;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }
}
