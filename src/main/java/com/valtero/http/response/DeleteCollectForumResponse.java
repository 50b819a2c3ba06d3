/*
 * An empty subclass of DeleteCollectBaseResponse; only the inherited Result is carried.
 */
package com.valtero.http.response;

public class DeleteCollectForumResponse extends DeleteCollectBaseResponse {
}
