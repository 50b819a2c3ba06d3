/*
 * An empty AppResponse subclass that carries only the inherited Result object.
 */
package com.valtero.http.response;

public class DeleteResumeWorkExpResponse extends AppResponse {
}
