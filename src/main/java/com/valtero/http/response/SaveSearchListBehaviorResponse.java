/*
 * Empty subclass of AppResponse; everything it carries comes from that base.
 */
package com.valtero.http.response;

public class SaveSearchListBehaviorResponse extends AppResponse {
}
