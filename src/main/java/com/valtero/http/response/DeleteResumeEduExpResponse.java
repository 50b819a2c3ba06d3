/*
 * Adds no fields; a caller gets only the inherited Result from it.
 */
package com.valtero.http.response;

public class DeleteResumeEduExpResponse extends AppResponse {

}
