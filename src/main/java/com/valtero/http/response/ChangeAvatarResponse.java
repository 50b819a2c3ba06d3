/*
 * An empty subclass of AppResponse; the inherited Result is its only content.
 */
package com.valtero.http.response;

public class ChangeAvatarResponse extends AppResponse {
}
