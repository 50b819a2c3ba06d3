/*
 * Bundles everything a resume preview returns in one object: the resume, its family members, its
 * images, the user-info record and the flags saying which parts exist. Each field is set on its
 * own and stays null until its setter is called.
 */
package com.valtero.http.ZLZW.Dto;

import java.util.List;

public class PromotionResumePreviewDto
{
    //简历
    private PromotionResumeDto PromotionResume;

    //家庭成员
    private List<PromotionResumeFamilyDto> PromotionFamily;

    //简历图片
    private List<PromotionResumeImgDto> PromotionResumeImg;

    //资料
    private PromotionResumeUserInfoDto PromotionResumeUserInfo;

    //存在的部分
    private PromotionResumeExistPartDto ExistPart;

    public PromotionResumeDto getPromotionResume() {
        return PromotionResume;
    }

    public void setPromotionResume(PromotionResumeDto promotionResume) {
        PromotionResume = promotionResume;
    }

    /**
     * PromotionFamily is a separate list from the one inside PromotionResume, and nothing here
     * copies between them. Both may be filled, one may be null, or they may differ.
     */
    public List<PromotionResumeFamilyDto> getPromotionFamily() {
        return PromotionFamily;
    }

    public void setPromotionFamily(List<PromotionResumeFamilyDto> promotionFamily) {
        PromotionFamily = promotionFamily;
    }

    public List<PromotionResumeImgDto> getPromotionResumeImg() {
        return PromotionResumeImg;
    }

    public void setPromotionResumeImg(List<PromotionResumeImgDto> promotionResumeImg) {
        PromotionResumeImg = promotionResumeImg;
    }

    public PromotionResumeUserInfoDto getPromotionResumeUserInfo() {
        return PromotionResumeUserInfo;
    }

    public void setPromotionResumeUserInfo(PromotionResumeUserInfoDto promotionResumeUserInfo) {
        PromotionResumeUserInfo = promotionResumeUserInfo;
    }

    public PromotionResumeExistPartDto getExistPart() {
        return ExistPart;
    }

    public void setExistPart(PromotionResumeExistPartDto existPart) {
        ExistPart = existPart;
    }
}
