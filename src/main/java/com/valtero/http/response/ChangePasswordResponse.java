/*
 * Adds nothing beyond the Result object that every AppResponse holds.
 */
package com.valtero.http.response;

public class ChangePasswordResponse extends AppResponse {

}
