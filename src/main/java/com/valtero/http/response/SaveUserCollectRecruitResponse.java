/*
 * Empty subclass of AppResponse that adds no members of its own.
 */
package com.valtero.http.response;

public class SaveUserCollectRecruitResponse extends AppResponse {
}
