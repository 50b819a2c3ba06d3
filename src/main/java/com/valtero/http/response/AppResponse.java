/*
 * Base response type holding one Result object that its subclasses inherit.
 */
package com.valtero.http.response;

public class AppResponse {
    private Result Result;

    public AppResponse() {
        // Because the Result is created here, getResult returns non-null unless setResult(null) is
        // called.
        this.Result = new Result();
    }

    public Result getResult() {
        return Result;
    }

    public void setResult(Result result) {
        Result = result;
    }
}
