/*
 * Pairs a list of Integer ids with a creation Date. Unlike its siblings it is not Serializable,
 * and it stores the mutable Date by reference.
 */
package com.valtero.device;

import java.util.Date;
import java.util.List;

public class UploadSiteDto {

    private List<Integer> uploadedData;
    private Date CreatedTime;

    public Date getCreatedTime() {
        return CreatedTime;
    }

    public void setCreatedTime(Date createdTime) {
        CreatedTime = createdTime;
    }

    public List<Integer> getUploadedData() {
        return uploadedData;
    }

    public void setUploadedData(List<Integer> uploadedData) {
        this.uploadedData = uploadedData;
    }
}
