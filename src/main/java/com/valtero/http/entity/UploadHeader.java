/*
 * Carries one context id string, public as a field and through accessors.
 */
package com.valtero.http.entity;

public class UploadHeader {
    public String ContextId;

    public String getContextId() {
        return ContextId;
    }

    public void setContextId(String contextId) {
        ContextId = contextId;
    }
}
