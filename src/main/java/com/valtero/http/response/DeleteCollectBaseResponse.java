/*
 * An empty shared parent of the delete-collect responses, adding nothing to AppResponse.
 */
package com.valtero.http.response;

public class DeleteCollectBaseResponse extends AppResponse {
}
