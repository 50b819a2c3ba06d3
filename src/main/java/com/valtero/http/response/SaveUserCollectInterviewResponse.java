/*
 * Empty subclass of AppResponse; it adds nothing beyond the base type.
 */
package com.valtero.http.response;

public class SaveUserCollectInterviewResponse extends AppResponse {
}
