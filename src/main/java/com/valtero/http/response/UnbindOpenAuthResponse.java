/*
 * Empty subclass of AppResponse that declares no members of its own.
 */
package com.valtero.http.response;

public class UnbindOpenAuthResponse extends AppResponse {
}
