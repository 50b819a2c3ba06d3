/*
 * Paged response for the article list; the articles themselves sit in Objects, with the paging
 * fields coming from SearchBaseResponse.
 */
package com.valtero.http.response;

import com.valtero.http.entity.ArticalDto;

import java.util.List;

/**
 * API：资讯列表 响应数据管理类
 */
public class GetArticalResponse extends SearchBaseResponse {
    private List<ArticalDto> Objects;

    public List<ArticalDto> getObjects() {
        return Objects;
    }

    public void setObjects(List<ArticalDto> objects) {
        Objects = objects;
    }
}
