package com.valtero.http.ZLZW.Dto;

/**
 * 用户资料
 */
public class PromotionUserInfoDto {
}
