// Stand-in for the Bmob SDK's cn.bmob.v3.BmobObject: the base of rows read by BmobQuery.
package cn.bmob.v3;

import java.io.Serializable;

public class BmobObject implements Serializable {
    private String objectId;
    private String updatedAt;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
