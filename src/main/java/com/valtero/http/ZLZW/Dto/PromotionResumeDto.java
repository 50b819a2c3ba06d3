/*
 * Carries one resume as a plain data holder: numeric ids, free-text sections and the list of
 * family entries attached to it. Each getter returns the field as stored and each setter
 * overwrites it without checks. Null strings and a null list are kept as given, and ids that were
 * never set read as 0.
 */
package com.valtero.http.ZLZW.Dto;

import java.util.List;

public class PromotionResumeDto
{
    //简历ID
    private int Id;

    //简历所属用户ID
    private int PromotionUserId;

    //获得资格
    private String Qualification;

    //特殊经历
    private String SpecialExperience;

    //性格特点
    private String Character;

    //梦想
    private String Dream;

    //爱好
    private String Hobby;

    //座右铭
    private String Motto;

    //备注
    private String Remark;

    //简历中的家庭
    private List<PromotionResumeFamilyDto> PromotionResumeFamily;

    /**
     * Id and PromotionUserId are primitive ints, so a resume that was never given an id reports 0
     * rather than null.
     */
    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getPromotionUserId() {
        return PromotionUserId;
    }

    public void setPromotionUserId(int promotionUserId) {
        PromotionUserId = promotionUserId;
    }

    public String getQualification() {
        return Qualification;
    }

    public void setQualification(String qualification) {
        Qualification = qualification;
    }

    public String getSpecialExperience() {
        return SpecialExperience;
    }

    public void setSpecialExperience(String specialExperience) {
        SpecialExperience = specialExperience;
    }

    public String getCharacter() {
        return Character;
    }

    public void setCharacter(String character) {
        Character = character;
    }

    public String getDream() {
        return Dream;
    }

    public void setDream(String dream) {
        Dream = dream;
    }

    public String getHobby() {
        return Hobby;
    }

    public void setHobby(String hobby) {
        Hobby = hobby;
    }

    public String getMotto() {
        return Motto;
    }

    public void setMotto(String motto) {
        Motto = motto;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public List<PromotionResumeFamilyDto> getPromotionResumeFamily() {
        return PromotionResumeFamily;
    }

    /**
     * The list reference itself is stored, not a copy, so later changes made through the caller's
     * list or through the getter show up in this object.
     */
    public void setPromotionResumeFamily(List<PromotionResumeFamilyDto> promotionResumeFamily) {
        PromotionResumeFamily = promotionResumeFamily;
    }
}
