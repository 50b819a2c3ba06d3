/*
 * Describes one collected forum entry: ids, creation and issue times, obsolete and collected
 * flags, and company, city, school and address text. It implements Serializable, so every field
 * type must be serializable too, as Date and String are. Accessors read and write the fields
 * directly with no checks.
 */
package com.valtero.http.entity;

import java.io.Serializable;
import java.util.Date;

public class UserCollectForumDto implements Serializable {
    private long OriginId;
    private long Id;
    private Date CreateTime;
    /**
     * The boolean accessors are named isObsolete and setIsObsolete, and the same pattern holds for
     * IsCollected. Bean-style tools that pair is/set names therefore see a read-only and a
     * write-only property instead of one.
     */
    private boolean IsObsolete;
    private boolean IsCollected;
    private String CompanyName;
    private Date IssueTime;
    private String CityName;
    private String SchoolName;
    private String Address;

    public long getOriginId() {
        return OriginId;
    }

    public void setOriginId(long originId) {
        OriginId = originId;
    }

    public long getId() {
        return Id;
    }

    public void setId(long id) {
        Id = id;
    }

    public Date getCreateTime() {
        return CreateTime;
    }

    /**
     * Stores the Date reference itself, so changing that Date object later also changes this
     * entry; IssueTime is handled the same way.
     */
    public void setCreateTime(Date createTime) {
        CreateTime = createTime;
    }

    public boolean isObsolete() {
        return IsObsolete;
    }

    public void setIsObsolete(boolean obsolete) {
        IsObsolete = obsolete;
    }

    public boolean isCollected() {
        return IsCollected;
    }

    public void setIsCollected(boolean collected) {
        IsCollected = collected;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public Date getIssueTime() {
        return IssueTime;
    }

    public void setIssueTime(Date issueTime) {
        IssueTime = issueTime;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getSchoolName() {
        return SchoolName;
    }

    public void setSchoolName(String schoolName) {
        SchoolName = schoolName;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    /**
     * Leaves out OriginId and CreateTime, so two entries that differ only in those print the same.
     */
    @Override
    public String toString() {
        return "UserCollectForumDto{" +
                "Id=" + Id +
                ", IsObsolete=" + IsObsolete +
                ", IsCollected=" + IsCollected +
                ", CompanyName='" + CompanyName + '\'' +
                ", IssueTime=" + IssueTime +
                ", CityName='" + CityName + '\'' +
                ", SchoolName='" + SchoolName + '\'' +
                ", Address='" + Address + '\'' +
                '}';
    }
}
