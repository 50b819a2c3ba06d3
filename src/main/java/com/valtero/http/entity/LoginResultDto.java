/*
 * An immutable result pair: both values are fixed in the constructor and only getters exist, so a
 * result cannot be changed after it is created.
 */
package com.valtero.http.entity;

/**
 * 登录、注册结果；ResultCode 取 LoginHelper 的 STATUS_* 值
 */
public class LoginResultDto {
    private int ResultCode;
    private String ResultMessage;

    public LoginResultDto(int resultCode, String resultMessage) {
        ResultCode = resultCode;
        ResultMessage = resultMessage;
    }

    public int getResultCode() {
        return ResultCode;
    }

    public String getResultMessage() {
        return ResultMessage;
    }
}
