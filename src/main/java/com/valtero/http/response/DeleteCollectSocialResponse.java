/*
 * An empty DeleteCollectBaseResponse subclass whose only content is the inherited Result.
 */
package com.valtero.http.response;

public class DeleteCollectSocialResponse extends DeleteCollectBaseResponse {
}
