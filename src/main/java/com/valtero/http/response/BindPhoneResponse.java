/*
 * Adds no fields; its only content is the inherited Result object.
 */
package com.valtero.http.response;

public class BindPhoneResponse extends AppResponse {

}
