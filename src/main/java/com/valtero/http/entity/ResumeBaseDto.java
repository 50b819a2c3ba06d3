/*
 * Holds the base section of a resume as a mutable bean: personal details, contact data, household,
 * native-place and live-in locations, and resume metadata, each behind a getter and setter with no
 * validation. Construction fills some fields before any setter runs. CreateTime gets the current
 * time, Title and several text fields get fixed defaults, and UserId comes from LoginInfo.
 * Locations are kept twice, as numeric ids and as ResumeBase_LocationForResumeDto objects, and
 * nothing keeps the two in step, so a caller that sets one must set the other itself. toString
 * prints most, but not all, of the scalar fields.
 */
package com.valtero.http.entity;

import com.valtero.user.LoginInfo;

import java.util.Date;

public class ResumeBaseDto {
    private int Id;
    /**
     * Stamped once when the object is built and never refreshed afterwards; only setCreateTime
     * replaces it. UpdateTime, by contrast, stays null until it is set.
     */
    private Date CreateTime = new Date();
    /**
     * Default title for a new resume, so an object whose title is never set returns this fixed
     * text rather than null.
     */
    private String Title = "\u6211\u7684\u7b80\u5386";
    /**
     * Starts at 2 rather than the int default of 0, so callers that want any other value must set
     * it explicitly.
     */
    private int OpenType = 2;
    /**
     * Filled by the constructor from LoginInfo, so a fresh object does not start at 0 like the
     * other int fields.
     */
    private int UserId;
    /**
     * Only stored here; nothing in this class computes it from the other fields.
     */
    private int Integrity;
    private Date UpdateTime;
    private int Language;
    private String MoreDescription;
    /**
     * The household, native-place and live-in location objects are independent of the matching id
     * fields. For example, setting HouseholdProvinceId to 5 leaves HouseholdProvince unchanged,
     * possibly null.
     */
    public ResumeBase_LocationForResumeDto HouseholdProvince;
    public ResumeBase_LocationForResumeDto HouseholdCity;
    private ResumeBase_LocationForResumeDto NativePlaceProvince;
    private ResumeBase_LocationForResumeDto NativePlaceCity;

    /**
     * Native-place ids are Integer and start null, while the household ids below are int and start
     * at 0. An unset value therefore reads as null here and as 0 there.
     */
    private Integer NativePlaceProvinceId;
    private Integer NativePlaceCityId;
    private int Nation;
    private int Type;
    private int Weight;
    private String Name;
    private int Gender;
    private Date BirthDate;
    private String Presentation;
    private String CellPhone;
    private String Email;
    private Date StartWorkDate;
    private int HouseholdProvinceId;
    private int HouseholdCityId;
    /**
     * Stored alongside HouseholdCityId; the two are set separately and never checked against each
     * other.
     */
    private String HouseholdCityName;

    /**
     * An int that reads 0 when unset, whereas LiveInCityId is an Integer that reads null.
     */
    private int LiveInProvinceId;
    private Integer LiveInCityId;

    public ResumeBase_LocationForResumeDto getLiveInProvince() {
        return LiveInProvince;
    }

    public void setLiveInProvince(ResumeBase_LocationForResumeDto liveInProvince) {
        LiveInProvince = liveInProvince;
    }

    public ResumeBase_LocationForResumeDto getLiveInCity() {
        return LiveInCity;
    }

    public void setLiveInCity(ResumeBase_LocationForResumeDto liveInCity) {
        LiveInCity = liveInCity;
    }

    public ResumeBase_LocationForResumeDto getHouseholdProvince() {
        return HouseholdProvince;
    }

    public void setHouseholdProvince(ResumeBase_LocationForResumeDto householdProvince) {
        HouseholdProvince = householdProvince;
    }

    public ResumeBase_LocationForResumeDto getHouseholdCity() {
        return HouseholdCity;
    }

    public void setHouseholdCity(ResumeBase_LocationForResumeDto householdCity) {
        HouseholdCity = householdCity;
    }

    private ResumeBase_LocationForResumeDto LiveInProvince;
    /**
     * Public, so it can be written directly as well as through setLiveInCity; both paths change
     * the same field.
     */
    public ResumeBase_LocationForResumeDto LiveInCity;

    public ResumeBase_LocationForResumeDto getNativePlaceProvince() {
        return NativePlaceProvince;
    }

    public void setNativePlaceProvince(ResumeBase_LocationForResumeDto nativePlaceProvince) {
        NativePlaceProvince = nativePlaceProvince;
    }

    public ResumeBase_LocationForResumeDto getNativePlaceCity() {
        return NativePlaceCity;
    }

