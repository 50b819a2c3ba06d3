/*
 * Paged response for the user's collected job postings; the items sit in RecruitList, while total
 * and paging values are inherited from SearchBaseResponse.
 */
package com.valtero.http.response;

import com.valtero.http.entity.UserCollectRecruitDto;

import java.util.List;

/**
 * API：职位收藏列表 响应数据管理类
 */
public class GetUserCollectRecruitResponse extends SearchBaseResponse {
    private List<UserCollectRecruitDto> RecruitList;

    public List<UserCollectRecruitDto> getRecruitList() {
        return RecruitList;
    }

    public void setRecruitList(List<UserCollectRecruitDto> recruitList) {
        RecruitList = recruitList;
    }
}
