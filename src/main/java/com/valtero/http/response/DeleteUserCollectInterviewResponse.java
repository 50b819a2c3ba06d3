/*
 * An empty subclass of AppResponse; the inherited Result is all it carries.
 */
package com.valtero.http.response;

public class DeleteUserCollectInterviewResponse extends AppResponse {
}
