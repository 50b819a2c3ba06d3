/*
 * Declares an API class in this package that has no members.
 */
package com.valtero.http.api;

public class ErrorLogApi {
}
