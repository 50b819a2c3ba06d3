/*
 * Describes one family member listed on a resume, with relationship, name, work unit title and
 * contact text, plus deleted and disabled flags. The parent resume appears twice: as the numeric
 * PromotionResumeId and as an optional nested PromotionResumeDto. The setters update each of these
 * on its own.
 */
package com.valtero.http.ZLZW.Dto;

public class PromotionResumeFamilyDto {
    //家庭信息ID
    private int Id;

    //是否删除
    private boolean IsDeleted;

    //是否禁用
    private boolean IsDisabled;

    //简历ID
    private int PromotionResumeId;

    //简历信息
    private PromotionResumeDto PromotionResume;

    //家庭成员关系
    private String Relationship;

    //家庭成员名字
    private String Name;

    //单位职务
    private String UnitTitle;

    //联系方式
    private String Contact;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    /**
     * Both flags default to false, so an entry whose flags were never set reads as neither deleted
     * nor disabled.
     */
    public boolean isDeleted() {
        return IsDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        IsDeleted = isDeleted;
    }

    public boolean isDisabled() {
        return IsDisabled;
    }

    public void setIsDisabled(boolean isDisabled) {
        IsDisabled = isDisabled;
    }

    public int getPromotionResumeId() {
        return PromotionResumeId;
    }

    public void setPromotionResumeId(int promotionResumeId) {
        PromotionResumeId = promotionResumeId;
    }

    public PromotionResumeDto getPromotionResume() {
        return PromotionResume;
    }

    /**
     * Setting the nested resume does not change PromotionResumeId, and setting the id does not
     * replace the nested object, so callers must keep the two consistent themselves.
     */
    public void setPromotionResume(PromotionResumeDto promotionResume) {
        PromotionResume = promotionResume;
    }

    public String getRelationship() {
        return Relationship;
    }

    public void setRelationship(String relationship) {
        Relationship = relationship;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getUnitTitle() {
        return UnitTitle;
    }

    public void setUnitTitle(String unitTitle) {
        UnitTitle = unitTitle;
    }

    public String getContact() {
        return Contact;
    }

    public void setContact(String contact) {
        Contact = contact;
    }
}
