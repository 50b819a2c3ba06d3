/*
 * Declares no members, so it behaves exactly as RecruitBaseDetailDto under a separate type name.
 */
package com.valtero.http.entity;

public class RecruitCampusDetailDto extends RecruitBaseDetailDto {

}
