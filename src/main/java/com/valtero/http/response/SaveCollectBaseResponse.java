/*
 * Empty subclass of AppResponse that the campus, forum, practice and social collect responses
 * extend.
 */
package com.valtero.http.response;

public class SaveCollectBaseResponse extends AppResponse {
}
