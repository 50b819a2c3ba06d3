package com.valtero.http.request;

/**
 * 校园招聘收藏接口
 */

public class SaveCollectCampusRequest extends SaveCollectBaseRequest {
}
