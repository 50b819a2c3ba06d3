/*
 * Outcome of an API call as a status code, a failed flag and a message; failure is derived from
 * both the flag and the code.
 */
package com.valtero.http.response;

/**
 * 接口执行结果；Code 200 为成功，其它（含HTTP错误码）均视为失败。新建时为成功，
 * 出错时接口类只设置 Code。
 */
public class Result {
    private int Code = 200;
    private boolean Failed;
    private String Message;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    /**
     * Either condition fails the result: setCode(404) alone makes this true even with Failed still
     * false, and setFailed(true) makes it true even while Code stays 200.
     */
    public boolean isFailed() {
        return Failed || Code != 200;
    }

    public void setFailed(boolean failed) {
        Failed = failed;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
