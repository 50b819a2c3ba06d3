/*
 * Declares no members, so the Result from AppResponse is its only content.
 */
package com.valtero.http.response;

public class DeleteUserCollectRecruitResponse extends AppResponse {
}
