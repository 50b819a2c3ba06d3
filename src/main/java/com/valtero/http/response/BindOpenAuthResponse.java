/*
 * Adds nothing to AppResponse; callers read only the inherited Result.
 */
package com.valtero.http.response;

public class BindOpenAuthResponse extends AppResponse {
}
