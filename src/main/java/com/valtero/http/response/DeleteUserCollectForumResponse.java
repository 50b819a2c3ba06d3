/*
 * Extends AppResponse directly rather than DeleteCollectBaseResponse, and it is empty.
 */
package com.valtero.http.response;

public class DeleteUserCollectForumResponse extends AppResponse {
}
