/*
 * Declares no members and inherits everything through DeleteCollectBaseResponse from AppResponse.
 */
package com.valtero.http.response;

public class DeleteCollectPracticeResponse extends DeleteCollectBaseResponse {
}
