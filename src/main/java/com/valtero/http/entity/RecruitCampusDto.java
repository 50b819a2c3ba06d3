package com.valtero.http.entity;

/**
 * 校园简历对象
 */
public class RecruitCampusDto extends RecruitBaseDto {

}
