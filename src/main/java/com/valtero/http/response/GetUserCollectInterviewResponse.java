/*
 * Paged response for the user's collected interview posts; the items sit in InterviewList, while
 * the total count and paging values are inherited from SearchBaseResponse.
 */
package com.valtero.http.response;

import com.valtero.http.entity.UserCollectInterviewDto;

import java.util.List;

/**
 * API：面经收藏列表 响应数据管理类
 */
public class GetUserCollectInterviewResponse extends SearchBaseResponse {
    private List<UserCollectInterviewDto> InterviewList;

    public List<UserCollectInterviewDto> getInterviewList() {
        return InterviewList;
    }

    public void setInterviewList(List<UserCollectInterviewDto> interviewList) {
        InterviewList = interviewList;
    }
}
