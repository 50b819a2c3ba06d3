/*
 * Adds nothing to DeleteCollectBaseResponse, so only the inherited Result is carried.
 */
package com.valtero.http.response;

public class DeleteCollectCampusResponse extends DeleteCollectBaseResponse {
}
