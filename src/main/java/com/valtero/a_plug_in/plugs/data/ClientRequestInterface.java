/*
 * Lets every request type name the service endpoint it is sent to.
 */
package com.valtero.a_plug_in.plugs.data;

/**
 * 一个Interface 用以得到接口
 */

public interface ClientRequestInterface {
    String getRequestUrl();
}
