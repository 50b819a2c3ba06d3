/*
 * Empty subclass of AppResponse that adds no fields or methods of its own.
 */
package com.valtero.http.response;

public class SaveResumeWorkStatusResponse extends AppResponse {
}
