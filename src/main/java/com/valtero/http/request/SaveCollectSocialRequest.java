package com.valtero.http.request;

/**
 * 社招收藏接口
 */

public class SaveCollectSocialRequest extends SaveCollectBaseRequest {
}
