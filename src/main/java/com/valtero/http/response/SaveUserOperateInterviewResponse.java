/*
 * Empty subclass of AppResponse that declares no fields or methods.
 */
package com.valtero.http.response;

public class SaveUserOperateInterviewResponse extends AppResponse {
}
