/*
 * Declares no members, so it carries just AppResponse's Result object.
 */
package com.valtero.http.response;

public class ChangeIdentityResponse extends AppResponse {
}
