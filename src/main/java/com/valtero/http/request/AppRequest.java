package com.valtero.http.request;

/**
 * API Request基类
 */
public class AppRequest {
}