    public void setNativePlaceCity(ResumeBase_LocationForResumeDto nativePlaceCity) {
        NativePlaceCity = nativePlaceCity;
    }

    private String LiveInCityName;
    private String LiveInAddress;
    private int WorkStatus;
    private int CurrentSalary;
    /**
     * IdentityType starts at 1. IdentityNo, HomePhone, WeChat and QQ start as empty strings, so
     * they read non-null on a fresh object, whereas Name, CellPhone, Email and Presentation stay
     * null until set.
     */
    private int IdentityType = 1;
    private String IdentityNo = "";
    private String HomePhone = "";
    private int MarriageStatus;
    private int Height;
    private int PoliticalStatus;
    private String WeChat = "";
    private String QQ = "";

    public int getWeight() {
        return Weight;
    }

    public void setWeight(int weight) {
        Weight = weight;
    }

    public String getMoreDescription() {
        return MoreDescription;
    }

    public void setMoreDescription(String moreDescription) {
        MoreDescription = moreDescription;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public int getNation() {
        return Nation;
    }

    public void setNation(int nation) {
        Nation = nation;
    }

    public Integer getNativePlaceProvinceId() {
        return NativePlaceProvinceId;
    }

    public void setNativePlaceProvinceId(Integer nativePlaceProvinceId) {
        NativePlaceProvinceId = nativePlaceProvinceId;
    }

    public Integer getNativePlaceCityId() {
        return NativePlaceCityId;
    }

    public void setNativePlaceCityId(Integer nativePlaceCityId) {
        NativePlaceCityId = nativePlaceCityId;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    /**
     * Returns the stored Date instance itself, not a copy, so calling setTime on the result also
     * changes this object's CreateTime.
     */
    public Date getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(Date createTime) {
        CreateTime = createTime;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public int getOpenType() {
        return OpenType;
    }

    public void setOpenType(int openType) {
        OpenType = openType;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public int getIntegrity() {
        return Integrity;
    }

    public void setIntegrity(int integrity) {
        Integrity = integrity;
    }

    public Date getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(Date updateTime) {
        UpdateTime = updateTime;
    }

    public int getLanguage() {
        return Language;
    }

    public void setLanguage(int language) {
        Language = language;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getGender() {
        return Gender;
    }

    public void setGender(int gender) {
        Gender = gender;
    }

    public Date getBirthDate() {
        return BirthDate;
    }

    public void setBirthDate(Date birthDate) {
        BirthDate = birthDate;
    }

    public String getPresentation() {
        return Presentation;
    }

    public void setPresentation(String presentation) {
        Presentation = presentation;
    }

    public String getCellPhone() {
        return CellPhone;
    }

    public void setCellPhone(String cellPhone) {
        CellPhone = cellPhone;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public Date getStartWorkDate() {
        return StartWorkDate;
    }

    public void setStartWorkDate(Date startWorkDate) {
        StartWorkDate = startWorkDate;
    }

    public int getHouseholdProvinceId() {
        return HouseholdProvinceId;
    }

    public void setHouseholdProvinceId(int householdProvinceId) {
        HouseholdProvinceId = householdProvinceId;
    }

    public int getHouseholdCityId() {
        return HouseholdCityId;
    }

    public void setHouseholdCityId(int householdCityId) {
        HouseholdCityId = householdCityId;
    }

    public String getHouseholdCityName() {
        return HouseholdCityName;
    }

    public void setHouseholdCityName(String householdCityName) {
        HouseholdCityName = householdCityName;
    }

    public int getLiveInProvinceId() {
        return LiveInProvinceId;
    }

    public void setLiveInProvinceId(int liveInProvinceId) {
        LiveInProvinceId = liveInProvinceId;
    }

    /**
     * Null when no city id has been set.
     */
    public Integer getLiveInCityId() {
        return LiveInCityId;
    }

    public void setLiveInCityId(Integer liveInCityId) {
        LiveInCityId = liveInCityId;
    }

    public String getLiveInCityName() {
        return LiveInCityName;
    }

    public void setLiveInCityName(String liveInCityName) {
        LiveInCityName = liveInCityName;
    }

    public String getLiveInAddress() {
        return LiveInAddress;
    }

    public void setLiveInAddress(String liveInAddress) {
        LiveInAddress = liveInAddress;
    }

    public int getWorkStatus() {
        return WorkStatus;
    }

    public void setWorkStatus(int workStatus) {
        WorkStatus = workStatus;
    }

    public int getCurrentSalary() {
        return CurrentSalary;
    }

    public void setCurrentSalary(int currentSalary) {
        CurrentSalary = currentSalary;
    }

    public int getIdentityType() {
        return IdentityType;
    }

    public void setIdentityType(int identityType) {
        IdentityType = identityType;
    }

    public String getIdentityNo() {
        return IdentityNo;
    }

    public void setIdentityNo(String identityNo) {
        IdentityNo = identityNo;
    }

    public String getHomePhone() {
        return HomePhone;
    }

    public void setHomePhone(String homePhone) {
        HomePhone = homePhone;
    }

    public int getMarriageStatus() {
        return MarriageStatus;
    }

    public void setMarriageStatus(int marriageStatus) {
        MarriageStatus = marriageStatus;
    }

    public int getHeight() {
        return Height;
    }

    public void setHeight(int height) {
        Height = height;
    }

    public int getPoliticalStatus() {
        return PoliticalStatus;
    }

    public void setPoliticalStatus(int politicalStatus) {
        PoliticalStatus = politicalStatus;
    }

    public String getWeChat() {
        return WeChat;
    }

    public void setWeChat(String weChat) {
        WeChat = weChat;
    }

    public String getQQ() {
        return QQ;
    }

    /**
     * The parameter has the same name as the field, so the this qualifier is what makes the
     * assignment reach the field instead of reassigning the parameter to itself.
     */
    public void setQQ(String QQ) {
        this.QQ = QQ;
    }

    public String getHomeAddress() {
        return HomeAddress;
    }

    public void setHomeAddress(String homeAddress) {
        HomeAddress = homeAddress;
    }

    public String getZipCode() {
        return ZipCode;
    }

    public void setZipCode(String zipCode) {
        ZipCode = zipCode;
    }

    public String getPersonalWebSite() {
        return PersonalWebSite;
    }

    public void setPersonalWebSite(String personalWebSite) {
        PersonalWebSite = personalWebSite;
    }

    /**
     * Declared after the accessors but still initialised to empty strings before the constructor
     * body runs, because field initialisers execute first, in declaration order.
     */
    private String HomeAddress = "";
    private String ZipCode = "";
    private String PersonalWebSite = "";

    /**
     * The value read from LoginInfo.getUserId() is copied into an int field here. A later change
     * in LoginInfo does not reach objects that already exist; setUserId is needed to update them.
     */
    public ResumeBaseDto(){
        UserId= LoginInfo.getUserId();
    }

    /**
     * Prints most scalar fields but leaves out MoreDescription, Nation, Type, Weight, both
     * native-place ids and every location object. A field added to the class must be added here by
     * hand to appear in the output.
     */
    @Override
    public String toString() {
        // Null values are printed through string concatenation. For example, an unset Name appears
        // as Name='null' and an unset LiveInCityId appears as LiveInCityId=null.
        return "ResumeBaseDto{" +
                "Id=" + Id +
                ", CreateTime=" + CreateTime +
                ", Title='" + Title + '\'' +
                ", OpenType=" + OpenType +
                ", UserId=" + UserId +
                ", Integrity=" + Integrity +
                ", UpdateTime=" + UpdateTime +
                ", Language=" + Language +
                ", Name='" + Name + '\'' +
                ", Gender=" + Gender +
                ", BirthDate=" + BirthDate +
                ", Presentation='" + Presentation + '\'' +
                ", CellPhone='" + CellPhone + '\'' +
                ", Email='" + Email + '\'' +
                ", StartWorkDate=" + StartWorkDate +
                ", HouseholdProvinceId=" + HouseholdProvinceId +
                ", HouseholdCityId=" + HouseholdCityId +
                ", HouseholdCityName='" + HouseholdCityName + '\'' +
                ", LiveInProvinceId=" + LiveInProvinceId +
                ", LiveInCityId=" + LiveInCityId +
                ", LiveInCityName='" + LiveInCityName + '\'' +
                ", LiveInAddress='" + LiveInAddress + '\'' +
                ", WorkStatus=" + WorkStatus +
                ", CurrentSalary=" + CurrentSalary +
                ", IdentityType=" + IdentityType +
                ", IdentityNo='" + IdentityNo + '\'' +
                ", HomePhone='" + HomePhone + '\'' +
                ", MarriageStatus=" + MarriageStatus +
                ", Height=" + Height +
                ", PoliticalStatus=" + PoliticalStatus +
                ", WeChat='" + WeChat + '\'' +
                ", QQ='" + QQ + '\'' +
                ", HomeAddress='" + HomeAddress + '\'' +
                ", ZipCode='" + ZipCode + '\'' +
                ", PersonalWebSite='" + PersonalWebSite + '\'' +
                '}';
    }

}
